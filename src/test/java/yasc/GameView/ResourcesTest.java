/*
 * Loads every image and the font the view uses, checks the font's point size, and checks that
 * missing paths make both loaders throw unchecked exceptions.
 */
package yasc.GameView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ResourcesTest {

    @Test
    void viewResourcesLoadAndMissingOnesThrow() {
        for(String name : new String[] { "splash", "wall", "box", "box_done", "player", "player_failed", "socket" })
            ImageLoader.loadImage("/gfx/" + name + ".png");
        assertEquals(40, FontLoader.loadFont("/gfx/font.ttf", 40).getSize());

        assertThrows(RuntimeException.class, () -> ImageLoader.loadImage("/gfx/missing.png"));
        assertThrows(RuntimeException.class, () -> FontLoader.loadFont("/gfx/missing.ttf", 12));
    }
}
