/*
 * Shows a fading, zoomable chart image, the stored score for one group of the "grammar" store and
 * a hint that can be shown or hidden. It also starts zTest for that group. onCreate sets up the
 * image switcher, the buttons and the hint text, then calls Update. onResume calls Update again,
 * so the totals are reread from zScoreModel each time the screen comes back. The group value 2
 * appears in three places (the "groups" extra, remove1 and getAllFormated1), so those three should
 * change together.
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
 * The two fields are the only state shared by onCreate, the click listeners and Update.
 */
public class zArticles extends MyActivity {

    /**
     * Set in onCreate after setContentView and read by Update, so Update may only run once
     * onCreate has assigned it.
     */
    ImageSwitcher switcher= null;
    /**
     * 0 while the hint text is hidden and 1 while it is shown; only the hint icon's listener reads
     * or writes it.
     */
    int hint=0;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_articles);

        LinearLayout btnStart = findViewById(R.id.start);
        LinearLayout btnClear = findViewById(R.id.clear);

        // The fade animations set below run whenever setImageResource swaps the shown image, the
        // old view fading out as the new one fades in.
        switcher = findViewById(R.id.switchere);
        Animation in  = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);

        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);

        // Update calls setImageResource, which needs the views this factory makes, so the factory
        // must be set before the first Update. Each view is a PhotoView so the chart can be
        // pinch-zoomed, and MATCH_PARENT on both sides makes it fill the switcher.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView photo= new PhotoView(zArticles.this);
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

                return photo;
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes 2 as the "groups" extra, the same value this class gives to remove1 and
                // getAllFormated1.
                Intent intent = new Intent(
                        zArticles.this, zTest.class
                );
                intent.putExtra("groups", 2);
                zArticles.this.startActivity(intent);
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store, calls remove1 for group 2 and closes it before Update opens its
                // own instance; calling Update here refreshes the totals at once instead of
                // waiting for the next resume.
                zScoreModel db2= new zScoreModel(v.getContext(),"grammar");
                db2.remove1(2);
                db2.close();
                Update();
            }
        });

        ImageView imgHint   = findViewById(R.id.imageHint);
        TextView  txtHint   = findViewById(R.id.textHint);
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips hint and swaps the icon with it: the close icon while the text is
                // visible, the info icon while it is gone.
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

        // getLanguage gives a lowercase code such as "de". The English text is set first, and any
        // language not listed in the switch keeps it.
        String lang= Locale.getDefault().getLanguage();
        txtHint.setText(
                "Indefinite article \"EEN\" (before a singular noun)\n"+
                        "Definite articles \"DE\" (before a singular (masculine, feminine) or plural noun), \"HET\" (before a singular (neuter))\n"+
                        "NO ARTICLE (use with plural (Indefinite) nouns"
        );
        switch (lang){
            case "de":
                txtHint.setText("Unbestimmter Artikel \"EEN\" (vor einem singulären Substantiv)\n" +
                        "Bestimmte Artikel \"DE\" (vor einem Substantiv im Singular (Maskulinum, Femininum) oder Plural), \"HET\" (vor einem Substantiv im Singular (Neutrum))\n" +
                        "KEIN ARTIKEL (Verwendung mit Plural (Unbestimmter) Substantiven)");
                break;
            case "fr":
                txtHint.setText("Article indéfini \"EEN\" (avant un nom singulier)\n" +
                        "Articles définis \"DE\" (avant un nom au singulier (masculin, féminin) ou au pluriel), \"HET\" (avant un nom au singulier (neutre))\n" +
                        "AUCUN ARTICLE (utiliser avec les noms (indéfinis) au pluriel)");
                break;
            case "es":
                txtHint.setText("Artículo indefinido \"EEN\" (antes de un sustantivo singular)\n" +
                        "Artículos definidos \"DE\" (antes de un sustantivo singular (masculino, femenino) o plural), \"HET\" (antes de un sustantivo singular (neutro))\n" +
                        "SIN ARTÍCULO (use con sustantivos (indefinidos) en plural)");
                break;
            case "it":
                txtHint.setText("Articolo indeterminativo \"EEN\" (prima di un sostantivo singolare)\n" +
                        "Articoli determinativi \"DE\" (prima di un sostantivo singolare (maschile, femminile) o plurale), \"HET\" (prima di un sostantivo singolare (neutro))\n" +
                        "NESSUN ARTICOLO (usare con nomi plurali (indeterminativi))");
                break;
            case "pl":
                txtHint.setText("Przedimek nieokreślony „EEN” (używany przed rzeczownikiem w liczbie pojedynczej)\n" +
                        "Przedimek określony „DE” (przed rzeczownikiem w liczbie pojedynczej (rodzaj męski, rodzaj żeński) lub mnogiej), „HET” (przed rzeczownikiem w liczbie pojedynczej (rodzaj nijaki))\n" +
                        "BEZ ARTYKUŁU (używaj z rzeczownikami w liczbie mnogiej (nieokreślony))");
                break;
            case "ru":
                txtHint.setText("Неопределенный артикль «EEN» (используется перед существительным в единственном числе)\n" +
                        "Определенный артикль «DE» (перед существительным в единственном (мужской род, женский род) или множественном числе), «HET» (перед существительным в единственном (средний род)\n" +
                        "БЕЗ АРТИКЛЯ (используйте с существительными во множественном числе (Неопределенное))\n");
                break;
            case "uk":
                txtHint.setText("Невизначений артикль «EEN» (використовується перед іменником в одніні)\n" +
                        "Визначений артикль «DE» (перед іменником в одніні (чоловічий рід, жіночий рід) або множині), «HET» (перед іменником в одніні (середній рід)\n" +
                        "БЕЗ АРТИКЛЯ (використовуйте з іменниками у множині (Невизначене))\n");
                break;
        }
        // First fill of the chart and totals; the onResume that follows runs Update again.
        Update();

    }
    /**
     * Sets the chart image and copies the group 2 score into the three text views. Of the returned
     * array only index 2 (total), 3 (errors) and 4 (percentage text) are read.
     */
    private void Update(){

        switcher.setImageResource(R.drawable.z_articles);

        TextView  viewAll   = findViewById(R.id.all);
        TextView  viewErr   = findViewById(R.id.err);
        TextView  viewRes   = findViewById(R.id.result);
        zScoreModel db1= new zScoreModel(this,"grammar");
        String[] data1= db1.getAllFormated1(2);
        db1.close();

        viewAll.setText(data1[2]);
        viewErr.setText(data1[3]);
        // A null percentage shows as "0%"; otherwise a percent sign is appended, so "85" becomes
        // "85%".
        if(data1[4]!=null)
            viewRes.setText(data1[4]+"%");
        else
            viewRes.setText("0%");

    }
    @Override
    public void onResume(){
        // Rereads the score whenever the screen returns to the front, for example after the zTest
        // screen closes.
        super.onResume();
        Update();
    }
}
