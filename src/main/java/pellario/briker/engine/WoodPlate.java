package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.app.SoundManager;
import pellario.briker.graphics.BitmapHolder;

/**
 * Wood holds half the block's weight (lying) and breaks under the full weight (upright).
 */
public class WoodPlate extends Plate {
	@Override
	public boolean beginSupportFull(Block block) {
		SoundManager.getInstance().playWoodPlate();
		return false;
	}

	@Override
	public boolean beginSupportHalf(Block block, Plate other) {
		SoundManager.getInstance().playWoodPlate();
		return true;
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return holder.wood;
	}
}
