// Stand-in for com.innometrics.google.gson (a repackaged Gson), which no registry serves. Own code, written from this app's
// callers (app.gson.adapter); the work is handed to the served com.google.gson library.
package com.innometrics.google.gson;

import com.innometrics.google.gson.reflect.TypeToken;
import com.innometrics.google.gson.stream.JsonReader;
import com.innometrics.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Wraps a com.google.gson.Gson with the members the app's adapters use. */
public class Gson {
    private final com.google.gson.Gson gson;
    private final boolean serializeSpecialFloatingPointValues;

    /** The context handed to JsonDeserializers. */
    public final JsonDeserializationContext deserializationContext = new JsonDeserializationContext() {
    };

    /** The context handed to JsonSerializers. */
    public final JsonSerializationContext serializationContext = new JsonSerializationContext() {
    };

    public Gson() {
        this(false);
    }

    /** serializeSpecialFloatingPointValues: whether NaN and infinities may be written. */
    public Gson(boolean serializeSpecialFloatingPointValues) {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        if (serializeSpecialFloatingPointValues) {
            builder.serializeSpecialFloatingPointValues();
        }
        this.gson = builder.create();
        this.serializeSpecialFloatingPointValues = serializeSpecialFloatingPointValues;
    }

    /**
     * The adapter for the type that Gson would use when skipPast is left out. This Gson holds no
     * factories of its own, so that is the served Gson's adapter for the type.
     */
    public <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
        @SuppressWarnings("unchecked")
        final com.google.gson.TypeAdapter<T> delegate =
                (com.google.gson.TypeAdapter<T>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(type.getType()));
        return new TypeAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in.unwrap());
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }
        };
    }

    /** Checks a floating-point value before it is written: NaN and infinities only when the Gson allows special values. */
    public static void checkValidFloatingPoint(Gson gson, double value) {
        if ((Double.isNaN(value) || Double.isInfinite(value)) && !gson.serializeSpecialFloatingPointValues) {
            throw new IllegalArgumentException(value + " is not a valid JSON number; special floating-point values are not enabled");
        }
    }
}
