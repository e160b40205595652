package it.ftv.app.model;

import java.io.Serializable;

/**
 * A stop of a municipality: id and name are the value and the text of the site's option.
 */
public class FermataComune implements Serializable {

    public String id;
    public String name;

    public FermataComune(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
