package pellario.briker.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import pellario.app.Briker2Activity;
import pellario.briker.engine.Block;
import pellario.briker.engine.Plate;
import pellario.briker.levels.Level;

/**
 * Places a level's plates and its block on a screen of the given size, the board centred, and
 * draws them over the level's tinted background.
 */
public class World {
	/** Plate spacing in dp */
	private static final float CELL_DP = 32;
	private static float cell = CELL_DP;

	private final BitmapHolder bitmapHolder;
	private final Plate[][] plates;
	private final Block block;
	private final RectF size;
	private final float boardLeft, boardTop;
	private final Rect screen;
	private Bitmap background;
	private final Paint backgroundPaint;
	private boolean updateDepth = true;
	private int depthRow;

	/**
	 * Sets the plate spacing in pixels for the screen's density.
	 */
	public static void computeOffsetsPixels(DisplayMetrics metrics) {
		cell = CELL_DP * metrics.density;
	}

	/**
	 * Builds the level's plates anew and the block on the start cell.
	 */
	public World(BitmapHolder bitmapHolder, Level level, int width, int height,
			Briker2Activity context) {
		this.bitmapHolder = bitmapHolder;
		level.reset();
		plates = new Plate[level.getRows()][level.getCols()];
		for (int i = 0; i < plates.length; i++)
			for (int j = 0; j < plates[i].length; j++)
				plates[i][j] = level.getPlate(i, j);
		// half a cell above the first row leaves room for the upright block
		float w = level.getCols() * cell, h = (level.getRows() + 0.5f) * cell;
		size = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
		boardLeft = size.left;
		boardTop = size.top + cell / 2;
		screen = new Rect(0, 0, width, height);
		block = new Block(level.getStartI(), level.getStartJ());
		background = BackgroundLoader.loadbitmap(level.getLevel(), context);
		backgroundPaint = BackgroundLoader.getPaint(level.getLevel());
	}

	public Block getBlock() {
		return block;
	}

	/**
	 * The board's rectangle on screen; it reaches past the screen when the level is too large.
	 */
	public RectF getSize() {
		return size;
	}

	public void scheduleUpdateDepth() {
		updateDepth = true;
	}

	public void drawBackground(Canvas c) {
		c.drawBitmap(background, null, screen, backgroundPaint);
	}

	/**
	 * Steps the block's animation, then draws the plates row by row with the block after the
	 * lowest row it covers, so rows in front of a falling block hide it.
	 */
	public void draw(Canvas c) {
		block.step();
		if (updateDepth) {
			updateDepth = false;
			depthRow = Math.max(-1, Math.min(plates.length - 1, block.getLastRow()));
		}
		if (depthRow < 0)
			drawBlock(c);
		RectF r = new RectF();
		for (int i = 0; i < plates.length; i++) {
			for (int j = 0; j < plates[i].length; j++) {
				r.set(boardLeft + j * cell, boardTop + i * cell, boardLeft + (j + 1) * cell,
						boardTop + (i + 1) * cell);
				plates[i][j].draw(c, bitmapHolder, r);
			}
			if (i == depthRow)
				drawBlock(c);
		}
	}

	private void drawBlock(Canvas c) {
		block.draw(c, bitmapHolder.block, boardLeft, boardTop, cell);
	}

	public void cleanUp() {
		if (background != null)
			background.recycle();
		background = null;
	}
}
