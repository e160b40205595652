/*
 * Holds one run scraped from a timetable page; toString gives a one-line label with the departure
 * time wrapped in a red font tag.
 */
package it.ftv.app.model;

import android.text.Html;

public class Corsa {

    public String linkDettaglio;
    public String oraPartenza;
    public String arrivo;
    public String oraArrivo;
    public String partenza;
    public String codiceLinea;
    public String codiceCorsa;
    public String tipoCorsa;

    @Override
    public String toString() {
        return Html.fromHtml("<font color=\"#e61624\">" + oraPartenza + "</font>")
                + " " + partenza + " / " + oraArrivo + " " + arrivo;
    }
}
