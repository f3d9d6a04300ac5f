/*
 * Checks the date handling of the Gson built by GsonFactory. It reads three text forms in local
 * time as well as epoch milliseconds, maps an empty string to null and writes full date-time text.
 * Any other form is rejected with JsonParseException.
 */
package calsadex.app.utils.jsonclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class GsonDateAdapterTest {

    static class Holder {
        Date date;
    }

    /**
     * The factory's Gson, with its date handling registered.
     */
    private final Gson gson = GsonFactory.SingleTon.create();

    private Date read(String json) {
        // Wraps the value in a field so Gson reads it as a Date member.
        return gson.fromJson("{\"date\":" + json + "}", Holder.class).date;
    }

    @Test
    public void readsTheDateFormsTheServersSend() {
        Calendar c = Calendar.getInstance();
        // clear also zeroes the milliseconds, so the expected Date matches a parse that carries
        // none.
        c.clear();
        c.set(2024, Calendar.MARCH, 6, 14, 5, 9);
        assertEquals(c.getTime(), read("\"2024-03-06 14:05:09\""));
        c.set(Calendar.SECOND, 0);
        assertEquals(c.getTime(), read("\"2024-03-06 14:05\""));
        c.set(2024, Calendar.MARCH, 6, 0, 0, 0);
        assertEquals(c.getTime(), read("\"2024-03-06\""));
        // A JSON number is taken as epoch milliseconds, which does not depend on the time zone.
        assertEquals(new Date(1709733909000L), read("1709733909000"));
        assertNull(read("\"\""));
        // Output keeps the seconds even when they are zero, and uses local time, matching the form
        // that is read.
        assertEquals("{\"date\":\"2024-03-06 00:00:00\"}", gson.toJson(holder(c.getTime())));
    }

    @Test(expected = JsonParseException.class)
    public void anUnknownDateIsAnError() {
        read("\"06/03/2024\"");
    }

    private static Holder holder(Date date) {
        Holder h = new Holder();
        h.date = date;
        return h;
    }
}
