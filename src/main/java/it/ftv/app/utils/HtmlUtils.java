/*
 * Static helpers that turn HTML markup into trimmed plain text, read string and int fields from a
 * JSONObject with a caller-supplied fallback, and format the current local time as an upper-case
 * stamp.
 */
package it.ftv.app.utils;

import android.annotation.SuppressLint;
import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class HtmlUtils {

    public static String htmlToString(String htmlString) {
        // Replaced before parsing because fromHtml turns &nbsp; into U+00A0, which trim() does not
        // strip. A null argument throws.
        return Html.fromHtml(htmlString.replace("&nbsp;", " ")).toString().trim();
    }

    public static String getJSonString(JSONObject jObj, String key) {
        return getJSonString(jObj, key, "");
    }

    /**
     * Keeps defaultValue when jObj is null, the key is absent, or getString throws, since every
     * exception is swallowed.
     */
    public static String getJSonString(JSONObject jObj, String key, String defaultValue) {
        String jString = defaultValue;
        try {
            if (jObj != null && (jObj.has(key))) jString = jObj.getString(key);
        } catch (Exception e) {}

        return jString;
    }

    public static int getJSonInt(JSONObject jObj, String key) {
        return getJSonInt(jObj, key, 0);
    }

    /**
     * A null object, a missing key or a value getInt cannot convert all leave defaultValue, which
     * the two-argument overload sets to 0.
     */
    public static int getJSonInt(JSONObject jObj, String key, int defaultValue) {
        int jInt = defaultValue;
        try {
            if (jObj != null && (jObj.has(key))) jInt = jObj.getInt(key);
        } catch (Exception e) {}

        return jInt;
    }

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Uses the device's default locale and time zone, so the abbreviated month name follows
        // the device language before being upper-cased.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy - HH:mm");
        String formattedDate = df.format(c.getTime());
        return formattedDate.toUpperCase();
    }
}
