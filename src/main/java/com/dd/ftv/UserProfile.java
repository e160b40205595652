/*
 * Shows the user's saved name and a yes/no subscription line, and lets a button schedule a test
 * broadcast three seconds ahead. Both text lines come from the default shared preferences
 * ("nomepreferenze") and from the static settings.checked flag. They are filled in onCreateView
 * and filled again in onResume, so changes made in settings show after returning. A button click
 * registers the inner Receiver on the host activity, once, for the "ALARM_ACTION" broadcast. It
 * then sets an AlarmManager alarm that sends that broadcast, which the Receiver shows as a toast.
 * onDestroy unregisters the Receiver only if a click ever registered it.
 */
package com.dd.ftv;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class UserProfile extends Fragment  {
	
	private TextView txt;
	private TextView txtAbbonato;
	private SharedPreferences sharedPrefs;
	settings s=new settings();
	private SharedPreferences sharedPrefsCheck;
	private String abbonato;
	private String nome;
	private Button btnAbbo;
	ImageView ivIcon;
	/**
	 * Stays null until the first button click, so it also records whether the receiver is
	 * registered.
	 */
	private Receiver myReceiver;

	
	
	/**
	 * Toasts the broadcast's "param" extra; the button's intent sets it to "My schedule".
	 */
	public class Receiver extends BroadcastReceiver{
		  @Override
		  public void onReceive(Context context, Intent intent) {
		    Toast.makeText(context, intent.getStringExtra("param"), Toast.LENGTH_LONG).show();
		  }
	  }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.profile, container, false);
		getActivity().getActionBar().setCustomView(R.layout.actionbarcustom);
		 txt = (TextView) view.findViewById(R.id.txt);
		 txtAbbonato = (TextView) view.findViewById(R.id.txt_abbonato);
		 btnAbbo = (Button) view.findViewById(R.id.btnabbo);
		 // Kept in a field because onResume reads the name from it again.
		 sharedPrefs=PreferenceManager.getDefaultSharedPreferences(getActivity());
		 String nomepref=sharedPrefs.getString(  "nomepreferenze", "");
		 txt.setText(nomepref);
		 
		 sharedPrefsCheck=PreferenceManager.getDefaultSharedPreferences(getActivity());
		
			// settings.checked is a static flag written by the "avviso" change listener in
			// settings. As a static boolean it starts false, so the line reads "No" until that
			// listener has run in this process.
			if (settings.checked) {
				abbonato="S\u00ed";
				txtAbbonato.setText("Abbonato: "+abbonato);
			}else if (!settings.checked){
		abbonato = "No";
		txtAbbonato.setText("Abbonato: "+abbonato);
			}
		  // Looks up the platform action bar title view by name; getIdentifier returns 0 when no
		  // such id exists, and the check below then skips the recolouring.
		  int actionBarTitle = Resources.getSystem().getIdentifier(  "action_bar_title", "id",  "android");
		  
		  if(actionBarTitle > 0){
		    TextView title = (TextView) getActivity().findViewById(actionBarTitle);
		   if(title != null){
		     title.setTextColor(Color.WHITE);
		    }
		 }
		  	btnAbbo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					 AlarmManager alarm = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);

					 // The first click registers the one Receiver for "ALARM_ACTION" on the
					 // activity; onDestroy unregisters it.
					 if (myReceiver == null) {
						 myReceiver = new Receiver();
						 IntentFilter intentFilter = new IntentFilter("ALARM_ACTION");
						 getActivity().registerReceiver(myReceiver, intentFilter);
					 }

					 Intent intent = new Intent("ALARM_ACTION");

					 intent.putExtra("param", "My schedule");
					 // Request code 0 with the same action matches any earlier PendingIntent, so a
					 // repeat click reuses it and alarm.set replaces the alarm still pending.
					 PendingIntent operation = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);

					 // RTC_WAKEUP counts wall-clock milliseconds and may wake the device; a click
					 // at time T fires at T + 3000 ms.
					 alarm.set(AlarmManager.RTC_WAKEUP,
					   System.currentTimeMillis() + (1000 * 3), //set time for alarm
					   operation);
				}
			});
		
		  return view;    
	}
	@Override
	public void onResume() {
		
		 // sharedPrefs is assigned in onCreateView, which runs before onResume.
		 String nomepref=sharedPrefs.getString(  "nomepreferenze", "");
		 txt.setText(nomepref);
		 if (settings.checked) {
				abbonato="S\u00ed";
				txtAbbonato.setText("Abbonato: "+abbonato);
			}else if (!settings.checked){
		abbonato = "No";
		txtAbbonato.setText("Abbonato: "+abbonato);
			}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so a
		// fragment whose button was never pressed skips this.
		if (myReceiver != null) {
			getActivity().unregisterReceiver(myReceiver);
		}
		super.onDestroy();
	}
	
}
