/*
 * Menu of six manuals. Clicking a button opens the matching raw text resource, reads it whole into
 * a String, and passes it to the TextViewer activity as the "mmc.growappfull.Body" extra. The
 * manual is chosen by the button's label text, so the labels in the layout and the strings here
 * must stay in step.
 */
package mmc.growappfull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HowTo extends Activity implements View.OnClickListener 
{

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.howto);

        Button tmpBtn = (Button)findViewById(R.id.ButtonSetup);
        tmpBtn.setOnClickListener(this);
        Button tmpBtn1 = (Button)findViewById(R.id.ButtonGrow);
        tmpBtn1.setOnClickListener(this);
        Button tmpBtn2 = (Button)findViewById(R.id.ButtonPest);
        tmpBtn2.setOnClickListener(this);
        Button tmpBtn3 = (Button)findViewById(R.id.ButtonAdvanced);
        tmpBtn3.setOnClickListener(this);
        Button tmpBtn4 = (Button)findViewById(R.id.ButtonHarvest);
        tmpBtn4.setOnClickListener(this);
        Button tmpBtn5 = (Button)findViewById(R.id.ButtonHydro); 
        tmpBtn5.setOnClickListener(this);

    }
    
    public void onClick(View v) 
	{
    	Button btnClicked = (Button)v;
        // Built before the label check, but started only when a label matched.
        Intent myIntent = new Intent();
        myIntent.setClassName("mmc.growappfull", "mmc.growappfull.TextViewer");
        
        InputStream iStream = null;
    	
    	if (btnClicked.getText().equals("Setup Manual")) 
    		iStream = getResources().openRawResource(R.raw.manual_setup);
    	else if (btnClicked.getText().equals("Grow Manual")) 
    		iStream = getResources().openRawResource(R.raw.manual_grow);
    	else if (btnClicked.getText().equals("Pest Manual")) 
    		iStream = getResources().openRawResource(R.raw.manual_pests);
    	else if (btnClicked.getText().equals("Advanced Manual")) 
    		iStream = getResources().openRawResource(R.raw.manual_advanced);
    	else if (btnClicked.getText().equals("Harvest Manual")) 
    		iStream = getResources().openRawResource(R.raw.manual_harvest);
    	else if (btnClicked.getText().equals("Hydro Manual")) 
    		iStream = getResources().openRawResource(R.raw.manual_hydro);
    	
    	// A label that matches none of the six leaves iStream null, so the click does nothing.
    	if(iStream!=null)
    	{
    	    // The whole manual text travels inside the intent, not as a resource id.
    	    myIntent.putExtra("mmc.growappfull.Body", readResource(iStream));
    	    startActivity(myIntent);
    	}
	}
    
    /**
     * On an IOException a toast is shown and "(not found)" is returned, and that text is then
     * passed on as the body.
     */
    private String readResource(InputStream iStream)
    {
    	String output = "(not found)";
    	try {
    		// Reads to the end, whatever available() says. The bytes are decoded with the platform
    		// default charset.
    		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    		// Reads in 4096-byte chunks until read returns -1, writing only the n bytes each call
    		// filled.
    		byte[] reader = new byte[4096];
    		int n;
    		while ((n = iStream.read(reader)) != -1) { bytes.write(reader, 0, n); }
    		iStream.close();
    		output = new String(bytes.toByteArray());
			
    	} catch (IOException e) {
    	 Toast toast = Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG);
		 toast.show();
		}
    	
    	return output;
    }
}
