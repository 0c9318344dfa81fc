package pellario.briker.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pellario.briker.levels.Level;
import pellario.briker.levels.LevelXML;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** What the block told its listener, one word an event. */
	private final List<String> events = new ArrayList<String>();
	private final BlockListener recorder = new BlockListener() {
		public void beginMove(Block.State state, Block.Move move) {
			events.add("begin " + state + " " + move);
		}

		public void endMove(Block.State state) {
			events.add("end " + state);
		}

		public void failBlock(Block.State state, boolean begin) {
			events.add("fail " + begin);
		}

		public void advanceBlock(boolean begin) {
			events.add("advance " + begin);
		}

		public void teleportBlock(boolean begin) {
			events.add("teleport " + begin);
		}
	};

	private static Level level(String xml) throws Exception {
		return LevelXML.loadXml(new ByteArrayInputStream(("<level>" + xml + "</level>").getBytes()));
	}

	private static void steps(Block block, int frames) {
		for (int f = 0; f < frames; f++)
			block.step();
	}

	/** Rolls an upright block at (5,5) into a state, then by the move: the new state and shift. */
	private String roll(Block.Move first, Block.Move move) {
		Block block = new Block(5, 5);
		block.addListener(recorder);
		Block.Move[] moves = { first, move };
		int i = 0, j = 0;
		for (Block.Move m : moves) {
			if (m == null)
				continue;
			i = block.getI();
			j = block.getJ();
			switch (m) {
			case LEFT: block.moveLeft(); break;
			case RIGHT: block.moveRight(); break;
			case UP: block.moveUp(); break;
			default: block.moveDown();
			}
			block.applyMove();
			steps(block, Block.ROLL_FRAMES);
		}
		String landed = events.get(events.size() - 1).substring("end ".length());
		return landed + " " + (block.getI() - i) + "," + (block.getJ() - j);
	}

	@Test
	public void rollTable() {
		String[] expected = { "WE 0,-2", "WE 0,1", "NS -2,0", "NS 1,0", // from UP
				"NS 0,-1", "NS 0,1", "UP -1,0", "UP 2,0", // from NS
				"UP 0,-1", "UP 0,2", "WE -1,0", "WE 1,0" }; // from WE
		Block.Move[] into = { null, Block.Move.DOWN, Block.Move.RIGHT };
		int n = 0;
		for (Block.Move first : into)
			for (Block.Move move : Block.Move.values())
				assertEquals(first + " then " + move, expected[n++], roll(first, move));
	}

	@Test
	public void movesWaitForTheRollAndStopWithAFall() {
		Block block = new Block(0, 0);
		block.addListener(recorder);
		block.moveRight();
		block.moveDown();
		block.applyMove();
		block.applyMove();
		steps(block, Block.ROLL_FRAMES - 1);
		assertEquals("[begin UP RIGHT]", events.toString());
		block.step();
		block.applyMove();
		block.fail(true);
		block.applyMove();
		steps(block, Block.FALL_FRAMES + 5);
		block.moveLeft();
		block.applyMove();
		assertEquals("[begin UP RIGHT, end WE, begin WE DOWN, fail true, fail false]", events.toString());
	}

	@Test
	public void eachPlateHoldsOrDropsTheBlockByItsRule() throws Exception {
		Level level = level("<start row='0' col='0'/><row>ngwfstbxo.</row>"
				+ "<teleport row='0' col='5' torow='3' tocol='4'/>"
				+ "<bridge row='0' col='6' switchrow='0' switchcol='7'/>");
		Block block = new Block(0, 5);
		block.addListener(recorder);
		Plate other = level.getPlate(0, 0);
		String[] kinds = { "normal", "gold", "wood", "fragile", "spring", "teleport", "bridge",
				"switch", "window", "empty" };
		String[] full = { "true", "true", "false", "true", "true", "true", "false", "true", "false",
				"false" };
		String[] half = { "true", "true", "true", "true", "false", "true", "false", "true", "false",
				"false" };
		for (int j = 0; j < kinds.length; j++) {
			Plate plate = level.getPlate(0, j);
			assertEquals(kinds[j], full[j], "" + plate.beginSupportFull(block));
			assertEquals(kinds[j], half[j], "" + plate.beginSupportHalf(block, other));
		}
		assertTrue(level.getPlate(0, 1) instanceof GoalPlate);
		assertFalse(level.getPlate(-1, 3).beginSupportFull(block));
		assertFalse(level.getPlate(0, 10).beginSupportHalf(block, other));

		// fragile: a hole once the block has left it
		Plate fragile = level.getPlate(0, 3);
		assertTrue(fragile.endSupportHalf(block, other));
		assertFalse(fragile.beginSupportFull(block));
		// the switch, stood on, has brought its bridge out
		assertTrue(level.getPlate(0, 6).beginSupportHalf(block, other));
		// teleport: the upright block goes to the target cell
		steps(block, Block.TELEPORT_FRAMES);
		assertEquals(3, block.getI());
		assertEquals(4, block.getJ());
		assertEquals("[teleport true, teleport false]", events.toString());

		// a restarted level has its plates as the file gives them
		level.reset();
		assertTrue(level.getPlate(0, 3).beginSupportFull(block));
		assertFalse(level.getPlate(0, 6).beginSupportFull(block));
	}

	@Test
	public void malformedLevelFilesAreRefused() {
		String[] bad = { "<row>nn</row>", "<start row='0' col='0'/>", "<start row='0'/><row>n</row>",
				"<start row='0' col='0'/><row>nq</row>", "<start row='0' col='0'/><row>nt</row>",
				"<start row='0' col='0'/><row>nn</row><teleport row='0' col='1' torow='0' tocol='0'/>",
				"<start row='0' col='0'/><row>xb</row><bridge row='0' col='0' switchrow='0' switchcol='1'/>",
				"<start row='0' col='0'/><row>nn" };
		for (String xml : bad)
			try {
				level(xml);
				fail("accepted " + xml);
			} catch (Exception e) {
				// refused
			}
	}

	@Test
	public void aShippedLevelFileGivesItsBoard() throws Exception {
		Level first = LevelXML.loadXml(RuntimeEnvironment.getApplication().getAssets()
				.open("levels/level1.xml"));
		assertEquals(6, first.getRows());
		assertEquals(10, first.getCols());
		assertEquals(1, first.getStartI());
		assertEquals(1, first.getStartJ());
		assertTrue(first.getPlate(4, 7) instanceof GoalPlate);
		assertFalse(first.getPlate(0, 3).beginSupportFull(null));
		assertTrue(first.getTutorial().length() > 0);
	}
}
