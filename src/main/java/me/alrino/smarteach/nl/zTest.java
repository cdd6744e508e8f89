/*
 * Runs a twenty-question Dutch grammar quiz with three answer buttons. It uses either the single
 * category given by a positive "groups" extra or, otherwise, a mix whose category follows
 * categorySchedule. onCreate loads the stored score row, builds random question orders and wires
 * the buttons. Each tap fills the blank through RightSelect or ErrorSelect, which call SaveNext to
 * store results; a 2-second delayed step then advances questionIndex, quan and left and calls
 * Update for the next question. Update derives the category and row from group, left,
 * questionIndex and the gen20/gen30 orders, so only those counters and orders are kept across
 * recreation. The run ends in finishing, after the last question or on back, which opens a result
 * dialog.
 */
package me.alrino.smarteach.nl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.core.content.ContextCompat;
import androidx.core.os.BuildCompat;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

/**
 * All quiz state lives in the fields below. The button handlers, their delayed steps and the
 * helper methods read and change it on the main thread.
 */
public class zTest extends MyActivity {
    String[] sett_list = null;
    /**
     * Stored score row read in onCreate before any answer of this run. finishing parses its fifth
     * entry and passes it to the dialog next to a fresh read.
     */
    String[] oldRes = {null, null, null, null, null};
    //group from the intent, -2 when none is given
    int group = -2;
    //number errors
    int errorCount = 0;
    /**
     * Set to 1 by ErrorSelect just before SaveNext, so add2 records whether the current answer was
     * wrong. It is reset to 0 only after that record is written.
     */
    int err1 = 0;
    //current question number
    int questionIndex = 0;
    //index of the current item inside its category
    int itemIndex = 0;
    //category number
    int category = 0;
    //remaining entries of the category schedule
    int left = 20;
    //num score
    int quan = 0;
    int depth, maxDepth;
    //random orders of the question indices
    Integer[] gen20, gen30;

    /**
     * Category order for mixed runs. Update reads entry 20 - left, so the first question comes
     * from category 7 and the tenth from category 3 (left 11, entry 9). Update reads only while
     * left > 1, so entries 0 to 18 are used, and the last question keeps category 10 from entry
     * 18.
     */
    Integer[] categorySchedule = {7, 7, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 5, 5, 6, 6, 10, 10, 10};
    /**
     * Indexed by category number, so entry 0 is empty and 8, 9 and 11 hold one empty row. In a
     * row, field 0 is the category number as text, read back by Update and SaveNext. Field 2 is
     * the sentence with a ___ blank, fields 3 to 5 are the options for buttons 1 to 3, and field 6
     * is the correct option 1 to 3. The correct text sits at field answer + 2, so "3" points to
     * field 5. A "-" option stands for no word. Category 10 has 30 rows; the others with data have
     * 20.
     */
    String[][][] questionData = new String[][][]{
            {},
            {{"1", "1", "Ik heb ___ al gedaan.", "het", "jij", "hij", "1"}, //1
                    {"1", "1", "___ is mijn stiefvader.", "wij", "jullie", "hij", "3"}, //2
                    {"1", "1", "Waar heb je ___ gekocht?", "mij", "hem", "jou", "2"}, //3
                    {"1", "1", "___ is de nieuwe manager van de bedrijf.", "ons", "wij", "zij", "3"}, //4
                    {"1", "1", "Ik hou niet van jou, maar van ___.", "zijne", "onze", "haar", "3"}, //5
                    {"1", "1", "Hij spreekt met mij en niet met ___.", "jou", "jouwe", "zijne", "1"}, //6
                    {"1", "1", "Wil je ___ of hem zien?", "mijne", "mijn", "mij", "3"}, //7
                    {"1", "1", "We vragen ___.", "hen", "mijne", "mijn", "1"}, //8
                    {"1", "1", "Ik geef ___ appels.", "zij", "hun", "wij", "2"}, //9
                    {"1", "1", "Klaas leest ___ een boek.", "hij", "jij", "hun", "3"}, //10
                    {"1", "2", "___ hebben deze week minder hard gewerkt.", "we", "ons", "onze", "1"}, //11
                    {"1", "2", "___ is niet zo sterk als zijn vriend.", "hij", "zijn", "zijne", "1"}, //12
                    {"1", "2", "___ huis is klein, maar heel gezellig en mooi.", "ons", "wij", "ik", "1"}, //13
                    {"1", "2", "___ schoolvriend is heel beleefd.", "hij", "zij", "jouw", "3"}, //14
                    {"1", "2", "Dirk is boos op ___ broer.", "zijn", "jij", "wij", "1"}, //15
                    {"1", "2", "Ik wil goed over ___ leven nadenken.", "zij", "mijn", "ze", "2"}, //16
                    {"1", "2", "___ woning heeft drie grote kamers.", "onze", "jij", "hij", "1"}, //17
                    {"1", "2", "Ojee, ___ koffie is al koud.", "mij", "mijn", "jullie", "3"}, //18
                    {"1", "2", "___ vrouw is veel jonger dan hij.", "zij", "zijn", "het", "2"}, //19
                    {"1", "2", "Ik koop deze jurk voor ___ dochter.", "ik", "wij", "mijn", "3"}, //20
            },

            {{"2", "1", "Ik lees ___ boek.", "de", "-", "een", "3"}, //1
                    {"2", "1", "Ik heb een poes. ___ poes heet Minni.", "een", "de", "het", "2"}, //2
                    {"2", "1", "Liesje studeert in ___ centrum van Amsterdam.", "het", "een", "-", "1"}, //3
                    {"2", "1", "Ik spreek met ___ vader van Marieke.", "een", "de", "het", "2"}, //4
                    {"2", "1", "___ zon schijnt vandaag niet.", "de", "het", "-", "1"}, //5
                    {"2", "1", "Gaat u naar ___ boekwinkel op de hoek?", "het", "de", "een", "2"}, //6
                    {"2", "1", "We verkopen hier ___ tafels, stoelen, boekenkasten.", "-", "de", "het", "1"}, //7
                    {"2", "1", "Groningen ligt in ___ noorden van het land.", "een", "-", "het", "3"}, //8
                    {"2", "1", "Aan de kleine grachten zijn mooie ___ winkeltjes en cafés.", "het", "-", "een", "2"}, //9
                    {"2", "1", "___ tekeningen van mijn broer zijn altijd heel mooi.", "de", "een", "het", "1"}, //10
                    {"2", "1", "___ aarde is een bol, weet je?", "een", "het", "de", "3"}, //11
                    {"2", "1", "Ik heb ___ cadeautje voor je.", "-", "een", "de", "2"}, //12
                    {"2", "1", "Hij kent ___ naam van Rutger Hauer niet.", "de", "het", "een", "1"}, //13
                    {"2", "1", "Wij studeren daar ___ Duitse taal.", "een", "-", "de", "3"}, //14
                    {"2", "1", "Ik vind ___ jurk van mevrouw Boer te duur.", "de", "een", "het", "1"}, //15
                    {"2", "1", "___ weer is vandaag verschrikkelijk!", "het", "de", "een", "1"}, //16
                    {"2", "1", "Ik ken ___ collega van Cor, zij woont aan de rand van Delft.", "een", "de", "het", "2"}, //17
                    {"2", "1", "Drinkt dit kind ___ melk?", "-", "een", "de", "1"}, //18
                    {"2", "1", "___ Mont Blanc is de hoogste berg van de Alpen.", "een", "de", "het", "2"}, //19
                    {"2", "1", "___ man krijgt van mij een boek geschonken.", "de", "het", "-", "1"}, //20
            },

            {{"3", "1", "Ik kom ___ middernacht naar je hut.", "in", "om", "na", "2"}, //1
                    {"3", "1", "___ woensdag heb ik altijd pianoles.", "op", "om", "in", "1"}, //2
                    {"3", "1", "Hij werd geboren ___ juni 1931.", "gisteren", "in", "morgen", "2"}, //3
                    {"3", "1", "Hij studeerde ___ 1993 af aan de Universiteit van Amsterdam.", "op", "in", "om", "2"}, //4
                    {"3", "1", "Ze is vaak te laat op school ___ maandag.", "om", "op", "in", "2"}, //5
                    {"3", "1", "We vertrekken ___ middernacht.", "om", "in", "op", "1"}, //6
                    {"3", "1", "De bus komt ___ half 6.", "na", "in", "om", "3"}, //7
                    {"3", "1", "Mijn vader viert zijn verjaardag op kantoor ___ 12 uur.", "om", "in", "op", "1"}, //8
                    {"3", "1", "___ zes uur gaat hij naar huis.", "om", "in", "op", "1"}, //9
                    {"3", "1", "Dit is twee weken ___ gedateerd.", "geleden", "om", "op", "1"}, //10
                    {"3", "1", "Ik was ___ in Lunetten.", "in 3 dagen", "gisteren", "na", "2"}, //11
                    {"3", "2", "Ik bel ze ___, als ik weer terug ben.", "morgen", "voor", "op", "1"}, //12
                    {"3", "2", "Je moet hier ___ 16 uur zijn.", "in", "op", "voor", "3"}, //13
                    {"3", "3", "___ 16:00 mogen we aan het verslag werken.", "in", "na", "op", "2"}, //14
                    {"3", "3", "___ is de laatste dag van onze vakantie.", "voor", "na", "vandaag", "3"}, //15
                    {"3", "3", "Ik ga ___ naar het museum.", "op", "morgen", "geleden", "2"}, //16
                    {"3", "3", "___ 3 jaar zijn we eindelijk klaar.", "na", "nu", "op", "1"}, //17
                    {"3", "3", "Jaap is twee uur ___ van werk thuisgekomen.", "geleden", "gisteren", "morgen", "1"}, //18
                    {"3", "3", "Jack studeert twee uur ___ de les.", "om", "voor", "in", "2"}, //19
                    {"3", "3", "___ de les drinkt hij een cola.", "in", "om", "na", "3"}, //20
            },

            {{"4", "1", "___ het bed hangt een boekenplank.", "naast", "rondom", "boven", "3"}, //1
                    {"4", "1", "De boom ___ de kerk is oud.", "tussen", "bij", "beneden", "2"}, //2
                    {"4", "1", "De kat zit ___ de doos.", "in", "beneden", "rondom", "1"}, //3
                    {"4", "1", "De zieke ligt ___ bed.", "tussen", "naast", "in", "3"}, //4
                    {"4", "1", "Zij verbergt een sleutel ___ haar hand.", "in", "tegenover", "achter", "1"}, //5
                    {"4", "1", "De kat is ___ de stoel.", "rondom", "beneden", "onder", "3"}, //6
                    {"4", "1", "De kat zit ___ de tafel.", "rondom", "op", "tussen", "2"}, //7
                    {"4", "1", "De auto staat ___ de garage.", "voor", "over", "boven", "1"}, //8
                    {"4", "1", "Het boek ligt ___ de kast.", "over", "op", "onder", "2"}, //9
                    {"4", "1", "Mijn jas ligt ___ de bank.", "op", "rondom", "tussen", "1"}, //10
                    {"4", "1", "Ik werk ___ een supermarkt.", "beneden", "bij", "boven", "2"}, //11
                    {"4", "1", "De kast staat ___ de tafel.", "rondom", "achter", "voor", "3"}, //12
                    {"4", "1", "De muis was ___ de bank.", "achter", "tussen", "over", "1"}, //13
                    {"4", "1", "De lepel ligt ___ het mes.", "in", "naast", "bij", "2"}, //14
                    {"4", "1", "De hond slaapt ___ de tafel.", "onder", "op", "over", "1"}, //15
                    {"4", "1", "De lamp hangt ___ de bank.", "tussen", "boven", "achter", "2"}, //16
                    {"4", "1", "Het schilderij hangt ___ de tafel.", "in", "boven", "onder", "2"}, //17
                    {"4", "1", "De lamp staat ___ de stoelen.", "tussen", "in", "op", "1"}, //18
                    {"4", "1", "De lepels liggen ___ de messen en vorken.", "in", "tussen", "over", "2"}, //19
                    {"4", "1", "Hij heeft een bosje bloemen ___ de hand.", "beneden", "tussen", "in", "3"}, //20
            },

            {{"5", "1", "Russisch ist ___ moeilijk.", "best", "goed", "beter", "1"}, //1
                    {"5", "1", "Dat is het ___ boek.", "dikste", "dik", "dikker", "1"}, //2
                    {"5", "1", "Boter is ___ dan melk.", "duur", "duurder", "duurst", "2"}, //3
                    {"5", "1", "Zijn dochter is net zo ___ als haar vriendin.", "groter", "grootst", "groot", "3"}, //4
                    {"5", "1", "Bronkhorst is het ___ stadje van Nederland.", "kleinste", "klein", "kleiner", "1"}, //5
                    {"5", "1", "Ik breng het ___ mijn vakanties thuis door.", "liefst", "lief", "liever", "1"}, //6
                    {"5", "1", "Klaas heeft vandaag het ___ geld.", "veel", "meer", "meeste", "3"}, //7
                    {"5", "1", "Dit boek is ___ dan dat.", "dikker", "dik", "dikst", "1"}, //8
                    {"5", "1", "Hij is niet zo ___ als zijn vriend.", "sterker", "sterk", "sterkst", "2"}, //9
                    {"5", "1", "Ik heb in dit bos de ___ bomen gezien.", "hoogste", "hoog", "hoger", "1"}, //10
                    {"5", "1", "Wie van je vrienden is de ___?", "rijk", "rijker", "rijkste", "3"}, //11
                    {"5", "1", "Welke tekening van mijn zoon is de ___?", "mooiste", "mooi", "mooier", "1"}, //12
                    {"5", "1", "Deze rok is ___ dan die rode.", "goedkoop", "goedkoopst", "goedkoper", "3"}, //13
                    {"5", "1", "Mijn woning is ___ dan de woning van mijn buurman.", "gezellig", "gezelliger", "gezelligst", "2"}, //14
                    {"5", "1", "In december zijn de dagen de ___.", "kortste", "kort", "korter", "1"}, //15
                    {"5", "1", "De Nijl is de ___ rivier ter wereld.", "lang", "langste", "langer", "2"}, //16
                    {"5", "1", "Die oefening is net zo ___ als deze.", "makkelijk", "makkelijker", "makkelijkst", "1"}, //17
                    {"5", "1", "Klaas studeert nu ___ dan Ger.", "goed", "best", "beter", "3"}, //18
                    {"5", "1", "Het eten in dit restaurant is het ___.", "lekker", "lekkerste", "lekkerder", "2"}, //19
                    {"5", "1", "Heeft u de ___ tijd veel gelezen?", "laatste", "laat", "laaste", "1"}, //20
            },

            {{"6", "1", "___ gaat er mee?", "wie", "wiens", "aan wie", "1"}, //1
                    {"6", "1", "___ ga jij vanavond doen?", "wat", "hoeveel", "aan wie", "1"}, //2
                    {"6", "1", "___ voor profiel kies jij?", "wanneer", "hoeveel", "wat", "3"}, //3
                    {"6", "1", "___ heeft die bal gegooid?", "waar", "wie", "wiens", "2"}, //4
                    {"6", "1", "___ idee was dat?", "wiens", "waarom", "wanneer", "1"}, //5
                    {"6", "1", "___ schoenen zijn dat?", "hoeveel", "hoe", "wiens", "3"}, //6
                    {"6", "1", "___ zeg jij daar?", "hoe", "wat", "hoeveel", "2"}, //7
                    {"6", "1", "___ kost deze fiets?", "wat", "aan wie", "waar", "1"}, //8
                    {"6", "1", "___ komen jullie?", "wiens", "hoe", "wanneer", "3"}, //9
                    {"6", "1", "___ geld heb je nog over?", "hoeveel", "waar", "wanneer", "1"}, //10
                    {"6", "1", "___ is je beste vriend?", "hoeveel", "wanneer", "wie", "3"}, //11
                    {"6", "1", "___ vind jij de beste tennisser?", "aan wie", "hoe", "wie", "3"}, //12
                    {"6", "1", "___ was je gisteren?", "wiens", "waar", "hoeveel", "2"}, //13
                    {"6", "1", "___ ken ik je van?", "wiens", "aan wie", "waar", "3"}, //14
                    {"6", "1", "___ ga je naar de les?", "wie", "wat", "wanneer", "3"}, //15
                    {"6", "1", "___ leefde Freud?", "wanneer", "waarom", "wiens", "1"}, //16
                    {"6", "1", "___ ga je naar de film?", "wiens", "hoe", "hoeveel", "2"}, //17
                    {"6", "1", "___ knoop jij je veters?", "hoe", "wanneer", "waar", "1"}, //18
                    {"6", "1", "___ ga je zo vroeg naar bed?", "hoeveel", "waarom", "wiens", "2"}, //19
                    {"6", "1", "___ luistert het kind niet?", "waar", "wanneer", "waarom", "3"}, //20
            },

            {{"7", "1", "Ik ___ hem helpen.", "moeten", "moet", "moeter", "2"}, //1
                    {"7", "1", "Hij ___ zijn huiswerk maken.", "moet", "moeten", "moest", "1"}, //2
                    {"7", "1", "Hij ___ wel te laat zijn.", "zullen", "zult", "zal", "3"}, //3
                    {"7", "1", "U ___ op tijd komen.", "zul", "zult", "zullen", "2"}, //4
                    {"7", "1", "Wij ___ jullie niet horen.", "kan", "kunt", "kunnen", "3"}, //5
                    {"7", "1", "Zij ___ goed zwemmen.", "kan", "kunnen", "kunt", "1"}, //6
                    {"7", "1", "Zij ___ volgende week op vakantie.", "wil", "wilt", "willen", "3"}, //7
                    {"7", "1", "Zij ___ leren lezen.", "willen", "wil", "wilt", "2"}, //8
                    {"7", "1", "Je ___ het niet te doen.", "hoef", "hoeven", "hoeft", "3"}, //9
                    {"7", "1", "U ___ niet te bellen.", "hoeft", "hoef", "hoeven", "1"}, //10
                    {"7", "1", "Jij ___ wel met ons mee.", "mag", "mogen", "magen", "1"}, //11
                    {"7", "1", "Jullie ___ daar niet naar toe.", "mog", "mogen", "mag", "2"}, //12
                    {"7", "1", "Ik ___ morgen naar school lopen.", "moeten", "moest", "moet", "3"}, //13
                    {"7", "1", "Jij ___ daar misschien nog naar toe.", "kan", "kunnen", "kunt", "3"}, //14
                    {"7", "1", "Hij ___ niet iedere dag te sporten.", "hoef", "hoeft", "hoeven", "2"}, //15
                    {"7", "1", "Zij ___ niet met ons mee doen.", "kan", "kunt", "kunnen", "1"}, //16
                    {"7", "1", "Ik ___ nog maar 3 opdrachten te maken.", "hoeft", "hoeven", "hoef", "3"}, //17
                    {"7", "2", "Zij ___ daar niet na 8 uur 's avonds komen.", "mag", "mogen", "mog", "2"}, //18
                    {"7", "2", "Zij ___ morgen op tijd komen.", "zal", "zullen", "zult", "1"}, //19
                    {"7", "2", "Zij ___ daar niet heen gaan, want het is ver weg.", "zull", "zal", "zullen", "3"}, //20
            },

            {{}},


            {{}},


            {{"10", "1", "Ik ___ aan dat project.", "werkt", "werken", "werk", "3"}, //1
                    {"10", "1", "Ik ___ een appel.", "eet", "eten", "aten", "1"}, //2
                    {"10", "1", "Ik ___ naar de stad.", "gaat", "ga", "gaan", "2"}, //3
                    {"10", "1", "Ik ___ mijn huiswerk.", "maakt", "maken", "maak", "3"}, //4
                    {"10", "1", "Hij ___ een goed boek en droomde erbij weg.", "las", "lazen", "lezen", "1"}, //5
                    {"10", "1", "Ze ___ hard door en probeerde nergens aan te denken.", "werken", "werk", "werkte", "3"}, //6
                    {"10", "1", "Karel ___ en werkte vroeger in Leiden.", "woonde", "woonden", "wonen", "1"}, //7
                    {"10", "1", "Vorig jaar ___ haar vader nog in Gent.", "woonden", "woon", "woonde", "3"}, //8
                    {"10", "1", "Ik ___ gisteren een appeltaart gebakken.", "hebt", "heb", "heeft", "2"}, //9
                    {"10", "1", "Ik ___ naar de stad gegaan.", "ben", "bent", "is", "1"}, //10
                    {"10", "1", "Ik ___ op de bus gewacht.", "heeft", "hebben", "heb", "3"}, //11
                    {"10", "1", "Ik ___ mijn huiswerk gemaakt.", "heb", "hebt", "hebben", "1"}, //12
                    {"10", "1", "Toen hij 20 was, had Stef al 2 jaar ___.", "studeerden", "gestudeerd", "studeer", "2"}, //13
                    {"10", "1", "Anne had het huis ___ voordat het bezoek kwam.", "schoon", "schoonmaken", "schoongemaakt", "3"}, //14
                    {"10", "1", "Zij had haar diploma ___, doordat zij hard leerde.", "behaal", "behaalt", "behaald", "3"}, //15
                    {"10", "1", "___ je maar je huiswerk gemaakt.", "had", "heb", "heeft", "1"}, //16
                    {"10", "1", "Hij ___ binnenkort dokter worden.", "zal", "zult", "zullen", "1"}, //17
                    {"10", "1", "Wij ___ vanavond de was doen.", "zult", "zal", "zullen", "3"}, //18
                    {"10", "1", "Laura zal de bal ___.", "gooi", "gooien", "gooit", "2"}, //19
                    {"10", "1", "Ik zal op straat ___.", "lopen", "loop", "loopt", "1"}, //20
                    {"10", "1", "Volgende week zal ik mijn huiswerk hebben ___.", "maken", "gemaakt", "maak", "2"}, //21
                    {"10", "1", "Over twee maanden zal hij drie kilo zijn ___.", "val af", "vallen af", "afgevallen", "3"}, //22
                    {"10", "1", "Ik zal naar tennis zijn ___.", "gegaan", "ga", "gaat", "1"}, //23
                    {"10", "1", "Ik zal mijn huiswerk hebben ___.", "maakte", "maakten", "gemaakt", "3"}, //24
                    {"10", "1", "Ik zou het ___ als ik jou was.", "koop", "kopen", "koopt", "2"}, //25
                    {"10", "1", "Hij zou ___ als hij dat wist.", "terugkomen", "kom terug", "komen terug", "1"}, //26
                    {"10", "1", "Jullie zouden op tijd ___, maar zijn weer te laat.", "kom", "komt", "komen", "3"}, //27
                    {"10", "1", "Ik zou hebben ___ als ik jou was.", "wacht", "gewacht", "wachten", "2"}, //28
                    {"10", "1", "Zij zou hebben ___ tijdens het tentamen.", "afgekeken", "kijk af", "afkijken", "1"}, //29
                    {"10", "1", "Als ik niet ziek was, zou ik mijn huiswerk hebben ___.", "maakt", "maakte", "gemaakt", "3"}, //30
            },

            {{}},
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_test);
        // On API 33 and up the back gesture is routed through the dispatcher to onBackPressed, so
        // it also ends the quiz through finishing.
        if (BuildCompat.isAtLeastT()) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, this::onBackPressed);
        }
        try {
            // Ad loading failures are only printed, so the quiz opens without ads.
            if (!Choice.isAdsDisabled) {
                Choice.adsLoad(Choice.adId, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Applies the orientation layout once at start; any exception from this call is
            // swallowed so the screen still opens.
            onConfigurationChanged(null);
        } catch (Exception e) {
        }
        // The score, the error count, questionIndex, left and the random orders survive
        // recreation, so the quiz goes on where it stopped.
        if (savedInstanceState != null) {
            quan = savedInstanceState.getInt("KEY_INT_VALUE_sc");
            errorCount = savedInstanceState.getInt("KEY_INT_VALUE_er");
            questionIndex = savedInstanceState.getInt("KEY_INT_VALUE_qi");
            left = savedInstanceState.getInt("KEY_INT_VALUE_le");
            // The orders must be restored before ReGen, which only builds new ones when they are
            // null. category and itemIndex are not saved because Update recomputes them from these
            // values.
            gen20 = (Integer[]) savedInstanceState.getSerializable("KEY_gen20");
            gen30 = (Integer[]) savedInstanceState.getSerializable("KEY_gen30");
        }
        // -2 means no extra. Any value above -2 shows the progress bar in Update, above 0 fixes
        // the category, and below 1 makes SaveNext store each answer.
        group = getIntent().getIntExtra("groups", -2);
        zScoreModel db = new zScoreModel(this, "grammar");
        if (group > -2) {
            // Score row before this run, kept for the comparison in finishing; after recreation it
            // is read again and then includes records already written in this run.
            oldRes = db.getAllFormated1(group);
        } else {
            oldRes = db.getAllFormated21();
            Log.e("ROMAN", oldRes[0] + "/" + oldRes[1] + "/" + oldRes[2] + "/" + oldRes[3] + "/" + oldRes[4]);
        }
        db.close();
        // The three containers N1 to N3 answer options 1 to 3, matching the number in field 6.
        LinearLayout btnNumber1 = findViewById(R.id.N1);
        LinearLayout btnNumber2 = findViewById(R.id.N2);
        LinearLayout btnNumber3 = findViewById(R.id.N3);
        // ReGen(0) keeps restored orders and only creates missing ones, so it must run after the
        // restore and before the first Update.
        ReGen(0);
        // questionData[1].length is 20 and sets the quiz length for every category, including the
        // 30-row category 10.
        if (questionIndex < (questionData[1].length)) {
            Update();
        } else {
            // The quiz had already ended and its results are stored, so the screen closes.
            finish();
        }
// 1
        btnNumber1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// if Right
                if (Integer.parseInt(questionData[category][itemIndex][6]) == 1) {
                    // Button 1 is right only when field 6 is "1". Both branches fill the blank and
                    // store results through SaveNext before the buttons are changed.
                    RightSelect();
                } else {
                    ErrorSelect();
                }
                // The correct option is highlighted in both cases, so a wrong tap still shows the
                // answer.
                RightSelectBtn();
                // All buttons stay disabled through the pause, so a second tap cannot answer the
                // same question again.
                btnNumber1.setEnabled(false);
                btnNumber2.setEnabled(false);
                btnNumber3.setEnabled(false);
                // new Handler() binds to the looper of the calling thread, here the main thread,
                // so the delayed step may touch views.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        StandartSelect();
                        // && binds tighter than ||. Without a group the buttons always come back.
                        // With one, they stay off once quan reaches the category's row count:
                        // after the last question of a 20-row category quan is already 20 and the
                        // result dialog is open.
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber1.setEnabled(true);
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber2.setEnabled(true);
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber3.setEnabled(true);
                        // The counters advance only after the pause, so SaveNext and the highlight
                        // above still see the question just answered. quan counts every answer,
                        // right or wrong.
                        questionIndex++;
                        quan++;
                        left--;
                        // After index 19 there is no next question; SaveNext has already called
                        // finishing.
                        if (questionIndex < (questionData[1].length)) {
                            Update();
                        }
                    }
                }, 2000);
            }
        });

// 2
        btnNumber2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// if Right
                if (Integer.parseInt(questionData[category][itemIndex][6]) == 2) //right
                {
                    // Same flow as button 1, with option 2 as the right one.
                    RightSelect();
                } else {
                    ErrorSelect();
                }
                RightSelectBtn();
                btnNumber1.setEnabled(false);
                btnNumber2.setEnabled(false);
                btnNumber3.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        StandartSelect();
                        // Same re-enable rule and counter step as for button 1.
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber1.setEnabled(true);
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber2.setEnabled(true);
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber3.setEnabled(true);
                        questionIndex++;
                        quan++;
                        left--;
                        if (questionIndex < (questionData[1].length)) {
                            Update();
                        }
                    }
                }, 2000);
            }
        });
// 3
        btnNumber3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// if Right
                if (Integer.parseInt(questionData[category][itemIndex][6]) == 3) //right
                {
                    // Same flow as button 1, with option 3 as the right one.
                    RightSelect();
                } else {
                    ErrorSelect();
                }
                RightSelectBtn();
                btnNumber1.setEnabled(false);
                btnNumber2.setEnabled(false);
                btnNumber3.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        StandartSelect();
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber1.setEnabled(true);
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber2.setEnabled(true);
                        if (quan < questionData[category].length && group > -2 || group == -2)
                            btnNumber3.setEnabled(true);
                        questionIndex++;
                        quan++;
                        left--;
                        if (questionIndex < (questionData[1].length)) {
                            Update();
                        }
                    }
                }, 2000);

            }
        });
    }


    /**
     * Shows the sentence with the blank filled by the correct option in yescolor, then stores the
     * result. err1 is still 0 here, so the per-answer record counts it as right.
     */
    public void RightSelect() {
        TextView question_text = findViewById(R.id.question_text);
        question_text.setTextColor(getResources().getColor(R.color.yescolor));
        // Reads the sentence back from the view, where Update put the plain text of field 2.
        String txt2 = question_text.getText().toString();
        // Takes the correct text at field answer + 2 and removes "-", so a no-word answer fills
        // the blank with nothing.
        String replTxt = questionData[category][itemIndex][Integer.parseInt(questionData[category][itemIndex][6]) + 2].replace("-", "");
        boolean startsWithBlank = txt2.substring(0, 1).startsWith("_");
        // Capitalises when the sentence starts with the blank: "___ is mijn stiefvader." with
        // answer "3" takes field 5 "hij" and shows "Hij is mijn stiefvader.". Such rows need an
        // answer other than "-", since an empty string has no first character to take.
        replTxt = startsWithBlank ? replTxt.substring(0, 1).toUpperCase() + replTxt.substring(1) : replTxt;
        txt2 = txt2.replace("___", replTxt);
        question_text.setText(txt2);
        SaveNext();
    }

    /**
     * Same fill as RightSelect, but in nocolor and with the correct word wrapped in <b>, rendered
     * by Html.fromHtml, so the expected answer stands out.
     */
    public void ErrorSelect() {
        TextView question_text = findViewById(R.id.question_text);
        question_text.setTextColor(getResources().getColor(R.color.nocolor));
        String txt2 = question_text.getText().toString();
        String replTxt = questionData[category][itemIndex][Integer.parseInt(questionData[category][itemIndex][6]) + 2].replace("-", "");
        boolean startsWithBlank = txt2.substring(0, 1).startsWith("_");
        replTxt = startsWithBlank ? replTxt.substring(0, 1).toUpperCase() + replTxt.substring(1) : replTxt;
        txt2 = txt2.replace("___", "<b>" + replTxt + "</b>");
        question_text.setText(Html.fromHtml(txt2));
        // Both counters change before SaveNext so the per-answer record and, on the last question,
        // the summary row include this error.
        errorCount++;
        err1 = 1;
        SaveNext();
    }

    /**
     * Called once per answer, before the delayed step, so questionIndex, category and itemIndex
     * still refer to the answered question.
     */
    public void SaveNext() {
// save data sql
        if (group < 1) {
            //to db
            try {
                // Per-answer record for runs without a positive group: the category number from
                // field 0, its label, a literal 1 and err1.
                zScoreModel my_db = new zScoreModel(this, null);
                my_db.add2(Integer.parseInt(questionData[category][itemIndex][0]),
                        decat(Integer.parseInt(questionData[category][itemIndex][0])),
                        1, err1);
                my_db.close();
// Ended save sql
                err1 = 0;
            } catch (Exception e) {
                // A database failure is only logged and the quiz continues; err1 then keeps its
                // value.
                Log.d("SQL!", "Error: " + e.getMessage());
            }
        }
// to finising
        if (questionIndex == questionData[1].length - 1) {
            // On the last question (index 19) quan is raised here because the delayed step that
            // normally raises it runs after the dialog opens: 19 earlier answers plus this one
            // give 20.
            quan++;
            if (group > 0) {
                //add to db
                try {
                    zScoreModel my_db = new zScoreModel(this, null);
                    // With a positive group one summary row is written instead: category, label,
                    // answered count and error count.
                    my_db.add1(Integer.parseInt(questionData[category][itemIndex][0]),
                            decat(Integer.parseInt(questionData[category][itemIndex][0])),
                            quan, errorCount);
                    my_db.close();
                } catch (Exception e) {
                    Log.d("SQL!", "Error: " + e.getMessage());
                }
            }
            // Ends the run. The delayed step still fires two seconds later but skips Update
            // because questionIndex then reaches 20.
            finishing("end");
        }
    }

    /**
     * Colours the text of the correct option's button in yescolor; the other two keep their colour
     * until StandartSelect.
     */
    public void RightSelectBtn() {
        TextView btnNumber1_text = findViewById(R.id.Number1);
        TextView btnNumber2_text = findViewById(R.id.Number2);
        TextView btnNumber3_text = findViewById(R.id.Number3);
        // Field 6 is parsed for each check; only one of the three branches can match a value from
        // 1 to 3.
        if (Integer.parseInt(questionData[category][itemIndex][6]) == 1) {
            btnNumber1_text.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
        if (Integer.parseInt(questionData[category][itemIndex][6]) == 2) {
            btnNumber2_text.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
        if (Integer.parseInt(questionData[category][itemIndex][6]) == 3) {
            btnNumber3_text.setTextColor(ContextCompat.getColor(this, R.color.yescolor));
        }
    }

    /**
     * Resets the question and button text colours after the pause. The bold markup from
     * ErrorSelect goes away when Update sets the next plain sentence.
     */
    public void StandartSelect() {
        TextView question_text = findViewById(R.id.question_text);
        question_text.setTextColor(getResources().getColor(R.color.textcolor));
        TextView btnNumber1_text = findViewById(R.id.Number1);
        TextView btnNumber2_text = findViewById(R.id.Number2);
        TextView btnNumber3_text = findViewById(R.id.Number3);
        btnNumber1_text.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
        btnNumber2_text.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
        btnNumber3_text.setTextColor(ContextCompat.getColor(this, R.color.myb_states));
    }

    /**
     * Shows question questionIndex: picks the category, maps questionIndex through a random order
     * to a row, then updates the progress bar, labels, options and counters. gen20 serves 20-row
     * categories. gen30 serves the 30-row category 10, where only its first 20 entries are read,
     * so 20 of the 30 rows appear.
     */
    public void Update() {
        /// random questions
        if (group > 0) {
            // A positive group fixes the category for the whole run, and the schedule is ignored.
            category = group;
        } else if (left > 1) {
            // Mixed run. As left drops from 20, this reads entries 0 to 18; at left 1 the previous
            // category is kept. The number is read back from field 0 of the chosen category's
            // first row.
            int d = categorySchedule[categorySchedule.length - left];
            category = Integer.parseInt(questionData[d][0][0]);
        }
        if (questionData[category].length < 25)
            itemIndex = gen20[questionIndex];
        else
            itemIndex = gen30[questionIndex];
        LinearLayout progress = findViewById(R.id.progress);
        // Any group above -2 shows the progress bar; without a group it is hidden.
        if (group > -2) {
            LinearLayout t1 = findViewById(R.id.sr1);
            LinearLayout t2 = findViewById(R.id.sr2);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 100);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 100);
            // Progress counts answered questions out of 20 with integer division. quan 5 gives
            // params1 100 - 500 / 20 = 75 and params2 25, so sr1 gets weight 25 and sr2 gets 75.
            params1.weight = (100 - ((quan * 100) / questionData[1].length));
            params2.weight = 100 - params1.weight;
            t1.setLayoutParams(params2);
            t2.setLayoutParams(params1);
        } else {
            progress.setVisibility(View.GONE);
        }
        TextView category_text = findViewById(R.id.question_unit);
        // decat gives an empty label for category numbers it has no case for.
        category_text.setText(decat(category));
// update text
        TextView question_text = findViewById(R.id.question_text);
        question_text.setText(questionData[category][itemIndex][2]);
// update btns
        TextView btnNumber1_text = findViewById(R.id.Number1);
        TextView btnNumber2_text = findViewById(R.id.Number2);
        TextView btnNumber3_text = findViewById(R.id.Number3);
        btnNumber1_text.setText(questionData[category][itemIndex][3]);
        btnNumber2_text.setText(questionData[category][itemIndex][4]);
        btnNumber3_text.setText(questionData[category][itemIndex][5]);
// update count-value;
        TextView scr = findViewById(R.id.Scr);
        // Shows quan, which counts answered questions, next to the error count.
        scr.setText(quan + "");
        TextView err = findViewById(R.id.Err);
        err.setText(errorCount + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
            // Back does not call super, so it only ends the quiz through finishing: an immediate
            // finish() with no answers, otherwise the result dialog.
            finishing("stop");
    }

    /**
     * With at least one answer, opens a ResDialog with the state ("end" or "stop"), the answered
     * count, the errors and two stored scores: one read now and one from onCreate. With none, the
     * activity just closes.
     */
    public void finishing(String state) {
// go to dialog QUAN
        if (quan > 0) {
            zScoreModel db = new zScoreModel(this, "grammar");
            String[] oldRes1 = {"", "", "", "", ""};
            String[] oldRes2 = {"", "", "", "", ""};
            if (group > -2) {
                oldRes1 = oldRes;
                // Read again here so a record written during this run can be set against oldRes
                // from the start.
                oldRes2 = db.getAllFormated1(group);
            } else {
                oldRes1 = oldRes;
                oldRes2 = db.getAllFormated21();
            }
            int old1 = 0;
            try {
                // Entry 4 is parsed as the score; a null or non-numeric entry leaves 0.
                old1 = Integer.parseInt(oldRes1[4]);
            } catch (NumberFormatException ignored) {
            }
            int old2 = 0;
            try {
                old2 = Integer.parseInt(oldRes2[4]);
            } catch (NumberFormatException ignored) {
            }
            // The fresh value old2 is passed before the starting value old1.
            final ResDialog dialog = new ResDialog(this, state, quan, errorCount, old2, old1, group);
            // Not cancelable, so back or a touch outside does not dismiss it; it closes only
            // through its own controls.
            dialog.setCancelable(false);
            // The helper is closed once both reads are done; the dialog receives plain values.
            db.close();
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LinearLayout ll0 = findViewById(R.id.main);
        TableLayout ll1 = findViewById(R.id.main_l1);
        LinearLayout ll2 = findViewById(R.id.main_l2);
        // Landscape params use zero width and portrait params zero height, so the weights divide
        // the free space along the chosen orientation.
        TableLayout.LayoutParams params1 = new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
        TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f);
        TableLayout.LayoutParams params11 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f);
        TableLayout.LayoutParams params22 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.5f);
        // Orientation is read from the resources, not from newConfig, so the layout logic does not
        // depend on the null passed from onCreate.
        int orientation = getResources().getConfiguration().orientation;
        // Landscape places the panes side by side with
        // main_l2 wider (0.7 against 0.5, about 58% of the width). Portrait stacks them with
        // main_l1 taller by the same ratio.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ll0.setOrientation(LinearLayout.HORIZONTAL);
            ll1.setLayoutParams(params1);
            ll2.setLayoutParams(params2);
        } else {
            ll0.setOrientation(LinearLayout.VERTICAL);
            ll1.setLayoutParams(params11);
            ll2.setLayoutParams(params22);
        }
    }

    /**
     * Maps a category number to its localized label. 10 and 11 share one string plus a suffix, and
     * any number without a case, such as 0, 8 or 9, gives an empty string.
     */
    public String decat(int categoryNumber) {
        String label = "";
        switch (categoryNumber) {
            case 1:
                label = getText(R.string.pronouns1).toString();
                break;
            case 2:
                label = getText(R.string.articles1).toString();
                break;
            case 3:
                label = getText(R.string.time1).toString();
                break;
            case 4:
                label = getText(R.string.place1).toString();
                break;
            case 5:
                label = getText(R.string.comparative).toString();
                break;
            case 6:
                label = getText(R.string.questions1).toString();
                break;
            case 7:
                label = getText(R.string.modal).toString();
                break;
            case 10:
                // The suffix tells category 10 apart from 11, which uses the same tenses string.
                label = getText(R.string.tenses).toString() + " (ACTIEF)";
                break;
            case 11:
                label = getText(R.string.tenses).toString() + " (PASSIVE)";
                break;
        }
        return label;
    }

    /**
     * This returns 0 to count - 1, each exactly once, in random order. The set drops repeated draws
     * and LinkedHashSet keeps insertion order. Draws continue until every value is found, so the
     * last few values take more tries. A count of 0 or less gives an empty set.
     */
    public Set<Integer> mygen(int count) {
        Random rand = new Random();
        Set<Integer> numList = new LinkedHashSet<>();
        while (numList.size() < count) {
            int number = rand.nextInt(count);
            numList.add(number);
        }
        return numList;
    }

    /**
     * circ 1 forces fresh orders for both lengths; any other value only fills the ones still null,
     * which keeps orders restored from the saved state.
     */
    public void ReGen(int circ) {
        if (gen20 == null || circ == 1) {
            // toArray keeps the set's insertion order, so the array is the random permutation as
            // drawn.
            gen20 = mygen(20).toArray(new Integer[0]);
        }
        if (gen30 == null || circ == 1) {
            gen30 = mygen(30).toArray(new Integer[0]);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle save) {
        // Saves what onCreate restores. category and itemIndex follow from these values plus
        // group, and oldRes is re-read from the database.
        super.onSaveInstanceState(save);
        save.putInt("KEY_INT_VALUE_sc", quan);
        save.putInt("KEY_INT_VALUE_er", errorCount);
        save.putInt("KEY_INT_VALUE_qi", questionIndex);
        save.putInt("KEY_INT_VALUE_le", left);
        // Integer[] is Serializable, so the permutations are stored whole and cast back in
        // onCreate.
        save.putSerializable("KEY_gen20", gen20);
        save.putSerializable("KEY_gen30", gen30);
    }

}
