// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson;

/** The JSON text was malformed or did not match the wanted type. */
public class JsonSyntaxException extends JsonParseException {
    public JsonSyntaxException(String msg, Throwable cause) {
        super(msg);
        initCause(cause);
    }
}
