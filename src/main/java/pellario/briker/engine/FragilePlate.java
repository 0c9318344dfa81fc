package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.app.SoundManager;
import pellario.briker.graphics.BitmapHolder;

/**
 * A fragile plate holds the block once; it breaks when the block leaves and is a hole from then
 * on.
 */
public class FragilePlate extends Plate {
	private boolean broken = false;

	@Override
	public boolean beginSupportFull(Block block) {
		return !broken;
	}

	@Override
	public boolean beginSupportHalf(Block block, Plate other) {
		return !broken;
	}

	@Override
	public boolean endSupportFull(Block block) {
		breakPlate();
		return true;
	}

	@Override
	public boolean endSupportHalf(Block block, Plate other) {
		breakPlate();
		return true;
	}

	private void breakPlate() {
		if (!broken) {
			broken = true;
			SoundManager.getInstance().playFragilePlate();
		}
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return broken ? null : holder.fragile;
	}
}
