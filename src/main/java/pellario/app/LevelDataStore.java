/*
 * Keeps the highest unlocked level as one int in a private preferences file, read with a default
 * of 0. getInstance lazily makes a single shared object.
 */
package pellario.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The highest unlocked level (0-based), kept in private preferences; it is never lowered.
 */
public class LevelDataStore {
	private static final String PREFS_NAME = "Briker2Levels";
	private static final String LEVEL = "level";
	private static LevelDataStore instance = null;

	public static synchronized LevelDataStore getInstance(Context c) {
		if (instance == null)
			instance = new LevelDataStore();
		return instance;
	}

	public int getLevel(Context c) {
		return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(LEVEL, 0);
	}

	public synchronized void setLevel(Context c, int level) {
		// Both setLevel calls go through the same lock, so a lower value can't overwrite a higher
		// one.
		if (level > getLevel(c)) {
			SharedPreferences.Editor editor = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
			editor.putInt(LEVEL, level);
			// commit writes before returning, so the calling thread blocks.
			editor.commit();
		}
	}
}
