package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames cut from one image. The .sprite file holds a count, then x, y, w and h of each frame, as
 * shorts.
 */
final class SpriteSheet {
    private Image image;
    private int[][] frames = new int[0][];
    private int frame;
    private int posX;
    private int posY;

    SpriteSheet(String path, Image image) {
        this.image = image;
        try {
            DataInputStream stream = new DataInputStream(this.getClass().getResourceAsStream(path));
            int[][] read = new int[stream.readShort()][4];
            for (int index = 0; index < read.length; ++index) {
                for (int value = 0; value < 4; ++value) {
                    read[index][value] = stream.readShort();
                }
            }

            stream.close();
            this.frames = read;
        } catch (Exception e) {
            DrawUtil.log("帧数据读取失败：" + path);
        }
    }

    final void setFrame(int frame) {
        this.frame = frame;
    }

    final void setPosition(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    final void draw(Graphics graphics) {
        if (this.image != null && this.frame < this.frames.length) {
            int[] rect = this.frames[this.frame];
            // Transform 0: the frame as it is in the image
            graphics.drawRegion(this.image, rect[0], rect[1], rect[2], rect[3], 0, this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
        }
    }
}
