/*
 * One travel solution: its duration text and the runs it chains, which toString prints one per
 * line in list order.
 */
package it.ftv.app.model;

import java.util.ArrayList;
import java.util.List;

public class Soluzione {

    public String durata;
    public List<Corsa> corse = new ArrayList<Corsa>();

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        for (Corsa corsa : corse) {
            // The separator goes only before the second and later runs, so the result has no
            // leading or trailing newline and is empty when corse is empty.
            if (str.length() > 0) {
                str.append('\n');
            }
            str.append(corsa.toString());
        }
        return str.toString();
    }
}
