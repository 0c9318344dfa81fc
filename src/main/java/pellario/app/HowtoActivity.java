package pellario.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import pellario.newbriker2.R;

/**
 * Help screen for plate types. Every button writes into one shared Toast, so a new tap replaces
 * the message on screen instead of queuing another.
 */
public class HowtoActivity extends CommonActivity {

	private Button button, button1, button2, button3, button4, 
					button5, button6, button7;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maximize();
		setContentView(R.layout.howto);
		
		// Created with empty text and reused by every listener below; the text is always set
		// before show().
		final Toast myToast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_LONG);
		myToast.setText("Tap on Plates and Block for details");
        myToast.show();
		
		button = (Button) findViewById(R.id.button1);
		// The framework click sound is turned off because each listener plays its own through
		// playClick(). The same applies to every button here.
		button.setSoundEffectsEnabled(false);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("The Gold plate is the target! Stand on it and you will finish the level.");
				myToast.show();
			}
		});
		
		button1 = (Button) findViewById(R.id.button2);
		button1.setSoundEffectsEnabled(false);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Windows are directing you in the right way. Don't smash them!");
				myToast.show();
			}
		});
		
		button2 = (Button) findViewById(R.id.button3);
		button2.setSoundEffectsEnabled(false);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Normal Plates support you in any position.");
				myToast.show();
			}
		});
			
		button3 = (Button) findViewById(R.id.button4);
		button3.setSoundEffectsEnabled(false);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Wood Plates support only half of your weight.");
				myToast.show();
			}
		});
		
		button4 = (Button) findViewById(R.id.button5);
		button4.setSoundEffectsEnabled(false);
		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Fragile Plates support you only once and then they break.");
				myToast.show();
			}
		});
		
		button5 = (Button) findViewById(R.id.button6);
		button5.setSoundEffectsEnabled(false);
		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Teleport Plates teleport you to special positions on map.");
				myToast.show();
			}
		});
		
		button6 = (Button) findViewById(R.id.button7);
		button6.setSoundEffectsEnabled(false);
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Spring Plates support only your full weight, else they throws you upwards.");
				myToast.show();
			}
		});
		
		button7 = (Button) findViewById(R.id.button8);
		button7.setSoundEffectsEnabled(false);
		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Bridge Plates activate only on your full weight and they add plates on map.");
				myToast.show();
			}
		});
	}
}
