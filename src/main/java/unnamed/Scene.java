package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. GameScreen holds the current scene, updates and renders it every frame
 * and hands it the internal key numbers of GameScreen.mapKeyCode.
 */
public interface Scene {
    /**
     * Loads what the scene shows; mode is the scene's own choice (the item, for the purchase).
     */
    boolean loadImages(int mode);

    void update();

    void render(Graphics g);

    void releaseImages();

    boolean onKeyPressed(int key);

    boolean onKeyReleased(int key);
}
