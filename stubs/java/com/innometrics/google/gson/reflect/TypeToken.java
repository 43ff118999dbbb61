// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A Java type, including generic ones; wraps a com.google.gson.reflect.TypeToken. */
public class TypeToken<T> {
    private final com.google.gson.reflect.TypeToken<?> token;

    /** For an anonymous subclass that names the type: new TypeToken<List<String>>() {}. */
    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        token = com.google.gson.reflect.TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    private TypeToken(com.google.gson.reflect.TypeToken<?> token) {
        this.token = token;
    }

    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<>(com.google.gson.reflect.TypeToken.get(type));
    }

    public final Type getType() {
        return token.getType();
    }

    @SuppressWarnings("unchecked")
    public final Class<? super T> getRawType() {
        return (Class<? super T>) token.getRawType();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && token.equals(((TypeToken<?>) o).token);
    }

    @Override
    public final int hashCode() {
        return token.hashCode();
    }

    @Override
    public final String toString() {
        return token.toString();
    }
}
