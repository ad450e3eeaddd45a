/*
 * A player entity driven by key flags on top of Entity's movement steps. keyPressed and
 * keyReleased only set flags. updatePhysics copies those flags into Entity's held flags, but only
 * while the player is on the ground and not locked. It then applies reversed controls or hit
 * processing and runs the Entity steps in a fixed order: horizontal, growth check, vertical,
 * friction, facing, clamp. Last, it keeps the player inside the camera bounds. Collecting items
 * raises score. Once score reaches Tables.growthScore, startGrowth moves state to 6 or 7, and grow
 * later spends that score, advances the table and swaps in a larger, recentred sprite. revive
 * drops the player in from above, and input is ignored until the player passes half the screen
 * height.
 */
package unnamed;

public final class Player2 extends Entity {
    /**
     * Starts true. revive clears it, and updatePhysics sets it again once posY passes half the
     * screen height. While it is false, the key flags are not copied.
     */
    boolean onGround = true;
    private boolean firePressed;
    int score;
    SfxPlayer game;
    private boolean upPressed;
    private boolean downPressed;
    private boolean leftPressed;
    private boolean rightPressed;

    public Player2(SfxPlayer game, Tables tables, Stage stage) {
        super(game.clock, tables, stage);
        this.game = game;
        this.boxWidth = 29;
        this.boxHeight = 35;
        this.moveSpeed = 5;
        this.solid = true;
    }

    /**
     * The timing fields are zeroed so that the first updatePhysics call restarts startTime,
     * lastTick and lastUpdate.
     */
    final void init(int sprite, int x, int y, int dropLimit, int speedX, int speedY) {
        this.setSprite(sprite);
        this.posX = x;
        this.posY = y;
        this.dropLimit = dropLimit;
        this.speedX = speedX;
        this.speedY = speedY;
        this.reset();
        // A positive speedX gives state 1, otherwise state 0. startGrowth later maps state 0 to 6
        // and state 1 to 7 by parity.
        this.state = (this.speedX > 0) ? 1 : 0;
        this.dirty = true;
        this.startTime = 0L;
        this.lastTick = 0L;
        this.lastUpdate = 0L;
    }

    /**
     * The collided entity's onCollide runs first, then the effect, sound and optional vibration,
     * and last its value is added to score.
     */
    final void collect(Entity other) {
        other.onCollide(this);
        this.game.spawnEffect(other.getId(), this.posX, this.posY, 0);
        this.game.playSound(other.id);
        if (GameConfig.vibrationOn) {
            this.game.vibrate();
        }

        this.score += other.getValue();
    }

    /**
     * Key codes 6 and 19 both mean fire, and 13 to 16 mean up, down, left and right. The method
     * always returns false.
     */
    public final boolean keyPressed(int key) {
        switch(key) {
            case 6:
            case 19:
                this.firePressed = true;
                break;
            case 13:
                this.upPressed = true;
                break;
            case 14:
                this.downPressed = true;
                break;
            case 15:
                this.leftPressed = true;
                break;
            case 16:
                this.rightPressed = true;
        }

        return false;
    }

    /**
     * Fire has no release case: updatePhysics clears it every frame, so a press counts for a
     * single frame.
     */
    public final boolean keyReleased(int key) {
        switch(key) {
            case 13:
                this.upPressed = false;
                break;
            case 14:
                this.downPressed = false;
                break;
            case 15:
                this.leftPressed = false;
                break;
            case 16:
                this.rightPressed = false;
        }

        return false;
    }

    public final boolean keyRepeated(int key) {
        return false;
    }

    public final void refresh() {
        this.updateAnim();
    }

    public final void updatePhysics() {
        if (this.dead) {
            return;
        }

        // The first call starts the clocks, so the timer update below measures from this frame.
        if (this.startTime == 0L) {
            this.startTime = this.clock.now();
            this.lastTick = this.lastUpdate = this.clock.now();
        }

        this.updateTimer();
        if (this.onGround) {
            // While locked, the held directions keep their last values instead of following the
            // keys.
            if(!this.locked) {
                this.upHeld = this.upPressed;
                this.downHeld = this.downPressed;
                this.leftHeld = this.leftPressed;
                this.rightHeld = this.rightPressed;
            }

            this.firePrev = this.firePressed;
        }

        // Fire is cleared even while airborne, so a press made in the air is dropped because
        // firePrev is not updated then.
        this.firePressed = false;
        this.prevUp = this.upHeld;
        this.prevDown = this.downHeld;
        this.prevLeft = this.leftHeld;
        this.prevRight = this.rightHeld;
        // Controls are swapped only when the player is neither hurt nor pushed by move; otherwise
        // processHits runs instead.
        if (!this.hurt && !this.moved) {
            // Reversed controls: swap left/right and up/down
            if (this.swapEnabled && this.onGround) {
                boolean left = this.prevLeft;
                this.prevLeft = this.prevRight;
                this.prevRight = left;
                boolean up = this.prevUp;
                this.prevUp = this.prevDown;
                this.prevDown = up;
            }
        } else {
            this.processHits();
        }

        // While airborne, startTimer(1000, false) and playTimed run on every frame that the player
        // is not invincible.
        if (!this.onGround) {
            if (!this.invincible) {
                this.startTimer(1000, false);
                this.game.playTimed(this.id, 3000);
            }

            // Landing check: with screenHeight 320, posY must exceed 160. This resets the clock
            // and starts a 5000 ms timer.
            if (this.posY > GameConfig.screenHeight / 2) {
                this.clock.reset();
                this.onGround = true;
                this.startTimer(5000, true);
                this.game.playTimed(this.id, 5000);
            }
        }

        applyHorizontal();
        // This runs every frame while the score is at or above the threshold. startGrowth refuses
        // unless state is 0 or 1.
        if(this.score >= Tables.growthScore(this.id)) {
            this.startGrowth();
        }

        applyVertical();
        applyFriction();
        updateFacing();
        clampPosition();
        // Each edge is clamped only when moving toward it. With camera width 240 and width 30,
        // posX is capped at 210.
        if (this.speedX > 0 && this.posX + this.width > this.camera.getWidth()) {
            this.posX = this.camera.getWidth() - this.width;
        }

        if (this.speedX < 0 && this.posX < 0) {
            this.posX = 0;
        }

        if (this.speedY > 0 && this.posY + this.height > this.camera.getHeight()) {
            this.posY = this.camera.getHeight() - this.height;
        }

        if (this.speedY < 0 && this.posY < 0) {
            this.posY = 0;
        }

    }

    /**
     * Score above the threshold carries over. For example, with a threshold of 100 a score of 130
     * leaves 30, and any lower score becomes 0.
     */
    final void grow() {
        if(score >= Tables.growthScore(this.id)) {
            score -= Tables.growthScore(this.id);
        } else {
            score = 0;
        }

        Tables.advance(this.id);
        // Tables.advance runs first, so nextSprite is read after advancing. Example: old width 40
        // and new width 50 shift posX by -5 to keep the centre.
        this.posX += (this.width - Tables.spriteWidth(Tables.nextSprite(this.id))) / 2;
        this.posY += (this.height - Tables.spriteHeight(Tables.nextSprite(this.id))) / 2;
        this.setSprite(Tables.nextSprite(this.id));
        if (this.sprite != null) {
            this.startTime = this.currentTime();
        }

        // Growth state 6 returns to 0; any other state, normally 7, goes to 1.
        this.state = this.state == 6 ? 0 : 1;
        this.dirty = true;
        // The hit box grows by 9 by 7 each time the player grows, independent of the sprite size.
        this.boxWidth += 9;
        this.boxHeight += 7;
        this.game.playTimed(this.id, 3000);
        this.startTimer(5000, true);
    }

    /**
     * Drops the player in from above at downward speed 35 with score zeroed. onGround is false, so
     * key input waits until landing.
     */
    final void revive() {
        this.dead = false;
        this.resetState();
        this.startTimer(5000, false);
        this.game.playTimed(this.id, 5000);
        score = 0;
        this.reset();
        this.downHeld = true;
        this.onGround = false;
        this.speedX = 0;
        this.speedY = 7 * 5;
        this.state = 0;
        this.dirty = true;
    }

    final void die() {
        this.dead = true;
        this.game.playerDied();
    }

    /**
     * Returns false when the player is dead, when game.canGrow() is false, when state is neither 0
     * nor 1, or when no next sprite index is at least 0.
     */
    public final boolean startGrowth() {
        if(dead) {
            return false;
        }

        if (this.game.canGrow()) {
            switch(this.state) {
                case 0:
                case 1:
                    // Growth starts only when a next sprite exists (index >= 0).
                    if(Tables.nextSprite(id) >= 0) {
                        // An even state maps to 6 and an odd one to 7. Speed is zeroed and a 6000
                        // ms timer starts.
                        this.state = this.state % 2 == 0 ? 6 : 7;
                        this.startTime = this.currentTime();
                        this.dirty = false;
                        this.speedX = 0;
                        this.speedY = 0;
                        this.startTimer(6000, false);
                        return true;
                    }
            }
        }

        return false;
    }

    /**
     * pushAway with strength 70 along Tables.direction from the centre to the target fills pushX
     * and pushY. Setting moved routes the next updatePhysics through processHits.
     */
    final void move(int targetX, int targetY, boolean withEffect) {
        this.pushAway(Tables.direction(this.centerX(), this.centerY(), targetX, targetY), 10 * 7);
        this.speedX += this.pushX;
        this.speedY += this.pushY;
        this.moved = true;
        if (withEffect) {
            this.game.spawnEffect(4, this.posX, this.posY, 0);
        }

    }

    /**
     * Drops every pending key flag. The held flags already copied into Entity are left as they
     * are.
     */
    final void clearKeys() {
        this.upPressed = false;
        this.downPressed = false;
        this.leftPressed = false;
        this.rightPressed = false;
        this.firePressed = false;
    }
}
