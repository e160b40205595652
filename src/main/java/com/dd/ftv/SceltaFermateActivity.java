/*
 * Lets the user pick a departure stop and an arrival stop for the two towns passed in the starting
 * intent, plus a travel date, and then opens SoluzioniActivity. onCreate reads the two Comune
 * extras, animates the action button and starts loader 0. ComuniLoader fetches both stop lists off
 * the main thread through Client, and onLoadFinished gives each spinner its own list. The progress
 * dialog field pd is shared by the loader callbacks, onPause and onStop. The button's click
 * handler reads both spinner selections and the date field.
 */
package com.dd.ftv;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dd.ftv.basedrawer.BaseActivity;
import com.getbase.floatingactionbutton.FloatingActionButton;

import it.ftv.app.model.Comune;
import it.ftv.app.model.FermataComune;
import it.ftv.app.model.FermateComuni;
import it.ftv.app.net.Client;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SceltaFermateActivity extends BaseActivity {

	public static final String EXTRA_COMUNE_PARTENZA = "comunePartenza";
	public static final String EXTRA_COMUNE_ARRIVO = "comuneArrivo";
	public FloatingActionButton fab;
	private LinearLayout fermateLayout;

	private Comune comunePartenza;
	private Comune comuneArrivo;

	private Button search;
	private Spinner spinner1, spinner2;

	/**
	 * Not changed anywhere in this class.
	 */
	private boolean mIsAnimating = true;
	
	ArrayAdapter<FermataComune> adapter;
	private ProgressDialog pd;
	
	public LinearLayout bannerLayout;
	public EditText data;
	public String datenew;
	
	private EditText editTextToShowDate;
    private String date;
	
	/**
	 * Set to the most recently created instance in onCreate and never reset in this class.
	 */
	public static SceltaFermateActivity instance = null;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// super.onCreate.
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		super.onCreate(savedInstanceState);
		instance = this;

		// getSerializableExtra returns null when an extra is missing; the dialog title would then
		// read "null" and the loader would receive null towns.
		this.comunePartenza = (Comune) getIntent().getSerializableExtra(
				EXTRA_COMUNE_PARTENZA);
		this.comuneArrivo = (Comune) getIntent().getSerializableExtra(
				EXTRA_COMUNE_ARRIVO);
		this.fermateLayout = (LinearLayout) findViewById(R.id.fermateLayout);
		
		this.fab = (FloatingActionButton) findViewById(R.id.btngo);
		// Scales from zero to full size around the view's centre (pivots 0.5, 0.5 relative to
		// itself) over 500 ms. The overshoot makes the button grow slightly past full size before
		// it settles, and fill-after keeps the final scale once the animation ends.
		ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setFillBefore(true);
		anim.setFillAfter(true);
		anim.setFillEnabled(true);
		anim.setDuration(500);
		anim.setInterpolator(new OvershootInterpolator());
		this.fab.startAnimation(anim);
		ShapeDrawable bgShape = new ShapeDrawable(new OvalShape());
		bgShape.getPaint().setColor(getResources().getColor(R.color.white));
		this.fab.setIcon(R.drawable.ic_check);

		this.spinner1 = (Spinner) findViewById(R.id.spinner1);
		this.spinner2 = (Spinner) findViewById(R.id.spinner2);
		
		this.editTextToShowDate = (EditText)findViewById(R.id.editTextToShowDate);
		
		// This is read once, before the user can pick a date, so it holds only the field's initial
		// text.
		this.datenew = editTextToShowDate.getText().toString().trim();
        final Calendar c = new GregorianCalendar();
        
        
        
        // MONTH is zero-based, hence the +1: day 5 with MONTH 2 formats as "05/03/" followed by
        // the four-digit year.
        this.date = String.format("%02d/%02d/%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH)+1, c.get(Calendar.YEAR));

		this.fab.setOnClickListener(mSearchClick);
		// AsyncTaskLoader does not start work by itself unless onStartLoading is overridden, and
		// ComuniLoader does not override it, so forceLoad is what actually runs loadInBackground.
		getLoaderManager().initLoader(0, null, mLoaderCallbacks).forceLoad();

	}
	
	 /**
	  * The clicked view is cast to EditText and handed to the picker fragment, so this handler
	  * must be bound only to an EditText. The fragment is shown under the tag "datePicker".
	  */
	 @SuppressLint("NewApi")
	public void showDatePickerDialog(View v) {
	        PickersTimePickersFragment newFragment = new PickersTimePickersFragment((EditText) v);
	        newFragment.show(getFragmentManager(), "datePicker");
	    }

	private View.OnClickListener mSearchClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The intent is built before any checks, so its stop extras may be null; it is started
			// only on the valid branch below.
			Intent intent = new Intent(SceltaFermateActivity.this,
					SoluzioniActivity.class);
			
			intent.putExtra(SoluzioniActivity.EXTRA_FERMATA_PARTENZA,
			(FermataComune) spinner1.getSelectedItem());
			
			intent.putExtra(SoluzioniActivity.EXTRA_FERMATA_ARRIVO,
			(FermataComune) spinner2.getSelectedItem());
			// The search starts only when both stops are loaded and the date field has non-blank
			// text, and the text is passed untrimmed. If the stop load failed, the spinners have no
			// adapter and no stop is selected.
			if (spinner1.getSelectedItem() == null || spinner2.getSelectedItem() == null)
				Toast.makeText(SceltaFermateActivity.this, "Fermate non caricate", Toast.LENGTH_SHORT).show();
			else if(editTextToShowDate != null && !editTextToShowDate.getText().toString().trim().equals("")){
				intent.putExtra(SoluzioniActivity.EXTRA_DATA,
				editTextToShowDate.getText().toString());
			SceltaFermateActivity.this.startActivity(intent);
			}
			else
				Toast.makeText(SceltaFermateActivity.this, "Immattere una data",Toast.LENGTH_SHORT).show();
		}
	};
	

	@SuppressLint("NewApi")
	private LoaderManager.LoaderCallbacks<FermateComuni> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<FermateComuni>() {

		public Loader<FermateComuni> onCreateLoader(int id, Bundle args) {

			// The dialog is created only when loader 0 does not exist yet. If an existing loader
			// is reused, onCreateLoader is not called and no dialog is shown.
			pd = new ProgressDialog(SceltaFermateActivity.this);
			// Both towns appear through their string form.
			pd.setTitle("Caricamento Fermate di " + comunePartenza
					+ " e " + comuneArrivo);
			pd.setMessage("Attendi...");
			pd.show();

			return new ComuniLoader(SceltaFermateActivity.this,
					comunePartenza, comuneArrivo);
		}

		public void onLoadFinished(Loader<FermateComuni> loader,
				FermateComuni data) {
			// Any exception from dismiss is ignored, so the spinners are still filled afterwards.
			try {
				if (pd != null)
					pd.dismiss();
			} catch (Exception e) {
			}
			// data is null when Client threw an IOException; the spinners are then left as they
			// were, with no message.
			if (data != null) {
				// The adapter field is reused for both lists, so once this method ends it refers
				// to the arrival list.
				adapter = new ArrayAdapter<FermataComune>(
						SceltaFermateActivity.this,
						R.layout.spinner_item_fermate,
						data.fermatePartenza);
				adapter.setDropDownViewResource(R.layout.spinner_item_fermate);
				spinner1.setAdapter(adapter);
				adapter = new ArrayAdapter<FermataComune>(
						SceltaFermateActivity.this,
						R.layout.spinner_item_fermate, data.fermateArrivo);
				adapter.setDropDownViewResource(R.layout.spinner_item_fermate);
				spinner2.setAdapter(adapter);

			}
		}

		public void onLoaderReset(Loader<FermateComuni> loader) {

		}
	};
	
	

	@Override
	public void onPause() {
		super.onPause();
		// onPause only dismisses the dialog; onStop also drops the reference, so a later
		// onLoadFinished finds pd null and skips dismiss.
		if (pd != null) {
			pd.dismiss();
		}

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}
 

	@SuppressLint("NewApi")
	private static class ComuniLoader extends AsyncTaskLoader<FermateComuni> {

		private Comune comunePartenza;
		private Comune comuneArrivo;

		public ComuniLoader(Context context, Comune comunePartenza,
				Comune comuneArrivo) {
			super(context);
			this.comunePartenza = comunePartenza;
			this.comuneArrivo = comuneArrivo;
		}

		public FermateComuni loadInBackground() {

			// An IOException yields null. Other exceptions are not caught here and propagate from
			// the background load.
			FermateComuni comuni = null;
			try {
				comuni = Client.cercaFermateComuni(comunePartenza,
						comuneArrivo);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return comuni;
		}
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch(item.getItemId()) {
		// The action bar's home button takes the same path as the back key.
		case android.R.id.home:
			onBackPressed();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	public void onBackPressed() {
	    FragmentManager fm = getFragmentManager();
	    // If the activity's fragment back stack has entries, one transaction is popped; otherwise
	    // the activity handles back as usual.
	    if (fm.getBackStackEntryCount() > 0) {
	        Log.i("MainActivity", "popping backstack");
	        fm.popBackStack();
	    } else {
	        Log.i("MainActivity", "nothing on backstack, calling super");
	        super.onBackPressed();
	    }
	}

	@Override
	protected int getLayoutResource() {
		// Layout id handed to BaseActivity for this screen.
		return R.layout.activity_scelta_fermata;
	}

}
