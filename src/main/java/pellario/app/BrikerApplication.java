package pellario.app;

import android.app.Application;
import android.content.Context;

import pellario.briker.graphics.BitmapHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app object: the level list, the control choice, the shared bitmaps and the sound manager.
 * The saved settings are restored when it starts.
 */
public class BrikerApplication extends Application {
	private static BrikerApplication instance;
	public BitmapHolder bitmapHolder = null;
	private volatile boolean useSwipe = true;
	private volatile List<String> levels = new ArrayList<String>();
	private volatile int levelsBlocked = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SettingsActivity.loadSettings(this);
	}

	public static BrikerApplication getApp(Context context) {
		return (BrikerApplication) context.getApplicationContext();
	}

	public static BrikerApplication getInstance() {
		return instance;
	}

	public SoundManager getSoundManager() {
		return SoundManager.getInstance();
	}

	public boolean isUseSwipe() {
		return useSwipe;
	}

	public void setUseSwipe(boolean useSwipe) {
		this.useSwipe = useSwipe;
	}

	/**
	 * Buttons are the other control: one flag holds both.
	 */
	public boolean isUseButtons() {
		return !useSwipe;
	}

	public void setUseButtons(boolean useButtons) {
		useSwipe = !useButtons;
	}

	/**
	 * levels are the level files in order; count is how many cells the level grid shows.
	 */
	public void setLevels(List<String> levels, int count) {
		this.levels = levels;
		levelsBlocked = count;
	}

	/**
	 * The asset path of level n (0-based), or null past the last level.
	 */
	public String getLevelName(int n) {
		List<String> l = levels;
		return n >= 0 && n < l.size() ? l.get(n) : null;
	}

	public int getLevelsNum() {
		return levels.size();
	}

	public int getLevelsBlocked() {
		return levelsBlocked;
	}
}
