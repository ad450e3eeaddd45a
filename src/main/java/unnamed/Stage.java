package unnamed;

/**
 * The play field. The camera does not scroll: the field is the whole view.
 */
public final class Stage {
    private int width;
    private int height;

    Stage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getCameraX() {
        return 0;
    }

    public final int getCameraY() {
        return 0;
    }
}
