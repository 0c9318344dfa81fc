package pellario.briker.graphics;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/**
 * The game's bitmaps, decoded once by ResourceLoader.loadImages and shared through the
 * application.
 */
public class BitmapHolder {
	public DisplayMetrics displayMetrics;
	/** frames block_0 to block_8 */
	public Bitmap[] block;
	public Bitmap wood, fragile, spring, teleport, bridge, bridge_switch;
	public Bitmap[] normal, gold, window;
	public Bitmap tutorial;
	public Bitmap pixiedust;
}
