/*
 * Binds two parallel string lists to a ListView, one title and one description per position.
 * getView inflates a row only when no recycled view is passed in, keeps the row's two TextViews in
 * a CacheRiga tag, and sets both texts from the lists on every call.
 */
package com.dd.ftv;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ParsingArrayAdapter extends ArrayAdapter<String> {
	
	private static final int LAYOUT = R.layout.riga_listview;
	private static final int TITOLO = R.id.riga_listview_titolo;
	private static final int DESCRIZIONE = R.id.riga_listview_descrizione;
	private Typeface tf, tf_title;

	LayoutInflater inflater;
	Context context;
	
	ArrayList<String> titoli, descrizioni;
	
	public ParsingArrayAdapter(Context context, ArrayList<String> titoli, ArrayList<String> descrizioni){
		super(context, R.id.riga_listview_titolo);
		
		this.context = context;
		this.titoli = titoli;
		this.descrizioni = descrizioni;
		
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount(){
		// The row count comes from titoli alone, so descrizioni must hold at least as many
		// entries, or getView throws an index error for the last positions.
		return titoli.size();
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent){
		CacheRiga cache;
		
		if(view == null){
			view = inflater.inflate(R.layout.riga_listview, parent, false);
			
			cache = new CacheRiga();
			cache.titolo = (TextView)view.findViewById(R.id.riga_listview_titolo);		
			cache.descrizione = (TextView)view.findViewById(R.id.riga_listview_descrizione);			
			
			// Typefaces are loaded and applied only when a row is first inflated; recycled rows
			// keep the ones they already have.
			this.tf_title = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
			this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
			cache.titolo.setTypeface(tf_title);
			cache.descrizione.setTypeface(tf);
			
			view.setTag(cache);
		}
		else{
			cache = (CacheRiga)view.getTag();
		}
		
		cache.titolo.setText(titoli.get(pos));
		cache.descrizione.setText(descrizioni.get(pos));
		
		return view;
	}
	
	private class CacheRiga{
		public TextView titolo, descrizione;
	}

}
