package com.dd.ftv.utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Tells whether Google Play services are installed on the device.
 */
public class MyGooglePlay {

	private static final String GOOGLE_PLAY_SERVICES = "com.google.android.gms";
	private Activity activity;

	public MyGooglePlay(Activity activity) {
		this.activity = activity;
	}

	public static boolean isGooglePlay(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// Tells the user when the services are missing.
	public boolean isGooglePlay() {
		boolean present = isGooglePlay(activity);
		if (!present) {
			Toast.makeText(activity, "Google Play Services non installati: la pubblicit\u00e0 non verr\u00e0 mostrata",
					Toast.LENGTH_LONG).show();
		}
		return present;
	}
}
