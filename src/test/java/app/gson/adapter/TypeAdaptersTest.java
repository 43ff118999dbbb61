/*
 * Unit tests for the project's Gson adapters: a TreeTypeAdapter factory wrapping DateTypeAdapter,
 * and the Long, Double and Float adapters that accept quoted numbers. The write and read helpers
 * run one adapter directly against a string. Each test therefore checks reading and writing
 * without a full Gson round trip.
 */
package app.gson.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.innometrics.google.gson.Gson;
import com.innometrics.google.gson.JsonParseException;
import com.innometrics.google.gson.JsonPrimitive;
import com.innometrics.google.gson.JsonSerializer;
import com.innometrics.google.gson.TypeAdapter;
import com.innometrics.google.gson.reflect.TypeToken;
import com.innometrics.google.gson.stream.JsonReader;
import com.innometrics.google.gson.stream.JsonWriter;

import org.junit.Test;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.Date;

public class TypeAdaptersTest {
    private final Gson gson = new Gson();

    /**
     * Writes one value through the adapter alone into a string; no Gson instance serializes it.
     */
    private static <T> String write(TypeAdapter<T> adapter, T value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), value);
        return out.toString();
    }

    private static <T> T read(TypeAdapter<T> adapter, String json) throws IOException {
        return adapter.read(new JsonReader(new StringReader(json)));
    }

    @Test
    public void datesGoThroughTheTreeAdapterBothWays() throws IOException {
        // The factory is keyed to Date, so asking it for Date yields an adapter; asking it for
        // Timestamp at the end yields null.
        TypeAdapter<Date> dates = TreeTypeAdapter.newFactory(TypeToken.get(Date.class), new DateTypeAdapter())
                .create(gson, TypeToken.get(Date.class));
        Date date = read(dates, "\"2024-03-01T12:30:00Z\"");
        // The expected milliseconds fix the parse to UTC, as the trailing Z asks.
        assertEquals(1709296200000L, date.getTime());
        assertEquals(date, read(dates, write(dates, date)));
        // JSON null reads back as null instead of failing.
        assertNull(read(dates, "null"));
        DateTypeAdapter adapter = new DateTypeAdapter();
        // Text in the adapter's primaryFormat parses to the same instant, so both that format and
        // the ISO text above are accepted.
        assertEquals(date, read(dates, '"' + adapter.primaryFormat.format(date) + '"'));
        // Called directly as a deserializer with a null context, a request for Timestamp yields a
        // Timestamp with the same milliseconds.
        assertEquals(new Timestamp(date.getTime()), adapter.deserialize(new JsonPrimitive("2024-03-01T12:30:00Z"), Timestamp.class, null));
        // A serializer alone still reads through the adapter Gson would use otherwise.
        TypeAdapter<Integer> doubled = TreeTypeAdapter.newFactory(TypeToken.get(Integer.class),
                (JsonSerializer<Integer>) (value, type, context) -> new JsonPrimitive(String.valueOf(value * 2)))
                .create(gson, TypeToken.get(Integer.class));
        // Writing goes through the serializer: 7 doubled becomes "14", quoted because the
        // serializer returns a string primitive.
        assertEquals("\"14\"", write(doubled, 7));
        // Reading a bare 7 gives 7 unchanged, not halved.
        assertEquals(Integer.valueOf(7), read(doubled, "7"));
        assertNull(TreeTypeAdapter.newFactory(TypeToken.get(Date.class), new DateTypeAdapter())
                .create(gson, TypeToken.get(Timestamp.class)));
    }

    @Test
    public void dateAdapterRejectsWhatIsNoDate() throws IOException {
        TypeAdapter<Date> dates = TreeTypeAdapter.newFactory(TypeToken.get(Date.class), new DateTypeAdapter())
                .create(gson, TypeToken.get(Date.class));
        // Both an object and text that fits no date format raise JsonParseException.
        assertThrows(JsonParseException.class, () -> read(dates, "{}"));
        assertThrows(JsonParseException.class, () -> read(dates, "\"yesterday\""));
    }

    @Test
    public void numbersReadQuotedAndWriteByTheirRules() throws IOException {
        // Long reads a quoted number and also writes it quoted.
        assertEquals(12L, read(new LongTypeAdapter(gson), "\"12\""));
        assertEquals("\"12\"", write(new LongTypeAdapter(gson), 12L));
        assertEquals(1.5, read(new DoubleTypeAdapter(gson), "\"1.5\""));
        // Float still reads an unquoted number.
        assertEquals(0.1f, read(new FloatTypeAdapter(gson), "0.1"));
        assertNull(read(new DoubleTypeAdapter(gson), "null"));
        // Writing NaN or an infinity throws IllegalArgumentException from the Double and Float
        // adapters alike.
        assertThrows(IllegalArgumentException.class, () -> write(new DoubleTypeAdapter(gson), Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> write(new FloatTypeAdapter(gson), Float.POSITIVE_INFINITY));
    }
}
