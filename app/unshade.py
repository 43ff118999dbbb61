#!/usr/bin/env python3
"""Points the Kotlin Android Extensions compiler plugin at the compiler kotlin-maven-plugin runs.

The published plugin jar is built for kotlin-compiler-embeddable, whose IntelliJ classes live under
org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs kotlin-compiler, where they are com.intellij.
This rewrites those names in the class files' constant pools: unshade.py IN.jar OUT.jar
"""
import struct, sys, zipfile

OLD = (b"org/jetbrains/kotlin/com/intellij", b"org.jetbrains.kotlin.com.intellij")
NEW = (b"com/intellij", b"com.intellij")
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in zip(OLD, NEW):
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            i += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            if tag in (5, 6):
                n += 1
        n += 1
    out.append(data[i:])
    return b"".join(out)

with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as dst:
    for item in src.infolist():
        data = src.read(item.filename)
        dst.writestr(item.filename, rewrite(data) if item.filename.endswith(".class") else data)
