/*
 * Wraps one of two drawing modes behind a common interface: a single image drawn through a clip
 * window as a grid of cells, or a SpriteSheet it delegates to. The constructor used sets the mode
 * flag, and setFrame, setPosition, centerAt and draw each branch on that flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    /**
     * Becomes false only when the single-image constructor cannot load its image.
     */
    private boolean valid = true;
    private boolean isSheet = false;
    private boolean isTiled = false;
    private Image image;
    private SpriteSheet sheet;
    private int posX;
    private int posY;
    private int frameCount;
    private int columns;
    private int width = 0;
    private int height = 0;
    private int frameIndex = 0;

    /**
     * width and height come from the whole image, not from the cell arguments, and columns and
     * frameCount are set to 1.
     */
    Sprite(String path, int cellWidth, int cellHeight) {
        this.isTiled = true;
        this.columns = 1;
        this.frameCount = 1;
        this.image = DrawUtil.loadImage(path);
        if (this.image == null) {
            this.valid = false;
        } else {
            this.width = this.image.getWidth();
            this.height = this.image.getHeight();
        }
    }

    /**
     * Sheet mode: frames and positioning go to the SpriteSheet, and the given width and height are
     * used only by centerAt.
     */
    Sprite(Image image, String sheetPath, int width, int height) {
        this.isSheet = true;
        this.sheet = new SpriteSheet(sheetPath, image);
        this.width = width;
        this.height = height;
    }

    final void setFrame(int frame) {
        if (this.isSheet) {
            this.sheet.setFrame(frame);
        } else if (this.isTiled) {
            this.frameIndex = frame;
        }
    }

    final void setPosition(int x, int y) {
        if (this.isSheet) {
            this.sheet.setPosition(x, y);
        } else if (this.isTiled) {
            this.posX = x;
            this.posY = y;
        }
    }

    final void centerAt(int x, int y) {
        if (this.isSheet) {
            // Example: width 30 and height 20 centred at (100, 50) place the top-left corner at
            // (85, 40).
            this.sheet.setPosition(x - this.width / 2, y - this.height / 2);
        } else if (this.isTiled) {
            this.posX = x - this.width / 2;
            this.posY = y - this.height / 2;
        }
    }

    final void draw(Graphics graphics) {
        if (this.isSheet) {
            this.sheet.draw(graphics);
        } else if (this.isTiled) {
            if (this.frameCount != 0 && this.columns != 0 && this.image != null) {
                // The current clip is saved so that it can be restored after the one-cell clip
                // below.
                int clipX = graphics.getClipX();
                int clipY = graphics.getClipY();
                int clipWidth = graphics.getClipWidth();
                int clipHeight = graphics.getClipHeight();
                // Clip to one cell and shift the image so the current frame shows through
                graphics.clipRect(this.posX, this.posY, this.width, this.height);
                // Example: with columns 1, frame 2 and height 20, the image is drawn 40 px above
                // posY, so its third row lands inside the clip. Anchor 0 is treated as top-left.
                graphics.drawImage(this.image, this.posX - this.frameIndex % this.columns * this.width, this.posY - this.frameIndex / this.columns * this.height, 0);
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            }
        }
    }

    /**
     * After this, single-image draw skips because image is null.
     */
    final void dispose() {
        this.image = null;
        this.sheet = null;
    }

    final int getWidth() {
        return this.width;
    }

    final int getHeight() {
        return this.height;
    }

    public final boolean isValid() {
        return this.valid;
    }
}
