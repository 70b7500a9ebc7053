/*
 * Shows a screen of three buttons that each open a web page through a view intent. onCreate makes
 * this activity the click listener for all three, and onClick picks the address from the clicked
 * button's label.
 */
package mmc.growappfull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The maker's other apps. Each button opens that app's page.
 */
public class OtherApps extends Activity implements View.OnClickListener 
{

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null and
        // setOnClickListener throws.
        setContentView(R.layout.otherapps);
        
        Button tmpBtn = (Button)findViewById(R.id.ButtonGoodWeedWanted);
        tmpBtn.setOnClickListener(this);
        Button tmpBtn1 = (Button)findViewById(R.id.ButtonJointRollingGuide);
        tmpBtn1.setOnClickListener(this);
        Button tmpBtn2 = (Button)findViewById(R.id.ButtonMedicinalMarijuanaCookbook);
        tmpBtn2.setOnClickListener(this);
    }
    
    public void onClick(View v) 
	{
    	// Only the three buttons registered in onCreate send clicks here, so the cast to Button
    	// holds.
    	Button btnClicked = (Button)v;
    	String url = null;
    	
    	// Buttons are told apart by their visible text, as on Home.
    	if (btnClicked.getText().equals("Good Weed Wanted"))
    		url = "http://www.vendor.example/goodweedwanted/";
    	else if (btnClicked.getText().equals("Joint Rolling Guide"))
    		url = "http://www.vendor.example/jointrollingguide/";
    	else if (btnClicked.getText().equals("Medicinal Marijuana Cookbook"))
    		url = "http://www.vendor.example/medicinalmarijuanacookbook/";
    	
    	// A label that matches none of the three leaves url null, and the click then does nothing.
    	if (url != null)
    	{
    		// ACTION_VIEW on an http URI lets the system pick an app that can show the page, such
    		// as a browser.
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setData(Uri.parse(url));
    		startActivity(i);
    	}
	}
}
