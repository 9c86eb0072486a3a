package yasc.GameController;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class Input implements KeyListener {
	
	/*
	 * Input can be utilized in two ways:
	 * Information for keyDown() will give you true when this key is currently pressed,
	 * while keyClicked() will only give you true one time before you release the key
	 * (you can use it for moving the player only one tile instead of having to make quick taps to move)
	 */
	private boolean[] keys;
	/**
	 * Per key: a press moves KEY_NOT_PRESSED to CLICK_NOT_OCCURED, and the first keyClicked moves
	 * it to CLICK_OCCURED until release. Auto-repeated presses do not reset it.
	 */
	private enum ClickState { KEY_NOT_PRESSED, CLICK_NOT_OCCURED, CLICK_OCCURED }
	private ClickState[] clickState;
	
	public Input() {
		// Only key codes 0 to 255 are tracked. Others are ignored, and queries on them return
		// false.
		keys = new boolean[256];
		clickState = new ClickState[256];
		for (int i = 0; i < clickState.length; i++) clickState[i] = ClickState.KEY_NOT_PRESSED;
	}
	
	public synchronized boolean keyClicked(int i) {
		try {
			// This read consumes the click, so a second check of the same key returns false.
			if (clickState[i] == ClickState.CLICK_NOT_OCCURED) {
				clickState[i] = ClickState.CLICK_OCCURED;
				return true;
			}
			else
				return false;
		} catch(ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}
	
	public boolean keyDown(int i) {
		try {
			return keys[i];
		}
		catch(ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}
	
	/* Should work better than generating one event on each key press */
	public synchronized void keyPressed(KeyEvent e) {
		int i = e.getKeyCode();
		if (i < 0 || i >= keys.length) return; /* key code not tracked */
		keys[i] = true;
		if (clickState[i] == ClickState.KEY_NOT_PRESSED || clickState[i] == null) clickState[i] = ClickState.CLICK_NOT_OCCURED;
	}
	
	/* keyDown and keyClicked requests return to the initial state */
	public synchronized void keyReleased(KeyEvent e) {
		int i = e.getKeyCode();
		if (i < 0 || i >= keys.length) return; /* key code not tracked */
		keys[i] = false;
		clickState[i] = ClickState.KEY_NOT_PRESSED;
	}
	
	public void keyTyped(KeyEvent e) {}

}
