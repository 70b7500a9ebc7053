package mmc.growappfull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Two-step converter. "Next..." takes the amount and source unit and refills the spinner with
 * units of the same kind, after which calcType is 1 weight, 2 volume, 3 length or 4 temperature.
 */
public class UnitConvert extends Activity implements View.OnClickListener {
	/** Called when the activity is first created. */
	int calcType = 0;
	String amount = "";
	String convertFrom = "";
	String convertTo = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unitconvert);
        
        //fill the spinner with every unit
        Spinner s = (Spinner) findViewById(R.id.spinnerFrom);
        ArrayAdapter<CharSequence> m_adapterForSpinner = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        m_adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(m_adapterForSpinner);
        
        String[] arrWeight = getResources().getStringArray(R.array.arrWeights);
        String[] arrVolumes = getResources().getStringArray(R.array.arrVolumes);
        String[] arrLengths = getResources().getStringArray(R.array.arrLengths);
        String[] arrTemperatures = getResources().getStringArray(R.array.arrTemperatures);
        
        // Position 0 is a placeholder that showNext rejects.
        m_adapterForSpinner.add("Select a unit...");       

        for(String entry : arrWeight){
        	m_adapterForSpinner.add(entry);
        }
        
        for(String entry : arrVolumes){
        	m_adapterForSpinner.add(entry);
        }

        for(String entry : arrLengths){
        	m_adapterForSpinner.add(entry);
        }

        for(String entry : arrTemperatures){
        	m_adapterForSpinner.add(entry);
        }
        
        Button btnTmp = (Button)findViewById(R.id.ButtonNext);
        btnTmp.setOnClickListener(this);
    }

	public void onClick(View v) {
		Button btnClicked = (Button)v;
		
		Boolean runCalc = false;
		
		try{
			// The one button relabels itself from "Next..." to "Calculate" to "Run again", and its
			// label picks the action.
			if(btnClicked.getText().equals("Next...")){
				showNext(btnClicked);
				
				// Temperature has only one other target, so the result is computed on this same
				// click.
				if(calcType == 4){
					//temperature conversions run straight away
					runCalc = true;
				}
			}else if (btnClicked.getText().equals("Calculate")){
				runCalc = true;
			}else if(btnClicked.getText().equals("Run again")){
				
				//restart the activity
				Intent intent = getIntent();
				
				// Restarting with the same intent gives a fresh activity with every field back at
				// its start value.
				startActivity(intent);
				finish();
			}
			
			if(runCalc){
				doCalculate(btnClicked);
			}
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), "Unexpected error: " + e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * arrResolves[i] is how many of unit arrTypes[i] make one base unit. Dividing by the source
	 * factor gives base units, and multiplying by the target factor gives the result: with factors
	 * 1 and 1000, 2.5 becomes 2500.
	 */
	private void doCalculate(Button btnClicked) {
		String[] arrTypes = null;
		String[] arrResolves = null;
		double fResolved = 0.0;
		
		if(calcType == 1){
			arrTypes	= getResources().getStringArray(R.array.arrWeights);
			arrResolves = getResources().getStringArray(R.array.arrWeightsResolveToGrams);
		}else if(calcType == 2){
			arrTypes 	= getResources().getStringArray(R.array.arrVolumes);
			arrResolves = getResources().getStringArray(R.array.arrVolumesResolveToMeter);
		}else if(calcType == 3){
			arrTypes 	= getResources().getStringArray(R.array.arrLengths);
			arrResolves = getResources().getStringArray(R.array.arrLengthsResolveToMeter);			
		}else if(calcType == 4){
			arrTypes 	= getResources().getStringArray(R.array.arrTemperatures);			
		}

		Spinner s = (Spinner) findViewById(R.id.spinnerFrom);
		
		convertTo = s.getSelectedItem().toString();
		
		if(calcType != 4){
			int i = 0;
			
			//convert the amount to the base unit
			for(String type: arrTypes){
				// If no entry matches, the result stays 0.
				if(type.equals(convertFrom)){
					fResolved = new Double(amount) / new Double(arrResolves[i]);
				}
				
				i++;
			}
			
			//then convert from the base unit to the target unit
			i = 0;
			
			for(String type: arrTypes){
				if(type.equals(convertTo)){
					fResolved *= new Double(arrResolves[i]);
				}
				
				i++;
			}			
		}else{
			//temp conversions are a little different
			//fahrenheit <> celsius
			//start with fahrenheit = (9/5)(C) + 32
			//celsius = (F-32) * (5/9)
			if((convertFrom.equals("celsius") && convertTo.equals("celsius"))
					|| (convertFrom.equals("fahrenheit") && convertTo.equals("fahrenheit"))){
				// Same scale on both sides returns the amount unchanged.
				fResolved = new Double(amount);
				convertTo = convertFrom;
			}else if(convertFrom.equals("celsius")){
				// For example, 100 celsius gives 212.
				fResolved = new Double(amount) * 9/5 + 32;
				// convertTo is overwritten so the message names the scale actually computed, not
				// the spinner entry.
				convertTo = "fahrenheit";
			}else{
				// Any source other than "celsius" is treated as fahrenheit, so 212 gives 100.
				fResolved = new Double(amount);
				fResolved = (((fResolved) - new Double(32)) * (5.0/9.0));
				convertTo = "celsius";
			}
		}
		
		//format to 2 places
		//add the message for the user
		DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
			
		// Rounds to at most two decimals and drops trailing zeros: 3.14159 gives 3.14, and 2.50
		// gives 2.5. The US symbols give the "." that Double.valueOf reads in every locale.
		fResolved = Double.valueOf(twoDForm.format(fResolved));
		
		TextView tvExplain = (TextView)findViewById(R.id.UnitExplain);
		tvExplain.setText(amount + " " + convertFrom + " is " + String.valueOf(fResolved) + " " + convertTo + ".");
		//hide the spinner so it doesn't show on the last page
		LinearLayout lay = (LinearLayout)findViewById(R.id.LinearLayoutDict02);
		lay.removeView(s);
		
		btnClicked.setText("Run again");
	}

	private void showNext(Button btnClicked){
		LinearLayout lay = (LinearLayout)findViewById(R.id.LinearLayoutDict02);
		Spinner s = (Spinner) findViewById(R.id.spinnerFrom);
		EditText edAmount = (EditText)findViewById(R.id.Amount);
		Editable Amount = edAmount.getText();
		
		// An empty amount is refused here; one that is no number throws below, before its field
		// is removed, so it can be typed again.
		if(Amount.toString().equals("")){
			//they didn't input an amount
			Toast.makeText(getApplicationContext(), "You must enter an amount, please try again.", Toast.LENGTH_LONG).show();
		}else{
			convertFrom = s.getSelectedItem().toString();
			amount = Amount.toString().toLowerCase();
			
			if(convertFrom.equals("") || convertFrom.equals("Select a unit...")){
				//they didn't select a unit
				Toast.makeText(getApplicationContext(), "You must select a unit, please try again.", Toast.LENGTH_LONG).show();
			}else{
				Double.valueOf(amount);
				
				//add the message for the user
				TextView tvExplain = (TextView)findViewById(R.id.UnitExplain);
				tvExplain.setText("Convert " + amount + " " + convertFrom + " to...");
				
				ArrayAdapter<CharSequence> adapter = null;

				//find the right unit and create the spinner
				String[] arrWeight = getResources().getStringArray(R.array.arrWeights);
				String[] arrVolumes = getResources().getStringArray(R.array.arrVolumes);
				String[] arrLengths = getResources().getStringArray(R.array.arrLengths);
				String[] arrTemperatures = getResources().getStringArray(R.array.arrTemperatures);

				int found = 0;
				
				// The amount field is removed once accepted, so the value cannot change before
				// calculating.
				lay.removeView(edAmount);
				
				// Categories are searched in order and found stops the later ones, so the first
				// array listing the unit decides calcType.
				if(found == 0){
					//check weight first
					for(String weight : arrWeight){
						if(weight.equals(convertFrom)){
							found = 1;
							calcType = 1;
							adapter = ArrayAdapter.createFromResource(this, R.array.arrWeights, android.R.layout.simple_spinner_item);
						}
					}					
				}
				
				if(found == 0){
					//check volume second
					for(String volume : arrVolumes){
						if(volume.equals(convertFrom)){
							found = 1;
							calcType = 2;
							adapter = ArrayAdapter.createFromResource(this, R.array.arrVolumes, android.R.layout.simple_spinner_item);
						}
					}				
				}
				
				if(found == 0){
					//check lengths third
					for(String length : arrLengths){
						if(length.equals(convertFrom)){
							found = 1;
							calcType = 3;
							adapter = ArrayAdapter.createFromResource(this, R.array.arrLengths, android.R.layout.simple_spinner_item);
						}
					}				
				}
				
				if(found == 0){
					//check temperature last
					for(String temp : arrTemperatures){
						if(temp.equals(convertFrom)){
							calcType = 4;
							adapter = ArrayAdapter.createFromResource(this, R.array.arrTemperatures, android.R.layout.simple_spinner_item);
						}
					}					
				}

				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				s.setAdapter(adapter);
				
				// For celsius the selection must not be "celsius", or doCalculate would return the
				// amount unchanged, since it reads the spinner on this same click.
				if(calcType == 4){
					if(convertFrom.equals("celsius")){
						//select fahrenheit for them
						s.setSelection(1);
					}
				}else{
					//other units let the user pick the target, so show the Calculate button
					btnClicked.setText("Calculate");
				}
			}
		}
	}
}
