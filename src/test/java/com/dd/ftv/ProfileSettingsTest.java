/*
 * Tests of the profile screen (drawer entry 5), the settings activity and NotificationService. The
 * static settings.checked flag is shared: the profile reads it to show the subscription line, and
 * the settings' fourth item toggles it while starting or stopping the service. The expiry date in
 * the "datapref" preference feeds both the settings default and the service's notification text.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsNameAndSubscriptionAndItsButtonSetsTheReminder() throws Exception {
        // The name is stored under "nomepreferenze" in the default preferences before the activity
        // is built, and the profile shows it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("nomepreferenze", "Mario Rossi").commit();
        settings.checked = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentThreeTest.openDrawerEntry(main, 5);
        assertEquals("Mario Rossi", text(main, R.id.txt));
        assertEquals("Abbonato: S\u00ed", text(main, R.id.txt_abbonato));

        // Going to entry 0 and back creates the profile again, so it reads the changed flag.
        settings.checked = false;
        FragmentThreeTest.openDrawerEntry(main, 0);
        FragmentThreeTest.openDrawerEntry(main, 5);
        assertEquals("Abbonato: No", text(main, R.id.txt_abbonato));

        // The time is taken before the click so that the alarm can be checked as falling 3 to 4
        // seconds later.
        long click = System.currentTimeMillis();
        main.findViewById(R.id.btnabbo).performClick();
        // The button is pressed twice, yet firing the alarm must give exactly one "My schedule"
        // toast.
        main.findViewById(R.id.btnabbo).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= click + 3000 && alarm.triggerAtTime < click + 4000);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My schedule", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Leaving the profile must leave no receiver registered for ALARM_ACTION.
        FragmentThreeTest.openDrawerEntry(main, 0);
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("ALARM_ACTION")).isEmpty());
    }

    @Test
    public void settingsSetExpiryToTodayAndNoticeSwitchStartsAndStopsService() {
        settings screen = Robolectric.buildActivity(settings.class).setup().get();
        Calendar today = Calendar.getInstance();
        // The expiry preference defaults to today, written as dd/MM/yyyy with a one-based month.
        assertEquals(String.format("%02d/%02d/%d", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.YEAR)), ((EditTextPreference) screen.findPreference("datapref")).getText());

        ListView list = screen.getListView();
        // The settings list has four items. Tapping item 3 switches checked on and starts
        // NotificationService; tapping it again switches it off and stops the service.
        assertEquals(4, list.getCount());
        list.performItemClick(null, 3, 3);
        assertTrue(settings.checked);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        list.performItemClick(null, 3, 3);
        assertFalse(settings.checked);
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void noticeServicePostsExpiryUntilStopped() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("datapref", "31/12/2026").commit();
        // Creating and starting the service posts notification 111. It is ongoing, its text
        // includes the stored expiry date, and it opens MainActivity.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(111);
        assertEquals("Avviso scadenza abbonamento", shadowOf(notification).getContentTitle().toString());
        assertEquals("scadenza il 31/12/2026", shadowOf(notification).getContentText().toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Destroying the service cancels notification 111.
        service.destroy();
        assertNull(shadowOf(manager).getNotification(111));
    }
}
