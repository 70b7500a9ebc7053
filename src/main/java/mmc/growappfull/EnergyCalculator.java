/*
 * Estimates electricity use and cost for a grow from eleven text fields. Vegetative and flowering
 * lighting each take days, hours and wattage, air and miscellaneous loads take hours and wattage,
 * and one field holds the electricity price. Pressing Calculate leads from onClick to doCalculate,
 * which parses the fields, sums watts × hours × days for each load and shows the totals in a
 * dialog.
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

import java.text.DecimalFormat;

public class EnergyCalculator extends Activity implements OnClickListener {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.energycalculator);
		
		// Set up button listeners
		Button btnTmp = (Button) findViewById(R.id.ButtonEnergyCalculate);
		btnTmp.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		Button btnClicked = (Button) view;
		// The click is matched on the button's visible text, so the layout label must read exactly
		// Calculate for the calculation to run.
		if(btnClicked.getText().equals("Calculate")) {
			this.doCalculate();
		}
	}
	
	private void doCalculate() {		
		// Get the appropriate inputs
		String daysVegLighting = ((TextView)findViewById(R.id.energyDaysVegLighting)).getText().toString();
		String hoursVegLighting = ((TextView)findViewById(R.id.energyHoursVegLighting)).getText().toString();
		String wattageVegLighting = ((TextView)findViewById(R.id.energyWattageVegLighting)).getText().toString();
		
		String daysFlowerLighting = ((TextView)findViewById(R.id.energyDaysFlowerLighting)).getText().toString();
		String hoursFlowerLighting = ((TextView)findViewById(R.id.energyHoursFlowerLighting)).getText().toString();
		String wattageFlowerLighting = ((TextView)findViewById(R.id.energyWattageFlowerLighting)).getText().toString();
		
		String hoursAir = ((TextView)findViewById(R.id.energyHoursAir)).getText().toString();
		String wattageAir = ((TextView)findViewById(R.id.energyWattageAir)).getText().toString();
		
		String hoursMisc = ((TextView)findViewById(R.id.energyHoursMisc)).getText().toString();
		String wattsMisc = ((TextView)findViewById(R.id.energyWattsMisc)).getText().toString();
		
		String electricityCost = ((TextView)findViewById(R.id.energyElectricityCost)).getText().toString();
		
		double fDaysVegLighting = 0.0;
		double fHoursVegLighting = 0.0;
		double fWattageVegLighting = 0.0;
		
		double fDaysFlowerLighting = 0.0;
		double fHoursFlowerLighting = 0.0;
		double fWattageFlowerLighting = 0.0;
		
		double fHoursAir = 0.0;
		double fWattageAir = 0.0;
		
		double fHoursMisc = 0.0;
		double fWattsMisc = 0.0;
		
		double fElectricityCost = 0.0;
		
		// A field that is blank or not a number throws inside valueOf and stays 0.0, so that load
		// simply adds nothing to the totals.
		try { fDaysVegLighting = Double.valueOf(daysVegLighting).doubleValue(); } catch (Exception e) { }
		try { fHoursVegLighting = Double.valueOf(hoursVegLighting).doubleValue(); } catch (Exception e) { }
		try { fWattageVegLighting = Double.valueOf(wattageVegLighting).doubleValue(); } catch (Exception e) { }
		
		try { fDaysFlowerLighting = Double.valueOf(daysFlowerLighting).doubleValue(); } catch (Exception e) { }
		try { fHoursFlowerLighting = Double.valueOf(hoursFlowerLighting).doubleValue(); } catch (Exception e) { }
		try { fWattageFlowerLighting = Double.valueOf(wattageFlowerLighting).doubleValue(); } catch (Exception e) { }
		
		try { fHoursAir = Double.valueOf(hoursAir).doubleValue(); } catch (Exception e) { }
		try { fWattageAir = Double.valueOf(wattageAir).doubleValue(); } catch (Exception e) { }
		
		try { fHoursMisc = Double.valueOf(hoursMisc).doubleValue(); } catch (Exception e) { }
		try { fWattsMisc = Double.valueOf(wattsMisc).doubleValue(); } catch (Exception e) { }
		
		try { fElectricityCost = Double.valueOf(electricityCost).doubleValue(); } catch (Exception e) { }
		
		// Ensure enough data is provided
		if((fDaysVegLighting > 0.0) || (fDaysFlowerLighting > 0.0)) {
			// Perform calculations
			
			double totalDays = fDaysVegLighting + fDaysFlowerLighting;
			
			// Either phase having days is enough to get here; a phase with zero days contributes
			// zero. Lighting uses its own phase's days, e.g. veg 30 days × 18 h × 600 W = 324000,
			// and flower 60 days × 12 h × 600 W = 432000.
			double totalWattageVegging = fWattageVegLighting * fHoursVegLighting * fDaysVegLighting;
			double totalWattageFlowering = fWattageFlowerLighting * fHoursFlowerLighting * fDaysFlowerLighting;
			// Air and misc loads run across both phases, hence totalDays; 24 h × 50 W × 90 days
			// adds 108000, giving 864000 in all when misc is zero.
			double totalWattageAir = fHoursAir * fWattageAir * totalDays;
			double totalWattageMisc = fHoursMisc * fWattsMisc * totalDays;
			
			double totalWattage = totalWattageVegging + totalWattageFlowering + totalWattageAir + totalWattageMisc;
			
			// With the example total, 864000 / 100000 = 8.64, and at a price of 0.12 that is
			// 1.0368, displayed as 1.04.
			double totalCost = (totalWattage / 100000.0) * fElectricityCost;
			
			// Build results
			DecimalFormat df = new DecimalFormat("#.##");
			// 864000 / 1000 gives the 864 shown in the message; the pattern keeps at most two
			// decimal places.
			String totalKiloWattsDisplay = df.format(totalWattage / 1000.0);
			String totalCostDisplay = df.format(totalCost);
			
			// The # pattern shows the day count with no decimals.
			DecimalFormat df1 = new DecimalFormat("#");
			String totalDaysDisplay = df1.format(totalDays);
			
			// Dialog
			new AlertDialog.Builder(this)
		    .setIcon(android.R.drawable.ic_dialog_alert)
		    .setTitle("Result")
		    .setMessage("The energy used in " + totalDaysDisplay + " days totals " + totalKiloWattsDisplay + " kW, costing $" + totalCostDisplay)
		    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        }
		    })
		    .show();
		}
	}
}
