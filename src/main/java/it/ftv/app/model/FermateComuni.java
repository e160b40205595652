/*
 * Holds the departure and arrival stop choices found for two towns; both lists start empty.
 */
package it.ftv.app.model;

import java.util.ArrayList;
import java.util.List;

public class FermateComuni {

    public List<FermataComune> fermatePartenza = new ArrayList<FermataComune>();
    public List<FermataComune> fermateArrivo = new ArrayList<FermataComune>();
}
