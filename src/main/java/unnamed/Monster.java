/*
 * Moves one small prop across a field whose edges wrap around, and draws it relative to a camera.
 * update handles three things: it moves the prop, it draws a new random horizontal speed in every
 * other 200 ms slot, and it sends the prop's own handle to the owner once the prop has drifted
 * past an edge in its direction of travel. handleEvent treats that handle as the signal to wrap to
 * the far edge, and treats STUN_EVENT as a 1500 ms freeze. The sprite and the real box size are
 * fetched lazily on the first render that finds the prop on screen, and that fetch restarts the
 * frame cycle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Monster {
    /**
     * Broadcast by the session when the player fires: every prop is stunned for a moment.
     */
    static final int STUN_EVENT = -1;
    /**
     * Top-left corner in world pixels, checked against the camera's width and height for wrapping.
     */
    private int worldX;
    private int worldY;
    private int speedX;
    private int speedY;
    /**
     * Leftover tenths of a pixel carried between updates, kept as a non-negative magnitude, with
     * the sign taken from the speed branch.
     */
    private int remainderX;
    private int remainderY;
    /**
     * Default box of 5 by 5 until render loads the real size for spriteType from PropManager.
     */
    private int widthBox = 5;
    private int heightBox = 5;
    /**
     * Id set through setHandle; update sends it to the owner, and handleEvent reacts to it.
     */
    private int handle;
    private Sprite sprite;
    private int[] frames;
    /**
     * Zero means the timer has not started: the first update sets it, and render resets it when
     * the sprite is loaded.
     */
    private long animStart;
    /**
     * Latch that allows only one speed draw per even 200 ms slot, and is re-armed in the odd slot.
     */
    private boolean flip;
    private int spriteType;
    boolean stunned;
    long stunStart;
    long stunDuration;
    private PropManager owner;
    private Stage camera;
    Clock clock;

    Monster(PropManager owner, Stage camera, Clock clock) {
        this.owner = owner;
        this.camera = camera;
        this.clock = clock;
    }

    /**
     * speedX is left untouched here. Because flip is true and animStart is zero, the first update
     * falls in slot 0 and draws a fresh horizontal speed.
     */
    final void spawn(int type, int x, int y, int speedY) {
        this.spriteType = type;
        this.worldX = x;
        this.worldY = y;
        this.speedY = speedY;
        this.animStart = 0L;
        this.flip = true;
    }

    public final void setHandle(int handle) {
        this.handle = handle;
    }

    /**
     * Its own handle means it has left the field: it comes back in at the far edge. STUN_EVENT
     * stops it for stunDuration.
     */
    final void handleEvent(int event) {
        if (event == this.handle) {
            // Example with camera width 240 and box width 5: x = 241 becomes -5, and x = -6
            // becomes 240.
            if (this.worldX > this.camera.getWidth()) {
                this.worldX = -this.widthBox;
            } else if (this.worldX + this.widthBox < 0) {
                this.worldX = this.camera.getWidth();
            }

            if (this.worldY > this.camera.getHeight()) {
                this.worldY = -this.heightBox;
            } else if (this.worldY + this.heightBox < 0) {
                this.worldY = this.camera.getHeight();
            }
        } else if (event == STUN_EVENT) {
            this.stunned = true;
            // Stun is timed from clock.now(). update clears it once more than 1500 ms have passed.
            this.stunStart = this.clock.now();
            this.stunDuration = 1500L;
        }
    }

    /**
     * The sprite is shared through PropManager's cache, so only the reference is dropped.
     */
    final void release() {
        this.sprite = null;
    }

    public final void update() {
        // An edge is crossed only while moving away from it; a prop past the edge but heading back
        // in sends nothing.
        if (this.worldX > this.camera.getWidth() && this.speedX > 0 || this.worldX + this.widthBox < 0 && this.speedX < 0) {
            this.owner.sendEvent(this.handle);
        }

        if (this.worldY > this.camera.getHeight() && this.speedY > 0 || this.worldY + this.heightBox < 0 && this.speedY < 0) {
            this.owner.sendEvent(this.handle);
        }

        if (this.animStart == 0L) {
            this.animStart = this.clock.now();
        }

        // The test uses a strict greater-than, so the prop stays frozen through the full 1500 ms.
        if (this.stunned && this.clock.now() - this.stunStart > this.stunDuration) {
            this.stunned = false;
        }

        // Pick a new random horizontal speed every other 200 ms slot
        if ((this.clock.now() - this.animStart) / 200L % 2L == 0L) {
            if (this.flip) {
                this.speedX = DrawUtil.random(-4, 4);
                this.flip = false;
            }
        } else if (!this.flip) {
            this.flip = true;
        }

        if(!stunned) {
            // Movement is in tenths of a pixel; the remainder carries over between frames
            int scaledX = this.speedX * this.clock.timeScale() / 10;
            int stepX;
            if (this.speedX > 0) {
                stepX = scaledX + this.remainderX;
                this.remainderX = stepX % 10;
                stepX /= 10;
            } else {
                stepX = scaledX - this.remainderX;
                this.remainderX = -stepX % 10;
                stepX /= 10;
            }

            this.worldX += stepX;
            int scaledY = this.speedY * this.clock.timeScale() / 10;
            int stepY;
            if (this.speedY > 0) {
                stepY = scaledY + this.remainderY;
                this.remainderY = stepY % 10;
                stepY /= 10;
            } else {
                stepY = scaledY - this.remainderY;
                this.remainderY = -stepY % 10;
                stepY /= 10;
            }

            this.worldY += stepY;
        }

    }

    public final void render(Graphics graphics) {
        // The prop is drawn only when its box overlaps the screen after subtracting the camera
        // offset.
        if (this.worldX - this.camera.getCameraX() <= GameConfig.screenWidth && this.worldX + this.widthBox - this.camera.getCameraX() >= 0 && this.worldY - this.camera.getCameraY() <= GameConfig.screenHeight && this.worldY - this.camera.getCameraY() + this.heightBox >= 0) {
            if (this.sprite == null) {
                // A negative type never gets a sprite, so the early return below skips drawing.
                if (this.spriteType >= 0) {
                    this.sprite = PropManager.getSprite(this.spriteType);
                    this.widthBox = PropManager.getPropWidth(this.spriteType);
                    this.heightBox = PropManager.getPropHeight(this.spriteType);
                }

                if (this.sprite != null) {
                    this.animStart = this.clock.now();
                }
            }

            // A prop with no sprite is not drawn.
            if (this.sprite == null) {
                return;
            }

            this.frames = PropManager.getPropFrames(this.spriteType);
            if (this.frames == null) {
                this.sprite.setFrame(0);
            } else if (this.frames.length == 0) {
                this.sprite.setFrame(0);
            } else {
                // Example: 650 ms elapsed with 3 frames gives 650/200 = 3, and 3 % 3 = 0, so
                // frames[0] is shown.
                this.sprite.setFrame(this.frames[(int)(this.clock.now() - this.animStart) / 200 % this.frames.length]);
            }

            this.sprite.setPosition(this.worldX - this.camera.getCameraX(), this.worldY - this.camera.getCameraY());
            this.sprite.draw(graphics);
        }
    }
}
