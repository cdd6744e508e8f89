/*
 * Shows a fading, zoomable chart image, the stored score for group 5 of the "grammar" store, and a
 * hint that glosses five Dutch grammar terms. It also starts zTest for that group. onCreate only
 * sets up views and listeners. The first Update runs from onResume, which the activity lifecycle
 * calls after onCreate, and Update runs again on every later return. The clear button calls
 * remove1 and refreshes at once. The value 5 in the start, clear and Update paths should stay the
 * same.
 */
package me.alrino.smarteach.nl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.Locale;

/**
 * Its switcher and hint fields are shared by onCreate, the listeners and Update.
 */
public class zComparative extends MyActivity {

    /**
     * Assigned in onCreate; Update needs it set, which holds because Update is first called from
     * onResume.
     */
    ImageSwitcher switcher= null;
    /**
     * 0 while the hint text is hidden and 1 while it is shown; it starts at 0 in each new
     * instance, as onSaveInstanceState adds nothing to restore it from.
     */
    int hint=0;

    /**
     * Reads no score data here; the chart and totals first appear when onResume calls Update.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_comparative);

        LinearLayout btnStart = findViewById(R.id.start);
        LinearLayout btnMenu1 = findViewById(R.id.imenu1);
        LinearLayout btnMenu2 = findViewById(R.id.imenu2);
        LinearLayout btnClear = findViewById(R.id.clear);

        // The fade animations set below run on every image change, including the first one made by
        // Update.
        switcher = findViewById(R.id.switchere);
        Animation in  = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);

        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);

        // Must be set before Update calls setImageResource, which needs the views this factory
        // makes. PhotoView allows pinch zoom, and MATCH_PARENT makes each view fill the switcher.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView photo= new PhotoView(zComparative.this);
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

                return photo;
            }
        });

        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        //  User click start test / ReTest button
        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(
                        zComparative.this, zTest.class
                );
                // Passes 5 as the "groups" extra, the value this class also gives to remove1 and
                // getAllFormated1.
                intent.putExtra("groups", 5);
                zComparative.this.startActivity(intent);
            }
        });

        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        //  User click Clear button
        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens, uses and closes its own zScoreModel before Update opens another, so the
                // two are never open together.
                zScoreModel db2= new zScoreModel(v.getContext(),"grammar");
                db2.remove1(5);
                db2.close();

                // Without this call the cleared totals would stay on screen until the next resume.
                Update();
            }
        });

        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        //  Display hint
        //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        ImageView imgHint   = findViewById(R.id.imageHint);
        TextView  txtHint   = findViewById(R.id.textHint);
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips hint and the icon together: the close icon while the text shows, the info
                // icon while it is gone.
                if(hint==0) {
                    hint = 1;
                    txtHint.setVisibility(View.VISIBLE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hint = 0;
                    txtHint.setVisibility(View.GONE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });

        // The English glossary is the default; the switch replaces it only for the seven listed
        // language codes, and every other language keeps English.
        String lang= Locale.getDefault().getLanguage();
        txtHint.setText(
                "POSITIEF = positive degree\n" +
                        "COMPARATIEF = comparative degree\n" +
                        "SUPERLATIEF = superlative degree\n" +
                        "REGELMATIG = standard\n" +
                        "ONREGELMATIG = irregular"
        );
        // Each case sets a translated glossary that keeps the same five Dutch terms on the left.
        switch (lang){
            case "de":
                txtHint.setText(
                    "POSITIEF = Positiv\n" +
                            "COMPARATIEF = Komparativ\n" +
                            "SUPERLATIEF = Superlativ\n" +
                            "REGELMATIG = Standard\n" +
                            "ONREGELMATIG = unregelmäßig");
                break;
            case "fr":
                txtHint.setText(
                        "POSITIEF = degré positif\n" +
                                "COMPARATIEF = degré comparatif\n" +
                                "SUPERLATIEF = degré superlatif\n" +
                                "REGELMATIG = standard\n" +
                                "ONREGELMATIG = irrégularités");
                break;
            case "es":
                txtHint.setText(
                        "POSITIEF = grado positivo\n" +
                                "COMPARATIEF = grado comparativo\n" +
                                "SUPERLATIEF = grado superlativo\n" +
                                "REGELMATIG = estándar\n" +
                                "ONREGELMATIG = irregularidades");
                break;
            case "it":
                txtHint.setText(
                        "POSITIEF = grado positivo\n" +
                                "COMPARATIEF = grado comparativo\n" +
                                "SUPERLATIEF = grado superlativo\n" +
                                "REGELMATIG = standard\n" +
                                "ONREGELMATIG = irregolare");
                break;
            case "pl":
                txtHint.setText(
                        "POSITIEF = stopień pozytywny\n" +
                                "COMPARATIEF = stopień porównawczy\n" +
                                "SUPERLATIEF = stopień najwyższy\n" +
                                "REGELMATIG = standardowe\n" +
                                "ONREGELMATIG = wyjątki");
                break;
            case "ru":
                txtHint.setText(
                        "POSITIEF = позитивная степень\n" +
                                "COMPARATIEF = сравнительная степень\n" +
                                "SUPERLATIEF = превосходная степень\n" +
                                "REGELMATIG = стандартный\n" +
                                "ONREGELMATIG = исключения");
                break;
            case "uk":
                txtHint.setText(
                        "POSITIEF = звичайний (позитивний) ступінь\n" +
                                "COMPARATIEF = вищий (порівняльний) ступінь\n" +
                                "SUPERLATIEF = найвищий ступінь\n" +
                                "REGELMATIG = стандартний\n" +
                                "ONREGELMATIG = виключення");
                break;
        }
    }

    /*
     *   Shows the chart and the current score
     */
    private void Update(){

        // Sets the same chart on every call; ImageSwitcher.setImageResource loads it into the next
        // view and shows it with the fades.
        switcher.setImageResource(R.drawable.z_comparative);

        TextView  viewAll   = findViewById(R.id.all);
        TextView  viewErr   = findViewById(R.id.err);
        TextView  viewRes   = findViewById(R.id.result);
        zScoreModel db1= new zScoreModel(this,"grammar");
        // Only index 2 (total), 3 (errors) and 4 (percentage text) of the returned array are read.
        String[] data1= db1.getAllFormated1(5);
        db1.close();

        viewAll.setText(data1[2]);
        viewErr.setText(data1[3]);
        // A null percentage shows as "0%"; otherwise a percent sign is appended, so "60" becomes
        // "60%".
        if(data1[4]!=null)
            viewRes.setText(data1[4]+"%");
        else
            viewRes.setText("0%");

    }

    //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
    //  The system calls this when a resume activity.
    //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
    @Override
    public void onResume(){
        // Runs the first Update for this screen and each later refresh, such as on return from
        // zTest.
        super.onResume();
        Update();
    }

    //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
    //  Saves the activity state; nothing extra is stored.
    //  -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the base state is saved, so after the activity is recreated the hint field is back
        // at 0.
        super.onSaveInstanceState(outState);
    }
}
