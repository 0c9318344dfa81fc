/*
 * Shows a help screen where each of eight buttons plays a click and puts a short description of
 * one plate or block type into a single long-duration toast. A prompt toast appears once when the
 * screen opens. The same Toast object is captured by every listener, so each tap replaces its text
 * and shows it again instead of creating a new toast.
 */
package pellario.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import pellario.newbriker2.R;

public class HowtoActivity extends CommonActivity {

	/**
	 * Each field is assigned only in onCreate and read only by its own listener setup.
	 */
	private Button goldButton, windowButton, normalButton, woodButton, fragileButton,
					teleportButton, springButton, bridgeButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maximize();
		// The layout must be set before the findViewById calls below, or they return null and the
		// listener setup throws.
		setContentView(R.layout.howto);
		
		// Created with empty text and declared final so that all anonymous listeners can capture
		// it. Reusing one instance means a new tap overwrites the message rather than queueing a
		// second toast.
		final Toast myToast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_LONG);
		myToast.setText("Tap on Plates and Block for details");
        myToast.show();
		
		// The ids button1 to button8 pair with gold, window, normal, wood, fragile, teleport,
		// spring and bridge in that order, so the texts depend on the layout keeping this order.
		goldButton = (Button) findViewById(R.id.button1);
		// The system click sound is turned off so only playClick sounds. Every button here repeats
		// this pattern.
		goldButton.setSoundEffectsEnabled(false);
		goldButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("The Gold plate is the target! Stand on it and you will finish the level.");
				myToast.show();
			}
		});
		
		windowButton = (Button) findViewById(R.id.button2);
		windowButton.setSoundEffectsEnabled(false);
		windowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Windows are directing you in the right way. Don't smash them!");
				myToast.show();
			}
		});
		
		normalButton = (Button) findViewById(R.id.button3);
		normalButton.setSoundEffectsEnabled(false);
		normalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Normal Plates support you in any position.");
				myToast.show();
			}
		});
			
		woodButton = (Button) findViewById(R.id.button4);
		woodButton.setSoundEffectsEnabled(false);
		woodButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Wood Plates support only half of your weight.");
				myToast.show();
			}
		});
		
		fragileButton = (Button) findViewById(R.id.button5);
		fragileButton.setSoundEffectsEnabled(false);
		fragileButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Fragile Plates support you only once and then they break.");
				myToast.show();
			}
		});
		
		teleportButton = (Button) findViewById(R.id.button6);
		teleportButton.setSoundEffectsEnabled(false);
		teleportButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Teleport Plates teleport you to special positions on map.");
				myToast.show();
			}
		});
		
		springButton = (Button) findViewById(R.id.button7);
		springButton.setSoundEffectsEnabled(false);
		springButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Spring Plates support only your full weight, else they throws you upwards.");
				myToast.show();
			}
		});
		
		bridgeButton = (Button) findViewById(R.id.button8);
		bridgeButton.setSoundEffectsEnabled(false);
		bridgeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				myToast.setText("Bridge Plates activate only on your full weight and they add plates on map.");
				myToast.show();
			}
		});
	}
}
