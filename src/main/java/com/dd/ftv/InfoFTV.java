/*
 * Shows fixed contact text and a button that opens the document at linkTo. The button replaces the
 * activity's entire content with a new WebView that loads the document through an embedding viewer
 * URL, with JavaScript on. revealOnLayout adds a circular reveal that plays on the WebView's first
 * layout, on API 21 and later only.
 */
package com.dd.ftv;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

public class InfoFTV extends Fragment {

    WebView mWebView;
    private String linkTo = "http://www.ftv.vi.it/downloadDoc.php?f=all%5F506%5F1%5FELENCO%5FRIVENDITE%5FAgg%2E%5F2015%2E03%2E25%2Epdf&id=506&r=2";
    private Button rivenditebtn;
    private TextView contatti;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_ftv, container, false);

        rivenditebtn = (Button) view.findViewById(R.id.rivenditebtn);

        rivenditebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener goes on the new mWebView, whose first layout plays the reveal.
                mWebView = new WebView(getActivity());
                // The listener is registered before setContentView, so it is in place for the
                // WebView's first layout.
                revealOnLayout(mWebView);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + linkTo);
                // setContentView swaps out the activity's whole layout, including the views
                // hosting this fragment.
                getActivity().setContentView(mWebView);

            }
        });

        contatti = (TextView) view.findViewById(R.id.contactsftv);
        contatti.setText(
                "Centralino Tel. 0444 223111\n" +
                        "Fax\tFax   0444 327422\n" +
                        "Ufficio Informazioni\naperto al pubblico: \n" +
                        "da lunedì a giovedì dalle ore 8.00 alle ore 12.30 e dalle 13.00 alle 16.30 \n" +
                        "il venerdì dalle 8.00 alle 12.30 e dalle 13.00 alle 15.30\n" +
                        "e-mail informazioni@ftv.vi.it \n" +
                        "Per segnalazioni o reclami clicca qui\n\n" +
                        "Tel. 0444 223115\n" +
                        "Valdagno Biglietteria autostazione\tTel. 0445 401190"
        );
        return view;
    }


    public void revealOnLayout(final View view) {

        // Below API 21 no listener is added, and the WebView simply appears.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(21)
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing the listener first makes the reveal one-shot, so later layouts do
                    // not replay it.
                    v.removeOnLayoutChangeListener(this);

                    // The centre comes from the bounds in the parent. For a 1080×1920 view the
                    // radius is max(1080, 1920) = 1920, more than the half-diagonal of about 1101,
                    // so the circle covers every corner.
                    int cx = (mWebView.getLeft() + mWebView.getRight()) / 2;
                    int cy = (mWebView.getTop() + mWebView.getBottom()) / 2;
                    int finalRadius = Math.max(mWebView.getWidth(), mWebView.getHeight());

                    SupportAnimator animator =
                            ViewAnimationUtils.createCircularReveal(mWebView, cx, cy, 0, finalRadius);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    // The reveal takes 1.5 s, starting slowly and easing out at the end.
                    animator.setDuration(1500);
                    animator.start();
                }
            });
        }

    }
}
