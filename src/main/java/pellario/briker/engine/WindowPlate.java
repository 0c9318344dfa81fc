package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.briker.graphics.BitmapHolder;

/**
 * A window shows the way but holds nothing: the block falls through it.
 */
public class WindowPlate extends EmptyPlate {
	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return holder.window[0];
	}
}
