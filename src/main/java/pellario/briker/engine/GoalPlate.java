package pellario.briker.engine;

import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import pellario.briker.graphics.BitmapHolder;

/**
 * The gold plate holds the block like a normal one; standing upright on it clears the level. It
 * shares the normal plate's bitmap, tinted gold.
 */
public class GoalPlate extends Plate {
	private static final Paint GOLD = new Paint(Paint.FILTER_BITMAP_FLAG);
	static {
		GOLD.setColorFilter(new LightingColorFilter(0xFFFFD700, 0xFF403000));
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return holder.gold[0];
	}

	@Override
	protected Paint getPaint() {
		return GOLD;
	}
}
