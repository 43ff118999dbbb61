/*
 * Adapts a type through a tree-based JsonSerializer and/or JsonDeserializer, and falls back to
 * Gson's next adapter for whichever direction has no handler. Values pass through an intermediate
 * JsonElement: read parses the stream into a tree before deserializing, and write serializes to a
 * tree and then streams it out. SingleTypeFactory decides which types get such an adapter, and it
 * passes itself in as the factory to skip when the fallback is looked up.
 */
package app.gson.adapter;

import com.innometrics.google.gson.Gson;
import com.innometrics.google.gson.JsonDeserializer;
import com.innometrics.google.gson.JsonElement;
import com.innometrics.google.gson.JsonSerializer;
import com.innometrics.google.gson.TypeAdapter;
import com.innometrics.google.gson.TypeAdapterFactory;
import com.innometrics.google.gson.internal.$Gson$Preconditions;
import com.innometrics.google.gson.internal.Streams;
import com.innometrics.google.gson.reflect.TypeToken;
import com.innometrics.google.gson.stream.JsonReader;
import com.innometrics.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final JsonDeserializer<T> deserializer;
    /**
     * Resolved on first use by read or write and then reused; it stays null when both handlers are
     * present.
     */
    public TypeAdapter<T> delegate;
    public final TypeAdapterFactory factory;
    public final JsonSerializer<T> serializer;
    public final TypeToken<T> typeToken;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    @Override
   public T read(JsonReader in) throws IOException {
        if (this.deserializer == null) {
            TypeAdapter<T> d = this.delegate;
            if (d == null) {
                // Passing this adapter's own factory makes Gson skip that factory during the
                // search, so the lookup cannot return another adapter of this same kind.
                d = this.gson.getDelegateAdapter(this.factory, this.typeToken);
                this.delegate = d;
            }
            return d.read(in);
        }
        JsonElement value = Streams.parse(in);
        // JSON null becomes null without calling the deserializer, so the deserializer never
        // receives a JsonNull.
        if (value.isJsonNull()) {
            return null;
        }
        return this.deserializer.deserialize(value, this.typeToken.getType(), this.gson.deserializationContext);
    }

    @Override
   public void write(JsonWriter out, T value) throws IOException {
        JsonSerializer<T> s = this.serializer;
        if (s == null) {
            TypeAdapter<T> d = this.delegate;
            if (d == null) {
                d = this.gson.getDelegateAdapter(this.factory, this.typeToken);
                this.delegate = d;
            }
            d.write(out, value);
        } else if (value == null) {
            out.nullValue();
        } else {
            Streams.write(s.serialize(value, this.typeToken.getType(), this.gson.serializationContext), out);
        }
    }

    /**
     * With matchRawType false and no hierarchy type, the factory matches only types equal to
     * exactType; a token for List<String> matches neither List<Integer> nor raw List.
     */
    public static TypeAdapterFactory newFactory(TypeToken<?> exactType, Object typeAdapter) {
        return new SingleTypeFactory(typeAdapter, exactType, false, null);
    }

    public static class SingleTypeFactory implements TypeAdapterFactory {
        public final JsonDeserializer<?> deserializer;
        public final Class<?> hierarchyType;
        public final boolean matchRawType;
        public final JsonSerializer<?> serializer;
        public final TypeToken<?> typeToken;

        public SingleTypeFactory(Object typeAdapter, TypeToken<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
            // An object that implements both interfaces fills both fields. One that implements
            // only one interface leaves the other field null, and that direction then uses the
            // delegate.
            this.serializer = typeAdapter instanceof JsonSerializer ? (JsonSerializer) typeAdapter : null;
            this.deserializer = typeAdapter instanceof JsonDeserializer ? (JsonDeserializer) typeAdapter : null;
            // Fails when typeAdapter implements neither interface, including when it is null.
            $Gson$Preconditions.checkArgument((this.serializer == null && this.deserializer == null) ? false : true);
            this.typeToken = exactType;
            this.matchRawType = matchRawType;
            this.hierarchyType = hierarchyType;
        }

        @Override
       public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            TypeToken<?> exactType = this.typeToken;
            // With an exact token, a type matches when it is equal to the token, or, when
            // matchRawType is set, when the token's type is the requested raw class. Without a
            // token, any type whose raw class is hierarchyType or a subtype of it matches, so
            // hierarchyType must then be non-null.
            if (exactType != null ? exactType.equals(type) || (this.matchRawType && this.typeToken.getType() == type.getRawType()) : this.hierarchyType.isAssignableFrom(type.getRawType())) {
                return new TreeTypeAdapter<>((JsonSerializer<T>) this.serializer, (JsonDeserializer<T>) this.deserializer, gson, type, this);
            }
            return null;
        }
    }
}
