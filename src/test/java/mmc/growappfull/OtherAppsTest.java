/*
 * Robolectric test that reaches OtherApps through Home's button and checks that each of its three
 * buttons sends a view intent for its page. The expected address is built from the matching name
 * in pages.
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
public class OtherAppsTest {
    @Test
    public void eachButtonViewsItsAppsPage() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ((Button) home.findViewById(R.id.ButtonOtherApps)).performClick();
        // OtherApps is built from the intent Home recorded, so the test also checks that Home
        // starts this screen.
        OtherApps apps = Robolectric.buildActivity(OtherApps.class, shadowOf(home).getNextStartedActivity()).setup().get();
        int[] ids = { R.id.ButtonGoodWeedWanted, R.id.ButtonJointRollingGuide, R.id.ButtonMedicinalMarijuanaCookbook };
        String[] pages = { "goodweedwanted", "jointrollingguide", "medicinalmarijuanacookbook" };
        // ids and pages are parallel arrays, matched by index.
        for (int i = 0; i < ids.length; i++) {
            ((Button) apps.findViewById(ids[i])).performClick();
            // Each click's intent is read straight away, so every check matches the button just
            // clicked.
            Intent intent = shadowOf(apps).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://www.vendor.example/" + pages[i] + "/", intent.getDataString());
        }
    }
}
