/*
 * Fragment that shows a fixed web page in a WebView with JavaScript enabled; the page is loaded
 * again each time the view is created.
 */
package com.dd.ftv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class RealTimeInfoWebView extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.realtimeview, container, false);
		
		WebView webView = (WebView) rootView.findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.loadUrl("http://infomob.ftv.vi.it/ftvavl/infoweb/");
		
		return rootView;
	}
}
