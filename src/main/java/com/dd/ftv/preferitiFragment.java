/*
 * Lists saved favourite trips from PreferitiDb and lets the user delete one with a confirmed long
 * press. onCreateView opens the database, queries it into a cursor and binds the departure and
 * arrival columns to each row through a SimpleCursorAdapter. A tap only logs the row's departure,
 * arrival and date. After a confirmed delete the code closes the cursor, queries again and
 * installs a new adapter. onDestroyView closes the cursor and the database.
 */
package com.dd.ftv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.dd.ftv.dblastresult.PreferitiDb;

import it.ftv.app.model.FermataComune;

@SuppressLint("NewApi")
public class preferitiFragment extends Fragment {
	Cursor cursor;
	public SimpleCursorAdapter cursorAdapter;
	private ListView listView;
	/**
	 * Built when the fragment object is created, using whatever MainActivity.instance holds at
	 * that moment, not the fragment's own activity.
	 */
	PreferitiDb pdb = new PreferitiDb(MainActivity.instance);
	FermataComune fermata_Partenze;
	FermataComune fermata_Arrivi;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.preferiti_fragment, container, false);
			 listView = (ListView) view.findViewById(R.id.listView1); 
			
			 
			 pdb.open();
			 cursor=pdb.getPref();
			 // Entries of from and to pair by index, so "fpartenza" fills R.id.fpartenza and
			 // "farrivo" fills R.id.farrivo. SimpleCursorAdapter also needs the cursor to include
			 // an "_id" column.
			 String[] from = new String[] { "fpartenza","farrivo" };
				int[] to = new int[] { R.id.fpartenza, R.id.farrivo };
				cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.preferiti_row, cursor, from, to);
				listView.setAdapter(cursorAdapter);
				cursorAdapter.notifyDataSetChanged();
				cursor.requery();
				
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					 @Override
					 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					 // The adapter hands back its cursor moved to this row. This local shadows the
					 // field, and "fdata" is read even though no row view shows it.
					 Cursor cursor = (Cursor) parent.getItemAtPosition(position);
					 String fermata_partenza =  cursor.getString(cursor.getColumnIndex("fpartenza"));
					 String fermata_arrivo =cursor.getString(cursor.getColumnIndex("farrivo"));
					 String fermata_data =cursor.getString(cursor.getColumnIndex("fdata"));
					 Log.i("Preferito", fermata_partenza + " " + fermata_arrivo + " " + fermata_data);
					 

					 }
					 });
				
				listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				    @Override
				    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
				    	
				
						new AlertDialog.Builder(getActivity())
						
					    .setTitle("Elimina")
					    .setMessage("Sicuro di voler eliminare il comune salvato?")
					    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) { 
					        	// For a cursor adapter the id is the row's "_id" value, so the
					        	// database key is deleted, not the list position.
					        	pdb.delete_byID(id);
					        	// The old cursor is closed before the field is pointed at the
					        	// fresh query, and the new adapter takes over the list.
					        	cursor.close();
					        	cursor = pdb.getPref();
								String[] from = new String[] { "fpartenza","farrivo" };
								int[] to = new int[] { R.id.fpartenza, R.id.farrivo };
							
								cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.preferiti_row, cursor, from, to);
								listView.setAdapter(cursorAdapter);
								cursorAdapter.notifyDataSetChanged();
								cursor.requery();
											        }
					     })
					     .setIcon(R.drawable.ftv)
					     .show();
				        // Returning true consumes the long press, so no item click follows it.
				        return true;
				    }
				});
				
				
				
			  return view;    
			}

	@Override
	public void onDestroyView() {
		// onCreateView opens the database again for the next view.
		cursor.close();
		pdb.close();
		super.onDestroyView();
	}
}
