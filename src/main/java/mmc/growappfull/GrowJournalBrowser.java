/*
 * Shows every journal entry from the database as a list of date lines, each followed by its note
 * text or a picture, and lets the user delete an entry by tapping its date. onCreate opens the
 * DatabaseHelper held in dh and calls populateBrowser, which reads parallel lists of notes and
 * dates. Each "IMAGEPLACEHOLDER" note is paired by position with a "growapp-" file from external
 * storage: the files are sorted in descending name order, and the n-th placeholder takes the n-th
 * file. onClick asks for confirmation, deletes the matching image file using the same pairing,
 * deletes the row, and rebuilds the list.
 */
package mmc.growappfull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

public class GrowJournalBrowser extends Activity implements View.OnClickListener {
    
	/**
	 * Opened in onCreate and closed in onDestroy; both populateBrowser and the delete dialog read
	 * through it, so it has to stay open for the whole life of the activity.
	 */
	private DatabaseHelper dh;
	
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.growjournalbrowser);
        
        try
        {
	    	// createDataBase runs before openDataBase, and populateBrowser needs the opened
	    	// helper, so these three steps must keep this order.
	    	dh = new DatabaseHelper(this);
	    	dh.createDataBase();
			dh.openDataBase();
		
			populateBrowser();	
        }
        catch (Exception ex)
    	{
    		Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
    	}
    }
	
	@Override
	protected void onDestroy()
	{
		// Releases the helper opened in onCreate before the activity goes away.
		dh.close();
		super.onDestroy();
	}
	
	public void onClick(View v) 
    {
		try
        {
			// Only the date views built in populateBrowser register this listener, so the cast
			// holds. Their hint holds the raw stored date string, which serves as the key for the
			// entry.
			final TextView tvDate = (TextView)v;
			
			if (tvDate != null)
			{
			    new AlertDialog.Builder(this)
		        .setIcon(android.R.drawable.ic_dialog_alert)
		        .setTitle("Delete?")
		        .setMessage("Do you want to delete this entry?")
		        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

		            public void onClick(DialogInterface dialog, int whichButton) {
		            	// Only entries whose note is the image marker have a file, so only they
		            	// need the file search below.
		            	if (dh.getNote(tvDate.getHint().toString()).equals("IMAGEPLACEHOLDER"))
		    			{
		            		int imageCount = 0;
		            		List<String> imageFiles = new ArrayList<String>();
		            		File externalStorage = Environment.getExternalStorageDirectory();
		    		        String[] files= new File(externalStorage.getAbsolutePath()).list();
		    		        // A storage that can't be read lists nothing.
		    		        if (files == null) { files = new String[0]; }
		    		        
		    		        for (String file : files)
		    		        {
		    		        	// Keeps names longer than eight characters that start with
		    		        	// "growapp-"; a name that is exactly "growapp-" is left out.
		    		        	if((file.length() > 8) && ((file.substring(0,8).equals("growapp-"))))
		    		        		imageFiles.add(file);
		    		        }
		    		        
		    		        // Descending order has to match populateBrowser so that the same index
		    		        // gives the same file. The order is by text, not by number: growapp-2,
		    		        // growapp-10, growapp-1.
		    		        Comparator<String> comperator = new Comparator<String>(){
		    		            public int compare(String object1, String object2){
		    		                return (object2).compareTo(object1);
		    		            }
		    		        };
		    		        
		    		        Collections.sort(imageFiles, comperator);	
		    		        
		    		        int i=0;
		    		        List<String> notes = dh.selectAllNotes();
		    				List<String> dates = dh.selectAllDates();
		    			
		    				for(String note : notes)
		    				{
		    					// Rows with an empty note or an empty date are skipped here, as
		    					// they are in populateBrowser, so imageCount counts the same
		    					// placeholders the browser counted.
		    					if(!note.equals("")&&!dates.get(i).equals(""))
		    					{
		    						if(note.equals("IMAGEPLACEHOLDER"))
		    						{
		    							// When the tapped date is found, imageCount is the number
		    							// of earlier placeholders passed. For example, the third
		    							// placeholder has imageCount 2 and maps to the third file
		    							// in the sorted list.
		    							if (dates.get(i).equals(tvDate.getHint().toString())) //we have a match
		    							{
		    								// As in populateBrowser, a placeholder past the last file has
		    								// no image of its own.
		    								if (imageCount >= imageFiles.size()) { break; }
		    								File file = new File(externalStorage.getAbsolutePath() + "/" + imageFiles.get(imageCount));
		    								
		    								// The result of delete is not checked; the database
		    								// row below is removed whether or not a file was
		    								// deleted.
		    								file.delete();
		    								break;
		    							}
		    							imageCount++;
		    						}
		    					}
		    					i++;
		    				}
		    			}
		            	
		            	// The row is deleted only after the file search, because the search needs
		            	// the entry still in the lists to find its position.
		            	dh.delete(tvDate.getHint().toString());
		            	
		            	LinearLayout layJournal = (LinearLayout)findViewById(R.id.layJournal);
		            	// The old views are removed first; otherwise populateBrowser would append
		            	// a second copy of the list below the first.
		            	layJournal.removeAllViews();
		                
						populateBrowser();
		            }

		        })
		        .setNegativeButton(R.string.no, null)
		        .show();
			}
        }
        catch (Exception ex)
		{
			Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
		}
    }
	
	/**
	 * Adds a bold header, then, for each entry with a non-empty note and a date of the form
	 * "yyyy-mm-dd time", a clickable date line followed by the next image or the note text.
	 */
	private void populateBrowser()
	{
		int imageCount = 0;
		List<String> imageFiles = new ArrayList<String>();
		LinearLayout layJournal;
		
		/*--- (instantiate the LinearLayout container) ---------------*/
        try
        {
        	layJournal = (LinearLayout)findViewById(R.id.layJournal);
        }
        catch (Exception ex)
    	{
    		Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show(); 
    		return;
    	}
        /*--- (end linear layout instantiation) -----------------*/
        
        
        /*--- (grab image file names) -----------------*/
        File externalStorage = Environment.getExternalStorageDirectory();
        String[] files= new File(externalStorage.getAbsolutePath()).list();
        // A storage that can't be read lists nothing.
        if (files == null) { files = new String[0]; }
        
        for (String file : files)
        {
        	if((file.length() > 8) && ((file.substring(0,8).equals("growapp-"))))
        		imageFiles.add(file);
        }
        
        // Same filter and descending sort as in onClick; the two must stay identical, or a
        // deletion would remove a different picture from the one shown.
        Comparator<String> comperator = new Comparator<String>(){
            public int compare(String object1, String object2){
                return (object2).compareTo(object1);
            }
        };
        
        Collections.sort(imageFiles, comperator);
        /*--- (end grab image file names) -----------------*/
        
        //list header       	
        TextView tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.WHITE);
        
        SpannableString s = new SpannableString("Browse Entries (click date to delete)\n");
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        
        tvTitle.setText(s);
        layJournal.addView(tvTitle);
        
        int i = 0;
        try
		{
			List<String> notes = dh.selectAllNotes();
			List<String> dates = dh.selectAllDates();
		
			// Notes and dates pair only by index, so lists of different sizes cannot be matched
			// and nothing is listed.
			if (notes.size() == dates.size())
			{
				
				for(String note : notes)
				{
					if(!note.equals("")&&!dates.get(i).equals(""))
					{
						// parts[0] holds the date and parts[1] the time after the first space. A
						// string with no space makes parts[1] throw, and the outer catch then
						// shows a toast and ends the list at that row.
						String[] parts = dates.get(i).split(" ");
						String[] dateparts = parts[0].split("-");
						
						if (dateparts.length == 3)
						{
							int year = Integer.parseInt(dateparts[0]);
							int month = Integer.parseInt(dateparts[1]);
							int day = Integer.parseInt(dateparts[2]);
							
							// Subtracts one from month because GregorianCalendar counts months
							// from zero; the time is set to 00:01 on that day.
							GregorianCalendar cal1 = new GregorianCalendar(year, month-1, day, 0, 1, 0);
							GregorianCalendar cal2 = new GregorianCalendar();
	
							// Get the represented date in milliseconds
							long d1 = cal1.getTime().getTime();
							long d2 = cal2.getTime().getTime();
	
							long difMil = d2 - d1;
							long milPerDay = 24*60*60*1000;
							// Counts whole days since 00:01 on the entry's date, truncated. For
							// example, an entry on the 10th seen on the 12th at 09:00 is about 2.4
							// days old, giving 2 and "2 days ago". A difference of less than one
							// day either way gives 0, "Today".
							long diffDays = difMil / milPerDay;
							TextView tvDate = new TextView(this);
							 
							if (diffDays == 0)
								tvDate.setText("Today @ " + parts[1]);
							else if (diffDays == 1)
								tvDate.setText("Yesterday @ " + parts[1]);
							else 
								tvDate.setText(String.valueOf(diffDays) + " days ago @ " + parts[1] + " (" + parts[0] + ")");
							
							tvDate.setFocusable(true);
							tvDate.setClickable(true);
							tvDate.setOnClickListener(this);
							// The hint is never visible because text is set; it carries the full
							// stored date, which onClick uses as the delete key.
							tvDate.setHint(dates.get(i));
							 
							layJournal.addView(tvDate);
							
							// A placeholder takes the next unused file only while files remain;
							// once they run out, the else branch shows the marker text as a note.
							if (note.equals("IMAGEPLACEHOLDER")&&imageFiles.size()>imageCount)
							{
								ImageView img=new ImageView(this);
								
								BitmapFactory.Options options = new BitmapFactory.Options();
								// A sample size of 4 decodes at a quarter of the width and height,
								// which is one sixteenth of the pixels, to keep photo memory low.
								options.inSampleSize = 4;
		    					 
								Bitmap bm = BitmapFactory.decodeFile(externalStorage.getAbsolutePath() + "/" + imageFiles.get(imageCount), options);
								 
								// imageCount moves on only when a picture is placed, matching the
								// count that onClick keeps.
								imageCount++;
								
								img.setImageBitmap(bm);
								layJournal.addView(img);
							}
					        else
					        {
					        	TextView tvNote = new TextView(this);
					        	tvNote.setTextColor(Color.WHITE);
					        	tvNote.setText("* " + note + "\n");
					        	layJournal.addView(tvNote);
					        }
						}
					}
					i++;
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Database error. Please restart phone and try again." , Toast.LENGTH_LONG).show(); 
			}
		}
		catch (Exception ex)
		{
			Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show(); 
		}
        
		// i counts every row examined, skipped rows included. The empty message therefore appears
		// only when there are no notes, the list sizes differ, or reading failed before the first
		// row.
		if (i == 0)
        {
        	TextView tvNote = new TextView(this);
        	tvNote.setTextColor(Color.WHITE);
        	tvNote.setText("No grow journal entries found. Quick, get growing and record your progress here!");
        	layJournal.addView(tvNote);
        }
	}
}
