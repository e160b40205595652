/*
 * Scrapes a timetable search site with Jsoup in three steps, each a single HTTP request whose
 * response bytes are decoded as ISO-8859-1 before parsing. Step one sends two towns and reads the
 * stop options offered for each. Step two sends a chosen departure and arrival stop with a date
 * and turns the results table into solutions. Step three follows a run's detail link and reads its
 * timed stops. Each step feeds the next: stop ids and names from step one, linkDettaglio from step
 * two; the class keeps no state beyond two constants.
 */
package it.ftv.app.net;

import it.ftv.app.model.Comune;
import it.ftv.app.model.Corsa;
import it.ftv.app.model.Fermata;
import it.ftv.app.model.FermataComune;
import it.ftv.app.model.FermateComuni;
import it.ftv.app.model.Soluzione;
import it.ftv.app.utils.HtmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Client {

    /**
     * Every request starts here; detail links from step two are relative paths appended to it.
     */
    private final static String BASE_URL = "http://sbaftv.superdriver.it/ro/asp/";
    /**
     * Connect and read timeout in milliseconds, i.e. 30 seconds.
     */
    private final static int TIMEOUT = 30000;

    /**
     * Step 1
     */
    public static FermateComuni cercaFermateComuni(Comune comunePartenza,
                                                   Comune comuneArrivo) throws IOException {
        // Town-level search (TIPOVIS COMUNI) with empty times and date; each town is sent both as
        // name and id. No method is set, so Jsoup sends a GET with these as query parameters.
        Connection connection = Jsoup.connect(BASE_URL + "ricercaorari.asp?user=FTV1&CodProfilo=1&VisInternet=1&visnota=0")
                .timeout(TIMEOUT)
                .data("MinOraPart", "")
                .data("MaxOraPart", "")
                .data("TIPOVIS", "COMUNI")
                .data("CAMBIOCOMUNE", "0")
                .data("DesLocPart", "")
                .data("DesLocDest", "")
                .data("direzione", "ANDATA")
                .data("gg", "")
                .data("meseanno", "")
                .data("controlloEsisteFermata", "0")
                .data("PARTENZA", comunePartenza.name)
                .data("comunePartINI", comunePartenza.id)
                .data("ARRIVO", comuneArrivo.name)
                .data("comuneArrINI", comuneArrivo.id)
                .data("OK_COMUNE", "OK");

        // Decoding the bytes with a fixed charset means the page is read as ISO-8859-1 whatever
        // charset the headers declare.
        Document doc = Jsoup.parse(new String(connection.execute().bodyAsBytes(), "ISO-8859-1"));

        FermateComuni fermateComuni = new FermateComuni();

        // Trovo le fermate di partenza
        Element locPart = doc.getElementById("LocPart");
        // Each child of the LocPart element gives a stop: option value as id, inner HTML converted
        // to text as name. If the element is absent, getElementById returns null and this line
        // throws NullPointerException.
        for (Element option : locPart.children()) {
            FermataComune fermata = new FermataComune(option.val(), HtmlUtils.htmlToString(option.html()));
            fermateComuni.fermatePartenza.add(fermata);
        }

        // Trovo le fermate di destinazione
        Element locDest = doc.getElementById("LocDest");
        for (Element option : locDest.children()) {
            FermataComune fermata = new FermataComune(option.val(), HtmlUtils.htmlToString(option.html()));
            fermateComuni.fermateArrivo.add(fermata);
        }

        return fermateComuni;
    }

    /**
     * Step 2
     */
    public static List<Soluzione> cercaCorseAndata(FermataComune partenza,
                                                   FermataComune arrivo,
                                                   String data) throws IOException {

        // Same endpoint in FERMATE mode, with stop ids and names, the whole day from 00:00 to
        // 23:59 and results ordered by departure time; data is passed through unchanged.
        Connection connection = Jsoup.connect(BASE_URL + "ricercaorari.asp?user=FTV1&CodProfilo=1&VisInternet=1&visnota=0")
                .timeout(TIMEOUT)
                .data("MinOraPart", "00:00")
                .data("MaxOraPart", "23:59")
                .data("TIPOVIS", "FERMATE")
                .data("CAMBIOCOMUNE", "0")
                .data("DesLocPart", partenza.name)
                .data("DesLocDest", arrivo.name)
                .data("LocPart", partenza.id)
                .data("LocDest", arrivo.id)
                .data("direzione", "ANDATA")
                .data("gg", "")
                .data("meseanno", "")
                .data("controlloEsisteFermata", "0")
                .data("dataViaggio", data)
                .data("fascia", "InteraGiornata")
                .data("CodProfilo", "1")
                .data("ordine", "OraPart")
                .data("MaxNodi", "1")
                .data("MinimoV", "0");

        Document doc = Jsoup.parse(new String(connection.execute().bodyAsBytes(), "ISO-8859-1"));

        List<Soluzione> soluzioni = new ArrayList<Soluzione>();

        // Only the last table with this class is read, and its rows include any nested tr tags.
        // With no such table last() returns null and this throws.
        Elements rows = doc.getElementsByClass("TABELLASOLUZIONICORSE").last().getElementsByTag("tr");
        for (Element tr : rows) {

            // Salto le righe di intestazione
            if (tr.hasClass("HeadSoluzioni")) {
                continue;
            }

            Elements tds = tr.children();
            // Rows are told apart by cell count: ten cells open a new solution (cell 0 unused, 1
            // duration, 2 to 9 the first run), eight cells add a run to the latest solution with
            // the same fields shifted down by two, and other counts are ignored.
            if (tds.size() == 10) { // Una nuova soluzione
                Soluzione soluzione = new Soluzione();
                soluzioni.add(soluzione);

                // Durata
                soluzione.durata = HtmlUtils.htmlToString(tds.get(1).html());

                // Corsa
                Corsa corsa = new Corsa();
                corsa.oraPartenza = HtmlUtils.htmlToString(tds.get(2).html());
                corsa.partenza = HtmlUtils.htmlToString(tds.get(3).html());
                corsa.oraArrivo = HtmlUtils.htmlToString(tds.get(4).html());
                corsa.arrivo = HtmlUtils.htmlToString(tds.get(5).html());
                corsa.codiceLinea = HtmlUtils.htmlToString(tds.get(6).html());
                corsa.codiceCorsa = HtmlUtils.htmlToString(tds.get(7).html());
                corsa.tipoCorsa = HtmlUtils.htmlToString(tds.get(8).html());
                corsa.linkDettaglio = estraiLinkDettagli(tds.get(9));
                soluzione.corse.add(corsa);

            } else if (tds.size() == 8) { // Corsa aggiuntiva della soluzione precedente
                // Relies on a ten-cell row coming first; an eight-cell row before any solution
                // makes get(-1) throw IndexOutOfBoundsException.
                Soluzione soluzione = soluzioni.get(soluzioni.size() - 1);

                Corsa corsa = new Corsa();
                corsa.oraPartenza = HtmlUtils.htmlToString(tds.get(0).html());
                corsa.partenza = HtmlUtils.htmlToString(tds.get(1).html());
                corsa.oraArrivo = HtmlUtils.htmlToString(tds.get(2).html());
                corsa.arrivo = HtmlUtils.htmlToString(tds.get(3).html());
                corsa.codiceLinea = HtmlUtils.htmlToString(tds.get(4).html());
                corsa.codiceCorsa = HtmlUtils.htmlToString(tds.get(5).html());
                corsa.tipoCorsa = HtmlUtils.htmlToString(tds.get(6).html());
                corsa.linkDettaglio = estraiLinkDettagli(tds.get(7));
                soluzione.corse.add(corsa);
            }
        }

        return soluzioni;
    }

    /**
     * Step 3
     */
    public static List<Fermata> cercaDettaglioCorsa(Corsa corsa) throws IOException {
        Connection connection = Jsoup.connect(BASE_URL + corsa.linkDettaglio).timeout(TIMEOUT);
        Document doc = Jsoup.parse(new String(connection.execute().bodyAsBytes(), "ISO-8859-1"));

        List<Fermata> list = new ArrayList<Fermata>();
        Elements rows = doc.getElementsByTag("tr");
        for (Element tr : rows) {
            // A row counts as a stop only if its text begins with five digits or colons: "08:15
            // Piazza" gives ora "08:15" and nome "Piazza", while shorter or other rows are
            // skipped.
            String str = HtmlUtils.htmlToString(tr.html());
            if (str.length() >= 5) {
                String ora = str.substring(0, 5);
                if (ora.matches("[0-9:]{5}")) {
                    String nome = str.substring(5).trim();
                    Fermata fermata = new Fermata();
                    fermata.ora = ora;
                    fermata.nome = nome;
                    list.add(fermata);
                }
            }
        }

        return list;
    }

    /**
     * Returns the text between the first two single quotes of the cell's first link, e.g. href
     * x('p.asp?a=1') gives p.asp?a=1. With no link first() is null and this throws; with no quote
     * start is 0, end is -1 and substring throws.
     */
    private static String estraiLinkDettagli(Element td) {
        String href = td.getElementsByTag("a").first().attr("href");
        int start = href.indexOf('\'') + 1;
        int end = href.indexOf('\'', start);
        return href.substring(start, end);
    }

}
