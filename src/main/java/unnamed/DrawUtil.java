package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing and small helpers shared by every scene.
 */
public final class DrawUtil {
    /**
     * Soft-key labels, by the byte that drawBox takes.
     */
    private static final String[] LABELS = {"是", "否", "帮助", "退出", "积分榜", "重玩", "购买", "继续", "返回", "更多游戏"};
    private static final Random random = new Random();

    /**
     * Returns null when the image is missing, which Sprite relies on.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            log("图片加载失败：" + path);
            return null;
        }
    }

    public static void drawText(Graphics g, String s, int x, int y, int color, int anchor) {
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    /**
     * Draws a soft-key label, side 0 left and 1 right, inside the rectangles that
     * GameScreen.pointerPressed reads as the soft keys.
     */
    public static void drawBox(Graphics g, byte label, byte side, int color, boolean frame) {
        int x = 0;
        int y = GameConfig.screenWidth - GameConfig.buttonHeight - GameConfig.margin;
        if (side == 1) {
            x = GameConfig.screenHeight - GameConfig.buttonWidth - GameConfig.margin;
            y = GameConfig.screenWidth - GameConfig.buttonHeight;
        }

        if (frame) {
            g.setColor(color);
            g.drawRect(x, y, GameConfig.buttonWidth - 1, GameConfig.buttonHeight - 1);
        }

        drawText(g, LABELS[label], x + GameConfig.buttonWidth / 2, y + (GameConfig.buttonHeight - g.getFont().getHeight()) / 2, color, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Area 0 is the whole screen, cleared to black.
     */
    public static void setClip(Graphics g, int area) {
        switch (area) {
            case 0:
                g.setClip(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
                g.setColor(0x000000);
                g.fillRect(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
                break;
        }
    }

    public static boolean inRect(int x, int y, int rx, int ry, int rw, int rh) {
        return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
    }

    public static void log(String s) {
        System.out.println(s);
    }

    /**
     * Both ends included.
     */
    public static int random(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
