package mmc.growappfull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NutrientsBrowser extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutrientsbrowser);
        
        TextView tvTmp = (TextView)findViewById(R.id.browseNutrients);
        
        String[] arrNutrientResults = getResources().getStringArray(R.array.arrNutrientResults);
        String def = "";
        String[] parts;
        String currentText;
        
        //add all the definitions
        for(int i=0;i<arrNutrientResults.length;i++){
        	//drop the last 16 characters of the part before the hyphen
        	parts = arrNutrientResults[i].split(" - ");
        	
        	// Each entry must contain " - " and have at least 16 characters before it, otherwise
        	// this throws. Text after a second " - " is dropped.
        	def = parts[0].substring(0, parts[0].length() - 16);
        	
        	def += ": " + parts[1];
        	
        	currentText = tvTmp.getText().toString();
        	
        	// The first definition gets no leading blank line.
        	if(currentText.equals("")){
        		//this is the first one
        		currentText = def;
        	}else{
        		currentText += "\n\n" + def;
        	}
        	
        	tvTmp.setText(currentText);        	
        }
    }
}
