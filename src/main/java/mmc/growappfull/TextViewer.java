package mmc.growappfull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the text passed in the "mmc.growappfull.Body" extra, scrolling when it is long. R.java
 * names no layout for this screen, so its view is built here.
 */
public class TextViewer extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        TextView tvBody = new TextView(this);
        tvBody.setText(getIntent().getStringExtra("mmc.growappfull.Body"));
        
        ScrollView scroll = new ScrollView(this);
        scroll.addView(tvBody);
        setContentView(scroll);
    }
}
