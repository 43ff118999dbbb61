/*
 * Reads a JSON number or null into a Long and writes any Number as its toString text, with a null
 * Number written as JSON null.
 */
package app.gson.adapter;

import com.innometrics.google.gson.Gson;
import com.innometrics.google.gson.TypeAdapter;
import com.innometrics.google.gson.stream.JsonReader;
import com.innometrics.google.gson.stream.JsonToken;
import com.innometrics.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter<Number> {

    /**
     * The Gson argument is accepted but not stored, unlike in the floating-point adapters.
     */
    public LongTypeAdapter(Gson gson) {
    }

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // JsonReader.nextLong also accepts a quoted numeric string, so the text "12" that write
        // produces reads back as 12L.
        return jsonReader.nextLong();
    }

    @Override
    public void write(JsonWriter jsonWriter, Number number) throws IOException {
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        // Written as a JSON string
        jsonWriter.value(number.toString());
    }
}
