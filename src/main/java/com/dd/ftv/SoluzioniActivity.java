/*
 * Shows the travel solutions between two stops on a date passed in the intent. onCreate stores the
 * stops in static fields and the date in an instance field, opens the favourites database,
 * requests an interstitial ad and starts loader 0. SoluzioniLoader calls Client off the main
 * thread; onLoadFinished fills the list with a SoluzioniAdapter, saves the route as a favourite
 * and sets a status text. A long press on a row records that row's text in the static selectedItem
 * and starts a contextual action mode. The database stays open from onCreate until onDestroy.
 */
package com.dd.ftv;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.AsyncTaskLoader;
import android.content.ContentValues;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dd.ftv.basedrawer.BaseActivity;
import com.dd.ftv.dblastresult.PreferitiDb;
import com.dd.ftv.utility.MyGooglePlay;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import it.ftv.app.model.Corsa;
import it.ftv.app.model.FermataComune;
import it.ftv.app.model.Soluzione;
import it.ftv.app.net.Client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoluzioniActivity extends BaseActivity {

	public static final String EXTRA_FERMATA_PARTENZA = "fermataPartenza";
	public static final String EXTRA_FERMATA_ARRIVO = "fermataArrivo";
	public static final String EXTRA_DATA = "data";
	
	private ListView mListView;

	public List<Corsa> corse;
	/**
	 * Static fields, overwritten by each new instance in onCreate; the loader and the favourite
	 * insert read them from here.
	 */
	public static FermataComune partenza, arrivo;
	private String data;
	public FloatingActionButton fab;
	TextView info;
	public SimpleCursorAdapter cursorAdapter;
	public static SoluzioniActivity instance = null;
	/**
	 * Set on a long press to the pressed row's item string.
	 */
	public static String selectedItem;
	String inputString;
	Cursor cursor;
	private SQLiteOpenHelper mMioDbHelper;
	
	InterstitialAd mInterstitialAd;
	MyGooglePlay myGP;

	/**
	 * instance is set as soon as the object is built, before onCreate. onDestroy clears it only
	 * while it still points to this object, so an older activity being destroyed does not clear a
	 * newer one.
	 */
	public SoluzioniActivity() {
		super();
		instance = this;
	}
	
	SoluzioniAdapter adapter;
	
	Gson gson = new Gson();
	/**
	 * Built during field initialisation with whatever MainActivity.instance holds at that moment
	 * as its context, not with this activity.
	 */
	PreferitiDb pdb = new PreferitiDb(MainActivity.instance);
	ArrayList<String> url;
	private String URL;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.mListView = (ListView) findViewById(R.id.list);
		partenza = (FermataComune) getIntent().getSerializableExtra(
				EXTRA_FERMATA_PARTENZA);
		arrivo = (FermataComune) getIntent().getSerializableExtra(
				EXTRA_FERMATA_ARRIVO);
		
		this.info = (TextView)findViewById(R.id.info_corsa);
		this.data = getIntent().getStringExtra(EXTRA_DATA);
		
		mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    // The ad is requested here, but it is shown only through the listener that onLoadFinished
	    // attaches later.
	    requestNewInterstitial();
		
	    boolean isPlayServicePresent = MyGooglePlay.isGooglePlay(getApplicationContext());
	    if (!isPlayServicePresent) {
	    	myGP = new MyGooglePlay(this);
	    	myGP.isGooglePlay();
	    }
	    
		ShapeDrawable bgShape = new ShapeDrawable(new OvalShape());
		bgShape.getPaint().setColor(getResources().getColor(R.color.white));
		// Paired with pdb.close in onDestroy.
		pdb.open();
		final Corsa corsaDettaglio = new Corsa();
		this.URL = corsaDettaglio.linkDettaglio;
		
		// forceLoad is needed because SoluzioniLoader does not start itself in onStartLoading.
		this.getLoaderManager().initLoader(0, null, mLoaderCallbacks).forceLoad();
		this.mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			@SuppressLint("NewApi")
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The stored text is the Soluzione's string form, taken from the item at the
				// pressed position.
				selectedItem = ((mListView.getItemAtPosition(position).toString()));
				ActionBarContextual mActionBar = new ActionBarContextual();
				// Returning true consumes the long press, so no ordinary item click follows it.
				startActionMode(mActionBar);
			     view.setSelected(true);
				return true;
			}
		});
		
	}

	private void adapterToJson() {
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		   public void run() {
		     inputString = gson.toJson(adapter);
			}
		}, 1000);
		Log.i("Adapter", "adapter= " + inputString);
	
	
	}
	
	@SuppressLint("NewApi")
	private LoaderManager.LoaderCallbacks<List<Soluzione>> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Soluzione>>() {

		private ProgressDialog pd;
		@Override
		public Loader<List<Soluzione>> onCreateLoader(int id, Bundle args) {
			// This dialog belongs to the callbacks object, not the activity. It cannot be
			// cancelled, so it stays up until onLoadFinished dismisses it.
			pd = new ProgressDialog(SoluzioniActivity.this);
			pd.setTitle("Recupero informazioni");
			pd.setMessage("Attendere prego...");
			pd.setIndeterminate(false);
			pd.setCancelable(false);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.show();
			return new SoluzioniLoader(SoluzioniActivity.this,
					SoluzioniActivity.partenza,
					SoluzioniActivity.arrivo, SoluzioniActivity.this.data);

		}

		@Override
		public void onLoadFinished(Loader<List<Soluzione>> loader,
				final List<Soluzione> datas) {
			try {
				// A callbacks object made after a configuration change has no dialog of its own.
				if (pd != null)
					pd.dismiss();
				// The listener is attached inside the same try, so any exception here is swallowed
				// as well, and the ad is shown only if it finishes loading after this point.
				mInterstitialAd.setAdListener(new AdListener() {
				    @Override
				    public void onAdLoaded() {
				    	displayInterstitial();
				    }
				});
			} catch (Exception e) {
			}
			// Null (IOException) shows a connection message and an empty list the not-found
			// one, and the list keeps its previous adapter.
			if (datas != null && !datas.isEmpty()) {
				// Only a non-empty result replaces the list's adapter.
				adapter = new SoluzioniAdapter(SoluzioniActivity.this, datas);
				mListView.setAdapter(adapter);
				info.setText("Soluzioni trovate");
				// The route is kept among the favourites.
				ContentValues cv = new ContentValues();
				// Each successful load inserts one row made of the departure stop name, the
				// arrival stop name and the date string.
				cv.put(PreferitiDb.KEY_FERMATA_PARTENZA, partenza.name);
				cv.put(PreferitiDb.KEY_FERMATA_ARRIVO, arrivo.name);
				cv.put(PreferitiDb.KEY_FERMATA_DATA, data);
				pdb.prefInsert(cv);
		
			}
			else if (datas == null) {
				info.setText("Errore di connessione");
			}
			else {
				info.setText("Nessuna tratta trovata");
			}
		}

		@Override
		public void onLoaderReset(Loader<List<Soluzione>> loader) {}
	};

	@SuppressLint("NewApi")
	private static class SoluzioniLoader extends AsyncTaskLoader<List<Soluzione>> {

		private FermataComune partenza;
		private FermataComune arrivo;
		private String data;

		public SoluzioniLoader(Context context, FermataComune partenza,
				FermataComune arrivo, String data) {
			super(context);
			this.partenza = partenza;
			this.arrivo = arrivo;
			this.data = data;
		}

		@Override
		public List<Soluzione> loadInBackground() {
			List<Soluzione> soluzioni = null;
			try {
				// An IOException is logged and null is returned, which onLoadFinished reports as
				// a connection error.
				soluzioni = Client.cercaCorseAndata(partenza, arrivo, data);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return soluzioni;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		
		switch (item.getItemId()) {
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
	
	@Override
	public void onBackPressed() {
	    FragmentManager fm = getFragmentManager();
	    
	    if (fm.getBackStackEntryCount() > 0) {
	        Log.i("MainActivity", "popping backstack");
	        fm.popBackStack();
	    } else {
	        Log.i("MainActivity", "nothing on backstack, calling super");
	        super.onBackPressed();
	    }
	}

	@Override
	protected void onDestroy() {
		// The database is closed before the base class finishes destruction.
		pdb.close();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_soluzioni;
	}
	
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Does nothing when the ad has not finished loading.
	 */
	public void displayInterstitial() {
	  if (mInterstitialAd.isLoaded()) {
	    mInterstitialAd.show();
	  }
	}

}
