/*
 * Robolectric tests of the dictionary screen's browse-by-letter and search. The helpers drive the
 * letter spinner, the search field and the two buttons, then read back the terms shown as
 * TextViews in the results layout. Each test checks which entries show, in what order, and the
 * toast shown when nothing can be listed.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * A field initialiser, so JUnit's new instance per test gives every test its own newly built
     * activity.
     */
    private final Dictionary dictionary = Robolectric.buildActivity(Dictionary.class).setup().get();

    private List<String> browse(String letter) {
        Spinner spinner = dictionary.findViewById(R.id.spinnerLetters);
        for (int i = 0; i < spinner.getCount(); i++) {
            // There is no break, so a letter listed twice selects its last position; a letter not
            // listed leaves the selection unchanged.
            if (spinner.getItemAtPosition(i).toString().equals(letter)) spinner.setSelection(i);
        }
        ((Button) dictionary.findViewById(R.id.ButtonBrowse)).performClick();
        return results();
    }

    private List<String> search(String term) {
        ((EditText) dictionary.findViewById(R.id.SearchEdit)).setText(term);
        ((Button) dictionary.findViewById(R.id.ButtonGo)).performClick();
        return results();
    }

    /** The terms shown, each result cut at its ":". */
    private List<String> results() {
        // Every child of this layout is cast to TextView, so a result row of any other view type
        // makes the helper throw.
        LinearLayout layout = dictionary.findViewById(R.id.LinearLayoutDict02);
        List<String> terms = new ArrayList<String>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // split(":")[0] keeps the text before the first colon, e.g. "Bloom: ..." gives
            // "Bloom"; text with no colon is kept whole.
            terms.add(((TextView) layout.getChildAt(i)).getText().toString().split(":")[0]);
        }
        return terms;
    }

    @Test
    public void browseListsJustTheLettersEntriesAndReplacesTheLast() {
        // The second browse must show only the N terms, which proves the B list was cleared rather
        // than added to.
        assertEquals(Arrays.asList("Bloom", "Bract", "Bud"), browse("B"));
        assertEquals(Arrays.asList("Node", "Nute burn"), browse("N"));
    }

    @Test
    public void searchListsEntriesBeginningWithTheTermInAnyCase() {
        assertEquals(Arrays.asList("Clay pebbles", "Clone"), search("CL"));
        // Whatever string sits at index 2 of the app's dictionary array is searched for, and it
        // must match Bloom alone.
        String entry = dictionary.getResources().getStringArray(R.array.arrDictionary)[2];
        assertEquals(Arrays.asList("Bloom"), search(entry));
    }

    @Test
    public void noMatchSaysSo() {
        // A search with no match must show zero rows and the no-match toast together.
        assertEquals(0, search("xyz").size());
        assertEquals("No matches found, sorry!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptySearchOnlyWarns() {
        // The browse fills the list first, so the empty result afterwards shows that the empty
        // search cleared it. A toast count of one shows that the browse toasted nothing and the
        // warning came once.
        browse("B");
        assertEquals(0, search("").size());
        assertEquals("You must enter a search term, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
