/*
 * Robolectric tests of Home's buttons. Each screen button must start the activity class listed at
 * the same index in classes, and the two page buttons must send view intents for fixed web
 * addresses. click presses a button and returns the intent Robolectric recorded for it.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Home home = Robolectric.buildActivity(Home.class).setup().get();

    private Intent click(int id) {
        ((Button) home.findViewById(id)).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click reads
        // only its own intent; it gives null if the button started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachScreenButtonStartsItsClass() {
        // ids and classes are parallel arrays, so a new screen button needs an entry at the same
        // index in both.
        int[] ids = { R.id.ButtonHowTo, R.id.ButtonNutrients, R.id.ButtonUnitConverter, R.id.ButtonDictionary,
                R.id.ButtonGrowJournal, R.id.ButtonEnergyCalculator, R.id.ButtonCO2Calculator, R.id.ButtonMedStrainDB,
                R.id.ButtonOtherApps };
        String[] classes = { "HowTo", "Nutrients", "UnitConvert", "Dictionary", "GrowJournal", "EnergyCalculator",
                "CO2Calculator", "MedStrains", "OtherApps" };
        // Every button is clicked on the same Home instance; this works because its buttons only
        // start intents and never leave the screen.
        for (int i = 0; i < ids.length; i++) {
            assertEquals("mmc.growappfull." + classes[i], click(ids[i]).getComponent().getClassName());
        }
    }

    @Test
    public void pageButtonsViewTheirPages() {
        // Both page buttons must use ACTION_VIEW with exactly the listed address as the intent's
        // data.
        Intent contact = click(R.id.ButtonContact);
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals("http://www.vendor.example/growapp/", contact.getDataString());
        Intent suppliers = click(R.id.ButtonGrowSuppliers);
        assertEquals(Intent.ACTION_VIEW, suppliers.getAction());
        assertEquals("http://www.vendor.example/growapp/growsuppliers.php", suppliers.getDataString());
    }
}
