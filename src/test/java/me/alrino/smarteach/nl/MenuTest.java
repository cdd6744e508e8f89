/*
 * Checks the grammar menu against score rows written straight into zScoreModel: each entry's
 * English and Dutch labels, its percentage and tries/errors, the hidden phrasebook entry and the
 * screen each entry starts. The second case passes the "phr" extra and checks that the phrasebook
 * entry then shows and opens LearnPhrases.
 */
package me.alrino.smarteach.nl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Each menu entry is a LinearLayout of LinearLayouts: child picks the inner row and index the
     * TextView in it, so child 1 holds the English (0) and Dutch (1) labels and child 2 the score.
     */
    static String text(LinearLayout entry, int child, int index) {
        return ((TextView) ((LinearLayout) entry.getChildAt(child)).getChildAt(index)).getText().toString();
    }

    static String score(Activity menu, int id) {
        LinearLayout entry = menu.findViewById(id);
        // Joins the percentage and the tries/errors text, e.g. "85% 20/3" for group 7, where 100 -
        // 300/20 = 85.
        return text(entry, 2, 0) + " " + text(entry, 2, 1);
    }

    @Test
    public void menuShowsLabelsScoresAndOpensEachScreen() {
        zScoreModel model = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");
        model.add1(1, "pronouns", 20, 0);
        model.add1(7, "modal", 20, 3);
        model.add1(10, "tenses", 20, 5);
        model.add1(12, "tenses", 17, 0);
        model.add2(1, "pronouns", 30, 6);
        model.add2(2, "articles", 10, 0);
        // The rows are written and the model closed before the menu is built, since the menu reads
        // its scores as it starts.
        model.close();

        zMenuGroup menu = Robolectric.buildActivity(zMenuGroup.class).setup().get();

        LinearLayout modal = menu.findViewById(R.id.Button_modal);
        assertEquals("Modal verbs", text(modal, 1, 0));
        assertEquals("Modale werkwoorden", text(modal, 1, 1));
        assertEquals("Grammatica", TopicScreensTest.text(menu, R.id.group_trans));
        assertEquals("100% 20/0", score(menu, R.id.Button_pronouns));
        assertEquals("85% 20/3", score(menu, R.id.Button_modal));
        // Group 2 has only an answer-log row from add2, so its entry, which reads the group rows,
        // shows no tries.
        assertEquals("0% 0/0", score(menu, R.id.Button_articles));
        // Groups 10 and 12 together: 37 tries, 5 errors, 100 - 500/37 = 87.
        assertEquals("87% 37/5", score(menu, R.id.Button_tenses));
        // The answer log: 40 tries, 6 errors.
        assertEquals("85% 40/6", score(menu, R.id.Button_complextest));
        assertEquals(View.GONE, menu.findViewById(R.id.Button_phrases).getVisibility());

        int[] ids = {R.id.Button_pronouns, R.id.Button_articles, R.id.Button_time, R.id.Button_place,
                R.id.Button_comparative, R.id.Button_questions, R.id.Button_modal, R.id.Button_tenses,
                R.id.Button_complextest, R.id.Button_irrverbs};
        Class<?>[] screens = {zPronouns.class, zArticles.class, zTime.class, zPlace.class, zComparative.class,
                zQuestions.class, zModal.class, zTenses.class, zCTest.class, zAllVerbs.class};
        // ids and screens run in parallel; getNextStartedActivity takes each started intent off
        // the queue, so every click is checked against its own screen.
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void phrasebookShowsOnlyWhenACallerPassesPhr() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), zMenuGroup.class).putExtra("phr", 1);
        zMenuGroup menu = Robolectric.buildActivity(zMenuGroup.class, intent).setup().get();
        LinearLayout phrases = menu.findViewById(R.id.Button_phrases);
        assertEquals(View.VISIBLE, phrases.getVisibility());
        assertEquals("Taalgids", text(phrases, 1, 1));
        phrases.performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(LearnPhrases.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("groups", 0));
    }
}
