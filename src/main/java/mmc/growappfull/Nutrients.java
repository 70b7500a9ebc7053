package mmc.growappfull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Yes/No quiz over the symptoms in strNutesSymptom. A Yes at index i records strNutesCause[i], so
 * the cause array must be at least as long as the symptom array.
 */
public class Nutrients extends Activity implements View.OnClickListener{
	/** Called when the activity is first created. */
	
	private int questionCount = 0;
	private String[] arrNuteSymptoms, arrNuteCauses;
	private String missingNutes = "";
	private ArrayList<TextView> arrTvExplanation;
	private Button btnNo, btnYes, btnRestart;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutrients);
        
        arrNuteSymptoms = getResources().getStringArray(R.array.strNutesSymptom);
        arrNuteCauses = getResources().getStringArray(R.array.strNutesCause);
        
        arrTvExplanation = new ArrayList<TextView>();
        
        Button tmpBtn = (Button) findViewById(R.id.ButtonStart);
        
        tmpBtn.setOnClickListener(this);
        
        tmpBtn = (Button) findViewById(R.id.ButtonBrowseNutes);

        tmpBtn.setOnClickListener(this);
    }

	public void onClick(View o) {
		//determines what action to perform when button is clicked
		Button btnClicked = (Button)o;
		
		// Buttons are told apart only by their label, so these strings must match the text set in
		// the layout and in the setText calls in this class.
		if(btnClicked.getText().equals("Start")){
			//start the questions
			startQuestions();
		}else if(btnClicked.getText().equals("Yes")){
			
			//save the cause of this symptom as an answer they have

			if(missingNutes != ""){
				// Causes are kept as one comma-joined string, and showResult counts nutrient names
				// in it by substring.
				missingNutes += ",";
			}

			missingNutes += arrNuteCauses[questionCount];
			
			// questionCount only advances while another question exists, so it always stays a
			// valid index into both arrays.
			if(questionCount + 1 >= arrNuteSymptoms.length){
				//they ran out of questions so show the results
				showResult();
			}else{
				//go to the next question
				questionCount++;
				nextQuestion();
			}
		}else if(btnClicked.getText().equals("No")){
			if(questionCount + 1 >= arrNuteSymptoms.length){
				//they ran out of questions so show the results
				showResult();
			}else{
				//go to the next question
				questionCount++;
				nextQuestion();
			}			
		}else if(btnClicked.getText().equals("Run again")){
			//redo the test
			//first remove displayed results
			LinearLayout layNutrients = (LinearLayout)findViewById(R.id.layoutNutrients);
			layNutrients.removeView(btnRestart);
			//try to get rid of these label if any exist
			TextView tV;
			
			// Every result label added by showResult was recorded in this list so it can be taken
			// off the layout again.
			for(int i=0;i< arrTvExplanation.size();i++){
				tV = arrTvExplanation.get(i);
				
				layNutrients.removeView(tV);
			}
			
			//now we can run them through the questions again
			startQuestions();
		}else if (btnClicked.getText().equals("Browse Deficiencies")){
			
			try{
				Intent myIntent = new Intent();
				// An exception from the launch is shown as a toast instead of ending the activity.
				myIntent.setClassName("mmc.growappfull", "mmc.growappfull.NutrientsBrowser");
				startActivity(myIntent); 
			}catch (Exception e){
				Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

	private void startQuestions(){
		
		//replace the start and browse buttons with the answer buttons
		LinearLayout layNutrients = (LinearLayout)findViewById(R.id.layoutNutrients);
		Button btnBrowse = (Button)findViewById(R.id.ButtonBrowseNutes);
		layNutrients.removeView(btnBrowse);
		Button btnStart = (Button)findViewById(R.id.ButtonStart);
		layNutrients.removeView(btnStart);
		layNutrients.removeView(btnBrowse);
		
		//add the option buttons
		btnYes = new Button(this);
		btnYes.setText("Yes");
		btnYes.setOnClickListener(this);
		layNutrients.addView(btnYes);
		
		btnNo = new Button(this);
		btnNo.setText("No");
		btnNo.setOnClickListener(this);
		layNutrients.addView(btnNo);		
		
		
		// Reset before nextQuestion, which reads the symptom at questionCount.
		questionCount = 0;
		//forget the answers of any previous run
		missingNutes = "";
		
		nextQuestion();
	}

	private void nextQuestion() {
		TextView tvHello = (TextView)findViewById(R.id.helloNutrients);
		TextView tvExplain = (TextView)findViewById(R.id.explainNutrients);
		
		tvHello.setText(Html.fromHtml("<b>Do your plants suffer from?</b>"));
		tvExplain.setText(" * " + arrNuteSymptoms[questionCount]);
		
	}

	private void showResult() {
		//get all the arrays from the resources
		String[] arrNutrients = getResources().getStringArray(R.array.arrNutrients);
		// Parallel to arrNutrients. Entry i is a format string that receives the whole-number
		// percentage for nutrient i.
		String[] arrNutrientResults = getResources().getStringArray(R.array.arrNutrientResults);
		
		ArrayList <Integer>arrNuteCount = new ArrayList<Integer>();
		
		//find labels/text areas that are needed
		TextView tvHello = (TextView)findViewById(R.id.helloNutrients);
		tvHello.setText(Html.fromHtml("<b>Results</b>"));		
		TextView tvExplain = (TextView)findViewById(R.id.explainNutrients);
		LinearLayout layNutrients = (LinearLayout)findViewById(R.id.layoutNutrients);
		layNutrients.removeView(btnYes);
		layNutrients.removeView(btnNo);

		if(missingNutes != ""){
			//find out how many times each nutrient is mentioned
			int i;
			
			int totalCount = 0;
			int matchedCount = 0;

			for(String nute : arrNutrients)
			{
				i = countOccurrences(nute, missingNutes);
				
				totalCount += i;
				if(i > 0){ matchedCount++; }
				
				arrNuteCount.add(i);				
			}
		
			String strMsg = "";
			
			// One count is added per nutrient, matched or not; matchedCount counts the nutrients
			// that the answers name.
			if(matchedCount == 0){
				strMsg = "No likely cause was found, sorry!";
				tvExplain.setText(Html.fromHtml("<i>" + strMsg + "</i>"));
			}else{
				//there was results to display
				if(matchedCount == 1){
					strMsg = "Possible explanation:";
					tvExplain.setText(Html.fromHtml("<i>" + strMsg + "</i>"));
				}else{
					strMsg = "Possible explanations:";
					tvExplain.setText(Html.fromHtml("<i>" + strMsg + "</i>"));
				}
				
				TextView tvTmp;
				
				for(i=0;i< arrNuteCount.size();i++){
					// Only nutrients with a nonzero count get here, so totalCount is at least 1
					// and the division below is finite.
					if(arrNuteCount.get(i) > 0){
						// A result whose format string fails is skipped and the rest are still
						// shown.
						try{
							// Share of all matches, truncated. Counts 2, 1 and 1 give 50, 25 and
							// 25, while 1 of 3 gives 33, so the shown values may total under 100.
							float percentage = (float) (new Float(arrNuteCount.get(i)) / (new Float(totalCount) / 100.0));
							int iPercent = (int)percentage;
							String strExplanation = "";
							
							tvTmp = new TextView(this);
							strExplanation = String.format(arrNutrientResults[i], iPercent);
							tvTmp.setText(strExplanation + "\n");
							tvTmp.setTextColor(Color.WHITE);
							layNutrients.addView(tvTmp);
							
							arrTvExplanation.add(tvTmp);							
						}catch(Exception e){
							//skip results that can't be shown
						}
						
					}
				}				
			}
		}else{
			tvExplain.setText("You didn't select any symptoms, are you sure nutrients are the problem?");
		}
		//add the Restart button now
		btnRestart = new Button(this);
		btnRestart.setText("Run again");
		btnRestart.setOnClickListener(this);
		layNutrients.addView(btnRestart);		
		
	}
	
	private int countOccurrences(String needle, String haystack)
	{
	    int count=0;
	    int index=0;
	    
	    // The search restarts one past each match, so overlapping matches count: "aa" in "aaa"
	    // gives 2.
	    while ((index=haystack.indexOf(needle,index)) != -1) {
	        ++index;
	        ++count;
	    }
	    
	    return count;
	}
}
