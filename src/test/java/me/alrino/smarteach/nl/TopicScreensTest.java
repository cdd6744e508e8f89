/*
 * Runs every grammar topic screen on seeded score rows and checks its chart, its score line, the
 * hint toggle, the quiz it starts and what clear deletes, then checks the three time tabs of
 * zTime. The text helper here is shared with MenuTest and SummaryTest.
 */
package me.alrino.smarteach.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether the switcher holds the picture; Robolectric does not track which child it shows. */
    static boolean shows(Activity screen, int picture) {
        // Compares the resource each child ImageView was created from, so a match means that
        // picture was loaded into the switcher.
        ImageSwitcher switcher = screen.findViewById(R.id.switchere);
        for (int i = 0; i < switcher.getChildCount(); i++) {
            ImageView child = (ImageView) switcher.getChildAt(i);
            if (child.getDrawable() != null && shadowOf(child.getDrawable()).getCreatedFromResId() == picture)
                return true;
        }
        return false;
    }

    @Test
    public void eachTopicShowsItsScoreTogglesTheHintStartsAndClearsItsGroup() {
        // screens, groups and charts run in parallel; zTenses uses group 10.
        Class<?>[] screens = {zPronouns.class, zArticles.class, zTime.class, zPlace.class, zComparative.class,
                zQuestions.class, zModal.class, zTenses.class};
        int[] groups = {1, 2, 3, 4, 5, 6, 7, 10};
        int[] charts = {R.drawable.z_pronouns, R.drawable.z_articles, R.drawable.z_time1, R.drawable.z_place,
                R.drawable.z_comparative, R.drawable.z_questions, R.drawable.z_mverbs, R.drawable.z_tenses};
        for (int i = 0; i < screens.length; i++) {
            // Each round seeds its own group with 20 tries and 3 errors (85%) plus an unrelated
            // group 99, which clear must leave in place.
            zScoreModel model = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");
            model.add1(groups[i], "topic", 20, 3);
            model.add1(99, "other", 20, 0);
            model.close();

            // The model is closed before the screen is built, as the screen reads its score while
            // it starts.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            assertTrue(shows(screen, charts[i]));
            assertEquals("20 3 85%", text(screen, R.id.all) + " " + text(screen, R.id.err) + " " + text(screen, R.id.result));

            // The hint starts hidden and each tap on imageHint flips it.
            View hint = screen.findViewById(R.id.textHint);
            assertEquals(View.GONE, hint.getVisibility());
            screen.findViewById(R.id.imageHint).performClick();
            assertEquals(View.VISIBLE, hint.getVisibility());
            screen.findViewById(R.id.imageHint).performClick();
            assertEquals(View.GONE, hint.getVisibility());

            // Start opens zTest with the screen's group in the "groups" extra.
            screen.findViewById(R.id.start).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(zTest.class.getName(), started.getComponent().getClassName());
            assertEquals(groups[i], started.getIntExtra("groups", 0));

            // Clear drops only this group's row: the result falls to 0% and group 99 keeps its
            // tries.
            screen.findViewById(R.id.clear).performClick();
            assertEquals("0%", text(screen, R.id.result));
            model = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");
            assertNull(model.getAllFormated1(groups[i])[2]);
            assertNotNull(model.getAllFormated1(99)[2]);
            model.close();
        }
    }

    @Test
    public void timeTabsSwitchThePictureAndTheTabColours() {
        zTime time = Robolectric.buildActivity(zTime.class).setup().get();
        int selected = time.getColor(R.color.tabtext);
        int other = time.getColor(R.color.textactivecolor);
        int[] tabs = {R.id.imenu1, R.id.imenu2, R.id.imenu3};
        int[] labels = {R.id.type1, R.id.type2, R.id.type3};
        int[] charts = {R.drawable.z_time1, R.drawable.z_time2, R.drawable.z_time3};
        // Tabs are visited 1, 2, then 0, so the first tab is checked after another one was
        // selected, not only in its starting state.
        for (int tab : new int[]{1, 2, 0}) {
            time.findViewById(tabs[tab]).performClick();
            assertTrue(shows(time, charts[tab]));
            for (int i = 0; i < 3; i++) {
                // The selected tab's label takes tabtext and its background btnscore2; the other
                // two take textactivecolor and btnscore1.
                assertEquals(i == tab ? selected : other, ((TextView) time.findViewById(labels[i])).getCurrentTextColor());
                assertEquals(i == tab ? R.drawable.btnscore2 : R.drawable.btnscore1,
                        shadowOf(time.findViewById(tabs[i]).getBackground()).getCreatedFromResId());
            }
        }
    }
}
