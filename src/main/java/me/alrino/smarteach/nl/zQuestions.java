/*
 * Shows a reference screen for grammar group 6, with a zoomable reference image, a score summary,
 * a glossary of question words and buttons to start a test or clear the score. onCreate builds the
 * views, picks the glossary text from the device language and then calls Update. onResume calls
 * Update again, so the score is read on creation, on every return to the front, and after each
 * clear. The switcher field links onCreate to Update, and the hint field keeps the glossary's
 * shown state between taps.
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

public class zQuestions extends MyActivity {
    /**
     * Update needs this field set and its factory installed. Both happen in onCreate before the
     * Update call at the end of onCreate.
     */
    ImageSwitcher switcher = null;
    /**
     * 0 means the glossary is hidden and 1 means it is shown. It starts at 0, so the first tap
     * shows the text.
     */
    int hint = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_questions);
        LinearLayout btnStart = this.findViewById(R.id.start);
        LinearLayout btnClear = this.findViewById(R.id.clear);
        switcher = this.findViewById(R.id.switchere);
        Animation in = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
        // The factory must be in place before Update calls setImageResource, because the switcher
        // takes its image views from it. Each view is a full-size PhotoView so the image can be
        // zoomed.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                PhotoView view = new PhotoView(zQuestions.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setLayoutParams(new ImageSwitcher.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return view;
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zQuestions.this, zTest.class);
                // Sends group 6 to the test screen. This matches the group number used by remove1
                // and getAllFormated1 on this screen.
                intent.putExtra("groups", 6);
                startActivity(intent);
            }

        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes group 6's score, closes the store, and redraws the score at once rather
                // than waiting for onResume.
                zScoreModel database = new zScoreModel(btnClear.getContext(), "grammar");
                database.remove1(6);
                database.close();
                Update();
            }

        });
        ImageView imgHint = this.findViewById(R.id.imageHint);
        TextView txtHint = this.findViewById(R.id.textHint);
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between showing the glossary with a close icon and hiding it with GONE,
                // which frees its space, and the info icon.
                if (hint==0) {
                    hint=1;
                    txtHint.setVisibility(View.VISIBLE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                }
                else {
                    hint=0;
                    txtHint.setVisibility(View.GONE);
                    imgHint.setImageResource(android.R.drawable.ic_menu_info_details);
                }
            }
        });
        // This English list is the fallback. It is replaced only when the device language code is
        // one of the seven cases below.
        String hintText = "WIE? = Who?\n" +
                "WAT? = What?\n" +
                "WANNEER? = When?\n" +
                "AAN WIE? = Whom?\n" +
                "WAAROM? = Why?\n" +
                "WAAR? = Where?\n" +
                "WIENS? = Whose?\n" +
                "HOE? = How?\n" +
                "HOEVEEL? = How many?";

        // For example, a device with language "it" gets the Italian list, while a device with "nl"
        // matches no case and keeps the English text.
        String language = Locale.getDefault().getLanguage();
        switch (language) {
            case "de":
                hintText = "WIE? = Wer?\n" +
                        "WAT? = Was?\n" +
                        "WANNEER? = Wann?\n" +
                        "AAN WIE? = Wer?\n" +
                        "WAAROM? = Warum?\n" +
                        "WAAR? = Wo? Wohin?\n" +
                        "WIENS? = Wessen?\n" +
                        "HOE? = Wie?\n" +
                        "HOEVEEL? = Wie viel?";
                break;
            case "es":
                hintText = "WIE? = ¿Quién?\n" +
                        "WAT? = ¿Qué?\n" +
                        "WANNEER? = ¿Cuándo?\n" +
                        "AAN WIE? = ¿A quién?\n" +
                        "WAAROM? = ¿Por qué?\n" +
                        "WAAR? = ¿Dónde?\n" +
                        "WIENS? = ¿De quién?\n" +
                        "HOE? = ¿Cómo?\n" +
                        "HOEVEEL? = ¿Cuánto(s)?/¿Cuánta(s)?";
                break;
            case "fr":
                hintText = "WIE? = Qui?\n" +
                        "WAT? = Que?\n" +
                        "WANNEER? = Quand?\n" +
                        "AAN WIE? = À qui?\n" +
                        "WAAROM? = Pourquoi?\n" +
                        "WAAR? = Où?\n" +
                        "WIENS? = À qui?\n" +
                        "HOE? = Comment?\n" +
                        "HOEVEEL? = Combien?";
                break;
            case "it":
                hintText = "WIE? = Chi?\n" +
                        "WAT? = Che cosa?\n" +
                        "WANNEER? = Quando?\n" +
                        "AAN WIE? = A chi?\n" +
                        "WAAROM? = Perché?\n" +
                        "WAAR? = Dove?\n" +
                        "WIENS? = Di chi??\n" +
                        "HOE? = Come?\n" +
                        "HOEVEEL? = Quanto(a)?/Quanti(e)?";
                break;
            case "pl":
                hintText = "WIE? = Kto?\n" +
                        "WAT? = Co?\n" +
                        "WANNEER? = Kiedy?\n" +
                        "AAN WIE? = Komu?\n" +
                        "WAAROM? = Dlaczego?\n" +
                        "WAAR? = Gdzie?\n" +
                        "WIENS? = Czyj?\n" +
                        "HOE? = Jak?\n" +
                        "HOEVEEL? = Ile?";
                break;
            case "ru":
                hintText = "WIE? = Кто?\n" +
                        "WAT? = Что?\n" +
                        "WANNEER? = Когда?\n" +
                        "AAN WIE? = Кому?\n" +
                        "WAAROM? = Почему?\n" +
                        "WAAR? = Где?\n" +
                        "WIENS? = Чей?\n" +
                        "HOE? = Как?\n" +
                        "HOEVEEL? = Сколько?";
                break;
            case "uk":
                hintText = "WIE? = Хто?\n" +
                        "WAT? = Що?\n" +
                        "WANNEER? = Коли?\n" +
                        "AAN WIE? = Кому?\n" +
                        "WAAROM? = Чому?\n" +
                        "WAAR? = Де?\n" +
                        "WIENS? = Чий?\n" +
                        "HOE? = Як?\n" +
                        "HOEVEEL? = Скільки?";
                break;
        }

        txtHint.setText(hintText);

        // The score is filled here during creation, and onResume fills it again shortly after. The
        // result is the same each time because both calls read the same group.
        Update();
    }
    /**
     * Shows the reference image and group 6's score. Entries 2 and 3 of the array fill the all and
     * err views, and entry 4 is shown with a percent sign. The array needs at least five entries.
     */
    private void Update()
    {
        switcher.setImageResource(R.drawable.z_questions);
        TextView all = this.findViewById(R.id.all);
        TextView err = this.findViewById(R.id.err);
        TextView res = this.findViewById(R.id.result);
        zScoreModel database = new zScoreModel(this, "grammar");
        String[] score = database.getAllFormated1(6);
        database.close();
        all.setText(score[2]);
        err.setText(score[3]);
        String percent = score[4];
        // A null percentage is shown as "0%", and any other value as that value plus "%", so "50"
        // becomes "50%".
        if (percent!=null) {
            res.setText(percent+"%");
        }
        else
        {
            res.setText("0%");
        }
    }
    /**
     * Refreshes the score each time the screen comes back to the front, for example after the test
     * screen closes.
     */
    @Override
    public void onResume(){
        super.onResume();
        Update();

    }
}
