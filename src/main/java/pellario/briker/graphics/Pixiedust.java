package pellario.briker.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sparks along the finger's path in swipe mode. Touches arrive on the UI thread and drawing runs
 * on the game thread, so the sparks are guarded by their list.
 */
public class Pixiedust {
	private static final int LIFE = 12;
	private final Bitmap spark;
	private final boolean ownSpark;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/** x, y, age in frames */
	private final List<float[]> sparks = new ArrayList<float[]>();

	public Pixiedust(BitmapHolder bitmapHolder, int width, int height) {
		int side = Math.max(8, Math.min(width, height) / 24);
		spark = Bitmap.createScaledBitmap(bitmapHolder.pixiedust, side, side, true);
		ownSpark = spark != bitmapHolder.pixiedust;
	}

	public void onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
			synchronized (sparks) {
				sparks.add(new float[] { event.getX(), event.getY(), 0 });
			}
	}

	public void draw(Canvas c) {
		synchronized (sparks) {
			Iterator<float[]> it = sparks.iterator();
			while (it.hasNext()) {
				float[] s = it.next();
				paint.setAlpha((int) (255 * (LIFE - s[2]) / LIFE));
				c.drawBitmap(spark, s[0] - spark.getWidth() / 2f, s[1] - spark.getHeight() / 2f,
						paint);
				if (++s[2] >= LIFE)
					it.remove();
			}
		}
	}

	/**
	 * Drops the sparks and recycles the scaled spark, never the shared bitmap.
	 */
	public void clear() {
		synchronized (sparks) {
			sparks.clear();
		}
		if (ownSpark)
			spark.recycle();
	}
}
