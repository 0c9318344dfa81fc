/*
 * Hosts the game surface and ties the game thread to the surface's life: the thread starts on the
 * first landscape size, pauses when the surface goes away and resumes when it returns. Bitmaps are
 * loaded once and kept on the application for later views. Keys and touches reach the thread's
 * controller only after a level's block exists, and exitGame stops and joins the thread.
 */
package pellario.app;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import pellario.briker.graphics.BitmapHolder;
import pellario.newbriker2.R;

/*
 * BrikerView is the game surface.
 * It loads the shared bitmaps and runs the game thread.
 */
public class BrikerView extends SurfaceView implements
		SurfaceHolder.Callback {
	private BitmapHolder bitmapHolder;
	private BrikerThread brikerThread;
	private Briker2Activity context;
	private int levelNr;
	private final SurfaceHolder surfaceHolder;

	public BrikerView(Briker2Activity context, int levelNr) {
		super(context);
		this.context = context;
		bitmapHolder = null;
		brikerThread = null;
		this.levelNr = levelNr;
		// load the bitmaps
		loadImages();
		// make this as the focused view
		setFocusableInTouchMode(true);
		setFocusable(true);
		requestFocus();
		// get the SurfaceHolder so we can do stuff to it
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
	}

	private void loadImages() {
		// Reuses the holder cached on the application; only the first view loads the bitmaps.
		bitmapHolder = BrikerApplication.getApp(context).bitmapHolder;
		if (bitmapHolder == null) {
			// show a dialog so user knows we're doing stuff
			final ProgressDialog progDialog = new ProgressDialog(context);
			progDialog.setIndeterminate(true);
			progDialog.setMessage(context.getString(R.string.loading));
			showLoading(progDialog, true);
			bitmapHolder = ResourceLoader.loadImages(context);
			BrikerApplication.getApp(context).bitmapHolder = bitmapHolder;
			showLoading(progDialog, false);
		}
	}

	private void showLoading(final ProgressDialog progDialog, final boolean show) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (progDialog != null) {
					if (show)
						progDialog.show();
					else
						progDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Size and flags are set before start, so run finds the size when it builds the first world.
	 */
	private Thread createThread(int width, int height) {
		brikerThread = new BrikerThread(surfaceHolder, context, bitmapHolder,
				levelNr);
		brikerThread.setSize(width, height);
		brikerThread.setRunning(true);
		brikerThread.setPaused(false);
		// set the touch listener
		setOnTouchListener(brikerThread);
		brikerThread.start();
		return brikerThread;
	}

	private void reviveThread() {
		// Locking the thread object is what allows notifyAll; a loop waiting in pauseGame wakes
		// up.
		synchronized (brikerThread) {
			brikerThread.setPaused(false);
			try {
				brikerThread.notifyAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// level already loaded
		if (brikerThread != null)
			reviveThread();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Starts once, on the first landscape size; portrait or zero sizes wait for a later
		// change.
		if (brikerThread == null && width > height && height > 0)
			createThread(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (brikerThread != null) {
			// The thread keeps its state and waits until surfaceCreated wakes it.
			brikerThread.setPaused(true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (brikerThread != null && brikerThread.getBlock() != null) {
			Controller controller = brikerThread.getController();
			if (controller.onKeyDown(keyCode, event))
				return true;
			else
				return super.onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void exitGame() {
		// Cleared first; the thread keeps its own reference until its cleanUp.
		context = null;
		if (brikerThread != null) {
			brikerThread.setRunning(false);
			boolean retry = true;
			// Join is retried when interrupted; reviveThread first wakes a paused loop so it can
			// see isRunning false and end.
			while (retry)
				try {
					reviveThread();
					brikerThread.join();
					System.gc();
					retry = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			brikerThread = null;
		}
	}
}
