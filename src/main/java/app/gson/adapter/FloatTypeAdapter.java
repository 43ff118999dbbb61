/*
 * Works like the double adapter but narrows to float: it reads a JSON number as a Float and writes
 * any Number after checking its float value through Gson.checkValidFloatingPoint, with null kept
 * as JSON null.
 */
package app.gson.adapter;

import com.innometrics.google.gson.Gson;
import com.innometrics.google.gson.TypeAdapter;
import com.innometrics.google.gson.stream.JsonReader;
import com.innometrics.google.gson.stream.JsonToken;
import com.innometrics.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Number> {

    public final Gson gson;

    public FloatTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Number read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The cast loses precision, so 0.1 read as a double becomes the float nearest to it, about
        // 0.100000001.
        return (float) jsonReader.nextDouble();
    }

    @Override
    public void write(JsonWriter jsonWriter, Number number) throws IOException {
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        float d = number.floatValue();
        Gson.checkValidFloatingPoint(gson, d);
        jsonWriter.value(number);
    }
}
