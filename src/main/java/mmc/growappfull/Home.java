/*
 * Main menu. onCreate sets this activity as the click listener of every menu button, and onClick
 * chooses a destination by comparing the clicked button's visible text. Most choices start another
 * activity of this package by class name through spawnIntent; two open a web page through
 * ACTION_VIEW. Because the match is made on the label, changing a button's text in the layout
 * breaks its link unless the string here is changed too.
 */
package mmc.growappfull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Home extends Activity implements View.OnClickListener 
{

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // If a button is missing from the layout, findViewById returns null and setOnClickListener
        // throws. The catch shows a toast, and every button after that one is left without a
        // listener.
        try
		{
        	setContentView(R.layout.main);
        	
			Button tmpBtn = (Button)findViewById(R.id.ButtonHowTo);
			tmpBtn.setOnClickListener(this);
			Button tmpBtn1 = (Button)findViewById(R.id.ButtonNutrients);
			tmpBtn1.setOnClickListener(this);
			Button tmpBtn2 = (Button)findViewById(R.id.ButtonUnitConverter);
			tmpBtn2.setOnClickListener(this);
			Button tmpBtn3 = (Button)findViewById(R.id.ButtonGrowJournal);
			tmpBtn3.setOnClickListener(this);
			Button tmpBtn4 = (Button)findViewById(R.id.ButtonDictionary);
			tmpBtn4.setOnClickListener(this);
			Button tmpBtn5 = (Button)findViewById(R.id.ButtonEnergyCalculator);
			tmpBtn5.setOnClickListener(this);
			Button tmpBtn6 = (Button)findViewById(R.id.ButtonMedStrainDB);
			tmpBtn6.setOnClickListener(this);
			Button tmpBtn7 = (Button)findViewById(R.id.ButtonContact);
			tmpBtn7.setOnClickListener(this); 
			Button tmpBtn8 = (Button)findViewById(R.id.ButtonOtherApps);
			tmpBtn8.setOnClickListener(this); 
			Button tmpBtn9 = (Button)findViewById(R.id.ButtonCO2Calculator);
			tmpBtn9.setOnClickListener(this);
			Button tmpBtn10 = (Button)findViewById(R.id.ButtonGrowSuppliers);
			tmpBtn10.setOnClickListener(this);
		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
    }
    
    public void onClick(View v) 
	{
    	// Each registered view is a Button, so the cast holds. Labels are compared exactly,
    	// including case.
    	Button btnClicked = (Button)v;
    	
    	// A label that matches none of the branches below does nothing.
    	if (btnClicked.getText().equals("How To Manuals")) 
    		spawnIntent("mmc.growappfull.HowTo");
    	else if (btnClicked.getText().equals("Nutrient Problem Solver"))
    		spawnIntent("mmc.growappfull.Nutrients");
    	else if (btnClicked.getText().equals("Unit Converter"))
    		spawnIntent("mmc.growappfull.UnitConvert");
    	else if (btnClicked.getText().equals("Cannabis Dictionary"))
    		spawnIntent("mmc.growappfull.Dictionary");
    	else if (btnClicked.getText().equals("Grow Journal"))
    		spawnIntent("mmc.growappfull.GrowJournal");
    	else if (btnClicked.getText().equals("Energy Calculator"))
    		spawnIntent("mmc.growappfull.EnergyCalculator");
    	else if (btnClicked.getText().equals("CO2 Calculator"))
    		spawnIntent("mmc.growappfull.CO2Calculator");
    	else if (btnClicked.getText().equals("Medical Strain DB"))
    		spawnIntent("mmc.growappfull.MedStrains");
    	else if (btnClicked.getText().equals("Get in Touch"))
    	{
    		// Leaves the app through whatever handles web links, not through an activity of this
    		// package.
    		String url = "http://www.vendor.example/growapp/";
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setData(Uri.parse(url));
    		startActivity(i);
    	}
    	else if (btnClicked.getText().equals("Our Other Apps"))
    		spawnIntent("mmc.growappfull.OtherApps");
    	else if (btnClicked.getText().equals("Recommended Grow Suppliers"))
    	{
    		String url = "http://www.vendor.example/growapp/growsuppliers.php";
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setData(Uri.parse(url));
    		startActivity(i);
    	}
	}


   /**
    * Starts an activity of this package by its fully qualified class name. A name that cannot be
    * resolved throws, and the error is shown as a toast instead of ending the app.
    */
   public void spawnIntent(String name)
   {
	   try
	   {
        Intent myIntent = new Intent();
        myIntent.setClassName("mmc.growappfull", name);
        startActivity(myIntent);
	   }
	   catch (Exception e)
	   {
		   Toast toast = Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG);
		   toast.show();
	   }
   }
}
