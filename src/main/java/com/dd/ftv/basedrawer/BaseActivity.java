package com.dd.ftv.basedrawer;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens opened from the search: shows the subclass's layout and an Up button,
 * which the subclasses handle as android.R.id.home.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResource());
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	protected abstract int getLayoutResource();
}
