/*
 * A started service that posts one ongoing notification about subscription expiry. onCreate reads
 * a name and the expiry date from the default shared preferences. Each onStartCommand posts the
 * notification, or replaces it under the same id with a counter that grows per start. onDestroy
 * removes it through the static cancelNotification. Tapping the notification opens MainActivity.
 */
package com.dd.ftv;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class NotificationService extends Service {

	    String nome;
	    String dataScadenza;
	    SharedPreferences sp;
	    private NotificationManager myNotificationManager;
	    private int notificationIdOne = 111;
	    private int numMessagesOne = 0;
	    private static final String TAG = "com.dd.ftv";

	    @Override
	    public void onCreate() {
	        Log.i(TAG, "Service onCreate");
	        
			sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			nome = sp.getString("nomepreferenze", "NA");
			// The values are read once per service instance, so later preference changes show only
			// after the service is recreated. "ND" appears when no date is stored.
			dataScadenza = sp.getString("datapref", "ND");

	    }

	    @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        Log.i(TAG, "Service onStartCommand");
	        displayNotificationOne();
			
	        // START_STICKY asks the system to recreate the service after it is killed and call
	        // onStartCommand again, possibly with a null intent.
	        return START_STICKY;
	    }

	    @Override
	    public IBinder onBind(Intent intent) {
	        Log.i(TAG, "Service onBind");
	        // Returning null refuses binding, so the service works only when started.
	        return null;
	    }

	    @Override
	    public void onDestroy() {
	        Log.i(TAG, "Service onDestroy");
	        
	        cancelNotification(this, notificationIdOne);

	       
	    }

	    /*
	     * Build, Display simple one.
	     */
	    @SuppressWarnings("deprecation")
		protected void displayNotificationOne() {
	    	
	        NotificationCompat.Builder mBuilder =
	                new NotificationCompat.Builder(this);
	        mBuilder.setContentTitle("Avviso scadenza abbonamento");
	        mBuilder.setContentText("scadenza il "+dataScadenza);
	        mBuilder.setTicker("Avviso scadenza abbonamento attivo");
	        mBuilder.setSmallIcon(R.drawable.ftv);

	        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ftv);

	        mBuilder.setLargeIcon(largeIcon);
	        // An ongoing notification cannot be swiped away; cancelNotification removes it.
	        mBuilder.setOngoing(true);

	        // Set number of notifications
	        numMessagesOne++;
	        mBuilder.setNumber(numMessagesOne);

	        Intent resultIntent = new Intent(this, MainActivity.class);
	        resultIntent.putExtra("notificationId", MainActivity.class);

	        PendingIntent resultPendingIntent =
	                PendingIntent.getActivity(
	                        this,
	                        0,
	                        resultIntent,
	                        PendingIntent.FLAG_UPDATE_CURRENT
	                );
	        mBuilder.setContentIntent(resultPendingIntent);
	        myNotificationManager = (NotificationManager) getSystemService(
	                Service.NOTIFICATION_SERVICE);
	        // Reusing notificationIdOne replaces the earlier notification instead of stacking
	        // another.
	        myNotificationManager.notify(notificationIdOne, mBuilder.build());
	    }

	    /**
	     * Static, so other code can clear the notification by id without holding the service.
	     */
	    public static void cancelNotification(Context ctx, int notifyId) {
	        String ns = Context.NOTIFICATION_SERVICE;
	        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
	        nMgr.cancel(notifyId);
	    }

}
