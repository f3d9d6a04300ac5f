/*
 * Checks the StringUtils helpers that turn blank server values into empty text or a none text, and
 * the JSONUtils readers that fall back to the caller's default. It also checks ViewHelper's
 * reflective write, which reaches a primitive setter with a boxed value.
 */
package calsadex.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringAndJsonUtilsTest {

    @Test
    public void blankValuesFromTheServerShowAsEmptyOrNone() {
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank("  "));
        // The literal text "null" counts as blank, while "0" does not.
        assertTrue(StringUtils.isBlank("null"));
        assertFalse(StringUtils.isBlank("0"));
        assertEquals("", StringUtils.retIsNotBlank((String) null));
        assertEquals("", StringUtils.retIsNotBlank("null"));
        assertEquals("a", StringUtils.retIsNotBlank("a"));
        assertEquals(StringUtils.NONE_TEXT, StringUtils.retIsNotBlankWu(" "));
        assertTrue(StringUtils.isEquals(null, null));
        // Two nulls are equal, but null and the empty string are not.
        assertFalse(StringUtils.isEquals(null, ""));
    }

    @Test
    public void jsonReadsFallBackToTheDefault() throws Exception {
        // A string "true", a JSON null, a mixed int/string array, an array with an unreadable
        // entry, and an object stored as escaped JSON text.
        JSONObject data = new JSONObject("{\"title\":\"t\",\"on\":\"true\",\"n\":null,"
                + "\"channels\":[1,\"2\"],\"bad\":[1,\"x\"],\"cfg\":\"{\\\"a\\\":1}\"}");
        assertEquals("t", JSONUtils.getString(data, "title", ""));
        assertEquals("d", JSONUtils.getString(data, "missing", "d"));
        assertNull(JSONUtils.getString(data, "n", null));
        // Text that is not JSON yields the default instead of throwing.
        assertEquals("d", JSONUtils.getString("not json", "title", "d"));
        assertTrue(JSONUtils.getBoolean(data, "on", false));
        // The numeric string "2" is read as the int 2.
        assertArrayEquals(new int[]{1, 2}, JSONUtils.getIntArray(data, "channels", new int[0]));
        // One entry that cannot be read ("x") makes the whole read fall back to the default, not a
        // partial array.
        assertArrayEquals(new int[0], JSONUtils.getIntArray(data, "bad", new int[0]));
        // cfg is a string, yet getJSONObject parses it into an object.
        assertEquals(1, JSONUtils.getJSONObject(data, "cfg", null).getInt("a"));
    }

    @Test
    public void aBoxedNumberIsWrittenThroughAPrimitiveSetter() throws Exception {
        // View has no field "visibility", so the write falls back to setVisibility(int)
        View view = new View(RuntimeEnvironment.getApplication());
        ViewHelper.invokeReflectField(View.class, "visibility", "setVisibility", view, Integer.valueOf(View.GONE));
        assertEquals(View.GONE, view.getVisibility());
    }
}
