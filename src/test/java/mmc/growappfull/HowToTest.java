/*
 * Robolectric test that HowTo's pest button starts TextViewer with the raw pest manual's full text
 * as the Body extra, and that TextViewer then shows the same text.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToTest {
    @Test
    public void pestManualOpensInTextViewer() throws Exception {
        HowTo howTo = Robolectric.buildActivity(HowTo.class).setup().get();
        ((Button) howTo.findViewById(R.id.ButtonPest)).performClick();
        Intent intent = shadowOf(howTo).getNextStartedActivity();
        // Reads the manual from the source tree relative to the working directory, so the test
        // must run from the module root.
        String pests = new String(Files.readAllBytes(Paths.get("src/main/res/raw/manual_pests.txt")));
        assertEquals("mmc.growappfull.TextViewer", intent.getComponent().getClassName());
        assertEquals(pests, intent.getStringExtra("mmc.growappfull.Body"));

        TextViewer viewer = Robolectric.buildActivity(TextViewer.class, intent).setup().get();
        // TextViewer builds its view in code, so the test reaches the TextView through the content
        // frame: the frame's first child is the ScrollView, and the ScrollView's only child is the
        // TextView.
        ViewGroup content = viewer.findViewById(android.R.id.content);
        TextView body = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertEquals(pests, body.getText().toString());
    }
}
