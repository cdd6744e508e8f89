/*
 * Shows a practice screen with a picture, a saved score summary and a toggleable hint of
 * translated words, and links to the test activity. onCreate wires the image switcher, the buttons
 * and the hint text. Update reloads the picture and the score from zScoreModel, opening and
 * closing it on each call. Update runs from onResume, after onCreate has set the switcher's
 * factory, and again after the clear button removes the saved score. The value 4 is passed to the
 * test activity and to each zScoreModel call, so these agree on which score is read and cleared.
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

public class zPlace extends MyActivity {
    ImageSwitcher switcher = null;
    /**
     * Tracks whether the hint is shown: 0 means hidden, 1 means shown. It is not written to the
     * saved-state bundle, so a recreated activity starts again at 0.
     */
    int hintShown = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_place);

        LinearLayout start = findViewById(R.id.start);
        LinearLayout clear = findViewById(R.id.clear);

        switcher = findViewById(R.id.switchere);

        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
        // ImageSwitcher builds its child views through this factory, so it must be set before
        // Update calls setImageResource.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView imageView = new PhotoView(zPlace.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // FrameLayout parameters are used because ImageSwitcher is a FrameLayout subclass,
                // and MATCH_PARENT makes each PhotoView fill it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                return imageView;
            }
        });

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(zPlace.this, zTest.class);
                // The test activity receives the same value 4 under the "groups" key that the
                // score calls below use.
                i.putExtra("groups", 4);
                startActivity(i);
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the score model only for this removal and closes it before Update opens
                // its own instance.
                zScoreModel sc = new zScoreModel(clear.getContext(), "grammar");
                sc.remove1(4);
                sc.close();

                // Refreshes the labels at once so the cleared score shows without waiting for the
                // next resume.
                Update();
            }
        });

        ImageView imageHint = findViewById(R.id.imageHint);
        TextView textHint = findViewById(R.id.textHint);
        imageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state, and the icon changes to match: a close icon while the
                // text is visible, an info icon while it is hidden.
                if (hintShown == 0) {
                    hintShown = 1;
                    textHint.setVisibility(View.VISIBLE);
                    imageHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                } else {
                    hintShown = 0;
                    textHint.setVisibility(View.GONE);
                    imageHint.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });

        // Sets the fallback text first, so any language code not matched below keeps it.
        textHint.setText("IN = IN/INSIDE, OP = ON, ONDER = UNDER, BOVEN = ABOVE, OVER = OVER, NAAST = BESIDE, NABIJ = NEAR, BENEDEN = BELOW, VOOR = IN FRONT OF, ACHTER = BEHIND, BIJ = AT, TEGENOVER = OPPOSITE, TUSSEN = BETWEEN, ONDER = AMONG, RONDOM = AROUND");
        // Compares only the two-letter language code of the default locale, so every region of a
        // language, such as fr-CA, gets the same text.
        switch (Locale.getDefault().getLanguage()) {
            case "de":
                textHint.setText("IN = IN, OP = AUF, ONDER = UNTER, BOVEN = ÜBER, OVER = ÜBER, NAAST = NEBEN, NABIJ = AN, BENEDEN = UNTER, VOOR = VOR, ACHTER = HINTER, BIJ = ZU, TEGENOVER = GEGENÜBER, TUSSEN = ZWISCHEN, ONDER = BEI, RONDOM = UM");
                break;
            case "fr":
                textHint.setText("IN = DANS, OP = SUR, ONDER = SOUS, BOVEN = EN HAUT DE, OVER = AU-DESSUS DE, NAAST = À CÔTÉ DE, NABIJ = PRÈS DE, BENEDEN = EN BAS DE, VOOR = DEVANT, ACHTER = DERRIÈRE, BIJ = À, TEGENOVER = EN FACE DE, TUSSEN = ENTRE, ONDER = PARMI, RONDOM = AUTOUR DE");
                break;
            case "es":
                textHint.setText("IN = DENTRO DE, OP = ENCIMA DE, ONDER = ONDER, BOVEN = ARRIBA, OVER = SOBRE, BIJ = EN, NABIJ = CERCA, BENEDEN = ABAJO, VOOR = DELANTE DE, ACHTER = DETRÁS DE, NAAST = AL LADO DE, TEGENOVER = ENFRENTE DE, TUSSEN = ENTRE, ONDER = ENTRE, RONDOM = ALREDEDOR DE");
                break;
            case "it":
                textHint.setText("IN = DENTRO, OP = SU, ONDER = SOTTO, BOVEN = SOPRA, OVER = SOPRA, NAAST = ACCANTO, NABIJ = VICINO, BENEDEN = SOTTO, VOOR = DAVANTI, ACHTER = DIETRO, BIJ = A, TEGENOVER = DI FRONTE, TUSSEN = TRA/FRA, ONDER = IN MEZZO A, RONDOM = INTORNO");
                break;
            case "pl":
                textHint.setText("IN = W/WEWNĄTRZ, OP = NA, ONDER = POD, BOVEN = POWYŻEJ, OVER = NAD, NAAST = PRZY, NABIJ = OBOK, BENEDEN = PONIŻEJ, VOOR = PRZED, ACHTER = POZA, BIJ = W/DO, TEGENOVER = PRZECIWNIE, TUSSEN = MIĘDZY, ONDER = WŚRÓD, RONDOM = WOKOŁO");
                break;
            case "uk":
                textHint.setText("IN = В/ВСЕРЕДИНІ, OP = НА, ONDER = ПІД, BOVEN = ВИЩЕ, OVER = НАД, NAAST = ПОРУЧ, NABIJ = БІЛЯ, BENEDEN = НИЖЧЕ, VOOR = ПЕРЕД, ACHTER = ПОЗАДУ, BIJ = В, TEGENOVER = НАВПРОТИ, TUSSEN = МІЖ, ONDER = СЕРЕД, RONDOM = НАВКОЛО");
                break;
            case "ru":
                textHint.setText("IN = В/ВНУТРИ, OP = НА, ONDER = ПОД, BOVEN = ВЫШЕ, OVER = НАД, NAAST = РЯДОМ, NABIJ = ВОЗЛЕ, BENEDEN = НИЖЕ, VOOR = ПЕРЕД, ACHTER = ПОЗАДИ, BIJ = В, TEGENOVER = НАПРОТИВ, TUSSEN = МЕЖДУ, ONDER = СРЕДИ, RONDOM = ВОКРУГ");
                break;
        }
    }

    /**
     * Setting the image resource on each call makes the switcher show its next view, which plays
     * the fade-in and fade-out animations.
     */
    private void Update() {
        switcher.setImageResource(R.drawable.z_place);
        TextView all = findViewById(R.id.all);
        TextView err = findViewById(R.id.err);
        TextView result = findViewById(R.id.result);

        zScoreModel sc = new zScoreModel(this, "grammar");
        // Only entries 2, 3 and 4 of the returned array are shown, as the total count, the error
        // count and the percentage.
        String[] score = sc.getAllFormated1(4);
        sc.close();

        all.setText(score[2]);
        err.setText(score[3]);
        // A null percentage is shown as "0%". Otherwise the value gets a "%" suffix, so a value of
        // 75 is shown as "75%".
        result.setText(score[4] != null ? score[4] + "%" : "0%");
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreate and whenever the user comes back from the test activity, so
        // the score shown always reflects the latest saved result.
        Update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the default saving from the superclass is done, and no fields of this class are
        // added to the bundle.
        super.onSaveInstanceState(outState);
    }

}
