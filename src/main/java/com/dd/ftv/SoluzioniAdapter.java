/*
 * Renders each Soluzione as a row with the first leg's departure stop and time, the last leg's
 * arrival stop and time, the number of changes and the duration. A row is inflated only when no
 * recycled view is passed in, and its six TextViews are cached in a CacheRiga tag.
 */
package com.dd.ftv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.ftv.app.model.Corsa;
import it.ftv.app.model.Soluzione;

import java.util.List;

public class SoluzioniAdapter extends ArrayAdapter<Soluzione> {

	private LayoutInflater inflater;
	private static final int LAYOUT_RESOURCE = R.layout.riga_soluzioni;

	public SoluzioniAdapter(Context context, List<Soluzione> soluzioni) {
		super(context, R.layout.riga_soluzioni, soluzioni);

		this.inflater = LayoutInflater.from(context);
	}

	public View getView(int pos, View view, ViewGroup parent) {
		CacheRiga cache;
		if (view == null) {
			view = inflater.inflate(LAYOUT_RESOURCE, parent, false);

			cache = new CacheRiga();
			cache.partenza = (TextView) view.findViewById(R.id.partenza);
			cache.oraPartenza = (TextView) view.findViewById(R.id.orariopartenza);
			cache.arrivo = (TextView) view.findViewById(R.id.arrivo);
			cache.oraArrivo = (TextView) view.findViewById(R.id.orarioarrivo);
			cache.cambi = (TextView) view.findViewById(R.id.cambi);
			cache.durata = (TextView) view.findViewById(R.id.durata);

			
			
			view.setTag(cache);
		} else {
			cache = (CacheRiga) view.getTag();
		}
		
		Soluzione sol = getItem(pos);
		
		// "sol.corse.get(0)" significa prendi la corsa con indice 0 presente nelle soluzioni, mentre con "sol.corse.get(sol.corse.size()-1)" mi tira fuori l'arrivo, cioè l'ultima stazione presente nelle soluzioni.
		Corsa corsapartenza = sol.corse.get(0);
		Corsa corsaarrivo = sol.corse.get(sol.corse.size() - 1);
		cache.partenza.setText(corsapartenza.partenza);
		cache.oraPartenza.setText(corsapartenza.oraPartenza);
		cache.arrivo.setText(corsaarrivo.arrivo);
		cache.oraArrivo.setText(corsaarrivo.oraArrivo);
		// Changes are the number of legs minus one: three corse show "Cambi 2", and a single leg
		// shows "Cambi 0".
		cache.cambi.setText("Cambi " + String.valueOf(sol.corse.size() - 1));
		// The duration is printed as stored, so 45 becomes "Durata 45 min.".
		cache.durata.setText("Durata " + String.valueOf(sol.durata) + " min.");
		
		return view;
	}

	private class CacheRiga {
		public TextView partenza, arrivo, cambi, durata, oraPartenza, oraArrivo;
	}
}
