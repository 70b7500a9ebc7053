package mmc.growappfull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The grow journal's SQLite store: one row per entry, a note and its date "yyyy-MM-dd HH:mm:ss".
 * Its file is the one GrowJournal backs up and imports, so it keeps no write-ahead log.
 */
public class DatabaseHelper {
	private static final String DB_PATH = Environment.getDataDirectory() + "/data/mmc.growappfull/databases/growapp.db";
	
	private SQLiteDatabase db;
	
	public DatabaseHelper(Context context) {
	}
	
	/**
	 * Creates the journal database and its table when they aren't there yet.
	 */
	public void createDataBase() {
		new File(DB_PATH).getParentFile().mkdirs();
		SQLiteDatabase created = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
		created.execSQL("CREATE TABLE IF NOT EXISTS journal (note TEXT, date TEXT)");
		created.close();
	}
	
	public void openDataBase() {
		db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	/** Closes the database if it is open; openDataBase opens it again. */
	public void close() {
		if (db != null) { db.close(); }
	}
	
	public void insert(String note, String date) {
		db.execSQL("INSERT INTO journal (note, date) VALUES (?, ?)", new Object[] { note, date });
	}
	
	public void delete(String date) {
		db.execSQL("DELETE FROM journal WHERE date = ?", new Object[] { date });
	}
	
	public void deleteAll() {
		db.execSQL("DELETE FROM journal");
	}
	
	/**
	 * The note of the entry of that date, or "" when there is none.
	 */
	public String getNote(String date) {
		Cursor c = db.rawQuery("SELECT note FROM journal WHERE date = ?", new String[] { date });
		try {
			return c.moveToFirst() ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}
	
	public List<String> selectAllNotes() {
		return selectAll("note");
	}
	
	public List<String> selectAllDates() {
		return selectAll("date");
	}
	
	/**
	 * One column of every entry, newest first; both lists come in the same order.
	 */
	private List<String> selectAll(String column) {
		List<String> list = new ArrayList<String>();
		Cursor c = db.rawQuery("SELECT " + column + " FROM journal ORDER BY date DESC, rowid DESC", null);
		try {
			while (c.moveToNext()) {
				list.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
