package yasc.GameView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class ImageLoader {

    /**
     * Reads an image resource. A missing or unreadable image throws an unchecked exception, which
     * Game catches around View.init.
     */
    public static BufferedImage loadImage(String path) {
        try {
            // ImageIO.read throws IllegalArgumentException for a missing resource.
            BufferedImage image = ImageIO.read(ImageLoader.class.getResource(path));
            if(image == null)
                throw new IllegalArgumentException("Unreadable image " + path);
            return image;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
