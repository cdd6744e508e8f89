/*
 * An activity screen that shows one of three images in a fading, zoomable switcher, together with
 * scores kept by zScoreModel for group 3 of "grammar". The field vres holds which image is
 * selected. Each menu button sets vres and calls Update, which redraws the image, the button and
 * label highlighting, and the score fields from vres and a fresh database read. onResume also
 * calls Update, so the screen refreshes when first shown and on return from zTest. vres survives
 * recreation through the saved-state bundle, while the hint toggle state does not.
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

public class zTime extends MyActivity {

    /**
     * Assigned in onCreate and used by Update, so Update needs onCreate to have run first; the
     * activity lifecycle ensures this because onResume follows onCreate.
     */
    ImageSwitcher switcher = null;

    /**
     * 0 means the hint text is hidden and 1 means it is shown; only the hint icon's click handler
     * flips it.
     */
    int hint = 0;
    /**
     * Update handles only 0, 2 and 3 (first, second, third image); any other value leaves the
     * image and highlighting as they were.
     */
    int vres = 0;
    /**
     * Cached colors where 0 means not yet read: acol is the highlight color for the selected label
     * and pcol is the color for the other labels.
     */
    int acol = 0, pcol = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_time);

        // Restores the selection only when the activity is being recreated. The key must match the
        // one written in onSaveInstanceState. Nothing is drawn here, because the following
        // onResume calls Update.
        if (savedInstanceState != null) {
            vres = savedInstanceState.getInt("KEY_TEXT_VALUE_vres");
        }

        LinearLayout start = findViewById(R.id.start);
        LinearLayout btn1 = findViewById(R.id.imenu1);
        LinearLayout btn2 = findViewById(R.id.imenu2);
        LinearLayout btn3 = findViewById(R.id.imenu3);
        LinearLayout btnClear = findViewById(R.id.clear);

        switcher = findViewById(R.id.switchere);
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        switcher.setVisibility(ImageView.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
        // The switcher builds its two alternating child views through this factory, and it must be
        // set before Update calls setImageResource. Each child is a PhotoView so the image can be
        // zoomed; it is fitted and centred while filling the frame.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView i = new PhotoView(zTime.this);
                i.setScaleType(ImageView.ScaleType.FIT_CENTER);
                i.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                return i;
            }
        });

        // The second button stores 2 rather than 1 because Update's branches test for 0, 2 and 3.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zTime.this.vres = 0;
                Update();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zTime.this.vres = 2;
                Update();
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zTime.this.vres = 3;
                Update();
            }
        });

        // Passes group 3, the same group whose scores this screen reads. When the user returns,
        // onResume runs Update again, so new results appear.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zTime.this, zTest.class);
                intent.putExtra("groups", 3);

                zTime.this.startActivity(intent);
            }
        });

        // Deletes the stored scores for group 3 and closes the model before Update opens its own,
        // so the fields then show the emptied totals.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zScoreModel model = new zScoreModel(btnClear.getContext(),"grammar");
                model.remove1(3);
                model.close();

                Update();
            }
        });

        ImageView imgHint = findViewById(R.id.imageHint);
        TextView txtHint = findViewById(R.id.textHint);

        // Each tap flips hint and swaps the text visibility and the icon between a close mark and
        // an info mark.
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hint == 0) {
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

        // The English text is set first as the fallback, and the switch overwrites it for seven
        // languages. Only the bare language code is compared, so every regional variant of German,
        // for example, gets the German text, and any other language keeps English.
        String lang = Locale.getDefault().getLanguage();
        txtHint.setText("EEUWEN = centuries, JAREN = years, MAANDEN = months, WEKEN = weeks, DAGEN = days, TIJD = hours\n12 UUR = 12 o'clock, KWART OVER ... = quarter past ..., HALF ... = half past ..., KWART VOOR ... = quarter to ...\nNU = now, VÓÓR = before, NA = after, LAATSTE KEER = last time, VOLGENDE KEER = next time\n");
        switch (lang) {
            case "de":
                txtHint.setText("EEUWEN = Jahrhunderte, JAREN = Jahre, MAANDEN = Monate, WEKEN = Wochen, DAGEN = Tage, TIJD = Std\n12 UUR = 12 Uhr, KWART OVER ... = Viertel nach ..., HALF ... = halb ..., KWART VOOR ... = Viertel vor ...\nNU = jetzt, VÓÓR = vor, NA = nach, LAATSTE KEER = letztes Mal, VOLGENDE KEER = nächstes Mal\n");
                break;
            case "es":
                txtHint.setText("EEUWEN = siglos, JAREN = años, MAANDEN = meses, WEKEN = semanas, DAGEN = días, TIJD = horas\n12 UUR = 12 horas, KWART OVER ... = ... y cuarto, HALF ... = ... y media, KWART VOOR ... = ... menos cuarto\nNU = ahora, VÓÓR = antes de, NA = después de, LAATSTE KEER = la última vez, VOLGENDE KEER = la próxima vez\n");
                break;
            case "fr":
                txtHint.setText("EEUWEN = siècles, JAREN = années, MAANDEN = mois, WEKEN = semaines, DAGEN = jours, TIJD = heures\n12 UUR = 12 heures, KWART OVER ... = ... et quart, HALF ... = ... et demie, KWART VOOR ... = ... moins le quart\nNU = maintenant, VÓÓR = avant, NA = après, LAATSTE KEER = la dernière fois, VOLGENDE KEER = la prochaine fois\n");
                break;
            case "it":
                txtHint.setText("EEUWEN = secoli, JAREN = anni, MAANDEN = mesi, WEKEN = settimane, DAGEN = giorni, TIJD = ore\n12 UUR = 12 ore, KWART OVER ... = ... e un quarto, HALF ... = ... e mezza, KWART VOOR ... = ... meno un quarto\nNU = ora, VÓÓR = prima, NA = dopo, LAATSTE KEER = l'ultima volta, VOLGENDE KEER = la prossima volta\n");
                break;
            case "pl":
                txtHint.setText("EEUWEN = wieki, JAREN = lata, MAANDEN = miesiące, WEKEN = tygodnie, DAGEN = dni, TIJD = godziny\n12 UUR = 12 godzin, KWART OVER ... = piętnaście po ..., HALF ... = wpół do ..., KWART VOOR ... = za piętnaście ...\nNU = teraz, VÓÓR = przed, NA = potem, LAATSTE KEER = ostatnim razem, VOLGENDE KEER = następnym razem\n");
                break;
            case "ru":
                txtHint.setText("EEUWEN = века, JAREN = годы, MAANDEN = месяцы, WEKEN = недели, DAGEN = дни, TIJD = часы\n12 UUR = 12 часов, KWART OVER ... = пятнадцать минут ..., HALF ... = половина ..., KWART VOOR ... = без пятнадцати ...\nNU = сейчас, VÓÓR = до, NA = после, LAATSTE KEER = в прошлый раз, VOLGENDE KEER = в следующий раз\n");
                break;
            case "uk":
                txtHint.setText("EEUWEN = століття, JAREN = роки, MAANDEN = місяці, WEKEN = тижні, DAGEN = дні, TIJD = години\n12 UUR = 12 годин, KWART OVER ... = п'ятнадцять хвилин ..., HALF ... = половина ..., KWART VOOR ... = без п'ятнадцяти ...\nNU = зараз, VÓÓR = до, NA = після, LAATSTE KEER = минулого разу, VOLGENDE KEER = наступного разу\n");
                break;
            default:
                break;
        }
    }

    /**
     * Reapplies the selected image and highlighting from vres, then reads the group 3 score
     * strings and shows entries 2, 3 and 4. It looks up every view again on each call, so it can
     * run from click handlers or onResume without needing stored view references.
     */
    private void Update() {

        LinearLayout btn1 = findViewById(R.id.imenu1);
        LinearLayout btn2 = findViewById(R.id.imenu2);
        LinearLayout btn3 = findViewById(R.id.imenu3);

        TextView l1 = findViewById(R.id.type1);
        TextView l2 = findViewById(R.id.type2);
        TextView l3 = findViewById(R.id.type3);

        // The first call reads acol from l1 before any branch recolours it, so acol becomes the
        // label color set in the layout. For example, with vres 2 the second label gets acol, the
        // first and third get pcol, and only the second button gets the btnscore2 background.
        if (acol == 0) {
            acol = l1.getCurrentTextColor();
        }
        if (pcol == 0) {
            pcol = getResources().getColor(R.color.textactivecolor);
        }

        // The three separate ifs cannot overlap, because each tests a different value, so at most
        // one branch runs.
        if (vres == 3) {
            switcher.setImageResource(R.drawable.z_time3);
            l1.setTextColor(pcol);
            l2.setTextColor(pcol);
            l3.setTextColor(acol);
            btn1.setBackgroundResource(R.drawable.btnscore1);
            btn2.setBackgroundResource(R.drawable.btnscore1);
            btn3.setBackgroundResource(R.drawable.btnscore2);
        }

        if (vres == 2) {
            switcher.setImageResource(R.drawable.z_time2);
            l1.setTextColor(pcol);
            l2.setTextColor(acol);
            l3.setTextColor(pcol);
            btn1.setBackgroundResource(R.drawable.btnscore1);
            btn2.setBackgroundResource(R.drawable.btnscore2);
            btn3.setBackgroundResource(R.drawable.btnscore1);
        }

        if (vres == 0) {
            switcher.setImageResource(R.drawable.z_time1);
            l1.setTextColor(acol);
            l2.setTextColor(pcol);
            l3.setTextColor(pcol);
            btn1.setBackgroundResource(R.drawable.btnscore2);
            btn2.setBackgroundResource(R.drawable.btnscore1);
            btn3.setBackgroundResource(R.drawable.btnscore1);
        }

        TextView all = findViewById(R.id.all);
        TextView err = findViewById(R.id.err);
        TextView result = findViewById(R.id.result);

        // The model is opened and closed inside this call, so no connection outlives it. The
        // returned array must have at least five elements because indices 2 to 4 are read.
        zScoreModel model = new zScoreModel(zTime.this, "grammar");
        String[] vars = model.getAllFormated1(3);
        model.close();

        all.setText(vars[2]);
        err.setText(vars[3]);
        // A null percentage is shown as 0%; any other value gets a percent sign appended.
        result.setText(vars[4] != null ? vars[4] + "%" : "0%");
    }

    @Override
    public void onResume() {
        super.onResume();
        Update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_TEXT_VALUE_vres", vres);
    }
}
