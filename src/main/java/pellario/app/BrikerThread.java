/*
 * Runs the game loop on its own thread: each pass runs queued moves, draws the world to the
 * surface and sleeps to hold about 25 passes a second. Levels load on a second, short-lived
 * thread, which parses the level file, builds the world and publishes the block last; until then
 * the loop draws black and touches are not consumed. As the block's listener it checks plate
 * support at the start and end of each move, fails or completes the level, and fades to black; the
 * end of that fade rebuilds the world or loads the next level. The view pauses, resumes and stops
 * the loop, and cleanUp runs once it exits.
 */
package pellario.app;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import pellario.briker.engine.Block;
import pellario.briker.engine.BlockListener;
import pellario.briker.engine.GoalPlate;
import pellario.briker.engine.Plate;
import pellario.briker.graphics.BitmapHolder;
import pellario.briker.graphics.FPSWidget;
import pellario.briker.graphics.Pixiedust;
import pellario.briker.graphics.TutorialMC;
import pellario.briker.graphics.World;
import pellario.briker.levels.Level;
import pellario.briker.levels.LevelXML;
import pellario.graphics.FaderObject;
import pellario.newbriker2.R;

import java.io.InputStream;

public class BrikerThread extends Thread implements BlockListener, View.OnTouchListener {
	private long time = 0;
	/**
	 * Read by the loop on each pass; false ends the loop and leads to cleanUp.
	 */
	private boolean isRunning = false;
	private boolean isPaused = false;
	private final SurfaceHolder surfaceHolder;
	private BitmapHolder bitmapHolder;
	private World world;
	private FaderObject fade;
	private Level level;
	// set by the loader thread after the level, world, scaler and tutorial, so a thread that sees
	// the new block sees them too
	private volatile Block block;
	private TutorialMC tutorial;
	private Briker2Activity context;
	/**
	 * True from a level's fail or completion until the next initWorld; while set, no moves run and
	 * the move callbacks do nothing.
	 */
	private volatile boolean gameOver;
	private int height;
	private int width;
	/**
	 * Number of the level to load; advanceBlock raises it and saves it through LevelDataStore.
	 */
	private int levelNr;
	private Pixiedust pixiedust;
	/**
	 * Set only when the level is larger than the surface; doDraw then draws the world through it.
	 */
	private LevelScaler levelScaler;
	private Controller controller;
	private ProgressDialog progDialog;
	
	public BrikerThread(SurfaceHolder surfaceHolder, Briker2Activity context,
			final BitmapHolder bitmapHolder, int startLevelNr) {
		this.surfaceHolder = surfaceHolder;
		this.bitmapHolder = bitmapHolder;
		world = null;
		level = null;
		block = null;
		tutorial = null;
		this.context = context;
		height = 0;
		width = 0;
		levelNr = startLevelNr;
		pixiedust = null;
		levelScaler = null;
		controller = new Controller(
				BrikerApplication.getApp(context).isUseSwipe());
		controller.setThread(this);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// The black fader covers level changes: fading in hides it once the new world shows, and
		// the end of fading out starts the next load.
		fade = new FaderObject(paint) {
			@Override
			protected void onFadeIn() {
				this.setVisible(false);
			}

			@Override
			protected void onFadeOut() {
				// advanceBlock clears level, so a null level here means the next level must be
				// loaded; otherwise the block failed and the same level is rebuilt from scratch.
				if (level == null)
					loadLevel(levelNr);
				else
					initWorld();
			}
		};
	}

	public Block getBlock() {
		return block;
	}

	private void showLoading(final boolean show) {
		// The field may be cleared by cleanUp before the UI thread runs this.
		final Briker2Activity activity = context;
		// cleared already: the player left while the level loaded, and the screen is gone
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// A new show replaces any dialog still up, so two loads in a row leave only one
				// dialog.
				if (show) {
					if (progDialog != null)
						progDialog.dismiss();
					progDialog = new ProgressDialog(activity);
					progDialog.setIndeterminate(true);
					progDialog.setMessage(BrikerApplication.getInstance()
							.getString(R.string.loading));
					progDialog.show();
				} else if (progDialog != null) {
					progDialog.dismiss();
					progDialog = null;
				}
			}
		});
	}

	private void loadLevel(final int levelNr) {
		try {
			// Cleared first so the loop draws black, ignores touches and runs no moves until the
			// new block is published.
			world = null;
			block = null;
			showLoading(true);
			// Parsing runs off the game thread, so the loop keeps drawing while the file is read.
			new Thread() {
				public void run() {
					String levelName = BrikerApplication.getInstance()
							.getLevelName(levelNr);
					try {
						// No name for this number means the player is past the last level.
						if (levelName == null)
							finishedAllLevels();
						else {
							InputStream is = context.getAssets().open(levelName);
							Level lvl = LevelXML.loadXml(is);
							lvl.setLevel(levelNr, BrikerApplication.getApp(
									context).getLevelsNum());
							BrikerThread.this.level = lvl;
							initLevel();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// When every level is done, finishedAllLevels has already posted the dialog's
					// dismissal.
					if (levelName != null)
						showLoading(false);
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the loader thread: it ends the game loop and hands over to the end screen.
	 */
	protected void finishedAllLevels() {
		// The dialog is read on the UI thread, after the job of showLoading(true) has made it.
		// cleanUp clears the field once the loop has stopped, so the activity is kept here
		final Briker2Activity activity = context;
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (progDialog != null)
					progDialog.dismiss();
				progDialog = null;
			}
		});
		gameOver = true;
		setRunning(false);
		activity.launchActivity(EndOfGameActivity.class);
		activity.finish();
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setRunning(boolean run) {
		isRunning = run;
	}

	/**
	 * Clearing the pause wakes the loop, which waits on this object in pauseGame.
	 */
	public synchronized void setPaused(boolean paused) {
		isPaused = paused;
		if (!paused)
			try {
				notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Blocks the game thread while paused and returns true after waking, so the loop re-checks
	 * isRunning before drawing; exitGame relies on this to end a paused loop.
	 */
	private synchronized boolean pauseGame() {
		if (isPaused)
			try {
				wait();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		return false;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public Controller getController() {
		return controller;
	}

	/**
	 * Target pass length in milliseconds: 40 ms per pass gives 25 passes a second.
	 */
	final static int SKIP_TICKS = 40;

	public void run() {
		Canvas c;
		// Frame counter drawn at (5, 5) in the top-left corner, hidden by default.
		FPSWidget fps = new FPSWidget(bitmapHolder.displayMetrics);
		fps.setX(5);
		fps.setY(5);
		fps.setVisible(false);
		// now load the level; the size is set by then, so initWorld can build the world
		loadLevel(levelNr);
		while (isRunning) {
			if (pauseGame())
				continue;
			updateGame();
			// do the drawing
			c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				// lockCanvas gives null when no surface is ready; the pass is skipped and finally
				// has nothing to unlock.
				if (c == null)
					continue;
				synchronized (surfaceHolder) {
					doDraw(c);
					fps.draw(c);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posted even when drawing throws, so an exception does not leave the canvas
				// locked.
				if (c != null)
					surfaceHolder.unlockCanvasAndPost(c);
			}
			long now = System.currentTimeMillis();
			// Span since the previous pass reached this point, sleep included; on the first pass
			// time is 0, so the span is the whole clock value and no sleep follows.
			long time_to_compute = now - time;
			time = now;
			// display the FPS information
			fps.addTime(time_to_compute);
			// we time the thread, so update the UI at about 25fps
			if ((time_to_compute > 0) && (time_to_compute < SKIP_TICKS))
				try {
					sleep(SKIP_TICKS - time_to_compute);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		// cleanup
		cleanUp();
	}

	/**
	 * Does nothing once the level is won or lost, so the block stays still during the fade.
	 */
	private void updateGame() {
		// first run any scheduled move events
		if (!gameOver) {
			controller.runMoveEvents();
			applyMove();
		}
	}

	private void applyMove() {
		if (block != null)
			block.applyMove();
	}

	/**
	 * Layers bottom to top: background, world (scaled when too big), tutorial, swipe trail, then
	 * the fader.
	 */
	private void doDraw(Canvas c) {
		if (block == null)
			c.drawColor(Color.BLACK);
		else {
			world.drawBackground(c);
			if (levelScaler == null)
				world.draw(c);
			else {
				// The world is drawn into the scaler's own canvas, which is then drawn onto the
				// screen so a level larger than the surface fits.
				levelScaler.clear();
				world.draw(levelScaler.getCanvas());
				levelScaler.draw(c);
			}
			tutorial.draw(c);
			if (pixiedust != null)
				pixiedust.draw(c);
			fade.draw(c);
		}
	}

	public void goToLeft() {
		block.moveLeft();
	}

	public void goToRight() {
		block.moveRight();
	}

	public void goUp() {
		block.moveUp();
	}

	public void goDown() {
		block.moveDown();
	}

	@Override
	public void beginMove(Block.State state, Block.Move m) {
		if (!gameOver) {
			boolean rVal;
			Plate plate1 = level.getPlate(block.getI(), block.getJ());
			Plate plate2 = null;
			if (state == Block.State.NS)
				plate2 = level.getPlate(block.getI() + 1, block.getJ());
			else if (state == Block.State.WE)
				plate2 = level.getPlate(block.getI(), block.getJ() + 1);
			// call both plates if they're half
			if (state == Block.State.UP)
				rVal = plate1.endSupportFull(block);
			else {
				// Each plate is told about the other; the second call sits before && so it runs
				// even when the first returned false.
				rVal = plate1.endSupportHalf(block, plate2);
				rVal = plate2.endSupportHalf(block, plate1) && rVal;
			}
			// Either plate returning false fails the level.
			if (!rVal)
				failLevel();
			world.scheduleUpdateDepth();
		}
	}

	@Override
	public void endMove(Block.State state) {
		if (!gameOver) {
			boolean rVal;
			SoundManager soundManager = SoundManager.getInstance();
			// play thud depending on where we land
			Plate plate1 = level.getPlate(block.getI(), block.getJ());
			Plate plate2 = null;
			if (state == Block.State.NS) {
				soundManager.playBlocBOTTOM();
				plate2 = level.getPlate(block.getI() + 1, block.getJ());
			} else if (state == Block.State.WE) {
				soundManager.playBlocLEFT();
				plate2 = level.getPlate(block.getI(), block.getJ() + 1);
			}
			// call both plates if they're half
			if (state == Block.State.UP) {
				soundManager.playBlocUP();
				rVal = plate1.beginSupportFull(block);
			} else {
				rVal = plate1.beginSupportHalf(block, plate2);
				rVal = plate2.beginSupportHalf(block, plate1) && rVal;
			}
			if (!rVal) { // play detach sound
				soundManager.playDie();
				failLevel();
			} else if (plate1 instanceof GoalPlate
					&& state == Block.State.UP) {
				soundManager.playGoalPlate();
				completeLevel();
			} else {
				// trigger immediate check
				applyMove();
			}
			world.scheduleUpdateDepth();
			tutorial.fadeOut(); // attempt to fade out
		}
	}

	@Override
	public void failBlock(Block.State s, boolean begin) {
		if (!begin)
			fade.fadeOut(15);
	}

	@Override
	public void advanceBlock(boolean begin) {
		if (!begin) {
			if (level != null)
				level.cleanUp();
			level = null;
			levelNr++;
			LevelDataStore.getInstance(context).setLevel(context, levelNr);
			fade.fadeOut(15);
		}
	}

	@Override
	public void teleportBlock(boolean begin) {
		// begin picks the first or second teleport sound.
		world.scheduleUpdateDepth();
		SoundManager soundManager = SoundManager.getInstance();
		if (begin)
			soundManager.playTel1Plate();
		else
			soundManager.playTel2Plate();
	}

	/**
	 * Runs on the loader thread; the activity is told which level number now shows.
	 */
	public void initLevel() {
		initWorld();
		if (context != null)
			context.onInitLevel(level.getLevel());
	}

	public World getWorld() {
		return world;
	}

	public void initWorld() {
		// Needs a known landscape size; otherwise nothing is built and block stays null.
		if (width > 0 && height > 0 && width >= height) {
			World.computeOffsetsPixels(context.getResources()
					.getDisplayMetrics());
			world = new World(bitmapHolder, level, width, height, context);
			levelScaler = null;
			RectF levelSize = world.getSize();
			// Scaling starts when the level is wider or taller than the surface, not only when
			// both hold.
			if ((levelSize.right - levelSize.left) > width
					|| (levelSize.bottom - levelSize.top) > height)
				levelScaler = new LevelScaler(levelSize, width, height);
			tutorial = new TutorialMC(bitmapHolder, level.getTutorial(), level);
			Bitmap moveBmp = getMoveBmp(tutorial.isFirst());
			// Help is offset by half the free width: a width of 800 and a 600-wide level give 100;
			// a level wider than the surface gives a negative offset.
			tutorial.setMoveHelp(moveBmp, (int) (width - (levelSize.right - levelSize.left)) / 2);
			block = world.getBlock();
			block.addListener(this);
			controller.setupButtons(width, height);
			if (controller.isUseSwipe()) {
				// The old trail is cleared before a new one is made for the new size.
				if (pixiedust != null) {
					pixiedust.clear();
				}
				pixiedust = new Pixiedust(bitmapHolder, width, height);
			} else
				pixiedust = null;
			// Reopens play for the new world and fades the black cover away.
			gameOver = false;
			fade.fadeIn(15);
			SoundManager.getInstance().playGame();
		}
	}

	/**
	 * Only the first tutorial with swipe controls gets a help image; every other case returns
	 * null.
	 */
	private Bitmap getMoveBmp(boolean isFirst) {
		if (!isFirst)
			return null;
		if (controller.isUseSwipe())
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tut_move_swipe);
		else
			return null;
	}

	public void completeLevel() {
		// Blocks further moves and callbacks, then starts the block's advance with begin true.
		gameOver = true;
		block.advance(true);
	}

	public void failLevel() {
		gameOver = true;
		block.fail(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Before a block exists the touch is not consumed, so the view handles it.
		if (null == block)
			return false;
		controller.onTouch(v, event);
		if (pixiedust != null)
			pixiedust.onTouch(v, event);
		return true;
	}

	/**
	 * Runs on the game thread after the loop ends; releases level resources and drops references,
	 * including context, which showLoading and finishedAllLevels copy before use.
	 */
	private void cleanUp() {
		if (pixiedust != null)
			pixiedust.clear();// recycle inside
		if (world != null)
			world.cleanUp();
		if (level != null)
			level.cleanUp();
		if (tutorial != null)
			tutorial.cleanUp();
		pixiedust = null;
		world = null;
		level = null;
		controller = null;
		fade = null;
		levelScaler = null;
		tutorial = null;
		context = null;
		System.gc();
	}
}
