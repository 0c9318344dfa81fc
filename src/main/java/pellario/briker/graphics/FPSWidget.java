/*
 * addTime adds up frame durations in ms. Once the total reaches a second, it stores the rate and
 * resets both counters. draw shows the last stored rate, 0 before the first full second.
 */
package pellario.briker.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

/**
 * Frames per second as text, counted over about a second of frame times.
 */
public class FPSWidget {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float x, y;
	private boolean visible = true;
	private long elapsed = 0;
	private int frames = 0;
	private int fps = 0;

	public FPSWidget(DisplayMetrics metrics) {
		paint.setColor(Color.WHITE);
		paint.setTextSize(12 * metrics.density);
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void addTime(long ms) {
		elapsed += ms;
		frames++;
		if (elapsed >= 1000) {
			// For example, 58 frames over 1004 ms give 58000 / 1004 = 57, because integer division
			// drops the fraction.
			fps = (int) (frames * 1000 / elapsed);
			elapsed = 0;
			frames = 0;
		}
	}

	public void draw(Canvas c) {
		// drawText takes the baseline, so adding the text size puts the text's top near y.
		if (visible)
			c.drawText(fps + " fps", x, y + paint.getTextSize(), paint);
	}
}
