// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson;

/** Context handed to a JsonSerializer (the app's serializers do not use it). */
public interface JsonSerializationContext {
}
