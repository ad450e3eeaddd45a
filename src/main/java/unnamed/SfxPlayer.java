package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

import com.bm.src.MusicPlayer;

/**
 * One round of play: the player fish, the fish that swim through the field, the props, the
 * round's clock, and its short effects and sounds. PlayScene runs it; Player2 and PropManager call
 * it their game.
 */
public final class SfxPlayer {
    /**
     * The running session, which GameScreen pauses and resumes.
     */
    public static SfxPlayer sfxInstance = null;
    private static final int[] effectColors = {0xffffff, 0xffff00, 0xff8000, 0xff0000, 0x00ffff};
    private static final int EFFECT_MS = 300;
    private static final int SPAWN_MS = 700;
    private static final int PROP_COUNT = 3;
    Clock clock = new Clock();
    Tables tables = new Tables();
    Stage stage = new Stage(GameConfig.screenHeight, GameConfig.screenHeight);
    Player2 player;
    PropManager props;
    Entity[] fish = new Entity[6];
    boolean over = false;
    private Display display;
    long nextSpawn = 0L;
    private long timedEnd = 0L;
    private int effectType;
    private int effectX;
    private int effectY;
    private long effectStart = -EFFECT_MS;

    public SfxPlayer(Display display) {
        this.display = display;
        this.player = new Player2(this, this.tables, this.stage);
        this.player.init(0, (this.stage.getWidth() - Tables.spriteWidth(0)) / 2, (this.stage.getHeight() - Tables.spriteHeight(0)) / 2,
                this.stage.getHeight() - Tables.spriteHeight(0), 0, 0);
        this.props = new PropManager(this);
        for (int handle = 0; handle < PROP_COUNT; ++handle) {
            Monster prop = new Monster(this.props, this.stage, this.clock);
            prop.spawn(handle % 2, DrawUtil.random(0, this.stage.getWidth()), DrawUtil.random(0, this.stage.getHeight()), DrawUtil.random(1, 3) * (handle % 2 == 0 ? 1 : -1));
            prop.setHandle(handle);
            this.props.add(prop);
        }

        sfxInstance = this;
    }

    public final void update() {
        this.clock.tick();
        if (this.over) {
            return;
        }

        this.player.updatePhysics();
        if (this.player.state >= 6 && this.player.timerEnd == 0L) {
            this.player.grow();
        }

        if (this.player.firePrev) {
            this.props.sendEvent(Monster.STUN_EVENT);
        }

        this.props.updateAll();
        for (int index = 0; index < this.fish.length; ++index) {
            Entity one = this.fish[index];
            if (one == null) {
                if (this.clock.now() >= this.nextSpawn) {
                    this.fish[index] = this.spawnFish();
                    this.nextSpawn = this.clock.now() + SPAWN_MS;
                }
                continue;
            }

            one.applyHorizontal();
            one.updateAnim();
            if (one.posX > this.stage.getWidth() || one.posX + one.width < 0) {
                this.fish[index] = null;
            } else if (!this.player.dead && this.player.overlaps(one)) {
                if (one.id <= this.player.id) {
                    this.player.collect(one);
                    this.fish[index] = null;
                } else if (!this.player.invincible) {
                    this.player.die();
                } else if (!this.player.moved) {
                    this.player.move(one.centerX(), one.centerY(), true);
                }
            }
        }
    }

    /**
     * A fish swims in from the left or the right edge, from a kind below the level to one above.
     */
    private Entity spawnFish() {
        Entity one = new Entity(this.clock, this.tables, this.stage);
        one.setSprite(DrawUtil.random(Math.max(0, Tables.level() - 1), Math.min(Tables.level() + 1, 3)));
        one.boxWidth = one.width;
        one.boxHeight = one.height;
        one.moveSpeed = DrawUtil.random(2, 4);
        one.posY = DrawUtil.random(0, this.stage.getHeight() - one.height);
        if (DrawUtil.random(0, 1) == 0) {
            one.posX = -one.width;
            one.prevRight = true;
        } else {
            one.posX = this.stage.getWidth();
            one.prevLeft = true;
        }

        one.state = one.prevRight ? 1 : 0;
        return one;
    }

    public final void render(Graphics g) {
        g.setClip(0, 0, this.stage.getWidth(), this.stage.getHeight());
        g.setColor(0x003366);
        g.fillRect(0, 0, this.stage.getWidth(), this.stage.getHeight());
        for (int index = 0; index < this.fish.length; ++index) {
            if (this.fish[index] != null) {
                this.fish[index].sprite.draw(g);
            }
        }

        this.props.drawAll(g);
        this.player.refresh();
        this.player.sprite.draw(g);
        // The player's outline: white, blinking while growing or invincible
        if (this.player.state < 6 && !this.player.invincible || this.clock.now() / 200L % 2L == 0L) {
            g.setColor(0xffffff);
            g.drawRect(this.player.posX, this.player.posY, this.player.width - 1, this.player.height - 1);
        }

        long age = this.clock.now() - this.effectStart;
        if (age < EFFECT_MS) {
            int radius = 4 + (int) age / 20;
            g.setColor(effectColors[this.effectType]);
            g.drawArc(this.effectX - radius, this.effectY - radius, radius * 2, radius * 2, 0, 360);
        }

        g.setClip(0, 0, GameConfig.screenHeight, GameConfig.screenWidth);
    }

    public final void keyPressed(int key) {
        this.player.keyPressed(key);
    }

    public final void keyReleased(int key) {
        this.player.keyReleased(key);
    }

    public final int score() {
        return this.player.score;
    }

    public final boolean isOver() {
        return this.over;
    }

    /**
     * Bought back: the round goes on, the player falls in again from the top.
     */
    public final void revive() {
        this.clock.reset();
        this.player.posY = 0;
        this.player.revive();
        this.over = false;
    }

    public final void release() {
        this.props.clear();
        this.fish = new Entity[this.fish.length];
        if (sfxInstance == this) {
            sfxInstance = null;
        }
    }

    /**
     * releaseKeys: also let go of every key the player holds.
     */
    public final void pause(boolean releaseKeys) {
        this.clock.pause();
        if (releaseKeys) {
            this.player.clearKeys();
        }
    }

    /**
     * resetFrame: the next frame counts from now.
     */
    public final void resume(boolean resetFrame) {
        this.clock.resume();
        if (resetFrame) {
            this.clock.reset();
        }
    }

    /**
     * A short ring at (x, y): types 0-3 the kind eaten, 4 the bump; it starts frame frames in.
     */
    final void spawnEffect(int type, int x, int y, int frame) {
        this.effectType = type;
        this.effectX = x;
        this.effectY = y;
        this.effectStart = this.clock.now() - frame * 30;
    }

    /**
     * A short tone, higher for a bigger kind, when sound is on.
     */
    final void playSound(int id) {
        this.tone(72 + id * 4, 120);
    }

    /**
     * A tone lasting ms; a call while one plays does nothing.
     */
    final void playTimed(int id, int ms) {
        if (this.clock.now() < this.timedEnd) {
            return;
        }

        this.timedEnd = this.clock.now() + ms;
        this.tone(60 + id * 4, ms);
    }

    private void tone(int note, int ms) {
        if (MusicPlayer.musicVolume > 0) {
            try {
                Manager.playTone(note, ms, MusicPlayer.musicVolume);
            } catch (Exception e) {
                DrawUtil.log("音效播放失败：" + e);
            }
        }
    }

    final void vibrate() {
        if (this.display != null) {
            this.display.vibrate(200);
        }
    }

    final void playerDied() {
        this.over = true;
        this.player.clearKeys();
    }

    /**
     * Growth waits until the invincibility of the last growth or revive is over.
     */
    final boolean canGrow() {
        return !this.player.invincible;
    }
}
