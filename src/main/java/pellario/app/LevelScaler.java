package pellario.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a level larger than the screen: the world draws into an off-screen bitmap of the level's
 * size, which is then drawn scaled down to fit the screen, centred, its aspect kept.
 */
public class LevelScaler {
	private final Bitmap bitmap;
	private final Canvas canvas;
	private final RectF target;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public LevelScaler(RectF levelSize, int width, int height) {
		bitmap = Bitmap.createBitmap((int) Math.ceil(levelSize.width()),
				(int) Math.ceil(levelSize.height()), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		// the world keeps drawing at its own screen coordinates
		canvas.translate(-levelSize.left, -levelSize.top);
		float scale = Math.min(width / levelSize.width(), height / levelSize.height());
		float w = levelSize.width() * scale, h = levelSize.height() * scale;
		target = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void clear() {
		bitmap.eraseColor(Color.TRANSPARENT);
	}

	public void draw(Canvas c) {
		c.drawBitmap(bitmap, null, target, paint);
	}
}
