/*
 * Robolectric tests for the CO2 and energy calculator screens. Each test builds the activity,
 * fills fields through calculate, clicks the button and reads the latest alert dialog's message
 * through message. A full set of inputs must give one exact sentence, and a missing or zero input
 * must show no dialog at all.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
    /** Fills the fields (ids and values alternating) and clicks the button. */
    private static void calculate(Activity activity, int button, Object... fields) {
        // Steps by two through id/value pairs, so fields must hold an even count; an odd count
        // throws on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        ((Button) activity.findViewById(button)).performClick();
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no alert dialog has been shown, which is what the empty-input tests
        // assert.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void co2ForARoom() {
        CO2Calculator co2 = Robolectric.buildActivity(CO2Calculator.class).setup().get();
        // 24 x 24 x 48 cubic inches is 16 cubic feet, and 1500 parts per million of that is 0.024,
        // which the expected text gives to two places.
        calculate(co2, R.id.ButtonCO2Calculate, R.id.co2WidthInches, "24", R.id.co2HeightInches, "24", R.id.co2DepthInches, "48");
        assertEquals("You need 0.02 cubic feet of CO2 to reach the ideal 1500ppm.", message());
    }

    @Test
    public void co2WithAnEmptyFieldShowsNothing() {
        CO2Calculator co2 = Robolectric.buildActivity(CO2Calculator.class).setup().get();
        // The depth field is never set, so the calculator sees one empty field.
        calculate(co2, R.id.ButtonCO2Calculate, R.id.co2WidthInches, "24", R.id.co2HeightInches, "24");
        assertNull(message());
    }

    @Test
    public void energyOfAWholeGrow() {
        EnergyCalculator energy = Robolectric.buildActivity(EnergyCalculator.class).setup().get();
        // The expected figures add up as follows: veg is 30 d x 18 h x 600 W = 324 kWh, flower is
        // 60 x 12 x 600 = 432 kWh, and air is 90 d x 24 h x 50 W = 108 kWh. That gives 864 over 30
        // + 60 = 90 days, and at 12 cents each, $103.68.
        calculate(energy, R.id.ButtonEnergyCalculate,
                R.id.energyDaysVegLighting, "30", R.id.energyHoursVegLighting, "18", R.id.energyWattageVegLighting, "600",
                R.id.energyDaysFlowerLighting, "60", R.id.energyHoursFlowerLighting, "12", R.id.energyWattageFlowerLighting, "600",
                R.id.energyHoursAir, "24", R.id.energyWattageAir, "50", R.id.energyElectricityCost, "12");
        assertEquals("The energy used in 90 days totals 864 kW, costing $103.68", message());
    }

    @Test
    public void energyWithNoDaysShowsNothing() {
        EnergyCalculator energy = Robolectric.buildActivity(EnergyCalculator.class).setup().get();
        // Zero veg days, with the flower and air fields left empty, must produce no dialog.
        calculate(energy, R.id.ButtonEnergyCalculate, R.id.energyDaysVegLighting, "0", R.id.energyHoursVegLighting, "18",
                R.id.energyWattageVegLighting, "600");
        assertNull(message());
    }
}
