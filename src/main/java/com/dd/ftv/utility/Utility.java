/*
 * Gathers static helpers for an Android app: a connectivity check, paired writers and readers for
 * one private SharedPreferences file named "hazycenter", and a notification that opens
 * MainActivity when tapped. Each writer opens the file, puts one key or a group of keys and
 * commits at once, so a reader called afterwards sees the value. The readers fall back to an empty
 * string, 1 or 0 when a key was never written. createNotification and isNotificationVisible share
 * NOTIFICATION_ID as a PendingIntent request code, which ties the visibility check to what
 * createNotification registered.
 */
package com.dd.ftv.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dd.ftv.MainActivity;
import com.dd.ftv.R;

@SuppressLint("NewApi")
public class Utility {
	
	/**
	 * Tries Wi-Fi first, then mobile, then whatever network is active, and returns true as soon as
	 * one reports connected; it returns false only when all three are null or disconnected.
	 */
	public static boolean hasConnection(Activity mActivity) {
		// Connection Manager used to check for network connectivity
		boolean connection = true;
		final ConnectivityManager cm = (ConnectivityManager) mActivity
				.getBaseContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		// Variables to store various network state
		NetworkInfo wifiNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			connection = true;
		} else {

			NetworkInfo mobileNetwork = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileNetwork != null && mobileNetwork.isConnected()) {
				connection = true;
			} else {

				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected()) {
					connection = true;
				} else {
					connection = false;
				}
			}
		}
		return connection;
	}
	
	
	/**
	 * Save the user's preferences
	 *  
	 */
	public static void StoreData(String username, String Photo,
			String PhotoCover, String email, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		// All four keys go through one editor, so commit writes them together, synchronously on
		// the calling thread.
		SharedPreferences.Editor SPE = SP.edit();
		SPE.putString("username", username);
		SPE.putString("photo", Photo);
		SPE.putString("cover", PhotoCover);
		SPE.putString("email", email);
		SPE.commit();
	}


	public static void StoreUserName(String username, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor SPE = SP.edit();
		// Only the username key changes; photo, cover, email and the other keys keep their stored
		// values.
		SPE.putString("username", username);
		SPE.commit();
	}

	public static void StoreId(String id, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor SPE = SP.edit();
		SPE.putString("id", id);
		SPE.commit();
	}

	public static void StoreAvatar(String url, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor SPE = SP.edit();
		SPE.putString("photo", url);
		SPE.commit();
	}

	public static void StoreEmail(String email, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor SPE = SP.edit();
		SPE.putString("email", email);
		SPE.commit();
	}

	public static void StoreCover(String cover, Context context) {
		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor SPE = SP.edit();
		SPE.putString("cover", cover);
		SPE.commit();
	}

	public static void StoreTime(Integer time, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor SPE = SP.edit();
		// putInt takes an int, so time is unboxed here and a null argument throws
		// NullPointerException before anything is written.
		SPE.putInt("timestored", time);
		SPE.commit();
	}

	public static int StoreVoted(Integer votationvalue, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor SPE = SP.edit();
		SPE.putInt("votestored", votationvalue);
		SPE.commit();

		// The stored value is handed back unchanged, e.g. StoreVoted(4, context) returns 4.
		return votationvalue;
	}


	public static void StoreTimestampUpdate(String timestamp, Context context) {

		SharedPreferences SP = context.getSharedPreferences("hazycenter",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor SPE = SP.edit();
		SPE.putString("timestampUpdate", timestamp);
		SPE.commit();
	}
    
	
	public static String GetTimestampStored(Context context) {

	  
	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);
	  
	    return  SP.getString("timestampUpdate","");
	}
	
	
	public static String GetIdStored(Context context) {

	  
	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);

	   
	    return  SP.getString("id","");
	}

	public static String GetAvatarStored(Context context) {

	  
	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);

	    return  SP.getString("photo","");
	}
	
	
	public static String GetUsernameStored(Context context) {

	    
	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);

	   
	    return  SP.getString("username","");
	}
	
	
	public static String GetEmailStored(Context context) {

	  
	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);

	    return  SP.getString("email","");
	}

	public static String GetCoverStored(Context context) {

	  
	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);

	    return  SP.getString("cover","");
	}
	
	public static Integer GetTimeStored(Context context) {
         

	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);

	    // Defaults to 1, not 0, when timestored is absent; the int is boxed into the Integer
	    // return value.
	    return  SP.getInt("timestored", 1);
	}
	
	public static int GetVoteStored(Context context) {
        

	    SharedPreferences SP = context.getSharedPreferences("hazycenter", Context.MODE_PRIVATE);

	    return  SP.getInt("votestored",0);
	}

	/**
	 * Changing this value between a createNotification call and a later isNotificationVisible call
	 * makes the lookup miss the earlier PendingIntent.
	 */
	public static int NOTIFICATION_ID=1;
    public Notification mNotification;
    public static NotificationManager mNotificationManager;

	public static void createNotification(String title, String text,
			Context context) {

		Intent intent = new Intent(context, MainActivity.class);
		// Tapping the notification opens MainActivity.
		// Request code NOTIFICATION_ID is the one isNotificationVisible looks for.
		PendingIntent pIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, 0);

		// build notification
		Notification n = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(text)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentIntent(pIntent)
				.build();


		NotificationManager notificationManager = 
		  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


		// With FLAG_AUTO_CANCEL the notification is removed from the shade once the user taps it.
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		// The notification id is fixed at 0, so each call replaces the previous notification
		// instead of adding another.
		notificationManager.notify(0, n); 

	}
	
	
	
	public static boolean isNotificationVisible(Context context) {
	    // This intent must target the same class as the one built in createNotification, or the
	    // lookup below finds nothing.
	    final Intent notificationIntent = new Intent(context, MainActivity.class);

	        // FLAG_NO_CREATE returns an existing matching PendingIntent or null and never creates
	        // one, so the result tells whether that PendingIntent is still registered rather than
	        // reading the notification itself.
	        PendingIntent test = PendingIntent.getActivity(
	                context,
	                NOTIFICATION_ID,
	                notificationIntent,
	                PendingIntent.FLAG_NO_CREATE);
	        return test != null;

	}
	

	
}
