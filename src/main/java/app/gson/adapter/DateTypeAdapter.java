/*
 * Converts between java.util.Date (and its Timestamp and java.sql.Date subclasses) and JSON
 * strings using three DateFormat instances. Reading tries each format in turn and then maps the
 * parsed instant to the requested type. Writing always uses the secondary format, so the primary
 * format is only used for reading. Both directions synchronize on the primary format object, so no
 * two threads use the formats through this adapter at the same time.
 */
package app.gson.adapter;

import com.innometrics.google.gson.JsonDeserializationContext;
import com.innometrics.google.gson.JsonDeserializer;
import com.innometrics.google.gson.JsonElement;
import com.innometrics.google.gson.JsonParseException;
import com.innometrics.google.gson.JsonPrimitive;
import com.innometrics.google.gson.JsonSerializationContext;
import com.innometrics.google.gson.JsonSerializer;
import com.innometrics.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    public final DateFormat primaryFormat;

    public final DateFormat secondaryFormat;

    public final DateFormat utcFormat;

    public DateTypeAdapter() {
        // The two-argument constructor takes the secondary format first, so the US-locale format
        // becomes the secondary one and the default-locale format the primary one.
        this(
                DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US),
                DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM)
        );
    }

    public DateTypeAdapter(DateFormat secondaryDateFormat, DateFormat dateFormat) {
        this.primaryFormat = dateFormat;
        this.secondaryFormat = secondaryDateFormat;

        // UTC date format
        utcFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // Without the UTC zone, a string ending in the literal Z would be read as local time and
        // shifted by the device's zone offset.
        utcFormat.setTimeZone( TimeZone.getTimeZone( "UTC"));
    }

    @Override
    public Date deserialize(final JsonElement jsonElement, final Type type,
                            final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Objects, arrays and JSON null are rejected here, while a JSON number passes and is
        // parsed from its string form.
        if (!(jsonElement instanceof JsonPrimitive)) {
            throw new JsonParseException( "The date should be a string value");
        }
        Date date;
        // Tries the primary format, then the secondary one, then UTC
        synchronized (primaryFormat) {
            try {
                date = primaryFormat.parse( jsonElement.getAsString());
            } catch (final ParseException e) {
                try {
                    date = secondaryFormat.parse( jsonElement.getAsString());
                } catch (final ParseException e1) {
                    try {
                        date = utcFormat.parse( jsonElement.getAsString());
                    } catch (final ParseException ex) {
                        // Only the UTC failure is kept as the cause, and the earlier
                        // ParseExceptions are dropped.
                        throw new JsonSyntaxException( jsonElement.getAsString(), ex);
                    }
                }
            }
        }
        // The type is compared by identity, so any type other than these three fails with
        // IllegalArgumentException, even after a successful parse.
        if (type == Date.class) {
            return date;
        } else if (type == Timestamp.class) {
            return new Timestamp( date.getTime());
        } else if (type == java.sql.Date.class) {
            return new java.sql.Date( date.getTime());
        } else {
            throw new IllegalArgumentException( getClass() + " cannot deserialize to " + type);
        }
    }

    @Override
    public JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
        synchronized (primaryFormat) {
            return new JsonPrimitive( secondaryFormat.format( src));
        }
    }

    @Override
    public String toString() {
        return DateTypeAdapter.class.getSimpleName() + '(' + primaryFormat.getClass().getSimpleName() + ')';
    }

}
