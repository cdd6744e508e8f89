/*
 * Shows a reference screen for grammar group 1. It has a zoomable reference image, a score
 * summary, a hint glossary that can be shown or hidden, and buttons to start a test or clear the
 * score. onCreate wires up the views and listeners and picks the glossary text by device language,
 * but it does not fill the score itself. The score is filled by Update, which onResume calls, so
 * it is drawn on first display and again each time the screen returns to the front. Update and the
 * clear button each open a zScoreModel on "grammar" for group 1 and close it right after use, so
 * no database handle is kept between calls.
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

public class zPronouns extends MyActivity {
    /**
     * Assigned in onCreate and read by Update. It must be non-null and already have its view
     * factory by the time Update runs, which onResume guarantees because it runs after onCreate.
     */
    ImageSwitcher switcher = null;
    /**
     * Glossary state kept between taps: 0 means hidden and 1 means shown. Each tap on the hint
     * icon flips it.
     */
    int hint = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_pronouns);
        LinearLayout btnStart = this.findViewById(R.id.start);
        LinearLayout btnClear = this.findViewById(R.id.clear);
        switcher = this.findViewById(R.id.switchere);
        Animation in = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
        switcher.setVisibility(View.VISIBLE);
        switcher.setInAnimation(in);
        switcher.setOutAnimation(out);
        // ImageSwitcher asks this factory for the child views it alternates between. It must be
        // installed before the first setImageResource call in Update, or the switcher has no
        // ImageView to put the image into.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // PhotoView is an ImageView that adds pinch zoom. FIT_CENTER with MATCH_PARENT
                // scales the whole reference image to fit the switcher's area without cropping.
                PhotoView view = new PhotoView(zPronouns.this);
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
                Intent intent = new Intent(zPronouns.this, zTest.class);
                // Sends group 1 in the "groups" extra. This is the same number this screen passes
                // to remove1 and getAllFormated1.
                intent.putExtra("groups", 1);
                startActivity(intent);
            }

        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes group 1's score from the "grammar" store and closes the store. It then
                // calls Update at once so the summary shows the cleared result without waiting for
                // onResume.
                zScoreModel database = new zScoreModel(btnClear.getContext(), "grammar");
                database.remove1(1);
                database.close();
                Update();
            }

        });
        ImageView imgHint = this.findViewById(R.id.imageHint);
        TextView txtHint = this.findViewById(R.id.textHint);
        imgHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With hint at 0, a tap shows the glossary and swaps the icon to the close icon.
                // With hint at 1, a tap hides the text with GONE, so it takes no layout space, and
                // restores the info icon.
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

        // This English glossary is the default. The switch below replaces it only for the seven
        // listed language codes, so a device in any other language, for example Dutch, keeps this
        // text.
        String hintText = "BEZITTELIJKE VOORNAAMWOORDEN = personal pronouns (associated primarily with a particular grammatical person)\n" +
                "PERSOONLIJKE VOORNAAMWOORDEN = possessive pronouns (show that something belongs to someone)\n" +
                "DIE 1/2/3 PERSON = first/second/third person\n" +
                "BELEEFD = polite\n" +
                "MANNELIJK/VROUWELIJK/ONZIJDIG = masculine/feminine/neuter\n" +
                "onderwerpsvorm/niet-onderwerpsvorm = subject/object personal pronoun\n" +
                "zelfstandig/niet-zelfstandig = independent/dependent possessive pronoun\n" +
                "ENKELVOUD/MEERVOUD = singular/plural";

        // getLanguage gives the lowercase ISO 639 code. A German device yields "de" and takes the
        // first case, and "uk" is the code for Ukrainian.
        String language = Locale.getDefault().getLanguage();
        switch (language) {
            case "de":
                hintText = "BEZITTELIJKE VOORNAAMWOORDEN = Personalpronomen (das Beteiligte der Sprechsituation bezeichnet)\n" +
                        "PERSOONLIJKE VOORNAAMWOORDEN = Possessivpronomen (dass jemandem etwas gehört)\n" +
                        "DIE 1/2/3 PERSON = die 1/2/3 person\n" +
                        "BELEEFD = höflich\n" +
                        "MANNELIJK/VROUWELIJK/ONZIJDIG = Maskulinum/Femininum/Neutrum\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = Subjekt/Objekt Personalpronomen\n" +
                        "zelfstandig/niet-zelfstandig = unabhängiges/abhängiges Possessivpronomen\n" +
                        "ENKELVOUD/MEERVOUD = Singular/Plural";
                break;
            case "uk":
                hintText = "BEZITTELIJKE VOORNAAMWOORDEN = особисті займенники (пов'язані, перш за все, з певною граматичною особою)\n" +
                        "PERSOONLIJKE VOORNAAMWOORDEN = присвійні займенники (показати, що щось комусь належить)\n" +
                        "DIE 1/2/3 PERSON = перша/друга/третя особа\n" +
                        "BELEEFD = ввічлива форма\n" +
                        "MANNELIJK/VROUWELIJK/ONZIJDIG = чоловічий/жіночий/середній рід\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = предмет/об'єкт особистого займенника\n" +
                        "zelfstandig/niet-zelfstandig = самостійний / залежний присвійний займенник\n" +
                        "ENKELVOUD/MEERVOUD = единственное/множественное число";
                break;
            case "ru":
                hintText = "BEZITTELIJKE VOORNAAMWOORDEN = личные местоимения (связанные, прежде всего, с определенным грамматическим лицом)\n" +
                        "PERSOONLIJKE VOORNAAMWOORDEN = притяжательные местоимения (показать, что что-то кому-то принадлежит)\n" +
                        "DIE 1/2/3 PERSON = первое/второе/третье лицо\n" +
                        "BELEEFD = вежливая форма\n" +
                        "MANNELIJK/VROUWELIJK/ONZIJDIG = мужской/женский/средний род\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = субъект/объект личного местоимения\n" +
                        "zelfstandig/niet-zelfstandig = независимое/зависимое притяжательное местоимение\n" +
                        "ENKELVOUD/MEERVOUD = единственное/множественное число";
                break;
            case "pl":
                hintText = "BEZITTELIJKE VOORNAAMWOORDEN = zaimki osobowe (kojarzone są przede wszystkim z konkretną osobą gramatyczną)\n" +
                        "PERSOONLIJKE VOORNAAMWOORDEN = zaimki dzierżawcze (rodzaj zaimków, które określają przynależności)\n" +
                        "DIE 1/2/3 PERSON = pierwsza/druga/trzecia osoba\n" +
                        "BELEEFD = uprzejmy\n" +
                        "MANNELIJK/VROUWELIJK/ONZIJDIG = męski/żeński/nijaki\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = podmiot/przedmiot zaimek osobowy\n" +
                        "zelfstandig/niet-zelfstandig = niezależny/zależny zaimek dzierżawczy\n" +
                        "ENKELVOUD/MEERVOUD = liczba pojedyncza/mnoga";
                break;
            case "es":
                hintText = "BEZITTELIJKE VOORNAAMWOORDEN = pronombres personales (asociados primariamente a una persona gramatical)\n" +
                        "PERSOONLIJKE VOORNAAMWOORDEN = pronombres posesivos (informan al lector que algo pertenece a alguien o a algo)\n" +
                        "DIE 1/2/3 PERSON = primera/segunda/tercera persona\n" +
                        "HÖFLICH = cortés\n" +
                        "MASKULINUM/FEMININUM/NEUTRUM = masculino/femenino/neutro\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = pronombre personal sujeto/objeto\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = pronombre posesivo independiente/dependiente\n" +
                        "zelfstandig/niet-zelfstandig = independent/dependent possessive pronoun\n" +
                        "ENKELVOUD/MEERVOUD = singular/plural";
                break;
            case "fr":
                hintText = "BEZITTELIJKE VOORNAAMWOORDEN = pronoms personnels (principalement associés à une personne grammaticale particulière)\n" +
                        "PERSOONLIJKE VOORNAAMWOORDEN = pronoms possessifs (déclarer que quelque chose appartient à quelqu'un)\n" +
                        "DIE 1/2/3 PERSON = première/deuxième/troisième personne\n" +
                        "BELEEFD = polis\n" +
                        "MANNELIJK/VROUWELIJK/ONZIJDIG = masculin/féminin/neutre\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = sujet/objet\n" +
                        "zelfstandig/niet-zelfstandig = indépendant/dépendant\n" +
                        "ENKELVOUD/MEERVOUD = singulier/pluriel";
                break;
            case "it":
                hintText = "BEZITTELIJKE VOORNAAMWOORDEN = pronomi personali (associati principalmente a una particolare persona grammaticale)\n" +
                        "PERSOONLIJKE VOORNAAMWOORDEN = pronomi possessivi (indicano un possesso o una relazione di appartenenza)\n" +
                        "DIE 1/2/3 PERSON = prima/seconda/terza persona\n" +
                        "BELEEFD = cortese\n" +
                        "MANNELIJK/VROUWELIJK/ONZIJDIG = maschile/femminile/neutro\n" +
                        "onderwerpsvorm/niet-onderwerpsvorm = soggetto/oggetto\n" +
                        "zelfstandig/niet-zelfstandig = indipendente/dipendente\n" +
                        "ENKELVOUD/MEERVOUD = singolare/plurale";
                break;
        }

        txtHint.setText(hintText);
    }
    /**
     * Redraws the reference image and the score summary. It reads group 1's formatted score array,
     * shows entry 2 in the all view and entry 3 in the err view, and shows entry 4 as a
     * percentage. The array must have at least five entries. A null entry 4 shows "0%", and
     * otherwise the value gets a percent sign, so "80" is shown as "80%".
     */
    private void Update()
    {
        // Each call loads the image into the switcher's next child and switches to it. The fade-in
        // and fade-out set in onCreate therefore play on every refresh, including after the clear
        // button.
        switcher.setImageResource(R.drawable.z_pronouns);
        TextView all = this.findViewById(R.id.all);
        TextView err = this.findViewById(R.id.err);
        TextView res = this.findViewById(R.id.result);
        zScoreModel database = new zScoreModel(this, "grammar");
        String[] score = database.getAllFormated1(1);
        // The store is closed before the values are used. Only the returned array is needed after
        // this point.
        database.close();
        all.setText(score[2]);
        err.setText(score[3]);
        String percent = score[4];
        if (percent!=null) {
            res.setText(percent+"%");
        }
        else
        {
            res.setText("0%");
        }
    }
    /**
     * Runs after onCreate and whenever the screen comes back to the front, for example when the
     * user returns from the zTest screen. This keeps the shown score in step with the latest
     * results.
     */
    @Override
    public void onResume(){
        super.onResume();
        Update();

    }
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
