/*
 * Shows the end-of-game screen in full screen with three buttons; each plays the game's click
 * sound and opens a web page through an ACTION_VIEW intent, the first address taken from
 * Util.getWebAppLink and the other two fixed.
 */
package pellario.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import pellario.newbriker2.R;

public class EndOfGameActivity
extends CommonActivity {
	private ImageButton finish_btn;
	private Button face_button, tweet_button;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so maximize comes first.
		maximize();
		setContentView(R.layout.end_layout);
		setActions();
	}
	private void setActions() {
    	finish_btn = (ImageButton) findViewById(R.id.finish_btn);
    	// The system click sound is turned off so only the game's own click plays.
    	finish_btn.setSoundEffectsEnabled(false);
    	finish_btn.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			playClick();
    	        // Leaves for whatever app handles the link; this screen stays on the back stack.
    	        Intent viewIntent = new Intent(Intent.ACTION_VIEW, 
    	        		Uri.parse(Util.getWebAppLink()));
    	        startActivity(viewIntent);
    		}
        });
    	
    	face_button = (Button) findViewById(R.id.button4);
    	face_button.setSoundEffectsEnabled(false);
    	face_button.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			playClick();
    	        Intent viewIntent = new Intent(Intent.ACTION_VIEW, 
    	        		Uri.parse("https://www.facebook.com/examplestudio"));
    	        startActivity(viewIntent);
    		}
        });
    	
    	tweet_button = (Button) findViewById(R.id.button5);
    	tweet_button.setSoundEffectsEnabled(false);
    	tweet_button.setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {
    			playClick();
    	        Intent viewIntent = new Intent(Intent.ACTION_VIEW, 
    	        		Uri.parse("http://twitter.com/#!/examplestudio"));
    	        startActivity(viewIntent);
    		}
        });   	
    }
}
