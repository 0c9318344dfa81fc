package pellario.briker.engine;

import android.graphics.Bitmap;

import pellario.briker.graphics.BitmapHolder;

/**
 * Standing upright on a teleport moves the block to the plate's target cell; lying on it, it is a
 * normal plate.
 */
public class TeleportPlate extends Plate {
	private final int targetI, targetJ;

	public TeleportPlate(int targetI, int targetJ) {
		this.targetI = targetI;
		this.targetJ = targetJ;
	}

	@Override
	public boolean beginSupportFull(Block block) {
		block.teleport(true, targetI, targetJ);
		return true;
	}

	@Override
	protected Bitmap getBitmap(BitmapHolder holder) {
		return holder.teleport;
	}
}
