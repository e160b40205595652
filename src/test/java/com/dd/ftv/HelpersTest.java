/*
 * Standalone Robolectric checks of small helpers, each building only what it needs on the test
 * application. The helpers are the municipality list activity, Utility's connection check, stored
 * values and notification, the resizeInfo view's measured size, and the CorsaItemView row.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dd.ftv.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a NetworkInfo of the given type whose detailed state and connected flag both follow
     * connected, and which is always marked available.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void comuniListShowsNamesInOrderAndTapNamesTheCity() {
        // Checks the first, third and last names of the list, then taps position 3 and expects a
        // toast naming that city.
        ListView city = (ListView) Robolectric.buildActivity(list.class).setup().get().findViewById(R.id.listViewCity);
        assertEquals("AGUGLIARO", city.getItemAtPosition(0));
        assertEquals("ALBETTONE", city.getItemAtPosition(2));
        assertEquals("ZOVENCEDO", city.getItemAtPosition(city.getCount() - 1));
        city.performItemClick(null, 3, 3);
        assertEquals("Citt\u00e0 selezionata : ALONTE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hasConnectionFallsBackFromWifiToMobileToActiveNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With wifi unknown, mobile disconnected and no active network, there is no connection.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        cm.setActiveNetworkInfo(null);
        assertFalse(Utility.hasConnection(activity));
        // Each following case has exactly one connected source: an active ethernet network, then a
        // connected mobile network, then a connected wifi network. Each one alone makes
        // hasConnection true.
        cm.setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET, true));
        assertTrue(Utility.hasConnection(activity));
        cm.setActiveNetworkInfo(null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(Utility.hasConnection(activity));
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        assertTrue(Utility.hasConnection(activity));
    }

    @Test
    public void storedValuesReadBackUnderTheirKeys() {
        Utility.StoreData("mario", "p.png", "c.png", "m@ftv.it", app);
        Utility.StoreId("42", app);
        Utility.StoreTimestampUpdate("2026-12-17", app);
        // StoreVoted returns the value it stores. Before StoreTime is called, GetTimeStored reads
        // 1.
        assertEquals(7, Utility.StoreVoted(7, app));
        assertEquals(1, (int) Utility.GetTimeStored(app));
        Utility.StoreTime(5, app);
        assertEquals("mario", Utility.GetUsernameStored(app));
        assertEquals("p.png", Utility.GetAvatarStored(app));
        assertEquals("c.png", Utility.GetCoverStored(app));
        assertEquals("m@ftv.it", Utility.GetEmailStored(app));
        assertEquals("42", Utility.GetIdStored(app));
        assertEquals("2026-12-17", Utility.GetTimestampStored(app));
        assertEquals(7, Utility.GetVoteStored(app));
        assertEquals(5, (int) Utility.GetTimeStored(app));
    }

    @Test
    public void createdNotificationOpensAppAndCancelsOnTap() {
        // No notification is visible before one is created. createNotification posts it under id
        // 0, with auto-cancel set and a content intent that opens MainActivity.
        assertFalse(Utility.isNotificationVisible(app));
        Utility.createNotification("Titolo", "Testo", app);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Titolo", shadowOf(n).getContentTitle().toString());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(Utility.isNotificationVisible(app));
    }

    @Test
    public void resizeInfoKeepsThePictureRatioAndCorsaRowFindsItsViews() {
        // With an exact width of 640 and an unspecified height, the view keeps a 64:40 ratio: 640
        // * 40 / 64 = 400.
        resizeInfo view = new resizeInfo(app);
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(640, view.getMeasuredWidth());
        assertEquals(640 * 40 / 64, view.getMeasuredHeight());

        // The row is inflated into a parent FrameLayout, and its getters must find both the
        // departure and arrival text views.
        CorsaItemView row = CorsaItemView.inflate(new FrameLayout(app));
        assertNotNull(row.getPartenzaTextView());
        assertNotNull(row.getArrivoTextView());
    }
}
