/*
 * Drawer-style spinner listener that shows the newly selected item in a short toast and ignores a
 * cleared selection.
 */
package com.dd.ftv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Shows the picked item in a toast.
 */
public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// The toast text is the item's own toString, so an adapter of model objects shows whatever
		// their toString returns.
		Toast.makeText(parent.getContext(), parent.getItemAtPosition(pos).toString(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
