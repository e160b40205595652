/*
 * Tests of the stop-choice screen. It is started with departure and arrival Comune extras, loads
 * each municipality's stops into the two spinners, and requires a date picked through the date
 * dialog. Only then does its fab start SoluzioniActivity with the selected stops and the date.
 * Background work runs inline, and idling the main looper delivers the loaded stops to the
 * spinners.
 */
package com.dd.ftv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import it.ftv.app.data.Comuni;
import it.ftv.app.model.Comune;
import it.ftv.app.model.FermataComune;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SceltaFermateActivityTest {

    @Before
    public void backgroundWorkInLine() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Looks up a municipality in Comuni.comuni by exact name, returning null when none matches.
     */
    static Comune comune(String name) {
        for (Comune comune : Comuni.comuni) {
            if (comune.name.equals(name)) {
                return comune;
            }
        }
        return null;
    }

    @Test
    public void stopsOfBothComuniAndPickedDateOpenSolutions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceltaFermateActivity.class)
                .putExtra(SceltaFermateActivity.EXTRA_COMUNE_PARTENZA, comune("VICENZA"))
                .putExtra(SceltaFermateActivity.EXTRA_COMUNE_ARRIVO, comune("SCHIO"));
        SceltaFermateActivity scelta = Robolectric.buildActivity(SceltaFermateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Spinner partenze = (Spinner) scelta.findViewById(R.id.spinner1);
        Spinner arrivi = (Spinner) scelta.findViewById(R.id.spinner2);
        // The departure municipality has two stops, and each spinner item shows its stop name.
        assertEquals(2, partenze.getCount());
        assertEquals("VICENZA AUTOSTAZIONE", partenze.getItemAtPosition(0).toString());
        assertEquals("SCHIO PIAZZA STATUTO", arrivi.getItemAtPosition(1).toString());

        // Without a date, the fab shows a toast and starts nothing.
        scelta.fab.performClick();
        assertEquals("Immattere una data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scelta).getNextStartedActivity());

        EditText data = (EditText) scelta.findViewById(R.id.editTextToShowDate);
        // Tapping the date field opens the date picker. Idling lets the dialog show so that
        // ShadowDialog can return it.
        data.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is zero-based, that is December. onDateSet adds 1, so the field reads 14/12
        // followed by the year.
        picker.updateDate(2026, 11, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("14/12/2026", data.getText().toString());

        // The departure spinner stays at position 0, which gives VI01, while arrival position 1
        // gives SC02. Both stops and the date must appear in the started intent.
        arrivi.setSelection(1);
        scelta.fab.performClick();
        Intent started = shadowOf(scelta).getNextStartedActivity();
        assertEquals(SoluzioniActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("VI01", ((FermataComune) started.getSerializableExtra(SoluzioniActivity.EXTRA_FERMATA_PARTENZA)).id);
        assertEquals("SC02", ((FermataComune) started.getSerializableExtra(SoluzioniActivity.EXTRA_FERMATA_ARRIVO)).id);
        assertEquals("14/12/2026", started.getStringExtra(SoluzioniActivity.EXTRA_DATA));
    }
}
