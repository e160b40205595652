/*
 * One timed stop of a run, printed as time then name.
 */
package it.ftv.app.model;

public class Fermata {

    public String ora;
    public String nome;

    @Override
    public String toString() {
        return ora + " " + nome;
    }
}
