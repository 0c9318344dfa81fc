package pellario.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A veil over the whole screen in the paint's colour. fadeIn goes from opaque to clear and then
 * calls onFadeIn; fadeOut goes from clear to opaque, stays opaque and calls onFadeOut. Each
 * draw is one frame.
 */
public class FaderObject {
	private enum Fade {
		NONE, IN, OUT
	}

	private final Paint paint;
	private boolean visible = false;
	private volatile Fade fade = Fade.NONE;
	private int frames, frame;
	private int alpha = 255;

	public FaderObject(Paint paint) {
		this.paint = paint;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void fadeIn(int frames) {
		start(Fade.IN, frames);
	}

	public void fadeOut(int frames) {
		start(Fade.OUT, frames);
	}

	/**
	 * The level loader thread may start a fade while the game thread draws, so the fade is set
	 * last and read first.
	 */
	private void start(Fade f, int n) {
		frames = n;
		frame = 0;
		fade = f;
		visible = true;
	}

	public void draw(Canvas c) {
		if (!visible)
			return;
		if (fade != Fade.NONE) {
			int opaque = 255 * frame / frames;
			alpha = fade == Fade.IN ? 255 - opaque : opaque;
		}
		paint.setAlpha(alpha);
		c.drawPaint(paint);
		if (fade != Fade.NONE && ++frame > frames) {
			// cleared first: the callbacks may start the next fade
			Fade done = fade;
			fade = Fade.NONE;
			if (done == Fade.IN)
				onFadeIn();
			else
				onFadeOut();
		}
	}

	protected void onFadeIn() {
	}

	protected void onFadeOut() {
	}
}
