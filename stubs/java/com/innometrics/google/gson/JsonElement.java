// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson;

/** A JSON tree node; wraps a com.google.gson.JsonElement. */
public abstract class JsonElement {
    private final com.google.gson.JsonElement tree;

    JsonElement(com.google.gson.JsonElement tree) {
        this.tree = tree;
    }

    /** The node as a string; throws when it is not a single value (as the served Gson does). */
    public String getAsString() {
        return tree.getAsString();
    }

    public boolean isJsonNull() {
        return tree.isJsonNull();
    }

    /** The served Gson's node. */
    public com.google.gson.JsonElement unwrap() {
        return tree;
    }

    /** Wraps a served Gson node: a JsonPrimitive for a single value, a plain JsonElement otherwise. */
    public static JsonElement wrap(com.google.gson.JsonElement tree) {
        if (tree.isJsonPrimitive()) {
            return new JsonPrimitive(tree.getAsJsonPrimitive());
        }
        // Objects, arrays and null stay plain, unlike Gson's JsonObject, JsonArray, JsonNull.
        return new JsonElement(tree) {
        };
    }
}
