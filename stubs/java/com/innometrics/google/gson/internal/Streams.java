// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson.internal;

import com.innometrics.google.gson.JsonElement;
import com.innometrics.google.gson.stream.JsonReader;
import com.innometrics.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads and writes whole JSON trees through the served Gson's Streams. */
public final class Streams {
    private Streams() {
    }

    /** Reads the next value as a tree (an empty document gives JSON null). */
    public static JsonElement parse(JsonReader reader) {
        return JsonElement.wrap(com.google.gson.internal.Streams.parse(reader.unwrap()));
    }

    public static void write(JsonElement element, JsonWriter writer) throws IOException {
        com.google.gson.internal.Streams.write(element.unwrap(), writer);
    }
}
