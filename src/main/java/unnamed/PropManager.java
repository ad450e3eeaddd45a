/*
 * Keeps up to ten props in fixed slots and passes update, draw and events on to each. A static
 * cache, shared by all instances, loads each prop sprite once, and Monster reads its size and
 * frame table from the static getters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PropManager {
    private static int spriteCount = 2;
    private static final int[][][] propFrames = new int[][][]{{{5}, {0}}, {{4, 3}, {0}}, {{0}, {0}}, {{1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2}, {0}}, {{3, 4}, {0}}};
    private static final int[] propWidths = new int[]{50, 35};
    private static final int[] propHeights = new int[]{50, 35};
    private static final int[][] propRects = new int[][]{{0, 0, propWidths[0], propHeights[0]}, {0, 0, propWidths[1], propHeights[1]}};
    private static Sprite[] spriteCache;
    /**
     * add creates the array and clear drops it, so every loop first checks for null.
     */
    private Monster[] entities;
    private static int maxEntities = 10;
    boolean active = true;

    PropManager(SfxPlayer game) {
    }

    public final void updateAll() {
        if (this.entities == null) {
            return;
        }

        for(int index = 0; index < maxEntities; ++index) {
            if (this.entities[index] != null) {
                this.entities[index].update();
            }
        }

    }

    public final void drawAll(Graphics graphics) {
        if (this.entities == null) {
            return;
        }

        for(int index = 0; index < maxEntities; ++index) {
            if (this.entities[index] != null) {
                this.entities[index].render(graphics);
            }
        }

    }

    final void add(Monster prop) {
        if (this.entities == null) {
            this.entities = new Monster[maxEntities];
        }

        // Takes the first empty slot; when all ten slots are full, the prop is dropped without
        // notice.
        for(int index = 0; index < maxEntities; ++index) {
            if (this.entities[index] == null) {
                this.entities[index] = prop;
                return;
            }
        }

    }

    /**
     * Sent to every prop; each prop reacts only if the event equals its handle or STUN_EVENT.
     */
    final void sendEvent(int event) {
        if (this.entities != null) {
            for(int index = 0; index < maxEntities; ++index) {
                if (this.entities[index] != null) {
                    this.entities[index].handleEvent(event);
                }
            }

        }
    }

    /**
     * Drops only each prop's reference and keeps the static cache, so later props reuse sprites
     * already loaded.
     */
    public final void clear() {
        this.active = true;
        if (this.entities != null) {
            for(int index = 0; index < maxEntities; ++index) {
                if (this.entities[index] != null) {
                    this.entities[index].release();
                    this.entities[index] = null;
                }
            }

            this.entities = null;
        }
    }

    public static Sprite getSprite(int type) {
        // Only types 0 and 1 have sprites. Both load the same image and sheet and differ only in
        // frame size, 50 or 35.
        if (type >= spriteCount) {
            return null;
        }

        if (spriteCache == null) {
            spriteCache = new Sprite[spriteCount];
        }

        if (spriteCache[type] == null) {
            switch(type) {
                case 0:
                    spriteCache[type] = new Sprite(DrawUtil.loadImage("/com/bm/res/prop/conch.png"), "/com/bm/res/prop/conch.sprite", propWidths[type], propHeights[type]);
                    break;
                case 1:
                    spriteCache[type] = new Sprite(DrawUtil.loadImage("/com/bm/res/prop/conch.png"), "/com/bm/res/prop/conch.sprite", propWidths[type], propHeights[type]);
            }
        }

        return spriteCache[type];
    }

    public static int getPropWidth(int type) {
        return propWidths[type];
    }

    public static int getPropHeight(int type) {
        return propHeights[type];
    }

    /**
     * Only the first row of a type's frame table is used; for type 0 that row is {5}.
     */
    public static int[] getPropFrames(int type) {
        return propFrames[type][0];
    }
}
