/*
 * Opens the irregular-verb screen zAllVerbs from the menu, picks verbs through its autocomplete
 * search and checks the nine forms it then shows.
 */
package me.alrino.smarteach.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerbsTest {

    /**
     * Joins the texts of the nine textConj views with commas, in view order.
     */
    static String forms(zAllVerbs verbs) {
        int[] ids = {R.id.textConj1, R.id.textConj2, R.id.textConj3, R.id.textConj4, R.id.textConj5,
                R.id.textConj6, R.id.textConj7, R.id.textConj8, R.id.textConj9};
        StringBuilder forms = new StringBuilder();
        for (int id : ids)
            forms.append(((TextView) verbs.findViewById(id)).getText()).append(id == R.id.textConj9 ? "" : ",");
        return forms.toString();
    }

    static boolean offersOnly(ListAdapter offered, String typed) {
        // True once the filter leaves exactly one entry and that entry starts with the typed text.
        return offered.getCount() == 1 && offered.getItem(0).toString().startsWith(typed);
    }

    /** Types the start of a verb, waits for the filtered offer and picks its first entry. */
    static String pick(zAllVerbs verbs, String typed) throws InterruptedException {
        AutoCompleteTextView search = verbs.findViewById(R.id.verbsSearch);
        search.requestFocus();
        search.setText(typed);
        ListAdapter offered = search.getAdapter();
        // The adapter filters on a worker thread: wait until it offers just the one match.
        for (int wait = 0; wait < 250 && !offersOnly(offered, typed); wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The wait gives up after 250 rounds of 20 ms, about five seconds, and this then fails if
        // the offer never narrowed to one.
        assertTrue(offersOnly(offered, typed));
        search.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting entry 0 and completing writes the chosen verb into the field, and the screen
        // answers by filling in its forms.
        search.setListSelection(0);
        search.performCompletion();
        return search.getText().toString();
    }

    @Test
    public void pickingAVerbShowsItsNineForms() throws Exception {
        zMenuGroup menu = Robolectric.buildActivity(zMenuGroup.class).setup().get();
        menu.findViewById(R.id.Button_irrverbs).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The verb screen is built from the intent the menu entry started.
        zAllVerbs verbs = Robolectric.buildActivity(zAllVerbs.class, intent).setup().get();

        assertEquals("zwemmen", pick(verbs, "zwe"));
        assertEquals("zwem,zwemt,zwemt,zwemmen,zwemmen,zwemmen,zwom,zwommen,gezwommen", forms(verbs));
        // A second pick replaces the forms of the first.
        assertEquals("hebben", pick(verbs, "heb"));
        assertEquals("heb,hebt,heeft,hebben,hebben,hebben,had,hadden,gehad", forms(verbs));
    }
}
