// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson;

/** JSON could not be turned into the wanted value. */
public class JsonParseException extends RuntimeException {
    public JsonParseException(String msg) {
        super(msg);
    }
}
