/*
 * Converts density-independent pixels to pixels and measures a view's offset inside the activity's
 * content view.
 */
package com.dd.ftv.utility;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class Utils {
	
	public static int dpToPx(float dps,Resources resource) {
	      // The float result is truncated: at density 1.5, 10 dp gives 15, and 10.5 dp gives
	      // 15.75, which becomes 15.
	      float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, resource.getDisplayMetrics());
	      return (int) px;
	}

	   
		
		/**
		 * Sums offsets up the parent chain; recursion stops at the view with id content, whose own
		 * top is counted too.
		 */
		public static int getRelativeTop(View myView) {
		    if (myView.getId() == android.R.id.content)
		        return myView.getTop();
		    else
		        return myView.getTop() + getRelativeTop((View) myView.getParent());
		}

		
		public static int getRelativeLeft(View myView) {
		    if (myView.getId() == android.R.id.content)
		        return myView.getLeft();
		    else
		        return myView.getLeft() + getRelativeLeft((View) myView.getParent());
		}

}
