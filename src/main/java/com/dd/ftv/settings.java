/*
 * A preference screen built from R.xml.preferences, whose "avviso" checkbox switches
 * NotificationService on and off. On each create it writes today's date into the "datapref" text
 * preference. It also attaches a change listener to the checkbox that copies the new value into
 * the static checked flag, which UserProfile reads. The home button returns to MainActivity.
 */
package com.dd.ftv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {	

	public CharSequence currText;
	public static String ilmionome;
	/**
	 * Static, so it lasts only as long as the process and starts false in each new one.
	 */
	public static boolean checked;
	public static String currValue;
    public static ListPreference lista;
    public static ListPreference listaPitch;
    public EditTextPreference nomePreferences;
    public EditTextPreference preferred;
    public CheckBoxPreference checkboxPref;
    public CheckBoxPreference checkboxPrefSpeech;
    public CheckBoxPreference checkboxPrefNotifica;
    
   private String date;
  
   
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
		   
		 preferred = (EditTextPreference) getPreferenceManager().findPreference(
	                "datapref");
		 checkboxPref = (CheckBoxPreference) getPreferenceManager()
				   .findPreference("abbonato");
		 checkboxPrefNotifica = (CheckBoxPreference) getPreferenceManager()
				   .findPreference("avviso");
	
			   
     
     Calendar calendar = new GregorianCalendar();
   	
   	// Calendar.MONTH is zero-based, hence the + 1. %02d pads day and month to two digits, so day 5
   	// becomes "05".
   	date =   	String.format("%02d/%02d/%d", calendar.get(Calendar.DAY_OF_MONTH),
   			calendar.get(Calendar.MONTH) + 1,
   			 calendar.get(Calendar.YEAR));
	
     
     // setText persists the value, so any stored date is overwritten with today's each time this
     // screen is created.
     preferred.setText(date);
     
     checkboxPrefNotifica.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
	  
	     
	     
	     @Override
	     public boolean onPreferenceChange(Preference preference, Object newValue) {
				// A CheckBoxPreference passes a Boolean, so toString() yields "true" or "false".
				checked = Boolean.valueOf(newValue.toString());
				
				// isChecked() still holds the value before the change
				if (!checkboxPrefNotifica.isChecked()) {
					 // Not checked before the change means it is being turned on, so the service
					 // starts.
					 Intent intent = new Intent(getApplicationContext(), NotificationService.class);
					  startService(intent);
					
				} else {
					Intent intent = new Intent(getApplicationContext(), NotificationService.class);
					  stopService(intent);
					
				}
				// Returning true lets the preference save the new value; false would reject the
				// change.
				return true;
			}

		});
     
	
	
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		
		case android.R.id.home:
			Intent intent=new Intent(this, MainActivity.class);
			// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
			// activities above it finish, instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		
		
	}
}
