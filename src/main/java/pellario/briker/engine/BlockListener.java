package pellario.briker.engine;

/**
 * Told of every step of the block: a roll leaving and landing, and the start and end of a fall,
 * of the sink into the gold plate and of a teleport.
 */
public interface BlockListener {
	void beginMove(Block.State state, Block.Move move);

	void endMove(Block.State state);

	void failBlock(Block.State state, boolean begin);

	void advanceBlock(boolean begin);

	void teleportBlock(boolean begin);
}
