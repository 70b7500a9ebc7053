/*
 * Runs the journal screen, which saves timestamped text notes, opens the browser and camera
 * screens, backs up or restores the journal database, and wipes the journal. Every button goes to
 * onClick, which picks an action by the button's label. Notes and deletions use the DatabaseHelper
 * opened in onCreate and closed in onDestroy. Backup and restore copy the database file on a
 * worker thread through two AsyncTasks, and restore closes the helper before its copy and reopens
 * it afterwards.
 */
package mmc.growappfull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class GrowJournal extends Activity implements OnClickListener {
	/**
	 * Shared by note saving, journal deletion and the import task; it stays null if its
	 * constructor throws in onCreate.
	 */
	private DatabaseHelper dh;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growjournal);
		
		// Set up button listeners
		Button tmpBtn = (Button) findViewById(R.id.ButtonBrowse);
		tmpBtn.setOnClickListener(this);
		Button tmpBtn1 = (Button) findViewById(R.id.ButtonAddNote);
		tmpBtn1.setOnClickListener(this);
		Button tmpBtn2 = (Button) findViewById(R.id.ButtonAddPhoto);
		tmpBtn2.setOnClickListener(this);
		Button tmpBtn3 = (Button) findViewById(R.id.ButtonBackupJournal);
		tmpBtn3.setOnClickListener(this);
		Button tmpBtn4 = (Button) findViewById(R.id.ButtonRestoreJournal);
		tmpBtn4.setOnClickListener(this);
		Button tmpBtn5 = (Button) findViewById(R.id.ButtonDeleteJournal);
		tmpBtn5.setOnClickListener(this);
		
		// Initialize and open the database
		try {
			dh = new DatabaseHelper(this);
			dh.createDataBase();
			dh.openDataBase();
		} catch (Exception ex) {
			Toast.makeText(getApplicationContext(), "Unexpected error: " + ex.toString(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		dh.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		Button btnClicked = (Button) view;
		// Actions are chosen by exact button text, so changing a label in the layout silently
		// disconnects its action.
		if(btnClicked.getText().equals("Browse Journal")) {
			try
			{
			        Intent myIntent = new Intent();
			        // The target screen is named by package and class string, so renaming that
			        // class requires updating this string.
			        myIntent.setClassName("mmc.growappfull", "mmc.growappfull.GrowJournalBrowser");
			        startActivity(myIntent);
			} catch (Exception e) { Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG ).show(); }
		} else if(btnClicked.getText().equals("Add note to journal")) {
			this.addToJournal();
		} else if(btnClicked.getText().equals("Take photo and add to journal")) {
			try
			{
			        Intent myIntent = new Intent();
			        myIntent.setClassName("mmc.growappfull", "mmc.growappfull.CameraView");
			        startActivity(myIntent);
			} catch (Exception ex) { Toast.makeText(getApplicationContext(), "Unexpected error: " + ex.toString(), Toast.LENGTH_LONG ).show(); }
		} else if(btnClicked.getText().equals("Backup journal to sdcard")) {
			// Mounted external storage is checked before either task starts, since both read or
			// write their backup file there.
			if (isExternalStorageAvail()) {
				new ExportDatabaseFileTask().execute();
			} else {
				Toast.makeText(this, "External storage is not available, unable to export database.", Toast.LENGTH_SHORT).show();
			}
		} else if(btnClicked.getText().equals("Import journal backup from sdcard")) {
			if (isExternalStorageAvail()) {
				new ImportDatabaseFileTask().execute();
			} else {
				Toast.makeText(this, "External storage is not available, unable to import database.", Toast.LENGTH_SHORT).show();
			}
		} else if(btnClicked.getText().equals("Delete entire journal")) {
			deleteJournal();
		}
	}

	private void deleteJournal() {
		// Only Yes reaches the actual deletion; No has a null listener, which just dismisses the
		// dialog.
		new AlertDialog.Builder(this)
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .setTitle("Delete?")
	    .setMessage("Are you sure you want to delete your entire journal?")
	    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	deleteJournalActual();
	        }
	    }).setNegativeButton(R.string.no, null).show();
	}
	
	private void deleteJournalActual() {
		// Get rid of the database
		dh.deleteAll();
		
		// Remove any images from the sdcard
		File externalStorage = Environment.getExternalStorageDirectory();
		File fp = null;
        // Image cleanup lists only the top level of external storage, the directory where
        // CameraView writes its photos.
        File root = new File(externalStorage.getAbsolutePath());
        String[] files = root.list();
        // list() gives null when the storage can't be read; there are no images to remove then.
        if (files == null) { files = new String[0]; }

        for (String file : files) {
        	// A name must be longer than the eight-character growapp- prefix and begin with it, so
        	// growapp-1234.jpg is deleted while a file named just growapp- or any other file is
        	// kept; delete's result is not checked.
        	if(file.length() > 8) {
        		if(file.substring(0, 8).equals("growapp-")) {
        			fp = new File(externalStorage.getAbsolutePath() + "/" + file);
        			fp.delete();
        		}
        	}
        }
	}

	private void addToJournal() {
		EditText etNote = (EditText) findViewById(R.id.NoteEdit);
		Editable noteText = etNote.getText();
		
		// Only a completely empty note is refused; any other text, even whitespace alone, is
		// stored.
		if(noteText.toString().equals("")) {
			Toast.makeText(getApplicationContext(), "Please enter a note and try again...", Toast.LENGTH_SHORT).show();
		} else {
	        GregorianCalendar cal = new GregorianCalendar();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        
			// The timestamp uses the same yyyy-MM-dd HH:mm:ss pattern as the photo rows CameraView
			// inserts.
			dh.insert(noteText.toString(), sdf.format(cal.getTime()));
			Toast.makeText(getApplicationContext(), "Saved." , Toast.LENGTH_SHORT).show();
			// Clearing the field after saving stops a second press from inserting the same note
			// again.
			etNote.setText("");
		}
	}
	
	private boolean isExternalStorageAvail() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Copies the app's database file to external storage on a worker thread while a progress
	 * dialog shows, then reports the outcome with a toast.
	 */
	private class ExportDatabaseFileTask extends AsyncTask<String, Void, Boolean> {
	    /**
	     * Built when the task is constructed, which happens in onClick on the UI thread.
	     */
	    private final ProgressDialog dialog = new ProgressDialog(GrowJournal.this);
	    
	    // can use UI thread here
	    protected void onPreExecute() {
	       this.dialog.setMessage("Exporting database...");
	       this.dialog.show();
	    }
	    
	    // automatically done on worker thread (separate from UI thread)
	    protected Boolean doInBackground(final String... args) {
	    
	    	File dbFile =
	    	        new File(Environment.getDataDirectory() + "/data/mmc.growappfull/databases/growapp.db");
	      
	    	// This path is made a directory, so the copy lands at <external
	    	// storage>/growapp.db/growapp.db, the same path the import task reads from.
	    	File exportDir = new File(Environment.getExternalStorageDirectory(), "growapp.db");
	    	if (!exportDir.exists()) { exportDir.mkdirs(); }
	    	
	    	File file = new File(exportDir, dbFile.getName());

	    	try {
	    		// createNewFile does nothing if the backup already exists; the FileOutputStream in
	    		// copyFile then truncates and overwrites it.
	    		file.createNewFile();
	    		this.copyFile(dbFile, file);
	    		return true;
	    	} catch (IOException e) {
	    		return false;
	    	}
	    }
	    
	    // can use UI thread here
	    protected void onPostExecute(final Boolean success) {
	       if (this.dialog.isShowing()) {
	          this.dialog.dismiss();
	       }
	       if (success) {
	          Toast.makeText(GrowJournal.this, "Export successful!", Toast.LENGTH_SHORT).show();
	       } else {
	          Toast.makeText(GrowJournal.this, "Export failed", Toast.LENGTH_SHORT).show(); 
	       }
	    }

	    void copyFile(File src, File dst) throws IOException {
	    	// The input is opened before the try, so if that fails there is nothing to close; if
	    	// opening the output fails, finally still closes the input.
	    	FileChannel inChannel = new FileInputStream(src).getChannel();
	    	FileChannel outChannel = null;
	    	try {
	    		outChannel = new FileOutputStream(dst).getChannel();
	    		// The whole source, from position 0 to its current size, is handed to one
	    		// transferTo call.
	    		inChannel.transferTo(0, inChannel.size(), outChannel);
	    	} finally {
	    		if (inChannel != null) { inChannel.close(); }
	    		if (outChannel != null) { outChannel.close(); }
	    	}
	    }
	}
	
	/**
	 * Restores the journal by copying the backup at <external storage>/growapp.db/growapp.db over
	 * the app's database file, with the helper closed during the copy.
	 */
	private class ImportDatabaseFileTask extends AsyncTask<String, Void, Boolean> {
	    private final ProgressDialog dialog = new ProgressDialog(GrowJournal.this);
	    
	    // can use UI thread here
	    protected void onPreExecute() {
	       this.dialog.setMessage("Importing database...");
	       this.dialog.show();
	       // The file is replaced below, so no connection may stay open on it.
	       dh.close();
	    }
	    
	    // automatically done on worker thread (separate from UI thread)
	    protected Boolean doInBackground(final String... args) {
	    
	    	File dbFile =
	    	        new File(Environment.getDataDirectory() + "/data/mmc.growappfull/databases/growapp.db");
	      
	    	File importDir = new File(Environment.getExternalStorageDirectory(), "growapp.db");
	    	// Without the backup directory there is nothing to restore, so the task reports
	    	// failure and leaves the database file untouched.
	    	if (!importDir.exists()) { return false; }
	    	
	    	File file = new File(importDir, dbFile.getName());

	    	try {
	    		dbFile.createNewFile();
	    		// Source and destination are the reverse of the export, so the backup overwrites
	    		// the live database file.
	    		this.copyFile(file, dbFile);
	    		return true;
	    	} catch (IOException e) {
	    		return false;
	    	}
	    }
	    
	    // can use UI thread here
	    protected void onPostExecute(final Boolean success) {
	       // Reopened first on both success and failure, because onPreExecute closed the helper
	       // and note saving and deletion need it open again.
	       dh.openDataBase();
	       if (this.dialog.isShowing()) {
	          this.dialog.dismiss();
	       }
	       if (success) {
	          Toast.makeText(GrowJournal.this, "Import successful!", Toast.LENGTH_SHORT).show();
	       } else {
	          Toast.makeText(GrowJournal.this, "Import failed", Toast.LENGTH_SHORT).show(); 
	       }
	    }

	    void copyFile(File src, File dst) throws IOException {
	    	FileChannel inChannel = new FileInputStream(src).getChannel();
	    	FileChannel outChannel = null;
	    	try {
	    		outChannel = new FileOutputStream(dst).getChannel();
	    		inChannel.transferTo(0, inChannel.size(), outChannel);
	    	} finally {
	    		if (inChannel != null) { inChannel.close(); }
	    		if (outChannel != null) { outChannel.close(); }
	    	}
	    }
	}
}
