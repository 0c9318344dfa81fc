package pellario.briker.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import pellario.briker.graphics.BitmapHolder;

/**
 * A normal plate: it holds the block in any position. The block asks the plates under it when it
 * lands (begin) and when it leaves (end), upright (full) or lying with one of its two cells on
 * the plate (half); false means the block falls. Each kind of plate overrides its own rule.
 */
public class Plate {
	private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

	public boolean beginSupportFull(Block block) {
		return true;
	}

	public boolean beginSupportHalf(Block block, Plate other) {
		return true;
	}

	public boolean endSupportFull(Block block) {
		return true;
	}

	public boolean endSupportHalf(Block block, Plate other) {
		return true;
	}

	/**
	 * The bitmap that shows this plate now, or null for none.
	 */
	protected Bitmap getBitmap(BitmapHolder holder) {
		return holder.normal[0];
	}

	protected Paint getPaint() {
		return PAINT;
	}

	public void draw(Canvas c, BitmapHolder holder, RectF cell) {
		Bitmap bitmap = getBitmap(holder);
		if (bitmap != null)
			c.drawBitmap(bitmap, null, cell, getPaint());
	}
}
