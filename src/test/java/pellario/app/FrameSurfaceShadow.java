package pellario.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-side stand-in for the device's display surface. Robolectric's SurfaceView holder hands out
 * no canvas, so the game loop would draw no frame; this holder hands out a Canvas on a bitmap of
 * the size given to emitSurfaceChanged.
 */
@Implements(SurfaceView.class)
public class FrameSurfaceShadow extends ShadowSurfaceView {
	public static class FrameHolder extends FakeSurfaceHolder {
		private Bitmap frame;

		@Override
		public void emitSurfaceChanged(int format, int width, int height) {
			frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			super.emitSurfaceChanged(format, width, height);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// erasing also resets what the legacy shadow records of the frame's drawing
			frame.eraseColor(Color.BLACK);
			return new Canvas(frame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}
	}

	private final FrameHolder holder = new FrameHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}
}
