/*
 * Robolectric tests of MedStrains: the condition spinner's contents, and browsing a condition's
 * strains over HTTP. The HTTP side is a local process started once for the class. browse selects a
 * condition, clicks, and idles the main looper until the loading dialog closes. results reads the
 * layout in groups of three views and fails if any image has no bitmap.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Runs against the maker's site's stand-in, stubs/VendorSite.java, which surefire's proxy settings point at. */
@RunWith(RobolectricTestRunner.class)
public class MedStrainsTest {
    /**
     * Shared by every test in the class; started in startSite and destroyed in stopSite.
     */
    private static Process site;

    @BeforeClass
    public static void startSite() throws Exception {
        // Runs stubs/VendorSite.java through the java launcher of the JVM running the tests;
        // inheritIO sends its output to the test log.
        site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/VendorSite.java").inheritIO().start();
        // Tries the http.proxyPort port every 100 ms, up to 200 times (about 20 seconds), and
        // returns at the first connection. If the port never opens, or the property is unset so
        // the lookup throws, the loop simply ends and the tests fail later.
        for (int i = 0; i < 200; i++) {
            try (Socket s = new Socket("127.0.0.1", Integer.getInteger("http.proxyPort"))) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopSite() {
        site.destroy();
    }

    /**
     * Fields initialise in order, so strains is built before spinner and layout look inside it.
     */
    private final MedStrains strains = Robolectric.buildActivity(MedStrains.class).setup().get();
    private final Spinner spinner = strains.findViewById(R.id.spinnerConditions);
    private final LinearLayout layout = strains.findViewById(R.id.LinearLayoutDict03);

    /** Picks the condition, clicks Browse and waits until the loading dialog is gone. */
    private void browse(String condition) throws InterruptedException {
        for (int i = 0; i < spinner.getCount(); i++) {
            // A condition not in the spinner leaves the selection as it was, so the wrong strains
            // would be browsed.
            if (spinner.getItemAtPosition(i).equals(condition)) spinner.setSelection(i);
        }
        ((Button) strains.findViewById(R.id.ButtonBrowseStrains)).performClick();
        // The newest dialog right after the click is taken as the loading dialog. The loop waits
        // up to 400 x 25 ms, idling the main looper so the finished load can be posted back and
        // the dialog dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 400 && loading.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    /** Each strain shown: its name, whether its image came, and its "Can help" text. */
    private List<String> results() {
        List<String> rows = new ArrayList<String>();
        // Each strain takes three children: a name TextView, an ImageView, and the "Can help"
        // TextView. A trailing partial group makes the helper fail.
        for (int i = 0; i < layout.getChildCount(); i += 3) {
            ImageView image = (ImageView) layout.getChildAt(i + 1);
            assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
            // The "Can help" text is trimmed of surrounding whitespace before it is joined to the
            // name with one space.
            rows.add(((TextView) layout.getChildAt(i)).getText() + " " + ((TextView) layout.getChildAt(i + 2)).getText().toString().trim());
        }
        return rows;
    }

    @Test
    public void spinnerListsEachConditionOnceCapitalisedAndSorted() {
        List<String> conditions = new ArrayList<String>();
        for (int i = 0; i < spinner.getCount(); i++) conditions.add((String) spinner.getItemAtPosition(i));
        // Each condition must appear once, with its first letter capitalised, in alphabetical
        // order.
        assertEquals(Arrays.asList("ADHD", "Anxiety", "Appetite Loss", "Depression", "Fatigue", "Insomnia", "Migraine",
                "Nausea", "Pain", "Stress"), conditions);
    }

    @Test
    public void browseListsTheConditionsStrainsWithTheirImages() throws Exception {
        browse("Insomnia");
        assertEquals(Arrays.asList("Blue Meadow: Can help: pain, insomnia, stress",
                "Northern Pine: Can help: insomnia, pain, nausea",
                "Purple Valley: Can help: anxiety, insomnia, migraine"), results());
    }

    @Test
    public void secondBrowseReplacesTheFirst() throws Exception {
        // A second browse must replace the first list, not add to it.
        browse("Pain");
        browse("Appetite Loss");
        assertEquals(Arrays.asList("Golden Haze: Can help: depression, fatigue, appetite loss",
                "Lemon Grove: Can help: nausea, appetite loss, anxiety"), results());
    }
}
