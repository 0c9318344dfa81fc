package pellario.app;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import pellario.briker.engine.Block;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Turns swipes, taps on the button zones and D-pad keys into moves. They arrive on the UI thread
 * and only queue a move; runMoveEvents hands the moves to the game thread.
 */
public class Controller {
	private final boolean useSwipe;
	private BrikerThread thread;
	private final ConcurrentLinkedQueue<Block.Move> moves = new ConcurrentLinkedQueue<Block.Move>();
	private final Rect left = new Rect(), right = new Rect(), up = new Rect(), down = new Rect();
	private float downX, downY;

	public Controller(boolean useSwipe) {
		this.useSwipe = useSwipe;
	}

	public void setThread(BrikerThread thread) {
		this.thread = thread;
	}

	public boolean isUseSwipe() {
		return useSwipe;
	}

	/**
	 * Four zones: the left and right quarter strips, and the middle split into a top half (up)
	 * and a bottom half (down).
	 */
	public void setupButtons(int width, int height) {
		int quarter = width / 4;
		left.set(0, 0, quarter, height);
		right.set(width - quarter, 0, width, height);
		up.set(quarter, 0, width - quarter, height / 2);
		down.set(quarter, height / 2, width - quarter, height);
	}

	/**
	 * Swipe mode: a stroke longer than the touch slop moves in its main direction. Buttons mode:
	 * a touch moves by the zone it lands in.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		if (useSwipe) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = x;
				downY = y;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				float dx = x - downX, dy = y - downY;
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > slop)
					moves.add(dx < 0 ? Block.Move.LEFT : Block.Move.RIGHT);
				else if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > slop)
					moves.add(dy < 0 ? Block.Move.UP : Block.Move.DOWN);
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (left.contains(x, y))
				moves.add(Block.Move.LEFT);
			else if (right.contains(x, y))
				moves.add(Block.Move.RIGHT);
			else if (up.contains(x, y))
				moves.add(Block.Move.UP);
			else if (down.contains(x, y))
				moves.add(Block.Move.DOWN);
		}
		return true;
	}

	/**
	 * True when the key was a D-pad direction.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			moves.add(Block.Move.LEFT);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moves.add(Block.Move.RIGHT);
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			moves.add(Block.Move.UP);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			moves.add(Block.Move.DOWN);
			return true;
		default:
			return false;
		}
	}

	/**
	 * Runs on the game thread.
	 */
	public void runMoveEvents() {
		Block.Move move;
		while ((move = moves.poll()) != null)
			switch (move) {
			case LEFT:
				thread.goToLeft();
				break;
			case RIGHT:
				thread.goToRight();
				break;
			case UP:
				thread.goUp();
				break;
			default:
				thread.goDown();
			}
	}
}
