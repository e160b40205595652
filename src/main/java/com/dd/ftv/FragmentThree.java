/*
 * Shows a news list scraped from a web page. onCreateView shows a one-time notice on first launch
 * and starts a SearchResult task. onPreExecute shows a progress dialog and resets three parallel
 * lists, doInBackground fetches and parses the page with Jsoup, and onPostExecute binds titles and
 * descriptions to a ParsingArrayAdapter and hides the dialog. A tap opens the link at the same
 * index through ACTION_VIEW, so the three lists must always grow together.
 */
package com.dd.ftv;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FragmentThree extends Fragment {

    public static final String ITEM_NAME = "itemName";
    public static final String IMAGE_RESOURCE_ID = "iconResourceID";

    ImageView ivIcon;
    TextView tvItemName;
    TextView textView;
    EditText editText;
    Button button;
    String data;
    private String URL;
    private SharedPreferences preferences;
    ProgressDialog mProgressDialog;
    public LinearLayout bannerLayout;
    ArrayList<String> titoli;
    ArrayList<String> descrizioni;
    ArrayList<String> url;
    ListView lista;
    SearchResult news;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_layout_three, container, false);
        lista = (ListView) view.findViewById(R.id.main_lista);

        // isFirstTime also records the flag, so the notice appears only until a first call has
        // saved it.
        if (isFirstTime()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Avviso")
                    .setMessage(getActivity().getResources().getString(R.string.first_dialog_msg))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setIcon(R.drawable.ftv)
                    .show();
        }


        news = new SearchResult();
        news.execute();

        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The index matches the list position because titles, descriptions and links are
                // appended in the same loop iteration.
                String selected = url.get(position);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(selected));
                startActivity(i);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The download of this view ends with it; the next view starts its own.
        news.cancel(true);
        mProgressDialog.dismiss();
        super.onDestroyView();
    }

    /*
        Controlla se e' il primo avvio dell'app e lo registra nelle preferenze
     	*/
    private boolean isFirstTime() {

        // getPreferences is private to the host activity, so the flag is stored in that activity's
        // preferences file.
        preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            // commit writes synchronously, so the flag is stored before the notice is shown.
            editor.commit();
        }
        // True only on the call that found the flag unset; every later call returns false.
        return !ranBefore;
    }

    private class SearchResult extends
            AsyncTask<Void, Void, String> {
        String resultTextFmt;

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            mProgressDialog = new ProgressDialog(getActivity());

            mProgressDialog.setTitle("News");

            mProgressDialog.setMessage("Loading...");

            mProgressDialog.setIndeterminate(false);

            mProgressDialog.show();

            // The lists are rebuilt on the UI thread before doInBackground fills them, so each run
            // starts empty.
            titoli = new ArrayList<>();
            descrizioni = new ArrayList<>();
            url = new ArrayList<>();

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Document doc;
                URL = "http://www.ftv.vi.it/it/news/news";
                Elements titolo;
                Elements newsBlocks;


                // The timeout is 10 s. Any failure is caught below and reported, and the list
                // then shows only the entries added before it.
                doc = Jsoup.connect(URL).timeout(10000).get();


                // Each element with class list-group-news yields one entry.
                newsBlocks = doc.select(".list-group-news");

                for (Element block : newsBlocks) {


                    titolo = block.select("h4");
                    // text() joins every h4 in the block and gives an empty string when there is
                    // none.
                    String title = titolo.text();


                    Elements newsText = block.select("a[href]");

                    String descrizione = newsText.text();


                    Element a = block.select("a").first();
                    // abs:href resolves the link against the page address, so relative links
                    // become absolute and can be opened with ACTION_VIEW.
                    String urldesc = a.attr("abs:href");


                    // All three values are read before any list is appended, so a block that
                    // throws adds nothing and the lists stay aligned.
                    titoli.add(title);
                    descrizioni.add(descrizione);
                    url.add(urldesc);


                }


            } catch (Exception e) {
                e.printStackTrace();
                resultTextFmt = "Impossibile caricare le news";
            }
            // The result is always null. Failure is reported only through resultTextFmt, which
            // stays null on success.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // This runs on the UI thread. Only titles and descriptions go to the adapter; url
            // stays for the click handler.
            ParsingArrayAdapter adapter = new ParsingArrayAdapter(getActivity(), titoli, descrizioni);
            lista.setAdapter(adapter);

            mProgressDialog.dismiss();
            if (resultTextFmt != null) {
                Toast.makeText(getActivity(), resultTextFmt, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
