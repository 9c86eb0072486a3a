/*
 * Holds the shared game state that Game changes each tick: the GameState, the current level number
 * and Level, the Player, the main menu, and the stats and database objects. Numbered levels run
 * from 1 to numberOfLevels, and Game uses number 0 for the level of the day.
 */
package yasc.GameModel;

import java.awt.Color;

public class Model {
	
	public static enum GameState {
		MENU,
		PLAYING,
		LEVELOFTHEDAY,
		HELP,
		CONGRATULATIONS,
		LEVELOFTHEDAY_CONGRATULATIONS
	}
	
	private GameState gameState;
	public final int numberOfLevels = 6;
	private int currentLevelNumber = 1;
	
	public Level currentLevel;
	
	public Player player = new Player(this);
	
	public static int tileWidth = 50;
	public static int tileHeight = 50;
	
	public Menu mainMenu = new Menu();
	
	public Statistics database;
	public PlayerStats playerStats;
	
	public int finishedLevels;
	
	public Model() {
		
		// Entries appear in the order they are added. Game acts on the command strings, so
		// changing a command here needs a matching change there.
		mainMenu.selected = new Color(0, 170, 68);
		
		/* Adding main menu entries */
		mainMenu.add(new Menu.Item("Play", "play"));
		mainMenu.add(new Menu.Item("Level of the day", "level_of_the_day"));
		mainMenu.add(new Menu.Item("Visit website", "website"));
		mainMenu.add(new Menu.Item("Help", "help"));
		mainMenu.add(new Menu.Item("Save stats", "save_stats"));
		mainMenu.add(new Menu.Item("Exit", "exit"));
		
		gameState = GameState.MENU;
		database = new Statistics();
		playerStats = new PlayerStats();
		
	}

	public void setCurrentLevelNumber(int i) {
		// Negative numbers are ignored, but 0 is accepted because it selects the level of the day.
		if (i < 0) return; /* negative number, invalid */
		currentLevelNumber = i;
	}
	
	public int getCurrentLevelNumber() {
		return currentLevelNumber;
	}
	
	public void switchToNextLevel() {
		// Stops at numberOfLevels, so calling this on level 6 leaves the level at 6.
		if (currentLevelNumber < numberOfLevels) {
			currentLevelNumber++;
		}
	}
	
	public void switchToPreviousLevel() {
		if (currentLevelNumber > 1) {
			currentLevelNumber--;
		}
	}
	
	public boolean setGameState(GameState gameState) {
		this.gameState = gameState;
		return true;
	}
	
	public GameState getGameState() {
		return gameState;
	}
	
	/**
	 * Does nothing when no level has been loaded.
	 */
	public void loadPlayerPositionFromCurrentMap() {
		if (currentLevel != null) {
			player.setX(currentLevel.playerXStart);
			player.setY(currentLevel.playerYStart);
		}
	}

}
