/*
 * Drives the quiz screen zTest through whole runs: a single group, the mixed schedule started from
 * zCTest, back presses, the colours and counters of one answer, and keeping state across rotation
 * and recreation. Answers are tapped on the option buttons and the main looper is moved past the
 * pause after each; results are read back from zScoreModel and from the ResDialog that closes a
 * run.
 */
package me.alrino.smarteach.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Builds the quiz for one group and runs it through setup; the controller is returned so a
     * case can later rotate or recreate the activity.
     */
    static ActivityController<zTest> quiz(int group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), zTest.class).putExtra("groups", group);
        return Robolectric.buildActivity(zTest.class, intent).setup();
    }

    /**
     * The three option buttons in order, so the 1-based option number n maps to OPTIONS[n - 1].
     */
    static int[] OPTIONS = {R.id.N1, R.id.N2, R.id.N3};

    /** Taps the right option, or the next one after it, and lets the pause pass. */
    static void answer(zTest quiz, boolean right) {
        // Field 6 of the current question holds the 1-based number of the right option; a wrong
        // tap uses correct % 3, the following button with wrap-around, so 1 gives N2 and 3 gives
        // N1.
        int correct = Integer.parseInt(quiz.questionData[quiz.category][quiz.itemIndex][6]);
        quiz.findViewById(OPTIONS[right ? correct - 1 : correct % 3]).performClick();
        // Two seconds cover the pause during which the options stay disabled, so the next question
        // is up when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    static String text(Object owner, int id) {
        TextView view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((zTest) owner).findViewById(id);
        return view.getText().toString();
    }

    @Test
    public void groupQuizStoresTheRunAndOpensOneResultDialog() {
        zTest quiz = quiz(2).get();
        assertEquals("Articles", text(quiz, R.id.question_unit));
        for (int i = 0; i < 20; i++) {
            assertEquals(2, quiz.category);
            // Wrong on i = 0, 7 and 14: 3 errors in 20 tries, stored and shown as 100 - 300/20 =
            // 85.
            answer(quiz, i % 7 != 0);
        }
        String[] stored = new zScoreModel(quiz, "grammar").getAllFormated1(2);
        // Fields 2, 3 and 4 of a group row are tries, errors and score.
        assertEquals("20 3 85", stored[2] + " " + stored[3] + " " + stored[4]);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResDialog);
        // The old score is 0% as group 2 had no row before this run.
        assertEquals("end 20 3 85% 0%", text(result, R.id.res_state) + " " + text(result, R.id.res_all) + " "
                + text(result, R.id.res_err) + " " + text(result, R.id.res_new) + " " + text(result, R.id.res_old));
        result.findViewById(R.id.res_close).performClick();
        assertFalse(result.isShowing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void mixedQuizFollowsTheScheduleAndLogsEachAnswer() {
        zCTest summary = Robolectric.buildActivity(zCTest.class).setup().get();
        summary.findViewById(R.id.start).performClick();
        Intent intent = shadowOf(summary).getNextStartedActivity();
        zTest quiz = Robolectric.buildActivity(zTest.class, intent).setup().get();
        Map<String, Integer> asked = new HashMap<>();
        for (int i = 0; i < 20; i++) {
            // The twentieth question is checked against the last schedule entry, index 18.
            int expected = quiz.categorySchedule[Math.min(i, 18)];
            assertEquals(expected, quiz.category);
            assertEquals(quiz.decat(expected), text(quiz, R.id.question_unit));
            // Counts questions per category under its number as text, the key the log keeps in
            // field 0.
            asked.merge("" + expected, 1, Integer::sum);
            answer(quiz, i != 4);
        }
        String[][] log = new zScoreModel(quiz, "grammar").getAllFormated2();
        int tries = 0, errors = 0;
        for (String[] row : log) {
            assertEquals(asked.get(row[0]), Integer.valueOf(row[2]));
            tries += Integer.parseInt(row[2]);
            errors += Integer.parseInt(row[3]);
        }
        // One log row per asked category, and its tries field matches the count.
        assertEquals(asked.size(), log.length);
        // Only the fifth answer (i = 4) is wrong, giving 20/1.
        assertEquals("20/1", tries + "/" + errors);
        assertEquals("end", text(ShadowDialog.getLatestDialog(), R.id.res_state));
    }

    @Test
    public void backClosesAnUntouchedQuizAndStopsAStartedOne() {
        // With no answer given, back just closes the screen and no result dialog opens.
        zTest untouched = quiz(1).get();
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        zTest started = quiz(1).get();
        answer(started, true);
        // Once an answer is in, back keeps the screen and opens the result dialog in the "stop"
        // state with one answer counted.
        started.onBackPressed();
        assertFalse(started.isFinishing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("stop 1", text(result, R.id.res_state) + " " + text(result, R.id.res_all));
    }

    @Test
    public void answersAreColouredCountedAndCapitalisedAtTheStart() {
        zTest quiz = quiz(1).get();
        // Question 2 of group 1, "___ is mijn stiefvader.", then question 1, "Ik heb ___ al gedaan."
        quiz.gen20[0] = 1;
        quiz.gen20[1] = 0;
        quiz.Update();
        // The capitalised "Hij" fills the gap at the sentence start, and the sentence and Number3
        // turn yescolor.
        quiz.findViewById(R.id.N3).performClick();
        TextView sentence = quiz.findViewById(R.id.question_text);
        assertEquals("Hij is mijn stiefvader.", sentence.getText().toString());
        assertEquals(quiz.getColor(R.color.yescolor), sentence.getCurrentTextColor());
        assertEquals(quiz.getColor(R.color.yescolor), ((TextView) quiz.findViewById(R.id.Number3)).getCurrentTextColor());
        // The options stay disabled until the two-second pause has passed.
        assertFalse(quiz.findViewById(R.id.N1).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(quiz.findViewById(R.id.N1).isEnabled());

        // After this tap the sentence turns nocolor and becomes styled Spanned text, while Number1
        // turns yescolor.
        quiz.findViewById(R.id.N2).performClick();
        assertEquals("Ik heb het al gedaan.", sentence.getText().toString());
        assertTrue(sentence.getText() instanceof Spanned);
        assertEquals(quiz.getColor(R.color.nocolor), sentence.getCurrentTextColor());
        assertEquals(quiz.getColor(R.color.yescolor), ((TextView) quiz.findViewById(R.id.Number1)).getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After the pause Scr and Err read 2 answered and 1 wrong, and the sentence colour is back
        // to textcolor.
        assertEquals("2 1", text(quiz, R.id.Scr) + " " + text(quiz, R.id.Err));
        assertEquals(quiz.getColor(R.color.textcolor), sentence.getCurrentTextColor());
    }

    @Test
    public void turningThePhoneKeepsTheQuizAndPutsThePanesSideBySide() {
        ActivityController<zTest> controller = quiz(4);
        zTest quiz = controller.get();
        answer(quiz, true);
        answer(quiz, false);
        // The "+land" qualifier and configurationChange rotate the screen; assertSame shows the
        // same instance handles it, keeping position and counters and laying the main panes side
        // by side.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(quiz, controller.get());
        assertEquals(2, quiz.questionIndex);
        assertEquals("2 1", text(quiz, R.id.Scr) + " " + text(quiz, R.id.Err));
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) quiz.findViewById(R.id.main)).getOrientation());
    }

    @Test
    public void aRecreatedQuizGoesOnWhereItStopped() {
        ActivityController<zTest> controller = quiz(3);
        Set<Integer> asked = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            asked.add(controller.get().itemIndex);
            answer(controller.get(), true);
        }
        // recreate builds a new instance, yet the counters come back as 3 0.
        controller.recreate();
        zTest quiz = controller.get();
        assertEquals("3 0", text(quiz, R.id.Scr) + " " + text(quiz, R.id.Err));
        for (int i = 3; i < 20; i++) {
            asked.add(quiz.itemIndex);
            answer(quiz, true);
        }
        // Twenty distinct item indexes mean no question was asked twice across the recreation.
        assertEquals(20, asked.size());
        assertEquals("20", new zScoreModel(quiz, "grammar").getAllFormated1(3)[2]);
        assertEquals("end", text(ShadowDialog.getLatestDialog(), R.id.res_state));
        // A run that has ended finishes at once when recreated.
        controller.recreate();
        assertTrue(controller.get().isFinishing());
    }
}
