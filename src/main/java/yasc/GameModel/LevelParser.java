package yasc.GameModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import yasc.GameModel.Level.Entity;

public class LevelParser {
	
	/* Thrown for a level text that is not a valid level */
	public static class Exception extends java.lang.Exception {
		
		public Exception(String message) {
			super(message);
		}
		
	}
	
	/**
	 * A missing resource gives a NullPointerException, which Game catches.
	 */
	public static Level loadLevelFromResource(String path) throws LevelParser.Exception, IOException {
		try (InputStream stream = LevelParser.class.getResourceAsStream(path)) {
			return parse(stream);
		}
	}
	
	public static Level loadLevelFromURL(String url) throws LevelParser.Exception, IOException {
		try (InputStream stream = new URL(url).openStream()) {
			return parse(stream);
		}
	}
	
	/**
	 * The first line is the level's name, every further line one row of cells:
	 * # wall, space floor, $ box, . socket, * box on a socket, @ player, + player on a socket.
	 */
	private static Level parse(InputStream stream) throws LevelParser.Exception, IOException {
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
		String name = reader.readLine();
		List<String> rows = new ArrayList<String>();
		int width = 0;
		for (String row = reader.readLine(); row != null; row = reader.readLine()) {
			rows.add(row);
			width = Math.max(width, row.length());
		}
		if (rows.isEmpty()) throw new Exception("The level has no rows");
		
		/* Cells past the end of a shorter row stay NULL */
		Level level = new Level(width, rows.size(), name);
		int players = 0;
		for (int y = 0; y < rows.size(); y++) {
			String row = rows.get(y);
			for (int x = 0; x < row.length(); x++) {
				char c = row.charAt(x);
				if (c == '@' || c == '+') {
					players++;
					level.playerXStart = x;
					level.playerYStart = y;
				}
				if (c == '$' || c == '*') level.numberOfBoxes++;
				if (c == '.' || c == '*' || c == '+') level.numberOfSockets++;
				if (c == '*') level.numberOfDoneBoxes++;
				switch (c) {
					case '#': level.setEntity(x, y, Entity.WALL); break;
					case ' ': case '@': level.setEntity(x, y, Entity.EMPTY); break;
					case '$': level.setEntity(x, y, Entity.BOX); break;
					case '.': case '+': level.setEntity(x, y, Entity.SOCKET); break;
					case '*': level.setEntity(x, y, Entity.BOX_DONE); break;
					default: throw new Exception("Unknown cell '" + c + "' in row " + (y + 1));
				}
			}
		}
		if (players != 1) throw new Exception("The level needs one player, not " + players);
		
		return level;
	}
	
}
