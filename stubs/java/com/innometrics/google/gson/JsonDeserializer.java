// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson;

import java.lang.reflect.Type;

/** Turns a JSON tree into a value. */
public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
