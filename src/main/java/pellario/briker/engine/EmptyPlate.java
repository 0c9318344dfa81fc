package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.briker.graphics.BitmapHolder;

/**
 * An empty cell, in or outside the board: nothing holds the block and nothing is drawn.
 */
public class EmptyPlate extends Plate {
	@Override
	public boolean beginSupportFull(Block block) {
		return false;
	}

	@Override
	public boolean beginSupportHalf(Block block, Plate other) {
		return false;
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return null;
	}
}
