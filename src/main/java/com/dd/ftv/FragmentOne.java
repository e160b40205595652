/*
 * Builds the search tab. Two autocomplete fields over Comuni.comuni choose a departure and an
 * arrival Comune, and the floating button resolves the typed names and opens SceltaFermateActivity
 * with both. Each search launched from the button is also saved as a row in MyDatabaseLastResults,
 * whose cursor feeds the recent-results list. Tapping a row refills the fields and repeats the
 * search, and a long press offers to delete the row. The database is opened in onCreateView and
 * closed with the cursor in onDestroyView, so the helper is only usable between those calls.
 */
package com.dd.ftv;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.ftv.dblastresult.MyDatabaseLastResults;
import com.getbase.floatingactionbutton.FloatingActionButton;

import it.ftv.app.data.Comuni;
import it.ftv.app.model.Comune;

public class FragmentOne extends Fragment {

    public Button search;
    public Button inverti;
    public FloatingActionButton fab;
    public LinearLayout bannerLayout;
    TextView tvItemName;
    ImageView ivIcon;
    TextView partenzeTxt;
    TextView arriviTxt;
    /**
     * These are static, so they hold the views of the most recently created fragment and are
     * reachable from other classes.
     */
    public static AutoCompleteTextView partenzeauto;
    public static AutoCompleteTextView arriviauto;
    ArrayAdapter<Comune> adapter;
    public Comune itemPartenze;
    public Comune itemArrivi;
    /**
     * Built from MainActivity.instance when the fragment object is constructed, not when its view
     * is created.
     */
    MyDatabaseLastResults mdb = new MyDatabaseLastResults(MainActivity.instance);
    TextView risultati;
    public SimpleCursorAdapter sca;
    /**
     * The cursor behind sca. It is replaced after each delete and closed in onDestroyView.
     */
    Cursor c;

    @SuppressWarnings("unused")
    private Spinner spinner1, spinner2;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_layout_one, container, false);

        ivIcon = (ImageView) view.findViewById(R.id.sfondomappa);
        final ListView lv = (ListView) view.findViewById(R.id.lastResultList);
        fab = (FloatingActionButton) view.findViewById(R.id.btngo);

        // Scales from 0 to full size around the button's own centre (0.5 of its width and height).
        // The overshoot interpolator swells it past full size before settling, and fill-after
        // keeps the final scale once the 500 ms end.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillBefore(true);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setDuration(500);
        anim.setInterpolator(new OvershootInterpolator());
        fab.startAnimation(anim);

        ShapeDrawable sd = new ShapeDrawable(new OvalShape());
        sd.getPaint().setColor(getResources().getColor(R.color.white));
        fab.setIcon(R.drawable.ic_check);

        tvItemName = (TextView) view.findViewById(R.id.frag1_text);
        partenzeTxt = (TextView) view.findViewById(R.id.partenze);
        arriviTxt = (TextView) view.findViewById(R.id.arrivi);
        partenzeauto = (AutoCompleteTextView) view.findViewById(R.id.partenzeauto);
        arriviauto = (AutoCompleteTextView) view.findViewById(R.id.arriviauto);

        // The database must be open before getResults below and before any click inserts a row.
        mdb.open();

        //Auto Complete
        adapter = new ArrayAdapter<Comune>(getActivity(), R.layout.spinner_item_fermate, Comuni.comuni);
        adapter.setDropDownViewResource(R.layout.spinner_item_fermate);
        partenzeauto.setAdapter(adapter);
        partenzeauto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap opens the suggestion list at once, without first typing.
                partenzeauto.showDropDown();
            }
        });

        arriviauto.setAdapter(adapter);
        arriviauto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                arriviauto.showDropDown();
            }
        });
        partenzeauto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to the adapter's currently filtered items, so it names the
                // suggestion the user picked.
                itemPartenze = adapter.getItem(position);
            }
        });

        arriviauto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemArrivi = adapter.getItem(position);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("null")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The Comune extras are the ones whose names are typed now, picked or not. Text
                // that names no Comune counts as missing.
                itemPartenze = null;
                itemArrivi = null;
                // Matching is exact, case-sensitive equality with toString. Text with an extra
                // trailing space matches nothing, and if two Comune share a name, the later one in
                // the list wins.
                for (Comune obj : Comuni.comuni) {
                    if (obj.toString().equals(partenzeauto.getText().toString()))
                        itemPartenze = obj;
                    if (obj.toString().equals(arriviauto.getText().toString()))
                        itemArrivi = obj;
                }
                // Departure is checked first, so when both are missing only the departure message
                // appears.
                if (itemPartenze == null) {
                    Toast.makeText(getActivity(), "Inserire un comune di partenza", Toast.LENGTH_SHORT).show();
                } else if (itemArrivi == null) {
                    Toast.makeText(getActivity(), "Inserire un comune d'arrivo", Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent = new Intent(getActivity(), SceltaFermateActivity.class);
                    // These extras go through putExtra's Parcelable or Serializable overload, so
                    // Comune must be one of those for this to compile.
                    intent.putExtra("comunePartenza", itemPartenze);
                    intent.putExtra("comuneArrivo", itemArrivi);
                    startActivity(intent);

                    //salvo la tratta tra gli ultimi risultati
                    String cPartenza = partenzeauto.getText().toString();
                    String cArrivo = arriviauto.getText().toString();

                    ContentValues cv = new ContentValues();
                    cv.put("ename", cPartenza);
                    cv.put("elocation", cArrivo);
                    mdb.resultInsert(cv);
                    // requery re-runs the cursor's query, so the list shows the new row at once.
                    c.requery();
                }
            }
        });

        // Names must match the columns returned by getResults. They fill textView1 and textView2 in
        // that order.
        String[] from = {"ename", "elocation"};
        // c must be assigned here before any button click reaches c.requery. The listener is set
        // earlier but cannot fire until the view is shown.
        c = mdb.getResults();
        // SimpleCursorAdapter needs an _id column in the cursor. Row ids and the long-press delete
        // rely on it.
        sca = new SimpleCursorAdapter(getActivity(), R.layout.last_result_row_item, c, from,
                new int[] {R.id.textView1, R.id.textView2});
        lv.setAdapter(sca);

        sca.notifyDataSetChanged();
        c.requery();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With a cursor adapter, the item is the shared cursor already moved to this row.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);
                String item_partenza = cursor.getString(cursor.getColumnIndex("ename"));
                String item_arrivo = cursor.getString(cursor.getColumnIndex("elocation"));

                //pulisco gli adapter per partenze e arrivi

                partenzeauto.setAdapter(null);
                partenzeauto.setText(item_partenza);
                partenzeauto.setSelection(partenzeauto.getText().length());
                partenzeauto.setAdapter(adapter);
                arriviauto.setAdapter(null);
                arriviauto.setText(item_arrivo);
                arriviauto.setSelection(arriviauto.getText().length());
                arriviauto.setAdapter(adapter);

                // The Comune whose name is the saved text is taken from the full list, not from the
                // suggestions the adapter shows now. If none matches, the earlier selection stays.
                for (Comune obj : Comuni.comuni) {
                    if (obj.toString().equals(item_partenza))
                        itemPartenze = obj;
                    if (obj.toString().equals(item_arrivo))
                        itemArrivi = obj;
                }

                // Unlike the button, this path starts the search without the missing-Comune
                // messages.
                Intent intent = new Intent(getActivity(), SceltaFermateActivity.class);
                intent.putExtra("comunePartenza", itemPartenze);
                intent.putExtra("comuneArrivo", itemArrivi);
                startActivity(intent);

            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Elimina")
                        .setMessage("Sicuro di voler eliminare il comune salvato?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // id is the row id SimpleCursorAdapter takes from the cursor's _id
                                // column. The list is then rebuilt on a fresh cursor, and the old one
                                // is closed.
                                mdb.delete_byID(id);
                                // The old cursor is closed before c is reassigned, so it is not
                                // leaked. The new adapter is then bound to the new cursor.
                                c.close();
                                c = mdb.getResults();
                                String[] from = {"ename", "elocation"};
                                sca = new SimpleCursorAdapter(getActivity(), R.layout.last_result_row_item, c, from,
                                        new int[]{R.id.textView1, R.id.textView2});
                                lv.setAdapter(sca);
                                sca.notifyDataSetChanged();
                                c.requery();
                            }
                        })
                        .setIcon(R.drawable.ftv)
                        .show();
                // The long press is consumed, so no item click opens the search behind the dialog.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // onCreateView opens the database again for the next view.
        c.close();
        // The cursor is closed before the database it reads from.
        mdb.close();
        super.onDestroyView();
    }

    /**
     * Attaches a MyOnItemSelectedListener to spinner1's selection events.
     */
    public void addListenerOnSpinnerItemSelection() {

        spinner1.setOnItemSelectedListener(new MyOnItemSelectedListener());
    }
}
