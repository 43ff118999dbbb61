/*
 * Reads and writes any Number as a JSON double, and JSON null becomes Java null in both
 * directions. Before writing, the value widened to double is passed with this adapter's Gson
 * instance to Gson.checkValidFloatingPoint. The original Number object, not the widened double, is
 * what gets written.
 */
package app.gson.adapter;

import com.innometrics.google.gson.Gson;
import com.innometrics.google.gson.TypeAdapter;
import com.innometrics.google.gson.stream.JsonReader;
import com.innometrics.google.gson.stream.JsonToken;
import com.innometrics.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Number> {

    public final Gson gson;

    public DoubleTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The primitive double is autoboxed, so callers always receive a Double here.
        return jsonReader.nextDouble();
    }

    @Override
    public void write(JsonWriter jsonWriter, Number number) throws IOException {
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        double d = number.doubleValue();
        Gson.checkValidFloatingPoint(gson, d);
        jsonWriter.value(number);
    }
}
