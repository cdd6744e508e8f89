/*
 * Shows every row returned by zScoreModel.getAllFormated2 as a table, followed by overall totals
 * and a score. Each row shows a number, a label, a total, an error count and a percentage. Update
 * loads the rows into the rows field, clears the table and rebuilds it, then sums the counts.
 * onResume and the clear button (after remove2) both call Update, and the start button opens zTest
 * with "groups" set to -2.
 */
package me.alrino.smarteach.nl;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class zCTest extends MyActivity {


    /**
     * Inner arrays use index 1 as the label, 2 and 3 as integer counts and 4 as the percentage
     * text; index 0 is not read here.
     */
    String[][] rows  = null;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_ctest);

        LinearLayout btnStart = findViewById(R.id.start);
        LinearLayout btnClear = findViewById(R.id.clear);

        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        //  User click start test / ReTest button
        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(
                        zCTest.this, zTest.class
                );
                intent.putExtra("groups", -2);
                zCTest.this.startActivity(intent);
            }
        });

        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        //  User click Clear button
        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove2 takes no group, unlike the remove1 calls on the single-topic screens;
                // the store is closed before Update opens another.
                zScoreModel db2= new zScoreModel(v.getContext(),"grammar");
                db2.remove2();
                db2.close();
                Update();
            }
        });
    }

    /*
    *   Rebuilds the marks table and the totals
    */
    private void Update(){

        // Any failure while opening or reading is swallowed, and rows then keeps the value from
        // the last successful load.
        try {

            zScoreModel db1= new zScoreModel(this,"grammar");
            // clone copies only the outer array; the inner String arrays are the ones
            // getAllFormated2 returned.
            rows= db1.getAllFormated2().clone();
            db1.close();

        } catch (Exception ignored) {

        }

        final TableLayout tableL    = findViewById(R.id.tableVerbs);

        // Converts dp to pixels; adding 0.5f before the int cast rounds to the nearest pixel. For
        // example, 20 dp at density 1.33 is 26.6, plus 0.5 gives 27.1, which becomes 27.
        float scale= getResources().getDisplayMetrics().density;

        // Drops the rows of the previous Update so each call shows a single copy of the data.
        tableL.removeAllViewsInLayout();
        tableL.invalidate();

        // With no rows, a centred bold message is added instead; the loop then does nothing and
        // the totals read 0, 0 and 0%.
        if(rows.length<1){
            TextView view1 = new TextView(this);
            view1.setText(Html.fromHtml("<b>"+
                    getString(R.string.complextest)+"<br><br>"+
                    getString(R.string.nodata)+"</b>"));
            view1.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            view1.setGravity(Gravity.CENTER);
            view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tableL.addView(view1, lp);
        }

        int ALL=0;
        int ERR=0;

        for (int i = 0; i < rows.length; i++) {
            TableRow r      = new TableRow(this);
            TextView view2  = new TextView(this);
            TextView view3  = new TextView(this);
            TextView view4  = new TextView(this);
            TextView view5  = new TextView(this);

            // Rows are at least 40 dp high, and their five cells are added in this order: number,
            // label, total, errors, percentage.
            r.setMinimumHeight((int) (40 * scale + 0.5f));
            r.setGravity(Gravity.CENTER);

            TextView view1  = new TextView(this);
            view1.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.background));
            // The number shown is one-based, while the label's tag keeps the zero-based index i.
            view1.setText(String.valueOf(i+1)+"  ");
            view1.setGravity(Gravity.END);

            view2.setText(Html.fromHtml("<b>"+rows[i][1]+"</b>"));
            view2.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            view2.setMinimumWidth((int) (200 * scale + 0.5f));
            view2.setTag(i);
            view2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // parseInt needs rows[i][2] and rows[i][3] to be decimal integers; other text throws
            // NumberFormatException, which is not caught here.
            ALL+=Integer.parseInt(rows[i][2]);
            view3.setText(Html.fromHtml("<b>"+rows[i][2]+"</b>"));
            view3.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            view3.setMinimumWidth((int) (20 * scale + 0.5f));
            view3.setGravity(Gravity.END);
            view3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            ERR+=Integer.parseInt(rows[i][3]);
            view4.setText(Html.fromHtml("<b>"+rows[i][3]+"</b>"));
            view4.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.nocolor));
            view4.setMinimumWidth((int) (30 * scale + 0.5f));
            view4.setGravity(Gravity.END);
            view4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            view5.setText(Html.fromHtml("<i>"+rows[i][4]+"%  </i>"));
            view5.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.textcolor));
            view5.setMinimumWidth((int) (50 * scale + 0.5f));
            view5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view5.setGravity(Gravity.END);

            r.addView(view1);
            r.addView(view2);
            r.addView(view3);
            r.addView(view4);
            r.addView(view5);

            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tableL.addView(r, lp);
        }
        TextView  viewAll   = findViewById(R.id.all);
        TextView  viewErr   = findViewById(R.id.err);
        TextView  viewRes   = findViewById(R.id.result);

        viewAll.setText(""+ALL);
        viewErr.setText(""+ERR);
        int result= 0;
        // Integer division truncates the error share, so the score rounds up. With ALL 7 and ERR
        // 2, 200/7 gives 28 and the result is 72%. When ALL is 0 the division is skipped and 0% is
        // shown.
        if (ALL>0)
            result= 100-(ERR*100)/ALL;
        viewRes.setText(""+result+"%");

    }

    //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
    //  The system calls this when a resume activity.
    //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
    @Override
    public void onResume(){
        // Rebuilds the table each time the screen is shown, so changes made to the store while
        // away appear on return.
        super.onResume();
        Update();
    }

}
