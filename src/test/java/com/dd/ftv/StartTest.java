/*
 * Looks up the launcher activity's class name through the package manager, then builds that
 * activity and drains the main looper. It prints the title, the drawer entries and the search
 * hints to the test log, then checks that the activity is MainActivity and its title is Cerca.
 * Next it opens the eight drawer positions in order. The first six must each put the listed
 * fragment in content_frame, and the last two must each start the listed activity, which is then
 * built as well.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start: launches what the manifest's launcher intent names, as a device would, prints its
 * first screen, then opens each drawer entry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backgroundWorkInLine() {
        // The news and the loaders finish before the next screen opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void launcherShowsSearchAndDrawerOpensEveryScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null if the manifest names no launcher activity, and then getComponent() below
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        AutoCompleteTextView partenza = (AutoCompleteTextView) activity.findViewById(R.id.partenzeauto);
        AutoCompleteTextView arrivo = (AutoCompleteTextView) activity.findViewById(R.id.arriviauto);
        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer: " + drawer.getItemAtPosition(i));
        }
        System.out.println("Search fields: [" + partenza.getHint() + "] [" + arrivo.getHint() + "]");

        assertTrue(activity instanceof MainActivity);
        assertEquals("Cerca", activity.getTitle());

        // Index i must match drawer position i, because each entry is opened by its position.
        Class<?>[] screens = {FragmentOne.class, FragmentThree.class, preferitiFragment.class,
                RealTimeInfoWebView.class, InfoFTV.class, UserProfile.class, settings.class, list.class};
        MainActivity main = (MainActivity) activity;
        for (int i = 0; i < screens.length; i++) {
            FragmentThreeTest.openDrawerEntry(main, i);
            if (i >= 6) {
                Intent started = shadowOf(main).getNextStartedActivity();
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
                // Building and setting up the started activity checks that it can start from that
                // intent without throwing.
                Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
            } else {
                // Position 5, UserProfile, is looked up in the platform fragment manager, and the
                // others in the support one.
                Object shown = i == 5 ? main.getFragmentManager().findFragmentById(R.id.content_frame)
                        : main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                assertEquals(screens[i], shown.getClass());
            }
        }
    }
}
