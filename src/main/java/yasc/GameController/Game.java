/*
 * Runs the game on its own thread at a fixed rate of about 60 updates a second. run() first calls
 * init, which asks for the nick and loads stats, then calls tick and render whenever enough time
 * has built up. tick reads one-shot key clicks from Input and acts on the Model's game state: menu
 * commands, moves and restarts inside a level, completion checks, and returning from help or
 * congratulations screens. loadLevel fills model.currentLevel from a bundled file, or from a URL
 * for level 0, while loadStats and exchangeStats merge PlayerStats through Statistics.
 */
package yasc.GameController;

import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import yasc.GameModel.LevelParser;
import yasc.GameModel.Model;
import yasc.GameView.SoundPlayer;
import yasc.GameView.View;

public class Game implements Runnable {
	
	public static String version = " (beta 1.7, java 1.7)";
	
	private int width;
	private int height;
	private View view;
	private Input input;
	private Model model;

	private Thread thread;
	private boolean running;
	
	/**
	 * Set when images or a numbered level fail to load; init then skips the nick prompt, and the
	 * next tick calls stop.
	 */
	private boolean close;
	
	private final int FPS = 60;
	/**
	 * Nanoseconds per tick: (1/60) × 1e9 ≈ 16,666,667 ns.
	 */
	private double TARGETTIME = (1. / FPS) * 1e9;
	/**
	 * Elapsed time counted in tick units; run does one tick each time this reaches 1.
	 */
	private double delta = 0;
	
	/* Game window creation, model initialization */
	public Game(String title, int width, int height) {
		
		close = false;
		
		this.width = width;
		this.height = height;
		
		input = new Input();
		view = new View(title + version, width, height, input);
		model = new Model();
		
		// On failure the window still opens and start still launches the loop, but close makes the
		// first tick call stop.
		try {
			view.init();
		} catch (Exception e) {
			view.error("Problems with loading image resources");
			close = true;
		}
		
	}
	
	/* Asks for the player's nick and loads the player's stats */
	private void init() {
		
		if (close) return;
		
		// Cancel makes the dialog return null, which leaves nick null; loadStats, exchangeStats
		// and the save_stats command then treat the player as offline.
		model.playerStats.nick = (String) JOptionPane.showInputDialog(view, "Enter your nick or click cancel to play offline", "Enter nick", JOptionPane.PLAIN_MESSAGE, new ImageIcon(Game.class.getResource("/gfx/player.png")), null, "player");
		
		loadStats();
	}
	
	private void tick() {
		
		// A failed level load only sets close, so the stop it calls for happens here, on the
		// following tick.
		if (close) stop();
		
		// keyClicked is true once per physical press, so holding UP or DOWN moves the menu
		// selection one entry, not one entry per tick.
		if (model.getGameState() == Model.GameState.MENU) { /* Main menu tick */
			
			if (input.keyClicked(KeyEvent.VK_UP)) {
				model.mainMenu.previous();
				SoundPlayer.play("/snd/12.wav");
			}
			if (input.keyClicked(KeyEvent.VK_DOWN)) {
				model.mainMenu.next();
				SoundPlayer.play("/snd/12.wav");
			}
			
			if (input.keyClicked(KeyEvent.VK_SPACE)) {
				
				// The action is chosen by the highlighted item's command string; labels are only
				// shown.
				String cmd = model.mainMenu.getItem(model.mainMenu.getChoice()).command;
				
				if (cmd.equals("play")) {
					// Play always starts from level 1. loadLevel runs before the state changes, and
					// a load failure sets close and leaves the menu up until the next tick stops.
					model.setCurrentLevelNumber(1);
					loadLevel();
					if (!close) model.setGameState(Model.GameState.PLAYING);
					SoundPlayer.play("/snd/13.wav");
				}
				else if (cmd.equals("website")) {
					try {
						Desktop.getDesktop().browse(new URI("http://yasc-home.example"));
					} catch (IOException | URISyntaxException | UnsupportedOperationException e) {
						e.printStackTrace();
					}
				}
				else if (cmd.equals("level_of_the_day")) {
					// Level number 0 marks the level of the day; here the state is set before
					// loading, and a failed download makes loadLevel put the state back to MENU.
					model.setCurrentLevelNumber(0);
					model.setGameState(Model.GameState.LEVELOFTHEDAY);
					loadLevel();
					SoundPlayer.play("/snd/13.wav");
				}
				else if (cmd.equals("save_stats")) {
					// A null nick means offline, so nothing is saved.
					if (model.playerStats.nick == null) {
						SoundPlayer.play("/snd/65.wav");
					}
					else {
						SoundPlayer.play("/snd/13.wav");
						exchangeStats();
					}
				}
				else if (cmd.equals("help")) {
					model.setGameState(Model.GameState.HELP);
					SoundPlayer.play("/snd/13.wav");
				}
				else if (cmd.equals("exit")) {
					SoundPlayer.play("/snd/65.wav");
					// Stats are pushed before stopping; exchangeStats returns at once for an
					// offline player.
					exchangeStats();
					stop();
				}
				
			}
			
		}
		else if (model.getGameState() == Model.GameState.PLAYING || model.getGameState() == Model.GameState.LEVELOFTHEDAY) { /* Level tick */
			
			// Each press moves at most one tile; if several arrows were clicked since the last
			// tick, they apply in the order left, right, up, down.
			if (input.keyClicked(KeyEvent.VK_LEFT)) model.player.move(-1, 0);
			if (input.keyClicked(KeyEvent.VK_RIGHT)) model.player.move(1, 0);
			if (input.keyClicked(KeyEvent.VK_UP)) model.player.move(0, -1);
			if (input.keyClicked(KeyEvent.VK_DOWN)) model.player.move(0, 1);
			
			/* Restart level */
			if (input.keyClicked(KeyEvent.VK_R)) {
				// Reloading builds a fresh Level, so box positions and the done-box count go back
				// to the file's state.
				loadLevel();
				SoundPlayer.play("/snd/65.wav");
				model.playerStats.retries++;
			}
			
			// loadStats fetches stored stats only once per session, because of the retrieved flag,
			// so returning to the menu repeatedly does not add them again.
			if (input.keyClicked(KeyEvent.VK_E)) {
				model.setGameState(Model.GameState.MENU);
				SoundPlayer.play("/snd/65.wav");
				loadStats();
			}
			
			/* Game logic - level comepleted */
			if (model.currentLevel.numberOfDoneBoxes == model.currentLevel.numberOfSockets) {
				
				model.playerStats.finishedLevels++;
				
				// The level of the day has no next level, so it ends on its own congratulations
				// screen.
				if (model.getCurrentLevelNumber() == 0) {
					model.setGameState(Model.GameState.LEVELOFTHEDAY_CONGRATULATIONS);
				}
				else {
					// With numberOfLevels = 6, finishing levels 1 to 5 loads the next one, and
					// finishing level 6 ends the game.
					if (model.getCurrentLevelNumber() < model.numberOfLevels) {
						model.switchToNextLevel();
						loadLevel();
					}
					else {
						model.setGameState(Model.GameState.CONGRATULATIONS);
						model.playerStats.finishedGame++;
					}
				}
				
			}
			
		}
		else if (model.getGameState() == Model.GameState.CONGRATULATIONS || model.getGameState() == Model.GameState.HELP || model.getGameState() == Model.GameState.LEVELOFTHEDAY_CONGRATULATIONS) {
			// The || short-circuits, so when SPACE is clicked, an E click is not consumed on this
			// tick.
			if (input.keyClicked(KeyEvent.VK_SPACE) || input.keyClicked(KeyEvent.VK_E)) { /* Return to main menu */
				model.setGameState(Model.GameState.MENU);
				SoundPlayer.play("/snd/65.wav");
				loadStats();
			}
		}
		
	}

	private void render() {
		view.draw(model);
		view.finishAndShow();
	}
	
	/* Loop thread itself */
	public void run() {
		
		long now = 0;
		long lastTime = System.nanoTime();
		int frames = 0;
		long time = 0;
		
		init();
		
		while (running) {
			
			now = System.nanoTime();
			// For example, a pass taking 8,333,333 ns adds 0.5, so two such passes give one tick.
			// The loop spins without sleeping.
			delta += (now - lastTime) / TARGETTIME;
			time += (now - lastTime);
			lastTime = now;
			if (delta >= 1) {
				tick();
				render();
				// Only one tick runs per pass; subtracting 1 instead of resetting keeps the
				// leftover fraction, so timing does not drift.
				delta--;
				frames++;
			}
			// The frame counter and time counter both restart once a second has passed.
			if (time >= 1000000000) {
				frames = 0;
				time = 0;
			}
			
		}
		
		// By now running is false, so stop's guard returns at once.
		stop();
		
	}
	
	/* Running game loop in a new thread */
	public synchronized void start() {
		// Together with synchronized, this guard makes a second start call do nothing.
		if (running) return; /* do nothing if already running */
		running = true;
		thread = new Thread(this);
		thread.start();
	}
	
	/* Stopping game loop, removing thread */
	public synchronized void stop() {
		
		if (!running) return;
		running = false;
		
		try {
			// Sends a closing event to the window, then waits for the loop thread to end.
			view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING));
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
	
	private void loadLevel() {
		
		/* Level of the day */
		if (model.getCurrentLevelNumber() == 0) {
			try {
				model.currentLevel = LevelParser.loadLevelFromURL(System.getProperty("yasc.levelOfTheDayURL", "http://yasc-home.example/sokoban/getlevel.php"));
				// The player is placed on the new level's start cell only after it has parsed
				// successfully.
				model.loadPlayerPositionFromCurrentMap();
			} catch (LevelParser.Exception e) {
				view.error("Level of the day is invalid.");
				model.setGameState(Model.GameState.MENU);
			} catch (NullPointerException | IOException e) {
				view.error("Could not load level of the day from the server.");
				model.setGameState(Model.GameState.MENU);
			}
		}
		else {
			
			/* Level loading */
			try {
				// Numbered levels come from the classpath, for example level 3 from /lvl/3.txt.
				// Failures here are fatal and set close.
				model.currentLevel = LevelParser.loadLevelFromResource("/lvl/" + model.getCurrentLevelNumber() + ".txt");
				model.loadPlayerPositionFromCurrentMap();
			} catch (LevelParser.Exception e) {
				view.error("Level format invalid, closing.");
				close = true;
			} catch (NullPointerException | IOException e) {
				view.error("Problems while opening the level file, closing.");
				close = true;
			}
		
		}
	}
	
	private void loadStats() {
		
		// Offline players are never looked up.
		if (model.playerStats.nick == null) return;
		
		try {
			model.database.connect();
		} catch (SQLException e) {
			view.error("Could not establish connection to the database!");
			e.printStackTrace();
			return;
		}
		
		try {
			// sum adds the stored counts to the local ones, so progress made before the first load
			// is kept. For example, 2 local retries plus 5 stored retries gives 7.
			if (!model.playerStats.retrieved) {
				model.playerStats.sum(model.database.getStats(model.playerStats.nick));
				model.playerStats.retrieved = true;
				view.info("Stats retrieved from the database!");
			}
		} catch (SQLException e) {
			view.error("Problems while exchanging data with the database!");
			e.printStackTrace();
		}
		
		// Runs after both success and a query error; only a failed connect returns before this
		// point.
		model.database.disconnect();
		
	}
	
	private void exchangeStats() {
		if (model.playerStats.nick == null) return;
		try {
			model.database.connect();
			model.database.exchangeStats(model.playerStats);
			view.info("Stats exchanged with the database!");
		} catch (SQLException e) {
			view.error("Could not exchange data with the database!");
		}
		// Reached whether or not the exchange failed, so the connection is closed either way.
		model.database.disconnect();
	}
}
