package pellario.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The screen turning off stops the music; turning on does nothing, onResume resumes it.
 */
public class ScreenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			BrikerApplication.getApp(context).getSoundManager().stopMusic();
	}
}
