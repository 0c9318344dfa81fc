/*
 * Base for the game's screens: applies the zoom transition on create, back and returns, and tells
 * its own screen changes apart from the app being sent away. A switch made through launchActivity
 * or the back key sets changeActivity, so the following onPause leaves music alone; any other
 * pause stops music and posts an ongoing notification that reopens the same screen. onResume
 * always resumes music, cancels that notification and clears the flag. A screen on/off receiver
 * lives from onCreate to onDestroy.
 */
package pellario.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import pellario.newbriker2.R;

public class GenericActivity extends Activity {	
    /**
     * One id for notify and cancel, so each pause replaces the same notification and one cancel
     * removes it.
     */
    final static int NOTIFY_ID = 721077;
    private BroadcastReceiver mReceiver;
    /**
     * Set just before leaving for another screen of the game; read by onPause, reset by onResume.
     */
    protected boolean changeActivity = false;
    //apply the transition animation
    public static void overridePendingTransition(Activity activity, int enter, int exit) {
        activity.overridePendingTransition(enter, exit);
    }
    
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(this, R.anim.zoom_enter, R.anim.zoom_exit);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);		
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);
	}
    
    @Override
    protected void onDestroy() {
    	// Skipped when onCreate never registered it.
    	if(mReceiver != null)
    		unregisterReceiver(mReceiver);
    	// Each screen reports RESULT_OK to the one that started it.
    	this.setResult(Activity.RESULT_OK);
    	super.onDestroy();
    }
    
    protected void launchActivity(Class<?> activityClass) {
    	Intent intent = new Intent();
    	launchActivity(activityClass, intent);
    }
    public void launchActivity(Class<?> activityClass, Intent intent) {
    	playClick();
    	// The flag is set before the start so this screen's coming onPause is not taken as leaving
    	// the app.
    	changeActivity = true;
    	intent.setClass(this,  activityClass);
    	// Request code 0; onActivityResult only replays the transition.
    	startActivityForResult(intent, 0);
    	onChangeActivity();
    }
    protected void minimizeApplication() {
    	//generate a notification
        notifyMe();
        BrikerApplication.getApp(this).getSoundManager().stopMusic();
    }
    protected void restoreApplication() {
    	changeActivity = false;
		BrikerApplication.getApp(this).getSoundManager().resumeMusic();
    	stopNotification();
    }
    protected void onChangeActivity() {}

	@Override
    protected void onStart() {
		super.onStart();
		// Volume keys adjust the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    
    @Override
    protected void onPause() {
        if(!changeActivity)
        	minimizeApplication();
        super.onPause();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	restoreApplication();
    }
    protected void maximize() {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Window w = this.getWindow();
    	w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    protected void playClick() {
    	SoundManager soundManager = BrikerApplication.getApp(
				this).getSoundManager();
    	// No sound manager yet means no click.
    	if(soundManager != null)
    		soundManager.playClick();
    }
    
    // Shows a persistent notification that returns to the game.
    private void notifyMe() {
        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = "Briker 2";  
        long when = System.currentTimeMillis();
        // The Intent to launch the game when the user clicks the expanded notification
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent targets getClass(), so the notification reopens whichever subclass was
        // paused; CLEAR_TOP with SINGLE_TOP brings back the running instance.
        Intent notificationIntent = new Intent(this, getClass());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);  // Describes what to do when the notification is selected.  We tell it to launch this same activity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification notification = new Notification(icon, tickerText, when);
        // Ongoing and not clearable: it stays until stopNotification cancels it.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        String contentTitle = "Briker 2";
        String contentText = "Running - Return to Game?";
        notification.setLatestEventInfo(getApplicationContext(), 
                contentTitle, contentText, contentIntent);
        mNotificationManager.notify(NOTIFY_ID, notification); 
    }
    protected void stopNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); // Cancel the persistent notification.
        mNotificationManager.cancel(NOTIFY_ID);
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also counts as a screen change, so the pause that follows does not minimize the
            // app.
            changeActivity = true;
        	playClick();
        	overridePendingTransition(this, R.anim.zoom_enter, R.anim.zoom_exit);
        	onChangeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
    	overridePendingTransition(this, R.anim.zoom_enter, R.anim.zoom_exit);
    	super.onActivityResult(requestCode, resultCode, data);
    }
}
