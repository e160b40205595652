/*
 * Checks that HtmlUtils turns HTML into plain text and that its JSON readers fall back to
 * defaults.
 */
package it.ftv.app.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlUtilsTest {

    @Test
    public void htmlToStringDropsTagsEntitiesAndNonBreakingSpaces() {
        // The non-breaking spaces at both ends leave no space behind, and &amp; becomes &.
        assertEquals("FERMATA A & B", HtmlUtils.htmlToString("&nbsp;<b>FERMATA</b> A &amp; B&nbsp;"));
    }

    @Test
    public void jsonReadersFallBackOnMissingOrWrongValues() throws Exception {
        JSONObject obj = new JSONObject("{\"nome\":\"Vicenza\",\"n\":3,\"testo\":\"tre\"}");
        assertEquals("Vicenza", HtmlUtils.getJSonString(obj, "nome"));
        // A missing key gives "" for a string and 0 for an int. A null object, or text under an
        // int key, gives the default passed in.
        assertEquals("", HtmlUtils.getJSonString(obj, "manca"));
        assertEquals("x", HtmlUtils.getJSonString(null, "nome", "x"));
        assertEquals(3, HtmlUtils.getJSonInt(obj, "n"));
        assertEquals(7, HtmlUtils.getJSonInt(obj, "testo", 7));
        assertEquals(0, HtmlUtils.getJSonInt(obj, "manca"));
    }
}
