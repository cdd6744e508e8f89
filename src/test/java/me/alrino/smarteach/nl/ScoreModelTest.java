/*
 * Checks zScoreModel's three stores: per-group rows, the answer log with its overall row, and the
 * single setup value.
 */
package me.alrino.smarteach.nl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreModelTest {
    /**
     * JUnit makes a new instance per case, so each case gets its own model, closed after it.
     */
    zScoreModel model = new zScoreModel(RuntimeEnvironment.getApplication(), "grammar");

    @After
    public void close() {
        model.close();
    }

    @Test
    public void groupResultsAreReplacedKeptAndScored() {
        // An absent group yields five nulls in the order group, name, tries, errors, score.
        assertArrayEquals(new String[5], model.getAllFormated1(3));
        model.add1(3, "Time", 20, 10);
        // The second add1 for group 3 replaces the first and add1i leaves an existing row alone,
        // so 20/3 remains: 100 - 300/20 = 85.
        model.add1(3, "Time", 20, 3);
        model.add1i(3, "Time");
        assertArrayEquals(new String[]{"3", "Time", "20", "3", "85"}, model.getAllFormated1(3));
        model.add1(4, "Place", 20, 0);
        assertEquals("100", model.getAllFormated1(4)[4]);
        // A row without tries scores 0 instead of dividing by zero.
        model.add1i(5, "Comparative");
        assertEquals("0", model.getAllFormated1(5)[4]);
        model.remove1(3);
        assertArrayEquals(new String[5], model.getAllFormated1(3));
    }

    @Test
    public void answerLogAddsUpOverall() {
        assertArrayEquals(new String[]{"-2", "ALL", null, null, null}, model.getAllFormated21());
        model.add2(7, "Modal", 1, 1);
        model.add2(1, "Pronouns", 1, 0);
        model.add2(1, "Pronouns", 1, 0);
        // The overall row, keyed "-2" and "ALL", sums the log: 3 tries, 1 error, 100 - 100/3 = 67.
        assertArrayEquals(new String[]{"-2", "ALL", "3", "1", "67"}, model.getAllFormated21());
        model.remove2();
        assertEquals(0, model.getAllFormated2().length);
    }

    @Test
    public void setupKeepsOneRow() {
        assertEquals(0, model.getAllFormated3());
        model.update3(5);
        // Only the latest value is kept, in a single row.
        model.update3(7);
        assertEquals(7, model.getAllFormated3());
        assertEquals(1, model.getAllOrdered3().getCount());
    }
}
