/*
 * Draws the game model into a fixed-size window through a double-buffered canvas, one full frame
 * at a time. The constructor builds the frame and canvas and creates the buffer strategy. init
 * loads the images and fonts, so it has to run before any drawing. Each frame, draw clears the
 * back buffer for the current game state and paints that screen, and finishAndShow then makes it
 * visible. Every helper takes its own Graphics from the buffer strategy and disposes it, so their
 * output builds up on the same back buffer until it is shown.
 */
package yasc.GameView;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.KeyListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import yasc.GameModel.Level;
import yasc.GameModel.Menu;
import yasc.GameModel.Model;

/**
 * This class represents the view in MVC architecture.
 * It is responsible for drawing the Model to the screen.
 */
public class View extends JFrame {

    private Canvas canvas;
    /**
     * Back buffer target for all drawing; nothing drawn through it appears until finishAndShow
     * calls show.
     */
    private BufferStrategy bufferStrategy;
    /**
     * The images below are null until init has run.
     */
    private BufferedImage splash;
    private BufferedImage playerImage;
    private BufferedImage playerFailedImage;
    private BufferedImage boxImage;
    private BufferedImage boxDoneImage;
    private BufferedImage wallImage;
    private BufferedImage socketImage;

    /**
     * Public fonts set by init, all loaded from the same font file at three sizes.
     */
    public Font font12;
    public Font font20;
    public Font font40;

    /**
     * Shows the frame, then adds a canvas fixed at width by height and prepares two-buffer
     * rendering; keyboard input is delivered to the frame through keyboardHandler.
     */
    public View(String title, int width, int height, KeyListener keyboardHandler) {
        setTitle(title);
        setSize(width, height);
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setResizable(false);
        setLocationRelativeTo(null);
        setVisible(true);

        canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(width, height));
        canvas.setMaximumSize(new Dimension(width, height));
        canvas.setMinimumSize(new Dimension(width, height));
        // The key listener goes on the frame, not on the canvas. A focusable canvas would take the
        // keyboard focus from the frame, so it is made non-focusable and the frame gets the keys.
        canvas.setFocusable(false);
        addKeyListener(keyboardHandler);

        add(canvas);
        // pack resizes the frame to fit the canvas's preferred size, so the drawable area is
        // exactly width by height. It also makes the canvas displayable, which
        // createBufferStrategy requires, so this call must come first.
        pack();
        // Two buffers: one is drawn into while the other is on screen.
        canvas.createBufferStrategy(2);
        bufferStrategy = canvas.getBufferStrategy();
    }

    /**
     * Loads all resources. A non-null splash means they were already loaded, so repeated calls do
     * nothing.
     */
    public void init() {
        if(splash != null)
            return;

        splash = ImageLoader.loadImage("/gfx/splash.png");
        wallImage = ImageLoader.loadImage("/gfx/wall.png");
        boxImage = ImageLoader.loadImage("/gfx/box.png");
        boxDoneImage = ImageLoader.loadImage("/gfx/box_done.png");
        playerImage = ImageLoader.loadImage("/gfx/player.png");
        playerFailedImage = ImageLoader.loadImage("/gfx/player_failed.png");
        socketImage = ImageLoader.loadImage("/gfx/socket.png");

        font12 = FontLoader.loadFont("/gfx/font.ttf", 12);
        font20 = FontLoader.loadFont("/gfx/font.ttf", 20);
        font40 = FontLoader.loadFont("/gfx/font.ttf", 40);
    }

    /**
     * Fills the whole canvas with one colour, so nothing from the previous frame remains under the
     * new one.
     */
    private void clear(Color color) {
        Graphics g = bufferStrategy.getDrawGraphics();

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
    }

    /**
     * With center false, x and y are the left end of the text baseline. With center true, they are
     * the middle of the text box.
     */
    public void drawText(String text, int x, int y, Color color, Font font, boolean center) {
        Graphics g = bufferStrategy.getDrawGraphics();
        g.setColor(color);
        g.setFont(font);

        FontMetrics fm = g.getFontMetrics();

        if(center) {
            x -= fm.stringWidth(text) / 2;
            // Moves from the vertical centre to the baseline. For example, with font height 24,
            // ascent 18 and y 100, the baseline is 100 - 12 + 18 = 106.
            y = y - fm.getHeight() / 2 + fm.getAscent();
        }

        g.drawString(text, x, y);
        g.dispose();
    }

    /**
     * Clears and paints the screen for the current game state. The level-of-the-day state reuses
     * the playing screen, and any other state leaves the back buffer untouched.
     */
    public void draw(Model model) {
        switch (model.getGameState()) {
            case MENU:
                clear(new Color(200, 180, 150));
                drawMenu(model);
                break;
            case PLAYING:
                clear(new Color(200, 200, 150));
                drawPlaying(model);
                break;
            case HELP:
                clear(new Color(200, 180, 150));
                drawHelp(model);
                break;
            case CONGRATULATIONS:
                clear(new Color(200, 180, 150));
                drawCongratulations(model);
                break;
            case LEVELOFTHEDAY:
                clear(new Color(200, 200, 150));
                drawPlaying(model);
                break;
            case LEVELOFTHEDAY_CONGRATULATIONS:
                clear(new Color(200, 180, 150));
                drawLevelOfTheDayCongratulations(model);
                break;
            default:
                break;
        }
    }

    /**
     * Text rows sit at fixed offsets of 50, 100 and 125 pixels below the top third of the canvas.
     */
    private void drawCongratulations(Model model) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        drawText("Congratulations!", width / 2, height / 3 + 50,
                new Color(0x00AA44), font40, true);
        drawText("You have finished the game!", width / 2, height / 3 + 100,
                Color.BLACK, font20, true);
        drawText("Press SPACEBAR to exit to main menu.", width / 2, height / 3 + 125,
                Color.BLACK, font20, true);
    }

    private void drawLevelOfTheDayCongratulations(Model model) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        drawText("Congratulations!", width / 2, height / 3 + 50,
                new Color(0x00AA44), font40, true);
        drawText("You have finished today's level of the day!", width / 2, height / 3 + 100,
                Color.BLACK, font20, true);
        drawText("New level will appear tomorrow.", width / 2, height / 3 + 125,
                Color.BLACK, font20, true);
        drawText("Press SPACEBAR to exit to main menu.", width / 2, height / 3 + 150,
                Color.BLACK, font20, true);
    }

    /**
     * The splash is drawn first, so the menu items and titles drawn afterwards appear on top of
     * it.
     */
    private void drawMenu(Model model) {
        Graphics g = bufferStrategy.getDrawGraphics();

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        g.drawImage(splash, -40, 100, null);

        Menu menu = model.mainMenu;

        // Items are stacked 50 pixels apart from y = 200. The item whose index equals getChoice
        // uses the selected colour.
        for(int i = 0; i < menu.getNumberOfChoices(); i++) {
            Color color;
            if(menu.getChoice() == i) {
                color = menu.selected;
            } else {
                color = menu.notSelected;
            }
            // width * 3/4 is evaluated left to right as (width * 3) / 4, so 800 gives 600, which
            // places the menu in the right quarter.
            drawText(menu.getItem(i).label, width * 3/4, 200 + i*50,
                    color, font20, true);
        }

        drawText("Yet Another Sokoban Clone", width/2, 50, Color.BLACK, font40, true);

        // A null nick means there are no player statistics, so only the offline notice is shown.
        if(model.playerStats.nick != null) {
            drawText("Hello, " + model.playerStats.nick + "!", width/2, 100,
                    Color.BLACK, font12, true);
            drawText("Retries: " + model.playerStats.retries + " | " +
                            "Finished levels: " + model.playerStats.finishedLevels + " | " +
                            "Finished game: " + model.playerStats.finishedGame,
                    width/2, 115, Color.BLACK, font12, true);
        } else {
            drawText("Offline mode", width/2, 100, Color.BLACK, font12, true);
        }

        drawText("Controls: up arrow, down arrow, space", width * 3/4, height - 50, Color.BLACK, font12, true);
        g.dispose();
    }

    private void drawHelp(Model model) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        drawText("Help", width / 2, height / 3 + 50,
                new Color(0x00AA44), font40, true);
        drawText("Arrows  -  player movement / menu navigation", width / 2, height / 3 + 100,
                Color.BLACK, font20, true);
        drawText("Spacebar  -  continue / select", width / 2, height / 3 + 125,
                Color.BLACK, font20, true);
        drawText("E  -  exit to main menu", width / 2, height / 3 + 150,
                Color.BLACK, font20, true);
        drawText("R  -  restart level", width / 2, height / 3 + 175,
                Color.BLACK, font20, true);
    }

    /**
     * Performs drawing of the current state of the game
     * @param model The model where the current state is stored
     */
    private void drawPlaying(Model model) {
        // Uses currentLevel and player from the model, so both must be set before a playing state
        // is drawn.
        Level currentLevel = model.currentLevel;

        int playerX = model.player.getX();
        int playerY = model.player.getY();

        Graphics g = bufferStrategy.getDrawGraphics();

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // this enables automatic centering (horizontally and vertically)
        // of levels of different sizes on the screen
        int xOffset = (width - currentLevel.getWidth()*Model.tileWidth) / 2;
        int yOffset = (height - currentLevel.getHeight()*Model.tileHeight) / 2;

        // i walks columns and j walks rows, matching getEntity(column, row). Entities not listed
        // below draw nothing, so the cleared background shows through.
        for (int i = 0; i < currentLevel.getWidth(); i++)
            for (int j = 0; j < currentLevel.getHeight(); j++) {
                int x = xOffset + i*Model.tileWidth;
                int y = yOffset + j*Model.tileHeight;

                switch (currentLevel.getEntity(i, j)) {
                    case BOX:
                        g.drawImage(boxImage, x, y, null);
                        break;
                    case WALL:
                        g.drawImage(wallImage, x, y, null);
                        break;
                    case SOCKET:
                        g.drawImage(socketImage, x, y, null);
                        break;
                    case BOX_DONE:
                        g.drawImage(boxDoneImage, x, y,  null);
                        break;
                    default:
                        break;
                }
            }

        // The player is drawn after the tiles so it is not hidden by a tile at the same cell.
        g.drawImage(playerImage, xOffset + playerX*Model.tileWidth,
                yOffset + playerY* Model.tileHeight, null);
        // Disposed before the text calls, because each drawText gets its own Graphics.
        g.dispose();

        drawText("R - restart the level     E - exit to menu",
                5, 25, Color.BLACK, font20, false);

        // Shows how many boxes are done out of the number of sockets in the level.
        drawText("Finished boxes: " + currentLevel.numberOfDoneBoxes + "/" +
                        currentLevel.numberOfSockets, width / 2, 40,
                Color.BLACK, font20, true);

        drawText(model.currentLevel.name, width / 2, height - 50, Color.BLACK, font20, true);

        // When the level number is not positive, no level counter line is drawn.
        if(model.getCurrentLevelNumber() > 0)
            // we are playing the campaign
            drawText("Level: " + model.getCurrentLevelNumber() + "/" + model.numberOfLevels, width / 2, height - 25, Color.BLACK, font20, true);
    }

    /**
     * Call after draw to present the completed back buffer.
     */
    public void finishAndShow() {
        bufferStrategy.show();
    }

    /**
     * Draw error message using message box
     * @param text Text to draw
     */
    public void error(String text) {
        // showMessageDialog is modal, so the caller waits until the user closes the dialog.
        JOptionPane.showMessageDialog(this, text, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Draw info message using message box
     * @param text Text to draw
     */
    public void info(String text) {
        // Modal like error, but shown with the information icon and title.
        JOptionPane.showMessageDialog(this, text, "Info", JOptionPane.INFORMATION_MESSAGE);
    }
}
