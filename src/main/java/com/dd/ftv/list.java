/*
 * Shows a fixed list of place names in a ListView and toasts the name of any row the user taps.
 * onCreate creates the backing list, fills it through getCityNames and only then wraps it in an
 * ArrayAdapter. The click handler reads the same list by position, so the rows and the list must
 * stay in step.
 */
package com.dd.ftv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class list extends Activity {

	/**
	 * Backing list for the adapter; it is filled once in onCreate and not changed afterwards.
	 */
	ArrayList<String> CityNameList;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.list);
		ListView cityList = (ListView) findViewById(R.id.listViewCity);
		// The list must exist before getCityNames appends to it, or the first add throws a
		// NullPointerException.
		CityNameList = new ArrayList<String>();
		// Filling the list before building the adapter means no notifyDataSetChanged call is
		// needed; entries added later would not show without one.
		getCityNames();
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, CityNameList);
		cityList.setAdapter(arrayAdapter);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Definire l'azione da svolgere alla pressione di un elemento della
			// lista

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) 	{
				// The position indexes CityNameList directly. This holds because the adapter is
				// backed by this very list and the ListView adds no header rows.
				String selectedCity = CityNameList.get(position);
				Toast.makeText(getApplicationContext(),
						"Citt\u00e0 selezionata : " + selectedCity,
						Toast.LENGTH_LONG).show();
			}
		});
		}
	/**
	 * Appends the names in the order written, with no duplicate check, and each row position
	 * equals the order of its add call. Calling it a second time would append a full second copy
	 * and double the rows.
	 */
	void getCityNames() {
		CityNameList.add("AGUGLIARO");
		CityNameList.add("ALBETTONE");
		// A second identical entry, so this name fills two rows, at positions 1 and 2, and a tap
		// on either shows the same toast.
		CityNameList.add("ALBETTONE");
		CityNameList.add("ALONTE");
		CityNameList.add("ALTAVILLA VICENTINA");
		CityNameList.add("ALTISSIMO");
		CityNameList.add("ARCUGNANO");
		CityNameList.add("ARSIERO");
		CityNameList.add("ARZIGNANO");
		CityNameList.add("ASIAGO");
		CityNameList.add("ASIGLIANO VENETO");
		CityNameList.add("BARBARANO VICENTINO");
		CityNameList.add("BASSANO DEL GRAPPA");
		CityNameList.add("BOLZANO VICENTINO");
		CityNameList.add("BREGANZE");
		CityNameList.add("BRENDOLA");
		CityNameList.add("BRESSANVIDO");
		CityNameList.add("BROGLIANO");
		CityNameList.add("CALTRANO");
		CityNameList.add("CAMISANO VICENTINO");
		CityNameList.add("CAMPIGLIA DEI BERICI");
		CityNameList.add("CAMPODORO");
		CityNameList.add("CAMPOLONGO SUL BRENTA");
		CityNameList.add("CARRE");
		CityNameList.add("CARTIGLIANO");
		CityNameList.add("CASTEGNERO");
		CityNameList.add("CASTELGOMBERTO");
		CityNameList.add("CHIAMPO");
		CityNameList.add("CHIUPPANO");
		CityNameList.add("CISMON DEL GRAPPA");
		CityNameList.add("COGOLLO DEL CENGIO");
		CityNameList.add("COLOGNA VENETA");
		CityNameList.add("CONCO");
		CityNameList.add("CORNEDO VICENTINO");
		CityNameList.add("COSTABISSARA");
		CityNameList.add("CREAZZO");
		CityNameList.add("CRESPADORO");
		CityNameList.add("DUEVILLE");
		CityNameList.add("ENEGO");
		CityNameList.add("FARA VICENTINO");
		CityNameList.add("FOLGARIA");
		CityNameList.add("GALLIERA VENETA");
		CityNameList.add("GALLIO");
		CityNameList.add("GAMBELLARA");
		CityNameList.add("GAZZO PADOVANO");
		CityNameList.add("GRANCONA");
		CityNameList.add("GRISIGNANO DI ZOCCO");
		CityNameList.add("GRUMOLO DELLE ABBADESSE");
		CityNameList.add("ISOLA VICENTINA");
		CityNameList.add("LASTEBASSE");
		CityNameList.add("LAVARONE");
		CityNameList.add("LONGARE");
		CityNameList.add("LONIGO");
		CityNameList.add("LORIA");
		CityNameList.add("LUSIANA");
		CityNameList.add("MALO");
		CityNameList.add("MARANO VICENTINO");
		CityNameList.add("MAROSTICA");
		CityNameList.add("MASON VICENTINO");
		CityNameList.add("MESTRINO");
		CityNameList.add("MOLVENA");
		CityNameList.add("MONTAGNANA");
		CityNameList.add("MONTEBELLO VICENTINO");
		CityNameList.add("MONTECCHIO MAGGIORE");
		CityNameList.add("MONTECCHIO PRECALCINO");
		CityNameList.add("MONTEFORTE D'ALPONE");
		CityNameList.add("MONTEGALDA");
		CityNameList.add("MONTEGALDELLA");
		CityNameList.add("MONTORSO VICENTINO");
		CityNameList.add("MOSSANO");
		CityNameList.add("NANTO");
		CityNameList.add("NOVE");
		CityNameList.add("NOVENTA VICENTINA");
		CityNameList.add("ORGIANO");
		CityNameList.add("PADOVA");
		CityNameList.add("PEDEMONTE");
		CityNameList.add("PIANEZZE");
		CityNameList.add("PIAZZOLA SUL BRENTA");
		CityNameList.add("PIOVENE ROCCHETTE");
		CityNameList.add("POIANA MAGGIORE");
		CityNameList.add("POVE DEL GRAPPA");
		CityNameList.add("POZZOLEONE");
		CityNameList.add("RECOARO TERME");
		CityNameList.add("ROANA");
		CityNameList.add("RONCA'");
		CityNameList.add("ROSA'");
		CityNameList.add("ROSSANO VENETO");
		CityNameList.add("ROTZO");
		CityNameList.add("ROVEREDO DI GUA'");
		CityNameList.add("RUBANO");
		CityNameList.add("SALCEDO");
		CityNameList.add("SAN GERMANO DEI BERICI");
		CityNameList.add("SAN NAZARIO");
		CityNameList.add("SAN PIETRO MUSSOLINO");
		CityNameList.add("SAN VITO DI LEGUZZANO");
		CityNameList.add("SANDRIGO");
		CityNameList.add("SANTORSO");
		CityNameList.add("SARCEDO'");
		CityNameList.add("SAREGO'");
		CityNameList.add("SCHIAVON");
		CityNameList.add("SCHIO");
		CityNameList.add("SOSSANO");
		CityNameList.add("TEZZE SUL BRENTA");
		CityNameList.add("THIENE");
		CityNameList.add("TONEZZA DEL CIMONE");
		CityNameList.add("TORREBELVICINO");
		CityNameList.add("TORRI DI QUARTESOLO");
		CityNameList.add("TRISSINO");
		CityNameList.add("VALDAGNO");
		CityNameList.add("VALDASTICO");
		CityNameList.add("VALLI DEL PASUBIO'");
		CityNameList.add("VALSTAGNA'");
		CityNameList.add("VELO D'ASTICO");
		CityNameList.add("VESTENANOVA");
		CityNameList.add("VICENZA");
		CityNameList.add("VILLAGA");
		CityNameList.add("VILLAVERLA");
		CityNameList.add("VO");
		CityNameList.add("ZANE'");
		CityNameList.add("ZERMEGHEDO");
		// The 121st and last add, at position 120; a tap on the bottom row resolves here through
		// CityNameList.get(120).
		CityNameList.add("ZOVENCEDO");

	}

}
