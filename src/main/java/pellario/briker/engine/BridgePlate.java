package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.briker.graphics.BitmapHolder;

/**
 * A bridge plate is a hole until its switch brings it out; then it holds like a normal plate.
 */
public class BridgePlate extends Plate {
	private boolean out = false;

	/**
	 * Returns true when the plate was still hidden.
	 */
	boolean bringOut() {
		boolean hidden = !out;
		out = true;
		return hidden;
	}

	@Override
	public boolean beginSupportFull(Block block) {
		return out;
	}

	@Override
	public boolean beginSupportHalf(Block block, Plate other) {
		return out;
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return out ? holder.bridge : null;
	}
}
