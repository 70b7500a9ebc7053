/*
 * Lets the user pick a medical condition from a spinner and lists every strain whose conditions
 * mention it, each with a name header, a picture fetched over the network, and the conditions it
 * can help. Each record of R.array.arrMedStrains splits on " : " into a name, comma-separated
 * conditions and an image file name. onCreate fills the spinner with the unique, capitalized
 * conditions, and showBrowse builds the list. Images load on an AsyncTask and reach the handler in
 * one Message; the handler sets them on the ImageViews on the main thread and dismisses the
 * loading dialog.
 */
package mmc.growappfull;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MedStrains extends Activity implements View.OnClickListener {

	/**
	 * onCreate reads part 1 of each record and showBrowse reads part 2, so every record needs at
	 * least three " : "-separated parts.
	 */
	private String[] arrDatabase;
	
	/**
	 * This list and the two below hold the views of the current result, one of each per strain at
	 * the same index. clearLayout walks them by index, so all three must grow together.
	 */
	private ArrayList<TextView> arrTVHeaders;
	private ArrayList<ImageView> arrImages;
	private ArrayList<TextView> arrTVHelps;
	
    /**
     * Shown by showBrowse and dismissed by the handler once the images are set.
     */
    private ProgressDialog loadingdialog;
    
    public void onCreate(Bundle savedInstanceState) {
        try
        {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.medstraindb);
	       
	        loadingdialog = null;
	        
	        arrTVHeaders = new ArrayList<TextView>();
	        arrImages = new ArrayList<ImageView>();
	        arrTVHelps = new ArrayList<TextView>();
        }
        catch (Exception ex)
        {
        	Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
        }
       
        try
        {
        	ArrayAdapter<String> adapter =
             new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        	
        	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	
        	ArrayList<String> arrConditions = new ArrayList<String>();
        	
        	arrDatabase = getResources().getStringArray(R.array.arrMedStrains);
        	
        	for (int i = 0; i < arrDatabase.length; i++)
        	{
        		// A record like "Name : back pain, nausea : file.jpg" yields "back pain" and
        		// "nausea".
        		String[] subparts = arrDatabase[i].split(" : ")[1].split(", ");
        		
        		for (int j = 0; j < subparts.length; j++)
        		{
        			String condition = capitalizeString(subparts[j]);
        			arrConditions.add(condition);
        		}
        	}
        	
        	// Duplicates are removed through a HashSet, which loses order, so the sort after it is
        	// needed; the sort is case-sensitive String order.
        	ArrayList<String> arrConditionsUnique = GetUniqueValues(arrConditions);
        	
        	Collections.sort(arrConditionsUnique);
        	
        	for (int i = 0; i < arrConditionsUnique.size(); i++)
        	{
        		adapter.add(arrConditionsUnique.get(i));
        	}
        	
        	Spinner s = (Spinner) findViewById(R.id.spinnerConditions);
        	s.setAdapter(adapter);
        }
        catch (Exception ex)
    	{
    		Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
    	}
        
        // Wired outside both try blocks, so the button works even if filling the spinner failed.
        Button tmpBtn = (Button) findViewById(R.id.ButtonBrowseStrains);
        tmpBtn.setOnClickListener(this);
    }
	
    public void onClick(View v) 
    {
    	Button btnClicked = (Button)v;
    	
    	// Only a button labelled exactly "Browse" starts a search.
    	if (btnClicked.getText().equals("Browse"))
    	{
    		showBrowse();
        }   	
    }
    
    /**
     * Removes only the views recorded in the three lists, leaving the layout's other children in
     * place, then empties the lists.
     */
    private void clearLayout()
    {
    	try
    	{
    		LinearLayout lay = (LinearLayout) findViewById(R.id.LinearLayoutDict03);
    		
    		for (int i=0; i < arrTVHeaders.size(); i++)
    		{
    			TextView tvTmp = arrTVHeaders.get(i);
    			lay.removeView(tvTmp);
    			
    			TextView tvTmp1 = arrTVHelps.get(i);
    			lay.removeView(tvTmp1);
    			
    			ImageView imgTmp = arrImages.get(i);
    			lay.removeView(imgTmp);
    			
    		}
    		arrTVHeaders.clear();
    		arrImages.clear();
    		arrTVHelps.clear();
    	}
    	catch (Exception ex)
    	{
    		Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
    	}
    }
    
    private void showBrowse()
    {
    	try
    	{
	    	  clearLayout();
	    	  
	    	  loadingdialog = ProgressDialog.show(this,
	    	            "Loading", "Loading images, please wait...", true);
	    	  
	    	  String[] parts;
	    	  String condition;
	    	  
	    	  Spinner s = (Spinner) findViewById(R.id.spinnerConditions);
	    	  // Spinner entries are capitalized, so lowercasing both this value and parts[1] makes
	    	  // the match case-insensitive. The match is on any substring, so choosing "Pain" also
	    	  // lists strains that help "back pain".
	    	  condition =s.getSelectedItem().toString().toLowerCase();
	    	  
	    	  LinearLayout lay = (LinearLayout) findViewById(R.id.LinearLayoutDict03);
	    	  
	    	  ArrayList imgStructs = new ArrayList();
	    	  
	    	  int count = 0;
	    	  
	    	  for (int i = 0; i < arrDatabase.length; i++)
	          {
		    	  parts = arrDatabase[i].split(" : ");
		    	  if (parts[1].toLowerCase().contains(condition))
		    	  {
		    		  TextView tmp1 = new TextView(this);
		    		  tmp1.setText(Html.fromHtml("<b>" + parts[0] + ":</b>"));
		    		  arrTVHeaders.add(tmp1);
		    		  lay.addView(tmp1);
		    		  
		    		  ImageView tmpImg = new ImageView(this);
		    		  arrImages.add(tmpImg);
		    		  lay.addView(tmpImg);
		    		  
		    		  ImageStruct tmpImgStruct = new ImageStruct();
		    		  
		    		  // Holds only a file name; doInBackground builds the full address.
		    		  tmpImgStruct.url = parts[2];
		    		  tmpImgStruct.imgView = tmpImg;
		    		  tmpImgStruct.bm = null;
		    		  
		    		  imgStructs.add(tmpImgStruct);
		    		  
		    		  TextView tmp2 = new TextView(this);
		    		  tmp2.setText("Can help: " + parts[1] + "\n\n");
		    		  arrTVHelps.add(tmp2);
		    		  lay.addView(tmp2);
		    		  
		    		  count++;
		    	  }
	          }
	    	  
	    	  // The download starts even when count is 0. The task then gets an empty array, and
	    	  // the handler still runs and dismisses the dialog.
	    	  ImageStruct[] imgStructArray = (ImageStruct[]) imgStructs.toArray(new ImageStruct[imgStructs.size()]);
	    	  
	    	  new DownloadImageTask().execute(imgStructArray);
	      	  
	    	  if (count == 0)
    		  {
    			  Toast.makeText(getApplicationContext(), "No results found, please try again!", Toast.LENGTH_LONG).show();
    		  }
    	}
    	catch (Exception ex)
    	{
    		Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
    	}
    }
	
    
    
    /**
     * Returns the elements of both collections once each, in HashSet order, as a new ArrayList.
     */
    public static Collection Union(Collection coll1, Collection coll2)
    {
       Set union = new HashSet(coll1);
       union.addAll(new HashSet(coll2));
       return new ArrayList(union);
    }

    /**
     * Passing the same collection twice turns Union into plain de-duplication. The cast holds
     * because Union returns an ArrayList.
     */
    public static ArrayList GetUniqueValues(Collection values)
    {
       return (ArrayList) Union(values, values);
    }
    
    /**
     * Strings equal to their uppercase form, such as acronyms or text without letters, are
     * returned unchanged. Any other string is lowercased, and the first letter at the start and
     * after each whitespace or period is uppercased, so "back PAIN" becomes "Back Pain".
     */
    public static String capitalizeString(String string) 
    {
    	if (!string.toUpperCase().equals(string))
    	{
    		char[] chars = string.toLowerCase().toCharArray();
    		boolean found = false;
    		for (int i = 0; i < chars.length; i++) {
    			if (!found && Character.isLetter(chars[i])) {
    				chars[i] = Character.toUpperCase(chars[i]);
    				found = true;
    			} else if (Character.isWhitespace(chars[i]) || chars[i]=='.') { // You can add other chars here
    				found = false;
    			}
    		}
    		return String.valueOf(chars);
    	}
    	else
    		return string;
    }
	
    /**
     * The parameter type is an array, so execute passes a single ImageStruct[], which
     * doInBackground reads as imgStructs[0].
     */
    private class DownloadImageTask extends AsyncTask<ImageStruct[], Void, Void>{

    	  protected void onPreExecute()
    	  {
    	  }

    	  /**
    	   * Runs off the main thread, so it only stores bitmaps in the structs and leaves the
    	   * views to the handler. A failed download leaves bm null, and the handler then sets null
    	   * on that view.
    	   */
    	  protected Void doInBackground(ImageStruct[]... imgStructs) 
    	  {
    		try
    		{
    			for (int i = 0; i < imgStructs[0].length; i++)
	    		{
	    	    	  BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		    	      // A sample size of 1 decodes the image at full size.
		    	      bmOptions.inSampleSize = 1;
		    	      
		    	      Bitmap bm =
		    	            LoadImage("http://www.vendor.example/growapp/MedStrainsImages/" + imgStructs[0][i].url, bmOptions);
		    	      
		    	      imgStructs[0][i].bm = bm;
	    		}
	    		Message myMessage = new Message();
	    	    myMessage.obj = imgStructs[0];
	    	    
	    	    handler.sendMessage(myMessage);
	    	    return null;
    		}
    		catch (Exception ex)
        	{
        		Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
        		return null;
        	}
    	  }
    	  
    	  /**
    	   * Returns null when the connection or the decoding fails; I/O errors are logged, not
    	   * thrown.
    	   */
    	  private Bitmap LoadImage(String URL, BitmapFactory.Options options)
    	  {       
    	        Bitmap bitmap = null;
    	        InputStream in = null;       
    	        try {
    	            in = OpenHttpConnection(URL);
    	            if (in != null)
    	            {
    	                bitmap = BitmapFactory.decodeStream(in, null, options);
    	                in.close();
    	            }
    	        } catch (IOException e1) {
    	        	Log.d("exception2",e1.toString());
    	        }
    	        return bitmap;               
    	  }
    	  
    	  /**
    	   * Returns the body stream only for an HTTP 200 response; any other code or any exception
    	   * gives null.
    	   */
    	  private InputStream OpenHttpConnection(String strURL) throws IOException
    	  {
    		    InputStream inputStream = null;
    		    
    		    try 
    		    {
    		        URL url = new URL(strURL);
    		        URLConnection conn = url.openConnection();
    		        
    		        HttpURLConnection httpConn = (HttpURLConnection)conn;
    		        httpConn.setRequestMethod("GET");
    		        httpConn.connect();
    		        
    		        if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) 
    		        {
    		            inputStream = httpConn.getInputStream();
    		        }
    		    } 
    		    catch (Exception ex) 
    		    {
    		    	Log.d("exception3",ex.toString());
    		    }
    		    
    		    return inputStream;
    	 }
    }
    
    /**
     * Links a strain's ImageView and image file name to the bitmap the task fills in, so the
     * handler can put each result on its own view.
     */
    public static class ImageStruct
    {
    	public ImageView imgView;//pass reference of the imageview, not actual
    	public Bitmap bm;
    	public String url;
    }
   
    /**
     * Created during construction of the activity on the main thread, so handleMessage runs there
     * and may update views.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        	try
        	{
	        	 ImageStruct[] imgStructs = (ImageStruct[]) msg.obj;
	        	 
	        	 for (int i = 0; i < imgStructs.length; i++)
	        		 imgStructs[i].imgView.setImageBitmap(imgStructs[i].bm);
	        	 	        	 
	        	 // Closes the dialog opened in showBrowse once every image has been set.
	        	 loadingdialog.dismiss();
        	}
        	catch (Exception ex)
        	{
        		Toast.makeText(getApplicationContext(), "Unexpected error: "+ex.toString() , Toast.LENGTH_LONG).show();
        	}
        }
    };
   
}
