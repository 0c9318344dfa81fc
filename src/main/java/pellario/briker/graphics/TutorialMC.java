package pellario.briker.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import pellario.briker.levels.Level;

/**
 * A level's tutorial: the tutorial picture with its text at the top, and on the first level the
 * move help beside the board. Both fade away after the first move.
 */
public class TutorialMC {
	private static final int FADE_FRAMES = 10;
	private final BitmapHolder bitmapHolder;
	private String tutorial;
	private final boolean first;
	private Bitmap moveHelp;
	private int moveHelpX;
	private int alpha = 255;
	private boolean fading = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TutorialMC(BitmapHolder bitmapHolder, String tutorial, Level level) {
		this.bitmapHolder = bitmapHolder;
		this.tutorial = tutorial;
		first = level.getLevel() == 0;
		paint.setColor(Color.WHITE);
		paint.setTextSize(16 * bitmapHolder.displayMetrics.density);
	}

	public boolean isFirst() {
		return first;
	}

	/**
	 * The help image, or null, is centred in the margin of width x left of the board.
	 */
	public void setMoveHelp(Bitmap moveHelp, int x) {
		this.moveHelp = moveHelp;
		moveHelpX = x;
	}

	public void fadeOut() {
		fading = true;
	}

	public void draw(Canvas c) {
		if (alpha <= 0)
			return;
		if (fading)
			alpha = Math.max(0, alpha - 255 / FADE_FRAMES);
		paint.setAlpha(alpha);
		if (tutorial != null) {
			Bitmap pic = bitmapHolder.tutorial;
			c.drawBitmap(pic, 0, 0, paint);
			c.drawText(tutorial, pic.getWidth() + paint.getTextSize() / 2,
					(pic.getHeight() + paint.getTextSize()) / 2, paint);
		}
		if (moveHelp != null)
			c.drawBitmap(moveHelp, Math.max(0, (moveHelpX - moveHelp.getWidth()) / 2),
					(c.getHeight() - moveHelp.getHeight()) / 2, paint);
	}

	public void cleanUp() {
		if (moveHelp != null)
			moveHelp.recycle();
		moveHelp = null;
		tutorial = null;
	}
}
