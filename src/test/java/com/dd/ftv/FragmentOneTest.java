/*
 * Robolectric tests of the search screen that MainActivity shows at start. They pick departure and
 * arrival municipalities through the two auto-complete fields, press the fab, and check three
 * things: the SceltaFermateActivity intent and its Comune extras, the recent-route list, and the
 * toasts for missing or unknown names. The fields are static members of FragmentOne, and pick
 * reads the fragment's adapter, so the helpers depend on the fragment found in startApp. Each test
 * starts from a newly built MainActivity.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import it.ftv.app.model.Comune;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentOneTest {

    private MainActivity main;
    private FragmentOne cerca;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The frame holds FragmentOne because onCreate calls selectItem(0) on a first creation.
        cerca = (FragmentOne) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Types the first four letters, waits for the suggestions to filter and picks the name. */
    private void pick(AutoCompleteTextView field, String name) throws InterruptedException {
        // The four typed letters, for example "VICE" for "VICENZA", start filtering. The loop
        // idles the main looper until the adapter's last suggestion begins with those letters,
        // which shows that the filtered results have been published.
        String typed = name.substring(0, 4);
        field.setText(typed);
        while (!cerca.adapter.getItem(cerca.adapter.getCount() - 1).name.startsWith(typed)) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passing false sets the full name without filtering again, so the adapter keeps the
        // filtered list. The loop then fires the field's click listener at the matching index, as
        // a tap would. It passes a null parent and view, so the listener has to work from the
        // position alone.
        field.setText(name, false);
        for (int i = 0; i < cerca.adapter.getCount(); i++) {
            if (cerca.adapter.getItem(i).name.equals(name)) {
                field.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
    }

    /**
     * Picks departure, then arrival, and presses the fab. It returns the next started activity, or
     * null if none was started.
     */
    private Intent search(String partenza, String arrivo) throws InterruptedException {
        pick(FragmentOne.partenzeauto, partenza);
        pick(FragmentOne.arriviauto, arrivo);
        cerca.fab.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads the Comune extra under the given key and returns its site code, such as
     * "I531|SCHIO|1".
     */
    private static String comune(Intent intent, String extra) {
        return ((Comune) intent.getSerializableExtra(extra)).id;
    }

    @Test
    public void searchNeedsBothComuniThenOpensStopsAndRemembersRoute() throws InterruptedException {
        // With neither field filled, the departure toast appears. With only the departure filled,
        // the arrival toast appears and no activity starts.
        cerca.fab.performClick();
        assertEquals("Inserire un comune di partenza", ShadowToast.getTextOfLatestToast());
        pick(FragmentOne.partenzeauto, "VICENZA");
        cerca.fab.performClick();
        assertEquals("Inserire un comune d'arrivo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Clears the departure text so that the next pick starts from an empty field.
        FragmentOne.partenzeauto.setText("", false);
        Intent started = search("VICENZA", "SCHIO");
        assertEquals(SceltaFermateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("L840|VICENZA|1", comune(started, "comunePartenza"));
        assertEquals("I531|SCHIO|1", comune(started, "comuneArrivo"));

        // A successful search adds one row to the recent list, and the row shows the departure
        // name.
        ListView recenti = (ListView) main.findViewById(R.id.lastResultList);
        assertEquals(1, recenti.getCount());
        TextView riga = (TextView) recenti.getAdapter().getView(0, null, recenti).findViewById(R.id.textView1);
        assertEquals("VICENZA", riga.getText().toString());
    }

    @Test
    public void recentRouteReopensItsOwnComuniAfterOtherPicksAndLongPressDeletesIt()
            throws InterruptedException {
        // Two searches give two rows. Row 0 is the first route searched, even though the fields
        // now hold the second route's names.
        search("BASSANO DEL GRAPPA", "ASIAGO");
        search("NOVE", "VALDAGNO");
        ListView recenti = (ListView) main.findViewById(R.id.lastResultList);

        // Tapping a row puts its departure back in the field and starts the search with the comuni
        // stored for that row, not with the last ones picked.
        recenti.performItemClick(null, 0, recenti.getItemIdAtPosition(0));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("BASSANO DEL GRAPPA", FragmentOne.partenzeauto.getText().toString());
        assertEquals("A703|BASSANO DEL GRAPPA|1", comune(started, "comunePartenza"));
        assertEquals("A465|ASIAGO|1", comune(started, "comuneArrivo"));
        recenti.performItemClick(null, 1, recenti.getItemIdAtPosition(1));
        assertEquals("F957|NOVE|1", comune(shadowOf(main).getNextStartedActivity(), "comunePartenza"));

        // A long press returns true and opens a confirmation dialog. Pressing the positive button
        // and idling deletes the row, which leaves one row. The list is looked up again by id
        // after the deletion.
        assertTrue(recenti.getOnItemLongClickListener().onItemLongClick(recenti, null, 0, recenti.getItemIdAtPosition(0)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) main.findViewById(R.id.lastResultList)).getCount());
    }

    @Test
    public void typedNamesSearchTheirOwnComuniAndUnknownNamesAreRefused() throws InterruptedException {
        // VICENZA is picked, and then different names are typed over both fields without a tap.
        // The search uses the typed names, so an earlier pick does not carry over.
        pick(FragmentOne.partenzeauto, "VICENZA");
        FragmentOne.partenzeauto.setText("SCHIO", false);
        FragmentOne.arriviauto.setText("ASIAGO", false);
        cerca.fab.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("I531|SCHIO|1", comune(started, "comunePartenza"));
        assertEquals("A465|ASIAGO|1", comune(started, "comuneArrivo"));

        // "ASIAG" matches no municipality exactly, so it is refused with the arrival toast and no
        // activity starts.
        FragmentOne.arriviauto.setText("ASIAG", false);
        cerca.fab.performClick();
        assertEquals("Inserire un comune d'arrivo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
