/*
 * Tests of the favourites screen, drawer entry 2, and of its database. The routes are recorded by
 * SoluzioniActivityTest.open, which opens the solutions screen, and that test's package-monitor
 * shadow is installed here as well. Background work runs inline. The second test checks that
 * PreferitiDb still opens and inserts on a database file created with a version-one table.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import com.dd.ftv.dblastresult.PreferitiDb;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoluzioniActivityTest.ShadowPackageMonitor.class)
public class PreferitiTest {

    private MainActivity main;

    @Before
    public void startApp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String partenza(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.fpartenza)).getText().toString();
    }

    @Test
    public void routesWithSolutionsAreListedAndLongPressDeletesOne() {
        // Three opens: two share the same departure and arrival on different dates, and one has a
        // different departure.
        SoluzioniActivityTest.open("VI01", "MM01", "14/12/2026");
        SoluzioniActivityTest.open("SC01", "MM01", "14/12/2026");
        SoluzioniActivityTest.open("VI01", "MM01", "13/12/2026");

        FragmentThreeTest.openDrawerEntry(main, 2);
        ListView list = (ListView) main.findViewById(R.id.listView1);
        // Two rows are expected, so the same departure and arrival on two dates count as one row.
        // Row 0 is the first route recorded.
        assertEquals(2, list.getCount());
        assertEquals("VI01", partenza(list, 0));
        assertEquals("MM01", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.farrivo)).getText().toString());

        // Tapping a row logs the departure, arrival and date under the "Preferito" tag.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        assertEquals("SC01 MM01 14/12/2026", ShadowLog.getLogsForTag("Preferito").get(0).msg);

        // A long press is consumed, and confirming with the positive button deletes row 0. After
        // idling the list is looked up again by id, and only the SC01 route remains.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) main.findViewById(R.id.listView1);
        assertEquals(1, list.getCount());
        assertEquals("SC01", partenza(list, 0));
    }

    @Test
    public void favouritesOpenOnADatabaseLeftAtVersionOne() {
        // Creates the favourites file before PreferitiDb touches it, with a four-column preferiti
        // table and version 1. The helper then has to cope with an older existing database.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(main.getDatabasePath(PreferitiDb.MY_PREFDB), null);
        old.execSQL("create table preferiti(_id integer primary key, fpartenza text, fdata text, farrivo text)");
        old.setVersion(1);
        old.close();

        PreferitiDb pdb = new PreferitiDb(main);
        pdb.open();
        ContentValues cv = new ContentValues();
        cv.put(PreferitiDb.KEY_FERMATA_PARTENZA, "VI01");
        // Only the departure key is set, and the row is inserted and counted anyway.
        pdb.prefInsert(cv);
        assertEquals(1, pdb.getPref().getCount());
    }
}
