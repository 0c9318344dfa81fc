/*
 * Runs the main menu. onCreate sets the layout, builds the progress dialog and starts
 * ResourceLoader on a background thread. When loading finishes, the loader calls virtualClick,
 * which waits 2.5 seconds and then zoom-animates the intro image away. Tapping the intro does the
 * same sooner. Menu buttons open settings, level select, the how-to screen, a developer link and
 * social pages. The back key asks for confirmation before stopping notifications and music and
 * finishing.
 */
package pellario.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import pellario.newbriker2.R;

import net.pushad.ad.poster.AppPosterManager;

public class MainActivity extends GenericActivity {

	private ProgressDialog progDialog = null;
	
	private ImageButton intro_button;
	private Button start_button, how_button, cred_button, face_button, 
				   tweet_button, settings_button;
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		maximize();
        setContentView(R.layout.menu_layout);
		new AppPosterManager(this);
		// The dialog must exist before loadResources, which configures it here and shows it from
		// the loader thread through runOnUiThread.
		progDialog = new ProgressDialog(MainActivity.this);
		ResourceLoader.loadResources(progDialog, this);
        // Runs after loading has started. virtualClick's delayed task checks intro_button for null
        // before using it.
        setButtonsActions();
    }
    
    //dismiss the intro screen automatically once resources are loaded
    public void virtualClick(){
    	// Called from the loader thread. The sleep happens on yet another thread so the loader is
    	// not held up, and the view work is posted to the UI thread.
    	Thread loop = new Thread(){
			@Override
			public void run() {
				try{
					Runnable run = new Runnable(){
						@Override
						public void run() {
							// Null after a manual tap or onDestroy. Both of those and this task
							// run on the UI thread, so the animation starts at most once from
							// either path.
							if(intro_button!=null){
								// Removing the listener stops a tap during the animation from
								// starting it again.
								intro_button.setOnClickListener(null);
								Animation zoom = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_exit);
								zoom.setAnimationListener(new IntroAnimationListener(intro_button));
								intro_button.startAnimation(zoom);
							}
						}
					};
					Thread.sleep(2500);
					MainActivity.this.runOnUiThread(run);
					
				} catch (Exception e) { }
			}
    	};
    	loop.start();
    }

	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on each focus change, by which point the buttons have been measured. Before layout
		// their heights are zero.
		correctLayout();
	}

	/** 
	 * Sizes the buttons layout to the combined height of 'how_button' and 'cred_button',
	 * anchored at the bottom center of the parent.
	 */
	private void correctLayout(){
		// Skips the resize if the buttons have not been looked up yet.
		if(how_button != null){
			RelativeLayout l = (RelativeLayout) findViewById(R.id.buttons_layout);
			// Example: two buttons 60 px tall each give a container 120 px tall.
			int height = how_button.getHeight() + cred_button.getHeight();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			l.setLayoutParams(params);
		}
	}

	@Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onPause() {
    	// Dismissed here so the dialog is not left attached to a window that is going away.
    	if (progDialog != null)
    		progDialog.dismiss();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// Clearing this makes a pending virtualClick task skip the animation.
    	this.intro_button = null;
    	tweet_button.setOnClickListener(null);
    	face_button.setOnClickListener(null);
    	stopNotification();
        super.onDestroy();
    }
    
    private void stopMusic(){
    	BrikerApplication.getApp(MainActivity.this).getSoundManager().stopMusic();
    }

    private void tryToExit(){
    	// Called from onKeyDown, which is already on the UI thread, so the runnable runs at once.
    	runOnUiThread(new Runnable(){
			@Override
			public void run() {
		    	new AlertDialog.Builder(MainActivity.this)
		    		.setIcon(R.drawable.ic_launcher)
		    	    .setTitle(R.string.quit)
		    	    .setMessage(R.string.quit_really)
		    	    .setPositiveButton(R.string.quit_yes, new DialogInterface.OnClickListener() {
		    	        @Override
		    	        public void onClick(DialogInterface dialog, int which) {
		    	        	// The negative button has no listener, so "no" only closes the dialog.
		    	        	exitGame();
		    	        }
		    	    })
		    	    .setNegativeButton(R.string.quit_no, null)
		    	    .show();
			}
    	});
    }
    
    /**
     * Stops notifications and music before finishing the activity.
     */
    private void exitGame(){
    	stopNotification();
    	stopMusic();
    	finish();
    }
    
    private void setButtonsActions(){
        intro_button = (ImageButton) findViewById(R.id.preloader);
        intro_button.setSoundEffectsEnabled(false);
        intro_button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The listener is cleared first so a second tap cannot start the animation twice.
				intro_button.setOnClickListener(null);
				
				playClick();
				
				Animation zoom = AnimationUtils.loadAnimation(MainActivity.this, R.anim.zoom_exit);
				zoom.setAnimationListener(new IntroAnimationListener(intro_button));
				intro_button.startAnimation(zoom);
				
				// The animation listener keeps its own reference, so it can still hide the image
				// at the end while virtualClick now sees null.
				intro_button = null;
			}
		});
        
        settings_button = (Button) findViewById(R.id.button6);
        settings_button.setSoundEffectsEnabled(false);
		settings_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				launchActivity(SettingsActivity.class);
			}
		});
        
        start_button = (Button) findViewById(R.id.button1);
        start_button.setSoundEffectsEnabled(false);
		start_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				launchActivity(LevelSelectActivity.class);			
			}
		});
        
		how_button = (Button) findViewById(R.id.button2);
        how_button.setSoundEffectsEnabled(false);
		how_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				launchActivity(HowtoActivity.class);
			}
		});
		
		cred_button = (Button) findViewById(R.id.button3);
        cred_button.setSoundEffectsEnabled(false);
		cred_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
		    	// The target address comes from Util.getDeveloperLink.
		    	Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Util.getDeveloperLink()));
		    	startActivity(viewIntent);
			}
		});
		
		face_button = (Button) findViewById(R.id.button4);
        face_button.setSoundEffectsEnabled(false);
		face_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
				startActivity(viewIntent);
			}
		});
		
		tweet_button = (Button) findViewById(R.id.button5);
        tweet_button.setSoundEffectsEnabled(false);
		tweet_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/#!/examplestudio"));
				startActivity(viewIntent);
			}
		});
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returning true consumes Back, so the activity only closes through the dialog's positive
	    // button.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	tryToExit();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);    
	}
    
    /**
     * Static, and holds only the button, not the activity. Setting the view to GONE at the end
     * removes it from layout so it no longer covers the menu or takes touches.
     */
    private static class IntroAnimationListener implements Animation.AnimationListener {
    	private ImageButton intro_button;
    	public IntroAnimationListener(ImageButton intro_button){
    		this.intro_button = intro_button;
    	}
		@Override
		public void onAnimationStart(Animation animation) { }
		@Override
		public void onAnimationRepeat(Animation animation) { }
		@Override
		public void onAnimationEnd(Animation animation) {
			intro_button.setVisibility(View.GONE);
		}
    }
}
