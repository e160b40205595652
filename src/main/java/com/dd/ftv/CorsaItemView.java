/*
 * A RelativeLayout row that fills itself from the preferiti_row layout and hands out its TextViews
 * through getters. Rows come from the static inflate helper or from any constructor, and every
 * constructor chains to the three-argument one. That constructor inflates the children, then
 * caches the lookups.
 */
package com.dd.ftv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CorsaItemView extends RelativeLayout {

	public static CorsaItemView inflate(ViewGroup parent) {
		// The cast works only if corsa_view's root element is this class. Passing false leaves the
		// caller to attach the row, as an adapter does.
		CorsaItemView itemView = (CorsaItemView)
				LayoutInflater.from(parent.getContext())
						.inflate(R.layout.corsa_view, parent, false);
		return itemView;
	}

	private TextView mPartenzaTextView;
	private TextView mArrivoTextView;
	private TextView mOraPartenzaTextView;
	private TextView mOraArrivoTextView;

	public CorsaItemView(Context c) {
		this(c, null);
	}

	public CorsaItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CorsaItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Attaching to this makes the row's views its own children, which is why setupChildren
		// must run after this line to find them.
		LayoutInflater.from(context).inflate(R.layout.preferiti_row, this, true);
		setupChildren();
	}

	private void setupChildren() {
		mPartenzaTextView = (TextView) findViewById(R.id.partenza);
		mArrivoTextView = (TextView) findViewById(R.id.arrivo);
	}

	public TextView getPartenzaTextView() {
		return mPartenzaTextView;
	}

	public TextView getArrivoTextView() {
		return mArrivoTextView;
	}

	public TextView getOraPartenzaTextView() {
		return mOraPartenzaTextView;
	}

	public TextView getOraArrivoTextView() {
		return mOraArrivoTextView;
	}

}
