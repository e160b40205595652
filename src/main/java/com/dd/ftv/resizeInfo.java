/*
 * A view that uses a fixed drawable as its background and sizes itself to keep that drawable's
 * proportions at whatever width its parent offers.
 */
package com.dd.ftv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class resizeInfo extends View{
	private final Drawable sfondoAvatar;
	private String ore;

	
	public resizeInfo(Context context) {
		super(context);
		// Only this constructor sets ore, to the current hour 0–23 as text; the two XML
		// constructors leave it null.
		int Hr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		ore = String.valueOf(Hr);
		sfondoAvatar = context.getResources().getDrawable(
				R.drawable.vicenza);
		setBackgroundDrawable(sfondoAvatar);
	}

	public resizeInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		sfondoAvatar = context.getResources().getDrawable(
				R.drawable.vicenza);
		setBackgroundDrawable(sfondoAvatar);
	}

	public resizeInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		sfondoAvatar = context.getResources().getDrawable(
				 R.drawable.vicenza);
		setBackgroundDrawable(sfondoAvatar);
	}

	// Keeps the background's aspect ratio at the available width
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Multiplying before dividing keeps integer precision. For example, a width of 1080 with
		// an 800×600 drawable gives 1080 * 600 / 800 = 810. The height spec is ignored.
		int height = width * sfondoAvatar.getIntrinsicHeight() / sfondoAvatar.getIntrinsicWidth();
		setMeasuredDimension(width, height);
	}
}
