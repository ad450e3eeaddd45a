/*
 * Shows the startup logo and a sound prompt as a timed state machine, driven by the game loop's
 * update() and render() calls, and then switches to the play scene. A screen narrower than 208 px
 * picks the static variant (logoType 2); otherwise the animated one (1) is used. subState moves
 * through 0, 1, 2, 3, 4 and 6: a splash, the sound question, logo screens, then switchScene(1).
 * setSubState stamps phaseStartMs, so each wait counts from entering its state. In state 1 only
 * onKeyPressed advances when sound is enabled, and the choice is kept in soundOn.
 */
package com.bm.src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.DrawUtil;
import unnamed.GameConfig;
import unnamed.Scene;

/**
 * 开机标志界面
 */
public final class LogoScene implements Scene {

    // 当前时间记录
    private long lastTickMs = 0L;

    // 进入当前状态的时间记录
    private long phaseStartMs = 0L;

    // 标志类型
    // 1代表动态标志，2代表静态标志（小屏）
    private static byte logoType = 1;

    // 子状态
    private static byte subState = 0;

    // 界面切换间隔
    private int idleDelayMs = 2000;
    /**
     * Wait before and after the animated glyphs, in milliseconds.
     */
    private int holdDelayMs = 600;
    /**
     * Time between animation steps in state 3, in milliseconds.
     */
    private int stepDelayMs = 80;

    /**
     * The static variant loads only five images and leaves bgImage, youxiImage and the L images
     * null; its render path never draws those.
     */
    private Image jietuImage = null;
    private Image shouzhiImage = null;
    private Image bgImage = null;
    private Image yidongImage = null;
    private Image youxiImage = null;
    private Image cpImage = null;
    private Image spImage = null;
    private Image l2Image= null;
    private Image l1Image= null;
    private Image l3Image= null;
    /**
     * Static, so the sound choice carries into later instances; it becomes true only after key 17
     * in state 1.
     */
    private static boolean soundOn = false;
    /**
     * One counter per glyph, created in loadImages for the animated variant only; each counts up
     * to its blinkMax value.
     */
    private int[] blinkFrames = null;
    /**
     * The maxima are multiples of 4, so when a counter stops, value % 4 is 0 and render draws the
     * finished glyph.
     */
    private int blinkMax0 = 16;
    private int blinkMax1 = 24;
    private int blinkMax2 = 32;

    // 构造函数
    public LogoScene() {
        // Images load first; setSubState(0) stamps phaseStartMs so the splash lasts over 2000 ms
        // from construction. musicId 0 makes GameScreen skip the music refresh when resuming from
        // pause.
        loadImages(0);
        setSubState((byte) 0);
        MusicPlayer.musicId = 0;
    }

    public final boolean loadImages(int mode) {
        // 根据屏幕宽度确定场景
        if (GameConfig.screenWidth < 208) {
            logoType = 2;
        }
        switch (logoType) {
            // logoType = 1
            case 1:
                jietuImage = DrawUtil.loadImage("/com/bm/res/dynamiclogo/jietu.png");
                shouzhiImage = DrawUtil.loadImage("/com/bm/res/dynamiclogo/shouzhi.png");
                bgImage = DrawUtil.loadImage("/com/bm/res/dynamiclogo/bg.png");
                yidongImage = DrawUtil.loadImage("/com/bm/res/dynamiclogo/yidong.png");
                youxiImage = DrawUtil.loadImage("/com/bm/res/dynamiclogo/youxi.png");

                cpImage = DrawUtil.loadImage("/com/bm/res/dynamiclogo/cp.png");
                spImage = DrawUtil.loadImage("/com/bm/res/dynamiclogo/sp.png");

                // Start values 0, -3 and -6 stagger the three glyphs: at one step per 80 ms they
                // reach 1 after 1, 4 and 7 steps, and finish at steps 16, 27 and 38.
                blinkFrames = new int[3];
                blinkFrames[0] = 0;
                blinkFrames[1] = -3;
                blinkFrames[2] = -6;

                l2Image = DrawUtil.loadImage("/com/bm/res/dynamiclogo/L2.png");
                l1Image = DrawUtil.loadImage("/com/bm/res/dynamiclogo/L1.png");
                l3Image = DrawUtil.loadImage("/com/bm/res/dynamiclogo/L3.png");
                break;
            case 2:
                // logoType = 2
                jietuImage = DrawUtil.loadImage("/com/bm/res/staticlogo/jietu.png");
                shouzhiImage = DrawUtil.loadImage("/com/bm/res/staticlogo/shouzhi.png");
                cpImage = DrawUtil.loadImage("/com/bm/res/staticlogo/cp.png");
                spImage = DrawUtil.loadImage("/com/bm/res/staticlogo/sp.png");
                yidongImage = DrawUtil.loadImage("/com/bm/res/staticlogo/yidong.png");
                break;
        }
        return false;
    }

    public final void update() {
        // update() runs once per game-loop tick, so each wait ends on the first tick past its
        // limit.
        switch (logoType) {
            // logoType = 1
            case 1:
                switch (subState) {
                    // subState = 0
                    case 0:
                        lastTickMs = System.currentTimeMillis();
                        // 停留超过 2000ms 后进入下一子状态
                        if (lastTickMs - phaseStartMs > idleDelayMs) {
                            setSubState((byte) 1);
                            phaseStartMs = System.currentTimeMillis();
                        }
                        break;
                    // subState = 1
                    case 1:
                        // 如果无音效，则跳转到下一子状态
                        if (!GameConfig.soundEnabled) {
                            setSubState((byte) 2);
                        }
                        break;
                    // subState = 2
                    case 2:
                        lastTickMs = System.currentTimeMillis();
                        // 停留超过 600ms 后跳转到下一子状态
                        if (lastTickMs - phaseStartMs > holdDelayMs) {
                            setSubState((byte) 3);
                            // 当声音效果开启时才播放
                            if (soundOn) {
                                GameScreen.musicPlayer.refresh();
                                phaseStartMs = System.currentTimeMillis();
                            }
                        }
                        break;
                    // subState = 3
                    case 3:
                        lastTickMs = System.currentTimeMillis();

                        // 每 80ms 推进一帧
                        if (lastTickMs - phaseStartMs > stepDelayMs) {
                            if (blinkFrames[0] < blinkMax0) {
                                blinkFrames[0]++;
                            }
                            if (blinkFrames[1] < blinkMax1) {
                                blinkFrames[1]++;
                            }
                            if (blinkFrames[2] < blinkMax2) {
                                blinkFrames[2]++;
                            }
                            phaseStartMs = System.currentTimeMillis();
                        }

                        // 当三个字都拼凑完成后跳转到下一界面
                        if (blinkFrames[0] == blinkMax0 && blinkFrames[1] == blinkMax1 && blinkFrames[2] == blinkMax2) {
                            setSubState((byte) 4);
                        }
                        break;
                    // subState = 4
                    case 4:
                        lastTickMs = System.currentTimeMillis();

                        // 停留超过 600ms 后跳转到子状态 6
                        if (lastTickMs - phaseStartMs > holdDelayMs) {
                            setSubState((byte) 6);
                        }
                        break;
                    // subState = 6 ，场景切换到PlayScene
                    case 6:
                        // Runs on every tick in state 6, but switchScene replaces currentScene
                        // with a LoadingScreen, so this scene's update is not called again.
                        GameScreen.switchScene(1);
                        break;
                }
                break;
            // The static variant waits over 2000 ms in each timed state and shows one image each
            // in states 2, 3 and 4, so it spends at least 8000 ms in timed states before the
            // switch.
            case 2:
                switch (subState) {
                    case 0:
                        lastTickMs = System.currentTimeMillis();
                        if (lastTickMs - phaseStartMs > idleDelayMs) {
                            setSubState((byte) 1);
                            phaseStartMs = System.currentTimeMillis();
                            // Returning after each change means the new state's work starts on the
                            // next tick.
                            return;
                        }
                        break;
                    case 1:
                        if (!GameConfig.soundEnabled) {
                            setSubState((byte) 2);
                            return;
                        }
                        break;
                    case 2:
                        lastTickMs = System.currentTimeMillis();
                        if (lastTickMs - phaseStartMs > idleDelayMs) {
                            setSubState((byte) 3);
                            if (soundOn) {
                                phaseStartMs = System.currentTimeMillis();
                            }
                            phaseStartMs = System.currentTimeMillis();
                            return;
                        }
                        break;
                    case 3:
                        lastTickMs = System.currentTimeMillis();
                        if (lastTickMs - phaseStartMs > idleDelayMs) {
                            setSubState((byte) 4);
                            phaseStartMs = System.currentTimeMillis();
                            return;
                        }
                        break;
                    case 4:
                        lastTickMs = System.currentTimeMillis();
                        if (lastTickMs - phaseStartMs > idleDelayMs) {
                            setSubState((byte) 6);
                            phaseStartMs = System.currentTimeMillis();
                        }
                        break;
                    case 6:
                        GameScreen.switchScene(1);
                        break;
                }
                break;
        }
    }

    /**
     * Redraws the splash, with the question text near the bottom and two boxes from DrawUtil; both
     * variants use it in state 1.
     */
    private void drawSoundOption(Graphics g) {
        // 绘制 jietu.png 到屏幕中心偏上
        g.drawImage(jietuImage, GameConfig.centerX, GameConfig.centerY - 10, Graphics.HCENTER | Graphics.BOTTOM);
        g.drawImage(shouzhiImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.TOP);

        // 在 shouzhi.png 下方绘制文本“手机游戏”
        DrawUtil.drawText(g, "手机游戏", GameConfig.centerX, GameConfig.centerY + shouzhiImage.getHeight(), 0xffffff, Graphics.HCENTER | Graphics.TOP);

        // 在屏幕底部绘制文本
        int promptY = GameConfig.screenWidth - GameConfig.bottomOffset - 10;
        DrawUtil.drawText(g, "是否开启音效", GameConfig.centerX, promptY, 0xffffff,Graphics.HCENTER | Graphics.BASELINE);

        DrawUtil.drawBox(g, (byte)0, (byte)0, 0xffffff, false);
        DrawUtil.drawBox(g, (byte)1, (byte)1, 0xffffff, false);

    }

    // 场景绘制
    public final void render(Graphics g) {
        DrawUtil.setClip(g,0);
        switch (logoType) {
            // 动态标志
            case 1:
                switch (subState) {
                    // subState = 0
                    case 0:
                        // 绘制 jietu.png 到屏幕中心偏上
                        g.drawImage(jietuImage, GameConfig.centerX, GameConfig.centerY - 10, Graphics.HCENTER | Graphics.BOTTOM);
                        // 绘制 shouzhi.png 到屏幕中心下方
                        g.drawImage(shouzhiImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.TOP);
                        // 在 shouzhi.png 下方绘制文本“手机游戏”
                        DrawUtil.drawText(g, "手机游戏", GameConfig.centerX, GameConfig.centerY + shouzhiImage.getHeight(), 0xffffff, Graphics.HCENTER | Graphics.TOP);
                        break;
                    // subState = 1
                    case 1:
                        // With sound disabled nothing is drawn here, and update() leaves this
                        // state on its next tick.
                        if (GameConfig.soundEnabled) {
                            drawSoundOption(g);
                        }
                        break;
                    // subState = 2
                    case 2:
                        // 绘制背景
                        g.drawImage(bgImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        // 绘制其他图片
                        g.drawImage(yidongImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        // In state 2, shouzhiImage sits 52 px left and youxiImage 52 px right of
                        // centre, while states 3 and 4 put shouzhiImage at centerX - 1 with
                        // spImage and cpImage on either side.
                        g.drawImage(shouzhiImage, GameConfig.centerX - 52, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(youxiImage, GameConfig.centerX + 52, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    // subState = 3
                    case 3:
                        // 绘制背景
                        g.drawImage(bgImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);

                        // 第一个透明字形闪烁动画
                        switch (blinkFrames[0] % 4) {
                            case 0:
                                if (blinkFrames[0] == blinkMax0) {
                                    g.drawImage(shouzhiImage, GameConfig.centerX - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                break;
                            case 1:
                                g.drawImage(l2Image, GameConfig.centerX - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                            case 2:
                                g.drawImage(l1Image, GameConfig.centerX - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                            case 3:
                                g.drawImage(l3Image, GameConfig.centerX - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                        }

                        // 第二个透明字形闪烁动画
                        switch (blinkFrames[1] % 4) {
                            case 0:
                                if (blinkFrames[1] == blinkMax1) {
                                    g.drawImage(spImage, GameConfig.centerX - 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                break;
                            case 1:
                                g.drawImage(l2Image, GameConfig.centerX - 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                            case 2:
                                g.drawImage(l1Image, GameConfig.centerX - 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                            case 3:
                                g.drawImage(l3Image, GameConfig.centerX - 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                        }

                        // 第三个透明字形闪烁动画
                        switch (blinkFrames[2] % 4) {
                            case 0:
                                if (blinkFrames[2] == blinkMax2) {
                                    g.drawImage(cpImage, GameConfig.centerX + 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                }
                                break;
                            case 1:
                                g.drawImage(l2Image, GameConfig.centerX + 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                            case 2:
                                g.drawImage(l1Image, GameConfig.centerX + 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                            case 3:
                                g.drawImage(l3Image, GameConfig.centerX + 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                                break;
                        }
                        break;
                    // subState = 4
                    case 4:
                        // 绘制背景
                        g.drawImage(bgImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        // 绘制其他图片
                        g.drawImage(spImage, GameConfig.centerX - 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(shouzhiImage, GameConfig.centerX - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(cpImage, GameConfig.centerX + 52 - 1, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                }
                break;
            // 静态标志
            case 2:
                switch (subState) {
                    // subState = 0
                    case 0:
                        // 绘制 jietu.png 到屏幕中心偏上
                        g.drawImage(jietuImage, GameConfig.centerX, GameConfig.centerY - 10, Graphics.HCENTER | Graphics.BOTTOM);
                        // 绘制 shouzhi.png 到屏幕中心下方
                        g.drawImage(shouzhiImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.TOP);
                        // 在 shouzhi.png 下方绘制文本“手机游戏”
                        DrawUtil.drawText(g, "手机游戏", GameConfig.centerX, GameConfig.centerY + shouzhiImage.getHeight(), 0xffffff, Graphics.HCENTER | Graphics.TOP);
                        break;
                    // subState = 1
                    case 1:
                        if (GameConfig.soundEnabled) {
                            drawSoundOption(g);
                        }
                        break;
                    // subState = 2
                    case 2:
                        // States 2, 3 and 4 each show one centred image for the 2000 ms that
                        // update() waits.
                        g.drawImage(yidongImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    // subState = 3
                    case 3:
                        g.drawImage(spImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        break;
                    // subState = 4
                    case 4:
                        g.drawImage(cpImage, GameConfig.centerX, GameConfig.centerY, Graphics.HCENTER | Graphics.VCENTER);
                        break;

                }
                break;
        }
    }

    // 状态转移函数
    private void setSubState(byte subState) {
        // subState is static and shared by every instance, so the constructor's call with 0 is
        // what restarts the sequence.
        phaseStartMs = System.currentTimeMillis();
        LogoScene.subState = subState;
    }

    // 图片释放
    public final void releaseImages() {
        // 重置变量
        jietuImage = null;
        shouzhiImage = null;
        bgImage = null;
        yidongImage = null;
        youxiImage = null;

        blinkFrames = null;
        l2Image= null;
        l1Image= null;
        l3Image= null;

        // Closes player 0 on the shared music player, which must still be set here;
        // GameScreen.releaseResources releases its current scene before clearing the player.
        GameScreen.musicPlayer.closePlayer(0);

    }




    // 处理按键事件
    public final boolean onKeyPressed(int key) {

        switch (subState) {
            // subState == 1 ，在“是否开启音效”阶段才会响应按键
            case 1:
                // 检查音效是否开启，如果未开启则直接返回
                if (!GameConfig.soundEnabled) {
                    return false;
                }

                // 17 turns sound on and copies GameConfig.volume into MusicPlayer.musicVolume,
                // while 18 goes on without sound; both move to state 2, where update() starts
                // music only if soundOn is set.
                switch (key) {
                    // 左软键（LSK）被按下
                    case 17:
                        soundOn = true;
                        MusicPlayer.musicVolume = GameConfig.volume;
                        break;
                    // 右软键（RSK）被按下
                    case 18:
                        break;
                    default:
                        // 其他按键不处理
                        return false;
                }

                // 在左右软键被按下的情况下
                setSubState((byte)2);
                break;
        }
        return false;
    }

    // 处理按键释放事件
    public final boolean onKeyReleased(int key) {
        return false;
    }
}
