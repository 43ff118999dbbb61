#!/bin/bash
# Unpacks each .aar: classes.jar into classes/, res/ and AndroidManifest.xml into aar/<name>/ for aapt.
# Writes aar-res.txt (one res folder a line) and aar-packages.txt (the libraries' manifest packages, colon-separated).
set -e
T="$1"; mkdir -p "$T/classes" "$T/aar"; : > "$T/aar-res.txt"; pkgs=""
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"; rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects <id name="..."/> inside values files; the same id as an <item> compiles.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)[^/]*\/>/<item type="id" name=\1\/>/g' {} +
    echo "$d/res" >> "$T/aar-res.txt"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
echo -n "$pkgs" > "$T/aar-packages.txt"
