package unnamed;

/**
 * A fish: the player (Player2) and the fish that swim through the field. Speeds are in units of
 * 1/50 pixel per ms of frame, so moveSpeed 5 is 3 pixels in a 30 ms frame.
 */
public class Entity {
    private static final int SPEED_UNIT = 50;
    Clock clock;
    Tables tables;
    Stage camera;
    // The kind, which is also the sprite index
    int id = -1;
    int posX;
    int posY;
    int width;
    int height;
    int speedX;
    int speedY;
    int moveSpeed = 2;
    // 0 facing left, 1 facing right, 6 / 7 growing
    int state;
    boolean dirty;
    long startTime;
    long lastTick;
    long lastUpdate;
    // End of the running timer in play time, 0 when none runs
    long timerEnd;
    // Size of the collision box, centred on the fish
    int boxWidth;
    int boxHeight;
    // A solid fish stays at or above dropLimit
    boolean solid;
    int dropLimit;
    boolean dead;
    boolean locked;
    boolean hurt;
    boolean moved;
    boolean swapEnabled;
    boolean invincible;
    Sprite sprite;
    int pushX;
    int pushY;
    boolean upHeld;
    boolean downHeld;
    boolean leftHeld;
    boolean rightHeld;
    boolean prevUp;
    boolean prevDown;
    boolean prevLeft;
    boolean prevRight;
    boolean firePrev;

    Entity(Clock clock, Tables tables, Stage camera) {
        this.clock = clock;
        this.tables = tables;
        this.camera = camera;
    }

    final void setSprite(int sprite) {
        this.id = sprite;
        this.width = Tables.spriteWidth(sprite);
        this.height = Tables.spriteHeight(sprite);
        this.sprite = new Sprite("/com/bm/res/fish/" + sprite + ".png", this.width, this.height);
        this.dirty = true;
    }

    /**
     * Clears a hit in progress; the timer and the keys stay.
     */
    final void reset() {
        this.hurt = false;
        this.moved = false;
        this.locked = false;
        this.pushX = 0;
        this.pushY = 0;
    }

    /**
     * Lets go of every direction and of fire.
     */
    final void resetState() {
        this.upHeld = this.downHeld = this.leftHeld = this.rightHeld = false;
        this.prevUp = this.prevDown = this.prevLeft = this.prevRight = false;
        this.firePrev = false;
    }

    final void startTimer(int ms, boolean invincible) {
        this.timerEnd = this.currentTime() + ms;
        this.invincible = invincible;
    }

    /**
     * Ends the timer once it is due, and the invincibility it gave.
     */
    final void updateTimer() {
        this.lastTick = this.currentTime();
        if (this.timerEnd != 0L && this.lastTick >= this.timerEnd) {
            this.timerEnd = 0L;
            this.invincible = false;
        }
    }

    final long currentTime() {
        return this.clock.now();
    }

    final void updateAnim() {
        this.sprite.setPosition(this.posX - this.camera.getCameraX(), this.posY - this.camera.getCameraY());
        this.lastUpdate = this.currentTime();
        this.dirty = false;
    }

    /**
     * A held direction brings the speed up to moveSpeed; a bigger push is kept.
     */
    final void applyHorizontal() {
        if (this.prevLeft && this.speedX > -this.moveSpeed) {
            this.speedX = -this.moveSpeed;
        } else if (this.prevRight && this.speedX < this.moveSpeed) {
            this.speedX = this.moveSpeed;
        }

        this.posX += this.speedX * this.clock.timeScale() / SPEED_UNIT;
    }

    final void applyVertical() {
        if (this.prevUp && this.speedY > -this.moveSpeed) {
            this.speedY = -this.moveSpeed;
        } else if (this.prevDown && this.speedY < this.moveSpeed) {
            this.speedY = this.moveSpeed;
        }

        this.posY += this.speedY * this.clock.timeScale() / SPEED_UNIT;
    }

    /**
     * With no direction held, the speed on that axis falls by a quarter each frame.
     */
    final void applyFriction() {
        if (!this.prevLeft && !this.prevRight) {
            this.speedX = this.speedX * 3 / 4;
        }

        if (!this.prevUp && !this.prevDown) {
            this.speedY = this.speedY * 3 / 4;
        }
    }

    final void updateFacing() {
        if (this.state < 6) {
            int facing = this.speedX > 0 ? 1 : (this.speedX < 0 ? 0 : this.state);
            if (facing != this.state) {
                this.state = facing;
                this.dirty = true;
            }
        }
    }

    final void clampPosition() {
        if (this.solid && this.posY > this.dropLimit) {
            this.posY = this.dropLimit;
        }
    }

    /**
     * While hurt or pushed, the keys are not obeyed until the push has died away.
     */
    final void processHits() {
        this.prevUp = this.prevDown = this.prevLeft = this.prevRight = false;
        if (this.speedX == 0 && this.speedY == 0) {
            this.reset();
        }
    }

    /**
     * A hit coming from direction dir pushes the fish the other way.
     */
    final void pushAway(int dir, int force) {
        this.pushX = -Tables.stepX[dir] * force / 10;
        this.pushY = -Tables.stepY[dir] * force / 10;
    }

    final int centerX() {
        return this.posX + this.width / 2;
    }

    final int centerY() {
        return this.posY + this.height / 2;
    }

    final boolean overlaps(Entity other) {
        return Math.abs(this.centerX() - other.centerX()) * 2 < this.boxWidth + other.boxWidth
                && Math.abs(this.centerY() - other.centerY()) * 2 < this.boxHeight + other.boxHeight;
    }

    /**
     * Eaten by other.
     */
    final void onCollide(Entity other) {
        this.dead = true;
    }

    final int getId() {
        return this.id;
    }

    final int getValue() {
        return Tables.value(this.id);
    }
}
