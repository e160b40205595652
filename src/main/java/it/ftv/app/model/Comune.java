package it.ftv.app.model;

import java.io.Serializable;

/**
 * A municipality as the timetable site knows it: id is the site's own code ("L840|VICENZA|1"),
 * name the plain name the suggestion list shows.
 */
public class Comune implements Serializable {

    public String id;
    public String name;

    public Comune(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
