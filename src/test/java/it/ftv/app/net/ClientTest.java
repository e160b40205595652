/*
 * Calls Client's search and run-detail methods directly, without any screen, and checks the
 * solutions and stops they parse from the pages they fetch.
 */
package it.ftv.app.net;

import static org.junit.Assert.assertEquals;

import it.ftv.app.model.Corsa;
import it.ftv.app.model.Fermata;
import it.ftv.app.model.FermataComune;
import it.ftv.app.model.Soluzione;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    private static List<Soluzione> cerca(String da, String a, String data) throws Exception {
        // Each stop is a FermataComune with the same code in both of its fields.
        return Client.cercaCorseAndata(new FermataComune(da, da), new FermataComune(a, a), data);
    }

    @Test
    public void runDetailListsTheStopsOfARunFromTheSolutions() throws Exception {
        // Takes the first run of the first solution from VI01 to SC01 on the Monday and asks for
        // its stops.
        Corsa corsa = cerca("VI01", "SC01", "14/12/2026").get(0).corse.get(0);
        List<Fermata> fermate = Client.cercaDettaglioCorsa(corsa);
        assertEquals(7, fermate.size());
        // A stop prints as its time, a space and its name.
        assertEquals("06:40 VICENZA AUTOSTAZIONE", fermate.get(0).toString());
        assertEquals("07:55 SCHIO PIAZZA STATUTO", fermate.get(6).toString());
    }

    @Test
    public void changeRowJoinsTheSolutionBeforeItAndHeaderRowIsSkipped() throws Exception {
        List<Soluzione> soluzioni = cerca("VI01", "MM01", "14/12/2026");
        assertEquals(2, soluzioni.size());
        Soluzione cambio = soluzioni.get(0);
        assertEquals("120", cambio.durata);
        assertEquals(2, cambio.corse.size());
        Corsa prima = cambio.corse.get(0), seconda = cambio.corse.get(1);
        assertEquals("5", prima.codiceLinea);
        assertEquals("5001", prima.codiceCorsa);
        assertEquals("GIORNALIERA", prima.tipoCorsa);
        assertEquals("dettaglio.asp?corsa=5001", prima.linkDettaglio);
        assertEquals("9002", seconda.codiceCorsa);
        assertEquals("FERIALE", seconda.tipoCorsa);
        assertEquals("dettaglio.asp?corsa=9002", seconda.linkDettaglio);
        // A solution prints one line per run: departure time and stop, a slash, then arrival time
        // and stop.
        assertEquals("06:40 VICENZA AUTOSTAZIONE / 07:50 SCHIO AUTOSTAZIONE\n"
                + "08:00 SCHIO AUTOSTAZIONE / 08:40 MONTE DI MALO CENTRO", cambio.toString());
        // The second solution also has one change, since it has two runs and changes are runs less
        // one.
        assertEquals(1, soluzioni.get(1).corse.size() - 1);
    }
}
