/*
 * Runs the game on a full-screen canvas with its own thread: every 30 ms, run() updates the
 * current Scene, then repaints and services the repaint so that paint() draws it in the same tick.
 * Key and pointer input become internal action numbers, which go to the current scene or are used
 * to leave the pause state. Scene changes go through static fields shared by all callers:
 * switchScene shows a LoadingScreen while the next scene waits in pendingScene, enterPendingScene
 * installs it, and setOverlay pushes and pops a PurchaseScreen over the current scene. gameState
 * selects running (0), paused (1) or stopping (2), and setFlags lets a swap suspend update, paint
 * and input.
 */
package com.bm.src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.BgmPlayer;
import unnamed.DrawUtil;
import unnamed.GameConfig;
import unnamed.Scene;
import unnamed.SfxPlayer;

public final class GameScreen extends GameCanvas implements Runnable {

	// 空闲计数器
	private static int idleCounter;

	/**
	 * Cleared by releaseResources or by gameState 2; the loop in run() then ends after the current
	 * tick and calls Midlet.instance.releaseAll().
	 */
	private static boolean running = true;

	// 按键是否可用
	private static boolean keyPressEnabled = true;

	// 重绘是否可用
	private static boolean paintEnabled = true;

	// 更新是否可用
	private static boolean updateEnabled = true;

	// 指针是否可用
	private static boolean pointerEnabled = true;

	// 游戏场景
	private static Scene currentScene = null;
	/**
	 * Holds the scene being left during switchScene, or the scene under an open overlay so that
	 * setOverlay(false, ...) can return to it.
	 */
	public static Scene previousScene = null;
	/**
	 * Holds the scene built by switchScene until enterPendingScene makes it current.
	 */
	public static Scene pendingScene = null;

	// 标志切换后面的场景
	private static int transitionType;

	// gameState = 0，游戏正常运行进行中
	// gameState = 1，游戏暂停中
	// gameState = 2，退出游戏循环
	private static byte gameState = 0;

	// 长音频
	public static MusicPlayer musicPlayer = null;

	// 按键提示图片
	private Image keyHintImage = null;
	// 指针按键映射变量
	private int pressedAction = 0;

	// 上次活动时间记录
	private long lastActivityMs = 0L;

	// 尺寸是否已应用
	private boolean sizeApplied = false;

	// 构造函数
	public GameScreen() {
		// Passing false keeps key events flowing to keyPressed and keyReleased.
		super(false);

		setFullScreenMode(true);

		// Only platform type 1 loads the key hint image drawn at the end of paint; on other
		// platforms keyHintImage stays null.
		switch (GameConfig.platformType) {
			case 1:
				keyHintImage = DrawUtil.loadImage("/keyDir.png");
				break;
		}

		// 获取音频实例
		musicPlayer = MusicPlayer.getInstance();

		// 进入开机标志界面
		currentScene = new LogoScene();
		// The thread starts last so that run() finds musicPlayer and currentScene already set.
		new Thread(this).start();
	}

	// GameScreen绘制
	public final void paint(Graphics g) {
		// In state 2 nothing is drawn here, only the key hint below.
		switch (gameState) {
			case 0:
				// 切换场景时 currentScene 会短暂为 null，先取到局部变量再判断
				Scene scene = currentScene;
				if (paintEnabled && scene != null) {
					scene.render(g);
				}
				break;
			case 1:
				switch (GameConfig.platformType) {
					case 1:
						// On platform 1, a canvas width equal to GameConfig.screenWidth shows a
						// black screen with a prompt instead of the pause box, and run() pauses
						// the game in that case.
						if (getWidth() == GameConfig.screenWidth) {
							g.setColor(0x000000);
							g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
							g.setColor(0xffff00);
							g.drawString("请竖屏游戏", GameConfig.centerY, GameConfig.centerX, Graphics.HCENTER | Graphics.BASELINE);
							break;
						} else {
							drawPauseScreen(g);
						}
						break;
					default:
						drawPauseScreen(g);
						break;
				}
				break;
		}

		switch (GameConfig.platformType) {
			case 1:
				g.drawImage(keyHintImage, GameConfig.centerX, GameConfig.screenWidth, Graphics.HCENTER | Graphics.BOTTOM);
				break;
		}
	}

	// 游戏场景切换
	public static final void switchScene(int nextSceneId) {
		// Turning the flags off first stops update, paint and input from reaching a scene while
		// the references change.
		setFlags(false);

		// 将当前场景设置为前一个场景
		previousScene = currentScene;

		// 设置下一个场景
		transitionType = nextSceneId;
		// Only ids 1 and 2 build a new scene; any other id leaves pendingScene as it was, while
		// transitionType still records the id.
		switch (nextSceneId) {
			case 1:
				pendingScene = new PlayScene();
				break;
			case 2:
				pendingScene = new HelpScene();
				break;
		}

		currentScene = null;
		// The LoadingScreen is shown while pendingScene waits; previousScene keeps the old scene
		// until enterPendingScene clears it.
		currentScene = new LoadingScreen();

		setFlags(true);
	}

	// 加载场景到当前位置
	public static final void enterPendingScene() {
		setFlags(false);

		// The outgoing scene frees its images and System.gc() is requested before the pending
		// scene takes its place.
		if (currentScene != null) {
			currentScene.releaseImages();
			currentScene = null;
			System.gc();
		}

		// 切换到待加载的场景
		currentScene = pendingScene;
		// Both slots are cleared so a later switch starts empty; if pendingScene was null,
		// currentScene becomes null and run() and paint() skip it.
		previousScene = null;
		pendingScene = null;

		setFlags(true);
	}

	// 打开或关闭叠加场景
	public static final void setOverlay(boolean enable, int mode) {
		// Opening keeps the current scene in previousScene without releasing its images, loads the
		// overlay with mode, and shows it. Closing expects an earlier open: it restores
		// previousScene and frees only the overlay's images. Neither branch touches the flags.
		if (enable) {
			previousScene = currentScene;
			pendingScene = new PurchaseScreen();
			pendingScene.loadImages(mode);
			currentScene = pendingScene;
			pendingScene = null;

		} else {
			pendingScene = previousScene;
			previousScene = currentScene;
			currentScene = pendingScene;
			previousScene.releaseImages();
			previousScene = null;
			pendingScene = null;
		}
	}

	// 按键映射方法，返回内部按键编号，20 表示无按键
	private final int mapKeyCode(int keyCode) {
		// Keyboard type 101 first asks the platform for a game action, so directions and fire
		// follow the device mapping; only keys without one fall through to raw codes. Every other
		// type uses a fixed table of raw codes. The game-action cases show 13 up, 14 down, 15
		// left, 16 right and 19 fire.
		switch (GameConfig.keyboardType) {
			case 101:
				int gameAction = getGameAction(keyCode);
				switch (gameAction) {
					case UP:
						return 13;
					case LEFT:
						return 15;
					case RIGHT:
						return 16;
					case DOWN:
						return 14;
					case FIRE:
						return 19;
					default:
						switch (keyCode) {
							case -22:
							case -7:
							case 22:
								// reverseKeys swaps which soft-key group gives 17 and which gives
								// 18; for example, -7 gives 18 normally and 17 when reversed.
								if (GameConfig.reverseKeys) {
									return 17;
								}
								return 18;
							case -21:
							case -6:
							case 21:
								if (GameConfig.reverseKeys) {
									return 18;
								}
								return 17;
							case KEY_POUND:
								return 11;
							case KEY_STAR:
								return 12;
							case KEY_NUM0:
								return 1;
							case KEY_NUM1:
								return 2;
							case KEY_NUM3:
								return 4;
							case KEY_NUM5:
								return 19;
							case KEY_NUM7:
								return 8;
							case KEY_NUM9:
								return 10;
							default:
								return 20;
						}
				}
			// Several raw codes share an action here; for example, -1, KEY_NUM2 and 116 all give
			// 13.
			default:
				switch (keyCode) {
					case -7:
						return 18;
					case -6:
						return 17;
					case -5:
					case KEY_NUM5:
					case 103:
						return 19;
					case -4:
					case KEY_NUM6:
					case 104:
						return 16;
					case -3:
					case KEY_NUM4:
					case 102:
						return 15;
					case -2:
					case KEY_NUM8:
					case 98:
						return 14;
					case -1:
					case KEY_NUM2:
					case 116:
						return 13;
					case KEY_POUND:
						return 11;
					case KEY_STAR:
						return 12;
					case KEY_NUM0:
					case 109:
						return 1;
					case KEY_NUM1:
					case 114:
						return 2;
					case KEY_NUM3:
					case 121:
						return 4;
					case KEY_NUM7:
					case 118:
						return 8;
					case KEY_NUM9:
					case 110:
						return 10;
					default:
						return 20;
				}
		}
	}

	// 指针按下事件处理
	public final void pointerPressed(int x, int y) {

		int action = 20;

		// 处理指针按下事件
		switch (GameConfig.platformType) {
			case 1:
				// 判断指针点击是否在按钮区域内，并设置相应的按键映射
				if (DrawUtil.inRect(x, y, GameConfig.btn19X, GameConfig.btn19Y, GameConfig.btn19W, GameConfig.btn19H)) {
					action = 19;
				} else if (DrawUtil.inRect(x, y, GameConfig.btn15X, GameConfig.btn15Y, GameConfig.btn15W, GameConfig.btn15H)) {
					action = 15;
				} else if (DrawUtil.inRect(x, y, GameConfig.btn16X, GameConfig.btn16Y, GameConfig.btn16W, GameConfig.btn16H)) {
					action = 16;
				} else if (DrawUtil.inRect(x, y, GameConfig.btn13X, GameConfig.btn13Y, GameConfig.btn13W, GameConfig.btn13H)) {
					action = 13;
				} else if (DrawUtil.inRect(x, y, GameConfig.btn14X, GameConfig.btn14Y, GameConfig.btn14W, GameConfig.btn14H)) {
					action = 14;
				} else if (DrawUtil.inRect(x, y, 0, GameConfig.screenWidth - GameConfig.buttonHeight - GameConfig.margin, GameConfig.buttonWidth, GameConfig.buttonHeight)) {
					action = 17;
				} else if (DrawUtil.inRect(x, y, GameConfig.screenHeight - GameConfig.buttonWidth - GameConfig.margin, GameConfig.screenWidth - GameConfig.buttonHeight, GameConfig.buttonWidth, GameConfig.buttonHeight)) {
					action = 18;
				} else {
					// With HelpScene.mode 0, two 34 by 47 areas start 47 px above screenWidth;
					// with centerX 120, the left one starts at x 78 and gives 2, and the right one
					// starts at x 128 and gives 4.
					switch (HelpScene.mode) {
						case 0:
							if (DrawUtil.inRect(x, y, GameConfig.centerX - 25 - 17, GameConfig.screenWidth - 34 - 13, 34, 47)) {
								action = 2;
							} else if (DrawUtil.inRect(x, y, GameConfig.centerX + 25 - 17, GameConfig.screenWidth - 34 - 13, 34, 47)) {
								action = 4;
							}
							break;
					}
				}

				// 设置指针按下的动作
				pressedAction = action;
				break;

			default:
				// 判断指针点击是否在左侧或右侧区域，并设置相应的按键映射
				if (DrawUtil.inRect(x, y, 0, GameConfig.screenWidth - GameConfig.buttonHeight - GameConfig.margin, GameConfig.buttonWidth, GameConfig.buttonHeight)) {
					action = 17;
				} else if (DrawUtil.inRect(x, y, GameConfig.screenHeight - GameConfig.buttonWidth - GameConfig.margin, GameConfig.screenWidth - GameConfig.buttonHeight, GameConfig.buttonWidth, GameConfig.buttonHeight)) {
					action = 18;
				} else {
					switch (HelpScene.mode) {
						case 0:
							if (DrawUtil.inRect(x, y, GameConfig.centerX - 25 - 17, GameConfig.screenWidth - 34 - 13, 34, 47)) {
								action = 2;
							} else if (DrawUtil.inRect(x, y, GameConfig.centerX + 25 - 17, GameConfig.screenWidth - 34 - 13, 34, 47)) {
								action = 4;
							}
							break;
					}
				}

				// 设置指针按下的动作
				pressedAction = action;
				break;
		}

		// 处理按下动作
		switch (pressedAction) {
			// Action 20 is never passed on; any other action goes to handleAction, which checks
			// keyPressEnabled itself.
			case 20:
				// 20 表示无动作
				if (keyPressEnabled) {
					return;
				}
				break;
			default:
				handleAction(pressedAction);
				break;
		}
	}

	// 指针释放事件处理
	public final void pointerReleased(int x, int y) {
		releaseAction(pressedAction);
	}

	// 按键按下事件处理
	public final void keyPressed(int keyCode) {
		handleAction(mapKeyCode(keyCode));
	}

	// 按键释放事件处理
	public final void keyReleased(int keyCode) {
		releaseAction(mapKeyCode(keyCode));
	}

	// 处理动作的方法
	private void handleAction(int action) {
		// While paused, only action 17 resumes and all other input is dropped.
		switch (gameState) {
			case 0:
				Scene scene = currentScene;
				if (keyPressEnabled && scene != null) {
					scene.onKeyPressed(action);
				}
				break;
			case 1:
				switch (action) {
					case 17:
						// 音乐编号不为 0 时恢复音乐播放
						switch (MusicPlayer.musicId) {
							case 0:
								// Clearing sizeApplied lets run() on platform 1 pause again if the
								// width check still matches on the next tick.
								sizeApplied = false;
								gameState = 0;
								break;
							default:
								sizeApplied = false;
								gameState = 0;
								// Music is refreshed only when a track id is set and no
								// LoadingScreen is active; LogoScene's constructor sets the id to
								// 0.
								if (LoadingScreen.active == false) {
									if (musicPlayer != null) {
										musicPlayer.refresh();
									}
								}
								break;
						}
						if (SfxPlayer.sfxInstance != null) {
							SfxPlayer.sfxInstance.resume(true);
						}
						if (BgmPlayer.bgmInstance != null) {
							BgmPlayer.bgmInstance.resume(true);
						}
						break;
				}
				break;
		}
	}

	// 释放方法
	private static void releaseAction(int action) {
		switch (gameState) {
			case 0:
				// keyPressEnabled代表按键是否可用
				Scene scene = currentScene;
				if (keyPressEnabled && scene != null) {
					scene.onKeyReleased(action);
					break;
				}
				break;
		}

		// 松开按键将会激活计数器
		idleCounter = 20;
	}

	// 当 GameScreen 被显示时调用
	protected final void showNotify() {
	}

	// 当 GameScreen 被隐藏时调用
	protected final void hideNotify() {
		// Hiding the canvas pauses the game, and showNotify does nothing, so play continues only
		// after action 17.
		pauseGame();
	}

	// 游戏暂停方法
	public static void pauseGame() {
		// Sound effects and background music are paused so they can be resumed, while the music
		// player is closed for the current track and refreshed on resume.
		gameState = 1;

		// 暂停音频播放器
		if (SfxPlayer.sfxInstance != null) {
			SfxPlayer.sfxInstance.pause(true);
		}
		if (BgmPlayer.bgmInstance != null) {
			BgmPlayer.bgmInstance.pause(true);
		}
		if (musicPlayer != null) {
			musicPlayer.closePlayer(MusicPlayer.musicId);
		}
	}

	// 暂停界面绘制方法
	private static void drawPauseScreen(Graphics g) {
		DrawUtil.setClip(g,0);
		g.setColor(0xffff00);
		g.drawString("游戏暂停", GameConfig.centerX, GameConfig.centerY,
				Graphics.HCENTER | Graphics.BASELINE);
		DrawUtil.drawBox(g, (byte)7, (byte)0, 0xffff00, true);
	}

	// 设置游戏状态
	public static void setGameState(byte gameState) {
		// Any argument gives state 2, which run() turns into the end of its loop on the next tick.
		GameScreen.gameState = 2;
	}

	// 设置标志
	private static void setFlags(boolean enabled) {
		keyPressEnabled = enabled;
		paintEnabled = enabled;
		updateEnabled = enabled;
		pointerEnabled = enabled;
	}

	// 释放方法
	public final void releaseResources() {
		// 释放后不再更新、绘制和响应按键，游戏循环随之结束
		setFlags(false);
		running = false;

		if (currentScene != null) {
			currentScene.releaseImages();
			currentScene = null;
		}

		if (musicPlayer != null) {
			musicPlayer.closeAll();
			musicPlayer = null;
		}

		keyHintImage = null;
		System.gc();
	}

	// 运行方法，在游戏循环期间运行的主要方法
	public final void run() {
		// Each tick aims at 30 ms, and the thread sleeps whatever is left after update and paint;
		// for example, a 12 ms tick sleeps 18 ms, and a 40 ms tick does not sleep.
		final long sleepTime = 30L;
		// 记录上次活动时间
		lastActivityMs = System.currentTimeMillis();

		while (running) {
			long startTime = System.currentTimeMillis();

			switch (gameState) {
				case 0:
					Scene scene = currentScene;
					if (updateEnabled && scene != null) {
						scene.update();
					}
					break;
				case 2:
					running = false;
					break;
			}

			// serviceRepaints waits until paint has run, so the frame is drawn before the tick is
			// timed.
			repaint();
			serviceRepaints();

			switch (GameConfig.platformType) {
				case 1:
					// On platform 1, a width equal to screenWidth pauses once; sizeApplied keeps
					// it from pausing on every tick until a resume clears it.
					if (getWidth() == GameConfig.screenWidth && !sizeApplied) {
						pauseGame();
						sizeApplied = true;
					}
					break;

				case 19:
					// On platform 19, a gap of over 3000 ms since the previous tick means the loop
					// did not run for that time, so the game pauses; a normal 30 ms tick never
					// triggers it.
					if (System.currentTimeMillis() - lastActivityMs > 3000L) {
						pauseGame();
					}
					lastActivityMs = System.currentTimeMillis();
					break;
			}

			long elapsedTime = System.currentTimeMillis() - startTime;

			if (elapsedTime < sleepTime) {
				try {
					Thread.sleep(sleepTime - elapsedTime);
				} catch (InterruptedException e) {
					DrawUtil.log("程序休眠时候发生异常");
				}
			}
		}
		Midlet.instance.releaseAll();
	}
}
