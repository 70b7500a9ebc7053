/*
 * Robolectric tests of the grow journal: adding notes, taking a photo through the camera screen,
 * browsing and deleting entries, deleting the whole journal, and exporting and importing its
 * database file on external storage. Each test starts with the database file deleted and a newly
 * built GrowJournal. The helpers click buttons, confirm the latest dialog, follow started intents
 * into GrowJournalBrowser or CameraView, and read back rows and photo files. Work that finishes in
 * the background is awaited by idling the main looper until a new toast appears.
 */
package mmc.growappfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GrowJournalTest {
    /**
     * The browser's first row when the journal holds no entries; tests compare it with
     * rows(...).get(0).
     */
    private static final String EMPTY = "No grow journal entries found. Quick, get growing and record your progress here!";
    /**
     * Regex for the date row of an entry made today, e.g. "Today @ 14:05:09".
     */
    private static final String TIME = "Today @ \\d\\d:\\d\\d:\\d\\d";
    private GrowJournal journal;
    private File card;

    @Before
    public void openJournal() {
        // The path is the same as DatabaseHelper's DB_PATH, so deleting it before the activity is
        // built starts every test with no entries.
        new File(Environment.getDataDirectory(), "data/mmc.growappfull/databases/growapp.db").delete();
        // Read before any test moves the external storage directory, so photos() and the backup
        // path keep pointing at the original one.
        card = Environment.getExternalStorageDirectory();
        journal = Robolectric.buildActivity(GrowJournal.class).setup().get();
    }

    private void click(int id) {
        ((Button) journal.findViewById(id)).performClick();
    }

    private void addNote(String note) {
        ((EditText) journal.findViewById(R.id.NoteEdit)).setText(note);
        click(R.id.ButtonAddNote);
    }

    private static void yes() {
        // Clicks the positive button of the latest dialog, then runs the main-thread work the
        // click posted so its effect is in place before the test checks. Throws if no dialog has
        // been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button whose work runs in the background and gives the toast it ends with. */
    private String clickAndAwaitToast(int id) throws InterruptedException {
        // Taking the count before the click lets the loop tell a new toast from an earlier one
        // such as "Saved.".
        int before = ShadowToast.shownToastCount();
        click(id);
        // Waits at most 400 x 25 ms, about ten seconds. On timeout it returns the last toast shown
        // so far, which may be an older one or null, and the caller's assertion then fails.
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() == before; i++) {
            Thread.sleep(25);
            // Idling runs whatever the background work has posted to the main thread, in case the
            // toast is shown from there.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private GrowJournalBrowser browse() {
        click(R.id.ButtonBrowse);
        // Under Robolectric the click only records the intent, so the browser activity is built by
        // hand from it.
        Intent intent = shadowOf(journal).getNextStartedActivity();
        return Robolectric.buildActivity(GrowJournalBrowser.class, intent).setup().get();
    }

    /** The rows below the header: each TextView's text, "[image]" for an ImageView. */
    private static List<String> rows(GrowJournalBrowser browser) {
        LinearLayout layout = browser.findViewById(R.id.layJournal);
        List<String> rows = new ArrayList<String>();
        // Starts at 1 to skip the header child. A row that is neither an ImageView nor a TextView
        // would throw on the cast.
        for (int i = 1; i < layout.getChildCount(); i++) {
            View v = layout.getChildAt(i);
            rows.add(v instanceof ImageView ? "[image]" : ((TextView) v).getText().toString());
        }
        return rows;
    }

    private File[] photos() {
        // Photos are found by their "growapp-" name prefix, which is also how the delete-all test
        // plants a fake one.
        return card.listFiles((dir, name) -> name.startsWith("growapp-"));
    }

    /** Opens the camera screen from the journal, taps its surface and then takes the surface down. */
    private CameraView snap(boolean cameraOpens) {
        click(R.id.ButtonAddPhoto);
        Intent intent = shadowOf(journal).getNextStartedActivity();
        CameraView camera = Robolectric.buildActivity(CameraView.class, intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.surface_camera);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The surface callbacks are called by hand. With cameraOpens false, surfaceCreated is
        // skipped, so CameraView gets only surfaceChanged and surfaceDestroyed, which the
        // camera-failure test relies on.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (cameraOpens) callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.OPAQUE, 320, 480);
        }
        // The photo tests expect this tap on the surface to save a picture.
        surface.performClick();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        return camera;
    }

    @Test
    public void notesShowNewestFirstAndOneCanBeDeleted() throws Exception {
        addNote("first");
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        // Notes saved within the same second share a date string, and DatabaseHelper.delete
        // removes every row with that date. Without this pause, deleting one note could remove
        // both.
        Thread.sleep(1100);
        addNote("second");
        GrowJournalBrowser browser = browse();
        List<String> rows = rows(browser);
        // Each note gives two rows, its date line and then its note line, with the newest note
        // first.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches(TIME));
        assertEquals("* second\n", rows.get(1));
        assertTrue(rows.get(2), rows.get(2).matches(TIME));
        assertEquals("* first\n", rows.get(3));

        ((LinearLayout) browser.findViewById(R.id.layJournal)).getChildAt(3).performClick();
        yes();
        rows = rows(browser);
        assertEquals(2, rows.size());
        assertEquals("* second\n", rows.get(1));
    }

    @Test
    public void emptyNoteIsRefused() {
        addNote("");
        assertEquals("Please enter a note and try again...", ShadowToast.getTextOfLatestToast());
        // The refused note leaves the journal empty, so the browser shows the empty message.
        assertEquals(EMPTY, rows(browse()).get(0));
    }

    @Test
    public void photoIsSavedShownAndDeletedWithItsEntry() {
        CameraView camera = snap(true);
        // A capture that succeeds finishes the camera screen.
        assertTrue(camera.isFinishing());
        File[] photos = photos();
        assertEquals(1, photos.length);
        // One file named growapp-<digits>.jpg must appear on external storage.
        assertTrue(photos[0].getName(), photos[0].getName().matches("growapp-\\d+\\.jpg"));

        GrowJournalBrowser browser = browse();
        // Below the entry's date row, the photo entry shows an ImageView rather than text.
        assertEquals("[image]", rows(browser).get(1));
        ((LinearLayout) browser.findViewById(R.id.layJournal)).getChildAt(1).performClick();
        yes();
        assertFalse(photos[0].exists());
        assertEquals(EMPTY, rows(browser).get(0));
    }

    @Test
    public void backupAndImportBringTheEntriesBack() throws Exception {
        // Without a mounted state the export refuses, as the no-card test shows; mounting lets it
        // go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addNote("kept");
        assertEquals("Export successful!", clickAndAwaitToast(R.id.ButtonBackupJournal));
        // The backup lands at growapp.db/growapp.db under external storage, a directory and a file
        // of the same name. Opening it read-only checks that the copy holds the note.
        SQLiteDatabase backup = SQLiteDatabase.openDatabase(new File(card, "growapp.db/growapp.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor c = backup.rawQuery("SELECT note FROM journal", null);
        assertTrue(c.moveToFirst());
        assertEquals("kept", c.getString(0));
        backup.close();

        // Deleting the journal and then importing must bring "kept" back as the first entry's note
        // row.
        click(R.id.ButtonDeleteJournal);
        yes();
        assertEquals(EMPTY, rows(browse()).get(0));
        assertEquals("Import successful!", clickAndAwaitToast(R.id.ButtonRestoreJournal));
        assertEquals("* kept\n", rows(browse()).get(1));
    }

    @Test
    public void withNoCardNothingIsCopied() {
        // Storage is never set to mounted here, so both buttons show their "not available" toast
        // straight away and no wait is needed.
        click(R.id.ButtonBackupJournal);
        assertEquals("External storage is not available, unable to export database.", ShadowToast.getTextOfLatestToast());
        click(R.id.ButtonRestoreJournal);
        assertEquals("External storage is not available, unable to import database.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheJournalRemovesEntriesAndPhotos() throws Exception {
        addNote("gone");
        // An empty file with a photo-style name is enough: delete-all must remove it along with
        // the entries.
        new File(card, "growapp-1.jpg").createNewFile();
        click(R.id.ButtonDeleteJournal);
        yes();
        assertEquals(EMPTY, rows(browse()).get(0));
        assertEquals(0, photos().length);
    }

    @Test
    public void aPhotoEntryWhoseFileIsGoneCanBeDeleted() {
        snap(true);
        // The JPEG is removed before browsing, so deleting the entry must still work when its file
        // is gone.
        photos()[0].delete();
        GrowJournalBrowser browser = browse();
        ((LinearLayout) browser.findViewById(R.id.layJournal)).getChildAt(1).performClick();
        yes();
        assertEquals(EMPTY, rows(browser).get(0));
    }

    @Test
    public void withTheCardGoneNotesStillShowAndTheJournalDeletes() {
        addNote("kept");
        // Points external storage at a directory that does not exist; notes must still list and
        // the journal must still delete.
        ShadowEnvironment.setExternalStorageDirectory(new File(card, "unmounted").toPath());
        assertEquals("* kept\n", rows(browse()).get(1));
        click(R.id.ButtonDeleteJournal);
        yes();
        assertEquals(EMPTY, rows(browse()).get(0));
    }

    @Test
    public void aCameraThatDidNotOpenLeavesTheScreenUp() {
        // Without surfaceCreated, the tap must leave the camera screen open and show an
        // "Unexpected error" toast, and no entry may be saved.
        CameraView camera = snap(false);
        assertFalse(camera.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Unexpected error"));
        assertEquals(EMPTY, rows(browse()).get(0));
    }
}
