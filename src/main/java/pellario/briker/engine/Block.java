package pellario.briker.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The 1x1x2 block. (i, j) is the row and column of its first cell: UP covers (i,j), NS covers
 * (i,j),(i+1,j) and WE covers (i,j),(i,j+1). Moves wait in a queue until applyMove finds the block
 * idle. Every animation advances one frame per step(), which the world calls each time it draws
 * the block, so it goes on while the game loop no longer updates the level.
 */
public class Block {
	public enum State {
		UP, NS, WE
	}

	public enum Move {
		LEFT, RIGHT, UP, DOWN
	}

	private enum Animation {
		NONE, ROLL, FALL, SINK, TELEPORT, GONE
	}

	static final int ROLL_FRAMES = 4;
	static final int FALL_FRAMES = 12;
	static final int SINK_FRAMES = 12;
	static final int TELEPORT_FRAMES = 8;

	private int i, j;
	private State state = State.UP;
	private final ArrayDeque<Move> moves = new ArrayDeque<Move>();
	private final List<BlockListener> listeners = new ArrayList<BlockListener>();
	private Animation animation = Animation.NONE;
	private int frame;
	private Move rolling;
	private int toI, toJ;
	private State toState;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public Block(int i, int j) {
		this.i = i;
		this.j = j;
	}

	public int getI() {
		return i;
	}

	public int getJ() {
		return j;
	}

	public void addListener(BlockListener listener) {
		listeners.add(listener);
	}

	public void moveLeft() {
		moves.add(Move.LEFT);
	}

	public void moveRight() {
		moves.add(Move.RIGHT);
	}

	public void moveUp() {
		moves.add(Move.UP);
	}

	public void moveDown() {
		moves.add(Move.DOWN);
	}

	/**
	 * Starts the next queued roll when the block is idle. The listeners hear beginMove while the
	 * block still stands on the cells it leaves.
	 */
	public void applyMove() {
		if (animation != Animation.NONE || moves.isEmpty())
			return;
		rolling = moves.poll();
		toI = i;
		toJ = j;
		toState = state;
		switch (state) {
		case UP:
			toState = (rolling == Move.LEFT || rolling == Move.RIGHT) ? State.WE : State.NS;
			toI += rolling == Move.UP ? -2 : rolling == Move.DOWN ? 1 : 0;
			toJ += rolling == Move.LEFT ? -2 : rolling == Move.RIGHT ? 1 : 0;
			break;
		case WE:
			if (rolling == Move.LEFT || rolling == Move.RIGHT)
				toState = State.UP;
			toI += rolling == Move.UP ? -1 : rolling == Move.DOWN ? 1 : 0;
			toJ += rolling == Move.LEFT ? -1 : rolling == Move.RIGHT ? 2 : 0;
			break;
		case NS:
			if (rolling == Move.UP || rolling == Move.DOWN)
				toState = State.UP;
			toI += rolling == Move.UP ? -1 : rolling == Move.DOWN ? 2 : 0;
			toJ += rolling == Move.LEFT ? -1 : rolling == Move.RIGHT ? 1 : 0;
			break;
		}
		start(Animation.ROLL);
		for (BlockListener l : listeners)
			l.beginMove(state, rolling);
	}

	private void start(Animation a) {
		animation = a;
		frame = 0;
	}

	/**
	 * One frame of the running animation. A roll lands on its last frame and tells endMove with
	 * the new state; a fall, sink or teleport then calls its own method with begin false.
	 */
	public void step() {
		if (animation == Animation.NONE || animation == Animation.GONE)
			return;
		frame++;
		switch (animation) {
		case ROLL:
			if (frame >= ROLL_FRAMES) {
				i = toI;
				j = toJ;
				state = toState;
				animation = Animation.NONE;
				for (BlockListener l : listeners)
					l.endMove(state);
			}
			break;
		case FALL:
			if (frame >= FALL_FRAMES)
				fail(false);
			break;
		case SINK:
			if (frame >= SINK_FRAMES)
				advance(false);
			break;
		default:
			// the teleport vanishes, jumps at half time and shows again at the target
			if (frame == TELEPORT_FRAMES / 2) {
				i = toI;
				j = toJ;
			} else if (frame >= TELEPORT_FRAMES)
				teleport(false, i, j);
		}
	}

	/**
	 * The block falls off its cells; no move starts again.
	 */
	public void fail(boolean begin) {
		if (begin) {
			moves.clear();
			start(Animation.FALL);
		} else
			animation = Animation.GONE;
		for (BlockListener l : listeners)
			l.failBlock(state, begin);
	}

	/**
	 * The block sinks into the gold plate; no move starts again.
	 */
	public void advance(boolean begin) {
		if (begin) {
			moves.clear();
			start(Animation.SINK);
		} else
			animation = Animation.GONE;
		for (BlockListener l : listeners)
			l.advanceBlock(begin);
	}

	/**
	 * Moves the upright block to cell (ti, tj); moves wait until it is there.
	 */
	public void teleport(boolean begin, int ti, int tj) {
		if (begin) {
			toI = ti;
			toJ = tj;
			start(Animation.TELEPORT);
		} else
			animation = Animation.NONE;
		for (BlockListener l : listeners)
			l.teleportBlock(begin);
	}

	/**
	 * The lowest board row that the block covers now or rolls into, so the world draws it after
	 * that row's plates.
	 */
	public int getLastRow() {
		int last = i + (state == State.NS ? 1 : 0);
		if (animation == Animation.ROLL)
			last = Math.max(last, toI + (toState == State.NS ? 1 : 0));
		return last;
	}

	private RectF cells(int ci, int cj, State s, float left, float top, float cell) {
		RectF r = new RectF(left + cj * cell, top + ci * cell, left + (cj + 1) * cell,
				top + (ci + 1) * cell);
		if (s == State.UP)
			r.top -= cell / 2;
		else if (s == State.NS)
			r.bottom += cell;
		else
			r.right += cell;
		return r;
	}

	/**
	 * Draws the block over the board whose first cell starts at (left, top). Frames 0 to 2 are
	 * the resting states, 3 to 6 the rolls by direction, 7 the fall and 8 the sink.
	 */
	public void draw(Canvas c, Bitmap[] frames, float left, float top, float cell) {
		if (animation == Animation.GONE)
			return;
		RectF r = cells(i, j, state, left, top, cell);
		int f = state.ordinal();
		paint.setAlpha(255);
		switch (animation) {
		case ROLL:
			RectF to = cells(toI, toJ, toState, left, top, cell);
			float t = (float) frame / ROLL_FRAMES;
			r.set(r.left + (to.left - r.left) * t, r.top + (to.top - r.top) * t,
					r.right + (to.right - r.right) * t, r.bottom + (to.bottom - r.bottom) * t);
			f = 3 + rolling.ordinal();
			break;
		case FALL:
			r.offset(0, cell * 2 * frame / FALL_FRAMES);
			paint.setAlpha(255 - 255 * frame / FALL_FRAMES);
			f = 7;
			break;
		case SINK:
			r.inset(r.width() * frame / SINK_FRAMES / 2, r.height() * frame / SINK_FRAMES / 2);
			f = 8;
			break;
		case TELEPORT:
			float half = TELEPORT_FRAMES / 2f;
			float shrink = 1 - Math.abs(frame - half) / half;
			r.inset(r.width() * shrink / 2, r.height() * shrink / 2);
			break;
		default:
		}
		c.drawBitmap(frames[f], null, r, paint);
	}
}
