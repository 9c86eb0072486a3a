package yasc.GameController;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

import yasc.GameView.View;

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
	
	/* Needs a display: .ci/run runs the tests under xvfb-run */
	@Test
	void keysReachInputAfterAClickIntoTheWindow() throws Exception {
		Input input = new Input();
		View view = new View("test", 800, 600, input);
		Robot robot = new Robot();
		try {
			/* A click gives the keyboard focus to the component under it, if that can take it */
			Point corner = view.getLocationOnScreen();
			robot.mouseMove(corner.x + 400, corner.y + 300);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			robot.waitForIdle();
			robot.keyPress(KeyEvent.VK_DOWN);
			for (int i = 0; i < 40 && !input.keyDown(KeyEvent.VK_DOWN); i++) Thread.sleep(50);
			assertTrue(input.keyDown(KeyEvent.VK_DOWN));
		} finally {
			robot.keyRelease(KeyEvent.VK_DOWN);
			view.dispose();
		}
	}
	
}
