/*
 * Tests of drawer entries 3 and 4. The real-time screen must enable JavaScript in its web view and
 * load its page. The company info screen shows the contacts text, and its resellers button
 * replaces the activity's content with a web view that loads the resellers PDF through an online
 * document viewer.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private MainActivity main;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void realTimeInfoLoadsItsPageWithJavaScript() {
        // openDrawerEntry is FragmentThreeTest's helper: it clicks a drawer row and idles the main
        // looper.
        FragmentThreeTest.openDrawerEntry(main, 3);
        WebView web = (WebView) main.findViewById(R.id.webView1);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("http://infomob.ftv.vi.it/ftvavl/infoweb/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void companyInfoShowsContactsAndResellersOpenInDocumentViewer() {
        FragmentThreeTest.openDrawerEntry(main, 4);
        String contatti = ((TextView) main.findViewById(R.id.contactsftv)).getText().toString();
        // The contacts text starts with the switchboard line and includes the weekday opening
        // hours.
        assertTrue(contatti.startsWith("Centralino Tel. 0444 223111"));
        assertTrue(contatti.contains("da luned\u00ec a gioved\u00ec"));

        Button rivendite = (Button) main.findViewById(R.id.rivenditebtn);
        rivendite.performClick();
        // After the click, the first child of the activity's content root is the new web view, so
        // the button replaces the whole content view.
        WebView web = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://www.ftv.vi.it/downloadDoc.php"
                + "?f=all%5F506%5F1%5FELENCO%5FRIVENDITE%5FAgg%2E%5F2015%2E03%2E25%2Epdf&id=506&r=2",
                shadowOf(web).getLastLoadedUrl());

        // The reveal runs on the web view's first layout.
        web.layout(0, 0, 200, 60);
    }
}
