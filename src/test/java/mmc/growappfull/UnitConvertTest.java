/*
 * Robolectric tests drive the UnitConvert screen through its one button and read the UnitExplain
 * text and the button label to see which step it has reached. A conversion has two clicks: the
 * first takes the amount and a source unit, and the second takes a target unit from the same
 * spinner. Temperatures finish on the first click, and the button then restarts the screen.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnitConvertTest {
    private final Intent intent = new Intent().setClassName("mmc.growappfull", "mmc.growappfull.UnitConvert");
    /**
     * JUnit builds a new test instance for each test method, so every test starts with a freshly
     * created, resumed activity.
     */
    private final UnitConvert convert = Robolectric.buildActivity(UnitConvert.class, intent).setup().get();
    private final Button button = convert.findViewById(R.id.ButtonNext);

    private void select(String unit) {
        Spinner spinner = convert.findViewById(R.id.spinnerFrom);
        for (int i = 0; i < spinner.getCount(); i++) {
            // When no item matches, the selection is left unchanged, so a misspelt unit silently
            // keeps the previous choice.
            if (spinner.getItemAtPosition(i).toString().equals(unit)) spinner.setSelection(i);
        }
    }

    /** Types the amount, picks its unit and clicks "Next...". */
    private void next(String amount, String unit) {
        ((EditText) convert.findViewById(R.id.Amount)).setText(amount);
        select(unit);
        button.performClick();
    }

    private String explain() {
        return ((TextView) convert.findViewById(R.id.UnitExplain)).getText().toString();
    }

    @Test
    public void kilogramsToGramsThroughBothSteps() {
        next("2.5", "kilograms");
        assertEquals("Convert 2.5 kilograms to...", explain());
        assertEquals("Calculate", button.getText().toString());
        // The target unit is picked in spinnerFrom, the same spinner used for the source unit.
        select("grams");
        button.performClick();
        // The amount is echoed exactly as typed, and the result is shown as a double: 2.5 × 1000
        // gives 2500.0.
        assertEquals("2.5 kilograms is 2500.0 grams.", explain());
        assertEquals("Run again", button.getText().toString());
    }

    @Test
    public void celsiusConvertsAtOnce() {
        next("100", "celsius");
        assertEquals("100 celsius is 212.0 fahrenheit.", explain());
    }

    @Test
    public void fahrenheitConvertsAtOnce() {
        next("212", "fahrenheit");
        assertEquals("212 fahrenheit is 100.0 celsius.", explain());
    }

    @Test
    public void runAgainRestartsTheScreen() {
        next("100", "celsius");
        button.performClick();
        assertEquals("mmc.growappfull.UnitConvert", shadowOf(convert).getNextStartedActivity().getComponent().getClassName());
        assertTrue(convert.isFinishing());
    }

    @Test
    public void missingAmountOrUnitIsRefused() {
        next("", "grams");
        assertEquals("You must enter an amount, please try again.", ShadowToast.getTextOfLatestToast());
        // "Select a unit..." is the spinner's placeholder entry, which the screen treats as no
        // unit.
        next("3", "Select a unit...");
        assertEquals("You must select a unit, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Next...", button.getText().toString());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void fractionalResultInACommaLocale() {
        next("2", "gallons");
        select("liters");
        button.performClick();
        // The German locale would normally use a decimal comma, but the expected text still has a
        // point: 2 gallons gives 7.57.
        assertEquals("2 gallons is 7.57 liters.", explain());
    }
}
