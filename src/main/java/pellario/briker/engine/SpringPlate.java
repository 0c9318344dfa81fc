package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.app.SoundManager;
import pellario.briker.graphics.BitmapHolder;

/**
 * A spring holds only the block's full weight; a block lying half on it is thrown off.
 */
public class SpringPlate extends Plate {
	@Override
	public boolean beginSupportHalf(Block block, Plate other) {
		SoundManager.getInstance().playSpringPlate();
		return false;
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return holder.spring;
	}
}
