/*
 * Robolectric tests of the Nutrients deficiency quiz and its browser. The quiz is driven by
 * clicking buttons found by their label in the nutrients layout: Start, then Yes or No for each
 * symptom in the symptom array. After that, the explain TextView and the result labels are
 * checked. NutrientsBrowser must list one description per name in the nutrients array.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NutrientsTest {
    private final Nutrients nutrients = Robolectric.buildActivity(Nutrients.class).setup().get();
    private final LinearLayout layout = nutrients.findViewById(R.id.layoutNutrients);

    /**
     * Clicks the first direct child Button whose text equals the label. It fails with
     * AssertionError when no such button is showing, for example when the quiz is not at a
     * question.
     */
    private void click(String label) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button && ((Button) layout.getChildAt(i)).getText().equals(label)) {
                layout.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Answers each question in turn: Yes where the symptom's index is listed. */
    private void answer(int... yes) {
        // One answer per entry of the symptom array, so the quiz is always answered to its end.
        int count = nutrients.getResources().getStringArray(R.array.strNutesSymptom).length;
        // yes must hold ascending symptom indexes: q walks every question, and y moves on only at
        // a match. For example, answer(0, 4) gives Yes, No, No, No, Yes and then No to the rest.
        // An out-of-order or repeated index stops the matching, so it and every index after it get
        // No.
        for (int q = 0, y = 0; q < count; q++) {
            boolean isYes = y < yes.length && yes[y] == q;
            if (isYes) y++;
            click(isYes ? "Yes" : "No");
        }
    }

    private String explain() {
        return ((TextView) nutrients.findViewById(R.id.explainNutrients)).getText().toString();
    }

    /** The result labels below the header, the restart button left out. */
    private List<String> results() {
        List<String> list = new ArrayList<String>();
        // Starts at 2 to skip the two header children and drops Buttons; every other child is cast
        // to TextView.
        for (int i = 2; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof Button)) list.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return list;
    }

    @Test
    public void nitrogenAndMagnesiumSymptomsGiveHalfEach() {
        click("Start");
        assertEquals(" * Older, lower leaves turning pale yellow all over", explain());
        // Yes to symptoms 0 and 4 only must give two results, Nitrogen and Magnesium, at 50% each.
        answer(0, 4);
        assertEquals("Possible explanations:", explain());
        List<String> results = results();
        assertEquals(2, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("Nitrogen (50% probable) - Nitrogen builds leaves"));
        assertTrue(results.get(1), results.get(1).startsWith("Magnesium (50% probable) - Magnesium sits"));
    }

    @Test
    public void allNoAsksWhetherNutrientsAreTheProblem() {
        click("Start");
        // No to every question must give the "are you sure" text and no result labels.
        answer();
        assertEquals("You didn't select any symptoms, are you sure nutrients are the problem?", explain());
        assertEquals(0, results().size());
    }

    @Test
    public void runAgainStartsOverWithNoOldResult() {
        click("Start");
        answer(1);
        // Run again must bring back the first question and remove the earlier result, and the next
        // full run must behave like a new one.
        click("Run again");
        assertEquals(" * Older, lower leaves turning pale yellow all over", explain());
        assertEquals(0, results().size());
        answer();
        assertEquals("You didn't select any symptoms, are you sure nutrients are the problem?", explain());
    }

    @Test
    public void browserListsEveryNutrientWithItsDescription() {
        click("Browse Deficiencies");
        Intent intent = shadowOf(nutrients).getNextStartedActivity();
        NutrientsBrowser browser = Robolectric.buildActivity(NutrientsBrowser.class, intent).setup().get();
        String text = ((TextView) browser.findViewById(R.id.browseNutrients)).getText().toString();
        // Descriptions are split on blank lines, so none may itself contain "\n\n", or the count
        // check fails. Each must begin with its name, a colon and the name again.
        String[] defs = text.split("\n\n");
        String[] names = browser.getResources().getStringArray(R.array.arrNutrients);
        assertEquals(names.length, defs.length);
        for (int i = 0; i < names.length; i++) {
            assertTrue(defs[i], defs[i].startsWith(names[i] + ": " + names[i] + " "));
        }
    }
}
