/*
 * Checks that the complex-test summary zCTest groups the answer log per group, orders and totals
 * it, and that its clear button empties both the table and the totals.
 */
package me.alrino.smarteach.nl;

import static me.alrino.smarteach.nl.TopicScreensTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /**
     * Reads a table row from its second cell on: trimmed cells 1 to 3 get a trailing space and
     * cell 4 none, giving "name tries errors score".
     */
    static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder texts = new StringBuilder();
        for (int i = 1; i < row.getChildCount(); i++)
            texts.append(((TextView) row.getChildAt(i)).getText().toString().trim()).append(i < 4 ? " " : "");
        return texts.toString();
    }

    @Test
    public void summaryListsTheLogPerGroupWithTotalsAndClearEmptiesIt() {
        zScoreModel model = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");
        // Five log rows: three for group 1 with one error, two for group 2 without.
        model.add2(1, "Pronouns", 1, 1);
        model.add2(1, "Pronouns", 1, 0);
        model.add2(2, "Articles", 1, 0);
        model.add2(2, "Articles", 1, 0);
        model.add2(1, "Pronouns", 1, 0);
        model.close();

        zCTest summary = Robolectric.buildActivity(zCTest.class).setup().get();
        TableLayout table = summary.findViewById(R.id.tableVerbs);
        assertEquals(2, table.getChildCount());
        // The weakest group comes first.
        assertEquals("Pronouns 3 1 67%", row(table, 0));
        assertEquals("Articles 2 0 100%", row(table, 1));
        // Totals over all rows: 5 tries, 1 error, 100 - 100/5 = 80.
        assertEquals("5 1 80%", text(summary, R.id.all) + " " + text(summary, R.id.err) + " " + text(summary, R.id.result));

        summary.findViewById(R.id.clear).performClick();
        // After clear the table holds just one message row and the totals are zeroed.
        assertEquals(1, table.getChildCount());
        assertEquals("Complex test\n\nNo results yet", ((TextView) table.getChildAt(0)).getText().toString());
        assertEquals("0 0 0%", text(summary, R.id.all) + " " + text(summary, R.id.err) + " " + text(summary, R.id.result));
    }
}
