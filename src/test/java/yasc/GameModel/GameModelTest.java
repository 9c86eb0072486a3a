/*
 * Tests the game model from level text to finished level. Levels are parsed by LevelParser, either
 * from bundled resources or from temporary files read through a file URL, and are then played by
 * feeding move letters to the player. Each test builds its own Model.
 */
package yasc.GameModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yasc.GameModel.Level.Entity;

class GameModelTest {
	
	@TempDir
	Path folder;
	
	/* Writes a level text to a file and reads it back as Game reads the level of the day */
	private Level load(String text) throws Exception {
		// The nanoTime suffix gives each call its own file, so several levels written in one test
		// never overwrite each other.
		Path file = Files.writeString(folder.resolve("level" + System.nanoTime() + ".txt"), text);
		return LevelParser.loadLevelFromURL(file.toUri().toString());
	}
	
	private static void play(Model model, String moves) {
		for (char move : moves.toCharArray()) {
			// L, R, U and D pick indices 0 to 3 of the step arrays, so U is (0, -1) and D is (0,
			// 1); any other letter gives index -1 and an ArrayIndexOutOfBoundsException.
			int i = "LRUD".indexOf(move);
			model.player.move(new int[] { -1, 1, 0, 0 }[i], new int[] { 0, 0, -1, 1 }[i]);
		}
	}
	
	@Test
	void campaignSolutionsFinishEveryLevel() throws Exception {
		String[] solutions = {
			"RRR",
			"DRURDDLDR",
			"LULLDLDRRURRDL",
			"LLDLLURRRRUUURRDLULDLLULDDLDRR",
			"ULRRDDRRULRUULULLLLDDRRRURULDDDLDRLDLLULD",
			"UURRLUULUURDRRURDLDRLDDLDRRRLLLULUULURRURDDDDLDRRDRUDRRRRRUULLRRUULLLDDD"
		};
		Model model = new Model();
		for (String solution : solutions) {
			model.currentLevel = LevelParser.loadLevelFromResource("/lvl/" + model.getCurrentLevelNumber() + ".txt");
			model.loadPlayerPositionFromCurrentMap();
			play(model, solution);
			// A level is solved when every socket holds a box, so the done count must equal the
			// socket count.
			assertEquals(model.currentLevel.numberOfSockets, model.currentLevel.numberOfDoneBoxes, "level " + model.getCurrentLevelNumber());
			model.switchToNextLevel();
		}
		// Coupled with one switch per solution, this ties the length of the solutions array to
		// numberOfLevels.
		assertEquals(model.numberOfLevels, model.getCurrentLevelNumber());
	}
	
	@Test
	void moveRules() throws Exception {
		Model model = new Model();
		
		/* A wall stops the player */
		model.currentLevel = load("wall\n#@ #");
		model.loadPlayerPositionFromCurrentMap();
		// The player starts at x 1: L hits the wall at 0, R reaches 2, and the last R hits the
		// wall at 3, leaving x 2.
		play(model, "LRR");
		assertEquals(2, model.player.getX());
		
		/* A box against a wall or another box stays */
		for (String row : new String[] { "@$#", "@$$ " }) {
			model.currentLevel = load("blocked\n" + row);
			model.loadPlayerPositionFromCurrentMap();
			play(model, "R");
			assertEquals(0, model.player.getX());
			assertEquals(Entity.BOX, model.currentLevel.getEntity(1, 0));
		}
		
		/* A box pushed onto a socket is done, and pushed off again it is not */
		model.currentLevel = load("socket\n@$. ");
		model.loadPlayerPositionFromCurrentMap();
		play(model, "R");
		assertEquals(Entity.BOX_DONE, model.currentLevel.getEntity(2, 0));
		assertEquals(1, model.currentLevel.numberOfDoneBoxes);
		// The player now stands at x 1 behind the done box, so this push moves it from the socket
		// at 2 to the floor at 3.
		play(model, "R");
		assertEquals(Entity.SOCKET, model.currentLevel.getEntity(2, 0));
		assertEquals(Entity.BOX, model.currentLevel.getEntity(3, 0));
		assertEquals(0, model.currentLevel.numberOfDoneBoxes);
	}
	
	@Test
	void parserCountsAndRefusesInvalidLevels() throws Exception {
		Level level = load("counts\n#+*\n#$.\n#");
		assertEquals("counts", level.name);
		assertEquals(3, level.getWidth());
		assertEquals(3, level.getHeight());
		assertEquals(1, level.playerXStart);
		assertEquals(3, level.numberOfSockets);
		assertEquals(1, level.numberOfDoneBoxes);
		assertEquals(2, level.numberOfBoxes);
		// The last row is just "#", so cell (2, 2) past its end is never set and stays NULL.
		assertEquals(Entity.NULL, level.getEntity(2, 2));
		
		// The empty text fails too: readLine gives a null name and no rows follow.
		for (String text : new String[] { "bad cell\n#@x", "no player\n# $.", "two players\n@+", "no rows\n", "" }) {
			assertThrows(LevelParser.Exception.class, () -> load(text), text);
		}
		assertThrows(NullPointerException.class, () -> LevelParser.loadLevelFromResource("/lvl/missing.txt"));
	}
	
	@Test
	void menuWrapsBothWays() {
		Menu menu = new Model().mainMenu;
		menu.previous();
		assertEquals("exit", menu.getItem(menu.getChoice()).command);
		menu.next();
		assertEquals("play", menu.getItem(menu.getChoice()).command);
	}
	
}
