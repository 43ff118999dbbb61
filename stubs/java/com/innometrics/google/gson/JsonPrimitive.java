// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson;

/** A single JSON value (string, number or boolean). */
public final class JsonPrimitive extends JsonElement {
    public JsonPrimitive(String string) {
        super(new com.google.gson.JsonPrimitive(string));
    }

    JsonPrimitive(com.google.gson.JsonPrimitive tree) {
        super(tree);
    }
}
