/*
 * Creates an 800 × 600 game window and starts its loop thread.
 */
package yasc;

import yasc.GameController.Game;

public class Main {
	
	public static void main(String[] argv) {
		Game instance = new Game("Yet Another Sokoban Clone", 800, 600);
		instance.start();
	}
}
