/*
 * Lets the user search a verb list and view the chosen verb's conjugations. onCreate reads the raw
 * resource z_verbs line by line and splits each line on commas into a row of verbForms. The first
 * field of each row is mapped to its row index, and the non-empty first fields feed an
 * autocomplete field. Picking a suggestion looks up its row, stores it in pos, and Update copies
 * fields 1 to 9 into nine text views. The keyboard is shown when the search field gains focus and
 * hidden when it loses focus or the screen pauses.
 */
package me.alrino.smarteach.nl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class zAllVerbs extends MyActivity {
    /**
     * Row index that Update displays; it stays 0 until a suggestion is picked.
     */
    int pos=0;

    /**
     * Each row that is read is replaced by its split array, whose length is the line's field count
     * rather than 10.
     */
    String[][] verbForms = new String[10000][10]; //10 verb forms; so string[10]
    ArrayList<String> names = new ArrayList<>();
    /**
     * Maps first field to row index in file order; for a repeated first field the later row index
     * wins, but the entry keeps its first position.
     */
    Map<String, Integer> grmap = new LinkedHashMap<String, Integer>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_all_verbs);



        Resources res = getResources();
        // Looks the resource up by name at runtime rather than through a generated ID.
        InputStream inputStream = res.openRawResource(getResources().getIdentifier("raw/z_verbs", null, getPackageName()));

        InputStreamReader inputstreamreader = new InputStreamReader(inputStream);
        BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
        String line = null;
        int i=0;
        while (true) {
            try {
                line = bufferedreader.readLine();
                if (line == null) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // lines beyond the table's capacity are read but not stored
            if (i < verbForms.length) {
                // split drops trailing empty fields, so "a,b,,," yields only 2 entries; Update
                // reads indexes 1 to 9, so a row needs ten fields with a non-empty last one.
                verbForms[i] = line.split(",");
                grmap.put(verbForms[i][0], i);
            }
            i++;
        }
        try {
            bufferedreader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for(Map.Entry<String, Integer> entry : grmap.entrySet()){
            // Rows with an empty first field stay in grmap but are not offered as suggestions.
            if(!"".equals(entry.getKey())) names.add(entry.getKey());

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, names);
        final AutoCompleteTextView auto_list =
                findViewById(R.id.verbsSearch);

        auto_list.setThreshold(0);//will start working from first character
        auto_list.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
        auto_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter filters its list, so position counts within the filtered
                // suggestions; the row is found through the selected text, which is a grmap key.
                pos=grmap.get(auto_list.getText().toString());

                Update();


            }
        });
        auto_list.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                }
                else{
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);



                }
            }

        });



    }
    /**
     * Field 0, the search key, is not shown; only fields 1 to 9 of row pos are written, one to
     * each text view.
     */
    private void Update(){
        ImageView switch_self = findViewById(R.id.switch_self);
        ScrollView sc = findViewById(R.id.scrollView1);
        TextView textConj1=findViewById(R.id.textConj1);
        TextView textConj2=findViewById(R.id.textConj2);
        TextView textConj3=findViewById(R.id.textConj3);
        TextView textConj4=findViewById(R.id.textConj4);
        TextView textConj5=findViewById(R.id.textConj5);
        TextView textConj6=findViewById(R.id.textConj6);
        TextView textConj7=findViewById(R.id.textConj7);
        TextView textConj8=findViewById(R.id.textConj8);
        TextView textConj9=findViewById(R.id.textConj9);
        textConj1.setText(verbForms[pos][1]);
        textConj2.setText(verbForms[pos][2]);
        textConj3.setText(verbForms[pos][3]);
        textConj4.setText(verbForms[pos][4]);
        textConj5.setText(verbForms[pos][5]);
        textConj6.setText(verbForms[pos][6]);
        textConj7.setText(verbForms[pos][7]);
        textConj8.setText(verbForms[pos][8]);
        textConj9.setText(verbForms[pos][9]);

    }
    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus, and this check avoids dereferencing
        // it.
        if (getCurrentFocus() != null) inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                0);
    }

}
