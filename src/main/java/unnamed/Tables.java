package unnamed;

/**
 * The fish kinds 0-3, smallest first, and the session's level. The kind is also the sprite index.
 */
public final class Tables {
    private static final int[] spriteWidths = {29, 38, 47, 56};
    private static final int[] spriteHeights = {35, 42, 49, 56};
    // Score for eating a fish of the kind
    private static final int[] values = {10, 20, 40, 80};
    // Score at which a player of the kind grows
    private static final int[] growthScores = {100, 200, 400, 800};
    /**
     * Unit steps of the 8 directions, clockwise from right (y grows downwards).
     */
    static final int[] stepX = {1, 1, 0, -1, -1, -1, 0, 1};
    static final int[] stepY = {0, 1, 1, 1, 0, -1, -1, -1};
    /**
     * The player's kind: the fish that swim in grow with it.
     */
    private static int level;

    /**
     * A new session starts at level 0.
     */
    Tables() {
        level = 0;
    }

    static int spriteWidth(int i) {
        return spriteWidths[i];
    }

    static int spriteHeight(int i) {
        return spriteHeights[i];
    }

    /**
     * The next bigger kind, or -1 for the biggest.
     */
    static int nextSprite(int id) {
        return id + 1 < spriteWidths.length ? id + 1 : -1;
    }

    static int growthScore(int id) {
        return growthScores[id];
    }

    static int value(int id) {
        return values[id];
    }

    /**
     * Called as the player of kind id grows.
     */
    static void advance(int id) {
        level = id + 1;
    }

    static int level() {
        return level;
    }

    /**
     * Which of the 8 directions (x2, y2) lies in, seen from (x1, y1); 0 when they are the same.
     */
    static int direction(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        int sx = dx * 2 > Math.abs(dy) ? 1 : (-dx * 2 > Math.abs(dy) ? -1 : 0);
        int sy = dy * 2 > Math.abs(dx) ? 1 : (-dy * 2 > Math.abs(dx) ? -1 : 0);
        for (int dir = 0; dir < stepX.length; ++dir) {
            if (stepX[dir] == sx && stepY[dir] == sy) {
                return dir;
            }
        }

        return 0;
    }
}
