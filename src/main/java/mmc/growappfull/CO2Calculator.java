/*
 * Takes a grow space's width, height and depth in inches from three text fields. When the
 * Calculate button is pressed, it shows a dialog with the cubic feet of CO2 worked out from that
 * volume. The press goes through onClick to doCalculate, and nothing is kept between presses.
 */
package mmc.growappfull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class CO2Calculator extends Activity implements OnClickListener {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co2calculator);
		
		// Set up button listeners
		Button btnTmp = (Button) findViewById(R.id.ButtonCO2Calculate);
		btnTmp.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View view) {
		Button btnClicked = (Button) view;
		// The click is matched on the button's visible text, so the label in the layout must read
		// exactly Calculate or the press does nothing.
		if(btnClicked.getText().equals("Calculate")) {
			doCalculate();
		}
	}
	
	
	private void doCalculate() {
		
		// Get the appropriate inputs
		String widthInches = ((TextView)findViewById(R.id.co2WidthInches)).getText().toString();
		String heightInches = ((TextView)findViewById(R.id.co2HeightInches)).getText().toString();
		String depthInches = ((TextView)findViewById(R.id.co2DepthInches)).getText().toString();

		double fWidthInches = 0.0;
		double fHeightInches = 0.0;
		double fDepthInches = 0.0;
		
		// Blank or non-numeric text makes Double.valueOf throw; the exception is swallowed and the
		// dimension stays 0.0, which the positivity check below rejects without any message.
		try { fWidthInches = Double.valueOf(widthInches).doubleValue(); } catch (Exception e) { }
		try { fHeightInches = Double.valueOf(heightInches).doubleValue(); } catch (Exception e) { }
		try { fDepthInches = Double.valueOf(depthInches).doubleValue(); } catch (Exception e) { }

		// Ensure enough data is provided 
		if((fWidthInches > 0.0) && (fHeightInches > 0.0) && (fDepthInches > 0.0)) {
			
			// Convert cubic inches to cubic feet, then scale by the CO2 factor
			double res = ((fWidthInches * fHeightInches * fDepthInches) * .000578703704) * 0.0012;
			
			// Build and display the result
			try {
				// Dialog
				DecimalFormat df = new DecimalFormat("#.##");
				// For 48 × 48 × 48 in: 110592 cubic inches × 0.000578703704 = 64 cubic feet, ×
				// 0.0012 = 0.0768, which the pattern rounds to at most two decimals, a value of
				// 0.08.
				String strRes = df.format(res);
				
				new AlertDialog.Builder(this)
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .setTitle("Result")
			    .setMessage("You need " + strRes + " cubic feet of CO2 to reach the ideal 1500ppm.")
			    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        }
			    })
			    .show();
			} catch(Exception e) { Toast.makeText(getApplicationContext(), "Unexpected error: " + e.toString(), Toast.LENGTH_LONG).show(); }
		}
	}
}
