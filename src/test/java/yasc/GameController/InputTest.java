package yasc.GameController;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class InputTest {
	
	@Test
	void keyClickedIsTrueOncePerPress() {
		Input input = new Input();
		Canvas source = new Canvas();
		KeyEvent press = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		KeyEvent release = new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		
		input.keyPressed(press);
		assertTrue(input.keyClicked(KeyEvent.VK_DOWN));
		/* Held down and auto-repeated, the key gives no second click */
		input.keyPressed(press);
		assertFalse(input.keyClicked(KeyEvent.VK_DOWN));
		
		input.keyReleased(release);
		input.keyPressed(press);
		assertTrue(input.keyClicked(KeyEvent.VK_DOWN));
	}
	
}
