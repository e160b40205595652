/*
 * Opens SoluzioniActivity through Robolectric with two stops and a date, then checks its heading,
 * its list rows and what a long press shares. The two dates differ only by weekday: 14/12/2026 is
 * a Monday and 13/12/2026 a Sunday, and only the Sunday search finds nothing.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.view.View;
import android.widget.ActivityChooserModel;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import it.ftv.app.model.FermataComune;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoluzioniActivityTest.ShadowPackageMonitor.class)
public class SoluzioniActivityTest {

    /** Robolectric's package manager can't watch packages, which the share provider's model asks for. */
    @Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
    public static class ShadowPackageMonitor {
        /**
         * The empty body makes registration a no-op, so the share provider's chooser model can be
         * built in the long-press test.
         */
        @Implementation
        protected void register(Context context, UserHandle user, Handler handler) {
        }
    }

    @Before
    public void startApp() {
        // AsyncTask background work now runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static SoluzioniActivity open(String partenza, String arrivo, String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoluzioniActivity.class)
                .putExtra(SoluzioniActivity.EXTRA_FERMATA_PARTENZA, new FermataComune(partenza, partenza))
                .putExtra(SoluzioniActivity.EXTRA_FERMATA_ARRIVO, new FermataComune(arrivo, arrivo))
                .putExtra(SoluzioniActivity.EXTRA_DATA, data);
        SoluzioniActivity activity = Robolectric.buildActivity(SoluzioniActivity.class, intent).setup().get();
        // Drains what setup left queued on the main looper, so results posted back by the
        // activity's tasks are on screen before any check runs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void solutionsShowOneRowEachAndLongPressSharesIt() {
        SoluzioniActivity soluzioni = open("VI01", "MM01", "14/12/2026");
        assertTrue(ShadowToast.showedToast(
                "Google Play Services non installati: la pubblicit\u00e0 non verr\u00e0 mostrata"));
        assertEquals("Soluzioni trovate", text(soluzioni.getWindow().getDecorView(), R.id.info_corsa));

        ListView list = (ListView) soluzioni.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // With no view to recycle, getView builds and fills the first row straight from the
        // adapter, without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("VICENZA AUTOSTAZIONE", text(row, R.id.partenza));
        assertEquals("06:40", text(row, R.id.orariopartenza));
        assertEquals("MONTE DI MALO CENTRO", text(row, R.id.arrivo));
        assertEquals("08:40", text(row, R.id.orarioarrivo));
        assertEquals("Cambi 1", text(row, R.id.cambi));
        // 08:40 minus 06:40 is 520 - 400 = 120 minutes.
        assertEquals("Durata 120 min.", text(row, R.id.durata));

        // Fires the long-press listener by hand on position 1 and expects true. The share intent
        // is then read back from the chooser model behind ShareActionProvider's default history
        // file.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1));
        Intent share = ActivityChooserModel.get(soluzioni, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals(list.getItemAtPosition(1).toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void routeWithNoRunThatDayShowsNothingFound() {
        SoluzioniActivity soluzioni = open("VI01", "MM01", "13/12/2026");
        assertEquals("Nessuna tratta trovata", text(soluzioni.getWindow().getDecorView(), R.id.info_corsa));
        // With no solutions, no adapter is set at all, rather than an empty one.
        assertNull(((ListView) soluzioni.findViewById(R.id.list)).getAdapter());
    }
}
