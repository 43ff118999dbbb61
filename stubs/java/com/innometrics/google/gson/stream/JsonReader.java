// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson.stream;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON tokens through a com.google.gson.stream.JsonReader. It wraps rather than extends
 * that reader because peek() must return this package's JsonToken.
 */
public class JsonReader {
    private final com.google.gson.stream.JsonReader reader;

    public JsonReader(Reader in) {
        this.reader = new com.google.gson.stream.JsonReader(in);
    }

    public JsonToken peek() throws IOException {
        return JsonToken.valueOf(reader.peek().name());
    }

    public void nextNull() throws IOException {
        reader.nextNull();
    }

    /** The next number (or a string holding one) as a long. */
    public long nextLong() throws IOException {
        return reader.nextLong();
    }

    /** The next number (or a string holding one) as a double. */
    public double nextDouble() throws IOException {
        return reader.nextDouble();
    }

    /** The served Gson's reader underneath. */
    public com.google.gson.stream.JsonReader unwrap() {
        return reader;
    }
}
