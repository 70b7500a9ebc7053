package mmc.growappfull;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists dictionary terms either by starting letter or by typed prefix, adding one TextView per
 * match.
 */
public class Dictionary extends Activity implements OnClickListener {
	
	/**
	 * Every result view added to the layout, kept so cleanUpResult can take them off again.
	 */
	private ArrayList<TextView> arrTvDefinitions;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictionary);
		
		// Instantiate the ArrayList we'll use for showing results
		arrTvDefinitions = new ArrayList<TextView>();

		// Set up letters widget 
		Spinner s = (Spinner) findViewById(R.id.spinnerLetters);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.arrLetters, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		
		// Set up button listeners
		Button tmpBtn = (Button) findViewById(R.id.ButtonGo);
		tmpBtn.setOnClickListener(this);
		Button tmpBtn1 = (Button) findViewById(R.id.ButtonBrowse);
		tmpBtn1.setOnClickListener(this);
	}

	public void onClick(View view) {
		Button btnClicked = (Button) view;
		// Dispatch is on the exact button label; changing either label in the layout stops that
		// action.
		if(btnClicked.getText().equals("Go")) {
			performSearch(); 
		} else if (btnClicked.getText().equals("Browse")) {
			performBrowse();
		}
	}

	private void performBrowse() {
		// Retrieve dictionary array from the resources
		String[] arrDictionary =  getResources().getStringArray(R.array.arrDictionary);
		
		// Retrieve spinner
		Spinner spLetters = (Spinner) findViewById(R.id.spinnerLetters);
		
		// Clean up any previous results
		cleanUpResult();
		
		// Search the dictionary
		String cEntry = "";
		int matchesFound = 0;
		for (int i = 0; i < arrDictionary.length; i++) {
			cEntry = arrDictionary[i];
			// Case-insensitive match of an entry's first character against the letter picked in
			// the spinner.
			if(cEntry.substring(0, 1).toLowerCase().equals(spLetters.getSelectedItem().toString().toLowerCase())) {
				matchesFound++;
				// Show the result
				showResult(cEntry);
			}
		}
		
		if(matchesFound == 0) {
			Toast.makeText(getApplicationContext(), "No matches found, sorry!", Toast.LENGTH_LONG).show();
		}
	}
	
	private void performSearch() {
		
		// Retrieve dictionary array from the resources
		String[] arrDictionary =  getResources().getStringArray(R.array.arrDictionary);
		
		// Retrieve search term
		EditText etSearch = (EditText) findViewById(R.id.SearchEdit);
		Editable searchTerm = etSearch.getText();
		String realSearchTerm = searchTerm.toString().toLowerCase();
		
		// Clean up any previous results
		cleanUpResult();
		
		// Search the dictionary
		if(realSearchTerm.length() == 0) {
			Toast.makeText(getApplicationContext(), "You must enter a search term, please try again.", Toast.LENGTH_SHORT).show();
			return;
		}
		String cEntry = "";
		int matchesFound = 0;
		for (int i = 0; i < arrDictionary.length; i++) {
			cEntry = arrDictionary[i];
			// The length check keeps substring within the entry; the match itself is a
			// case-insensitive prefix test.
			if(realSearchTerm.length() <= cEntry.length()) {
				if(cEntry.substring(0, realSearchTerm.length()).toLowerCase().equals(realSearchTerm)) {
					matchesFound++;
					// Show the result
					showResult(cEntry);
				}
			}
		}
		
		if(matchesFound == 0) {
			Toast.makeText(getApplicationContext(), "No matches found, sorry!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Takes the views listed in arrTvDefinitions off the results layout before a new search fills
	 * it.
	 */
	private void cleanUpResult() {
		// Remove any previous message textviews we have running 
		LinearLayout layDictionary = (LinearLayout) findViewById(R.id.LinearLayoutDict02);
		
		TextView tV;
		for (int i = 0; i < arrTvDefinitions.size(); i++) {
			tV = arrTvDefinitions.get(i);
            layDictionary.removeView(tV);
        }
	}
	
	/**
	 * Each new view is both shown and tracked, so the next browse or search can remove it.
	 */
	private void showResult(String definition) {
		// Right now the "definition" is just the term
		LinearLayout layDictionary = (LinearLayout) findViewById(R.id.LinearLayoutDict02);
		
		// Build TextView
		TextView tvDefinition = new TextView(this);		
		tvDefinition.setText(definition + "\n");
		tvDefinition.setTextColor(Color.WHITE);
		
		// Add to layout
		layDictionary.addView(tvDefinition);
		
		// Store definition
		arrTvDefinitions.add(tvDefinition);
	}
}
