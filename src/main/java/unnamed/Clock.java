package unnamed;

/**
 * The play session's clock: play time in ms with paused time left out, and the length of the
 * last frame, by which everything that moves is scaled.
 */
public final class Clock {
    // System time that play time counts from; pauses move it forward
    private long origin = System.currentTimeMillis();
    private long lastFrame = 0L;
    private int frameMs = 0;
    private boolean paused = false;
    private long pausedAt;

    public final long now() {
        return (this.paused ? this.pausedAt : System.currentTimeMillis()) - this.origin;
    }

    public final int timeScale() {
        return this.frameMs;
    }

    /**
     * The next frame counts from now.
     */
    public final void reset() {
        this.lastFrame = this.now();
        this.frameMs = 0;
    }

    final void tick() {
        long time = this.now();
        this.frameMs = (int) (time - this.lastFrame);
        this.lastFrame = time;
    }

    final void pause() {
        if (!this.paused) {
            this.paused = true;
            this.pausedAt = System.currentTimeMillis();
        }
    }

    final void resume() {
        if (this.paused) {
            this.origin += System.currentTimeMillis() - this.pausedAt;
            this.paused = false;
        }
    }
}
