package pellario.briker.levels;

import pellario.briker.engine.BridgePlate;
import pellario.briker.engine.BridgeSwitchPlate;
import pellario.briker.engine.EmptyPlate;
import pellario.briker.engine.FragilePlate;
import pellario.briker.engine.GoalPlate;
import pellario.briker.engine.Plate;
import pellario.briker.engine.SpringPlate;
import pellario.briker.engine.TeleportPlate;
import pellario.briker.engine.WindowPlate;
import pellario.briker.engine.WoodPlate;

import java.util.List;

/**
 * One board as a level file describes it: a character per cell, the start cell, an optional
 * tutorial text, each teleport's target and each bridge's switch. reset() builds fresh plates from
 * that, so a restarted level has its fragile plates whole and its bridges hidden again.
 */
public class Level {
	private static final Plate NOTHING = new EmptyPlate();
	private final String[] rows;
	private final int cols;
	private final int startI, startJ;
	private final String tutorial;
	/** row, col, target row, target col */
	private final List<int[]> teleports;
	/** row, col, switch row, switch col */
	private final List<int[]> bridges;
	private Plate[][] plates;
	private int levelNr, levelsNum;

	Level(String[] rows, int startI, int startJ, String tutorial, List<int[]> teleports,
			List<int[]> bridges) {
		this.rows = rows;
		int width = 0;
		for (String row : rows)
			width = Math.max(width, row.length());
		cols = width;
		this.startI = startI;
		this.startJ = startJ;
		this.tutorial = tutorial;
		this.teleports = teleports;
		this.bridges = bridges;
		reset();
	}

	/**
	 * Builds the plates anew. Throws a RuntimeException for an unknown cell character, a teleport
	 * without a target, or a link that names a cell outside the board or of another kind.
	 */
	public void reset() {
		Plate[][] p = new Plate[rows.length][cols];
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < cols; j++)
				p[i][j] = j < rows[i].length() ? create(rows[i].charAt(j)) : NOTHING;
		for (int[] t : teleports) {
			if (p[t[0]][t[1]] != null)
				throw new IllegalArgumentException("teleport link on another plate");
			p[t[0]][t[1]] = new TeleportPlate(t[2], t[3]);
		}
		for (int[] b : bridges)
			((BridgeSwitchPlate) p[b[2]][b[3]]).addBridge((BridgePlate) p[b[0]][b[1]]);
		for (Plate[] row : p)
			for (Plate plate : row)
				if (plate == null)
					throw new IllegalArgumentException("teleport without a target");
		plates = p;
	}

	private static Plate create(char c) {
		switch (c) {
		case '.':
			return NOTHING;
		case 'n':
			return new Plate();
		case 'g':
			return new GoalPlate();
		case 'w':
			return new WoodPlate();
		case 'f':
			return new FragilePlate();
		case 's':
			return new SpringPlate();
		case 't':
			// replaced by a TeleportPlate with its target from the links
			return null;
		case 'x':
			return new BridgeSwitchPlate();
		case 'b':
			return new BridgePlate();
		case 'o':
			return new WindowPlate();
		default:
			throw new IllegalArgumentException("unknown plate '" + c + "'");
		}
	}

	/**
	 * Never null: a cell outside the board, or any cell after cleanUp, holds nothing.
	 */
	public Plate getPlate(int i, int j) {
		if (plates == null || i < 0 || j < 0 || i >= rows.length || j >= cols)
			return NOTHING;
		return plates[i][j];
	}

	public int getRows() {
		return rows.length;
	}

	public int getCols() {
		return cols;
	}

	public int getStartI() {
		return startI;
	}

	public int getStartJ() {
		return startJ;
	}

	public String getTutorial() {
		return tutorial;
	}

	/**
	 * levelNr is 0-based; levelsNum is how many levels the game has.
	 */
	public void setLevel(int levelNr, int levelsNum) {
		this.levelNr = levelNr;
		this.levelsNum = levelsNum;
	}

	public int getLevel() {
		return levelNr;
	}

	public void cleanUp() {
		plates = null;
	}
}
