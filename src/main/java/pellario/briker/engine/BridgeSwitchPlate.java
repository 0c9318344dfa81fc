/*
 * Level setup registers bridge plates through addBridge. Each upright landing tries to bring every
 * registered bridge out.
 */
package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.app.SoundManager;
import pellario.briker.graphics.BitmapHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds like a normal plate; standing upright on it brings out its bridge plates.
 */
public class BridgeSwitchPlate extends Plate {
	private final List<BridgePlate> bridges = new ArrayList<BridgePlate>();

	public void addBridge(BridgePlate bridge) {
		bridges.add(bridge);
	}

	@Override
	public boolean beginSupportFull(Block block) {
		boolean appeared = false;
		// The OR-assign visits every bridge, so one sound plays if any bridge was still hidden.
		for (BridgePlate bridge : bridges)
			appeared |= bridge.bringOut();
		if (appeared)
			SoundManager.getInstance().playBridgePlate();
		// Upright, it always holds the block.
		return true;
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return holder.bridge_switch;
	}
}
