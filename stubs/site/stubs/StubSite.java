/*
 * Stand-in for the two web sites the app reads, which can't be reached from these machines: the
 * operator's timetable site (it.ftv.app.net.Client: stops of two comuni, solutions, the stops of a
 * run) and its news page (FragmentThree). Each page is computed from the request and from
 * orari.txt and news.txt beside this file. The app reaches it as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the URLs in the code stay as they are;
 * the test run starts it as a JUnit listener (see pom.xml). Pages are sent in ISO-8859-1.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubSite extends RunListener implements HttpHandler {

    static final String ORARI_HOST = "sbaftv.superdriver.it";
    static final String NEWS_HOST = "www.ftv.vi.it";
    static final Path DIR = Paths.get("stubs", "site");

    /** A run: its line, code, days and, stop by stop, the stop ids and times. */
    static class Corsa {
        String linea, codice, giorni;
        List<String> fermate = new ArrayList<>(), ore = new ArrayList<>();

        boolean circola(LocalDate giorno) {
            boolean domenica = giorno.getDayOfWeek() == DayOfWeek.SUNDAY;
            return giorni.equals("GIORNALIERA") || giorni.equals("FESTIVO") == domenica;
        }
    }

    /** The part of a run from stop index da to stop index a. */
    static class Tratta {
        Corsa corsa;
        int da, a;

        Tratta(Corsa corsa, int da, int a) {
            this.corsa = corsa;
            this.da = da;
            this.a = a;
        }
    }

    private final Map<String, List<String>> fermateComune = new HashMap<>();
    private final Map<String, String> nomi = new HashMap<>();
    private final List<Corsa> corse = new ArrayList<>();

    public StubSite() throws IOException {
        for (String riga : Files.readAllLines(DIR.resolve("orari.txt"))) {
            String[] c = riga.split(";");
            if (c[0].equals("fermata")) {
                fermateComune.computeIfAbsent(c[1], k -> new ArrayList<>()).add(c[2]);
                nomi.put(c[2], c[3]);
            } else if (c[0].equals("corsa")) {
                Corsa corsa = new Corsa();
                corsa.linea = c[1];
                corsa.codice = c[2];
                corsa.giorni = c[3];
                for (int i = 4; i < c.length; i++) {
                    corsa.ore.add(c[i].substring(0, 5));
                    corsa.fermate.add(c[i].substring(6));
                }
                corse.add(corsa);
            }
        }
    }

    @Override
    public void testRunStarted(Description description) throws Exception {
        int port = Integer.getInteger("stub.port", 18080);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String page = null;
        if (ORARI_HOST.equals(host) && path.equals("/ro/asp/ricercaorari.asp")) {
            if ("COMUNI".equals(q.get("TIPOVIS"))) {
                page = fermate(q.get("comunePartINI"), q.get("comuneArrINI"));
            } else if ("FERMATE".equals(q.get("TIPOVIS"))) {
                page = soluzioni(q);
            }
        } else if (ORARI_HOST.equals(host) && path.equals("/ro/asp/dettaglio.asp")) {
            page = dettaglio(q.get("corsa"));
        } else if (NEWS_HOST.equals(host) && path.equals("/it/news/news")) {
            page = news();
        }
        byte[] body = (page == null ? "Pagina non trovata" : page).getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=ISO-8859-1");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String coppia : raw == null ? new String[0] : raw.split("&")) {
            int uguale = coppia.indexOf('=');
            if (uguale > 0) {
                q.put(coppia.substring(0, uguale), URLDecoder.decode(coppia.substring(uguale + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** Step 1: a select of the stops of each comune. */
    private String fermate(String partenza, String arrivo) {
        return "<html><body><form>" + select("LocPart", partenza) + select("LocDest", arrivo) + "</form></body></html>";
    }

    private String select(String id, String comune) {
        StringBuilder html = new StringBuilder("<select id=\"" + id + "\" name=\"" + id + "\">");
        for (String fermata : fermateComune.getOrDefault(comune, List.of())) {
            html.append("<option value=\"").append(fermata).append("\">").append(nomi.get(fermata)).append("</option>");
        }
        return html.append("</select>").toString();
    }

    /** Step 2: the direct runs and, with MaxNodi 1, the runs with one change, by departure. */
    private String soluzioni(Map<String, String> q) {
        String da = q.get("LocPart"), a = q.get("LocDest");
        String min = q.getOrDefault("MinOraPart", "00:00"), max = q.getOrDefault("MaxOraPart", "23:59");
        LocalDate giorno = LocalDate.parse(q.get("dataViaggio"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        boolean cambio = "1".equals(q.get("MaxNodi"));
        List<List<Tratta>> trovate = new ArrayList<>();
        for (Corsa prima : corse) {
            int i = prima.fermate.indexOf(da);
            if (!prima.circola(giorno) || i < 0 || prima.ore.get(i).compareTo(min) < 0 || prima.ore.get(i).compareTo(max) > 0) {
                continue;
            }
            int j = prima.fermate.indexOf(a);
            if (j > i) {
                trovate.add(List.of(new Tratta(prima, i, j)));
                continue;
            }
            List<Tratta> migliore = null;
            for (int k = i + 1; cambio && k < prima.fermate.size(); k++) {
                for (Corsa seconda : corse) {
                    int x = seconda.fermate.indexOf(prima.fermate.get(k)), y = seconda.fermate.indexOf(a);
                    if (seconda != prima && seconda.circola(giorno) && x >= 0 && y > x
                            && seconda.ore.get(x).compareTo(prima.ore.get(k)) >= 0
                            && (migliore == null || seconda.ore.get(y).compareTo(arrivo(migliore)) < 0)) {
                        migliore = List.of(new Tratta(prima, i, k), new Tratta(seconda, x, y));
                    }
                }
            }
            if (migliore != null) {
                trovate.add(migliore);
            }
        }
        trovate.sort(Comparator.comparing(s -> s.get(0).corsa.ore.get(s.get(0).da)));

        StringBuilder html = new StringBuilder("<html><body><table class=\"TABELLASOLUZIONICORSE\">"
                + "<tr class=\"HeadSoluzioni\"><td>N.</td><td>Durata</td><td>Partenza</td><td>Da</td><td>Arrivo</td>"
                + "<td>A</td><td>Linea</td><td>Corsa</td><td>Tipo</td><td>Dettaglio</td></tr>");
        int n = 0;
        for (List<Tratta> soluzione : trovate) {
            Tratta prima = soluzione.get(0);
            html.append("<tr><td>").append(++n).append("</td><td>")
                    .append(minuti(arrivo(soluzione)) - minuti(prima.corsa.ore.get(prima.da))).append("</td>");
            for (Tratta tratta : soluzione) {
                if (tratta != prima) {
                    html.append("<tr>");
                }
                Corsa c = tratta.corsa;
                for (String cella : Arrays.asList(c.ore.get(tratta.da), nomi.get(c.fermate.get(tratta.da)),
                        c.ore.get(tratta.a), nomi.get(c.fermate.get(tratta.a)), c.linea, c.codice, c.giorni)) {
                    html.append("<td>").append(cella).append("</td>");
                }
                html.append("<td><a href=\"javascript:apri('dettaglio.asp?corsa=").append(c.codice)
                        .append("')\">Dettaglio</a></td></tr>");
            }
        }
        return html.append("</table></body></html>").toString();
    }

    private static String arrivo(List<Tratta> soluzione) {
        Tratta ultima = soluzione.get(soluzione.size() - 1);
        return ultima.corsa.ore.get(ultima.a);
    }

    private static int minuti(String ora) {
        return Integer.parseInt(ora.substring(0, 2)) * 60 + Integer.parseInt(ora.substring(3));
    }

    /** Step 3: the stops of a run, a row each. */
    private String dettaglio(String codice) {
        for (Corsa c : corse) {
            if (c.codice.equals(codice)) {
                StringBuilder html = new StringBuilder("<html><body><table><tr><th>Fermate della corsa ")
                        .append(codice).append("</th></tr>");
                for (int i = 0; i < c.fermate.size(); i++) {
                    html.append("<tr><td>").append(c.ore.get(i)).append(" ").append(nomi.get(c.fermate.get(i))).append("</td></tr>");
                }
                return html.append("</table></body></html>").toString();
            }
        }
        return null;
    }

    private String news() throws IOException {
        StringBuilder html = new StringBuilder("<html><body><h1>News</h1>");
        for (String riga : Files.readAllLines(DIR.resolve("news.txt"))) {
            String[] c = riga.split("\\|");
            if (!riga.startsWith("#") && c.length == 3) {
                html.append("<div class=\"list-group-news\"><h4>").append(c[0]).append("</h4><a href=\"")
                        .append(c[1]).append("\">").append(c[2]).append("</a></div>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
