package yasc.GameView;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

public class FontLoader {

    /**
     * Reads a TrueType font resource at the given point size. Failures are unchecked, as in
     * ImageLoader.
     */
    public static Font loadFont(String path, int size) {
        try (InputStream stream = FontLoader.class.getResourceAsStream(path)) {
            if(stream == null)
                throw new IllegalArgumentException("Missing font " + path);
            return Font.createFont(Font.TRUETYPE_FONT, stream).deriveFont((float) size);
        } catch (IOException | FontFormatException e) {
            throw new IllegalArgumentException("Unreadable font " + path, e);
        }
    }
}
