/*
 * Spreads a scene switch over three frames so 载入中 can be drawn between steps: frame 1 releases the
 * previous scene, frame 2 loads the pending one, and frame 3 enters it. The static active flag is
 * true from construction until this screen's own releaseImages runs.
 */
package com.bm.src;

import javax.microedition.lcdui.Graphics;

import unnamed.DrawUtil;
import unnamed.GameConfig;
import unnamed.Scene;

/**
 * 载入界面：释放前一个场景，载入待切换的场景，然后切换过去
 */
public final class LoadingScreen implements Scene {

	// 载入进行中
	static boolean active = false;

	// 已经过的帧数
	private int frame = 0;

	public LoadingScreen() {
		active = true;
	}

	public final boolean loadImages(int mode) {
		return true;
	}

	// 每帧一步，让“载入中”显示出来
	public final void update() {
		frame++;
		// Frames after 3 match no case, so update does nothing more once the pending scene has
		// been entered.
		switch (frame) {
			case 1:
				if (GameScreen.previousScene != null) {
					GameScreen.previousScene.releaseImages();
					GameScreen.previousScene = null;
				}
				break;
			case 2:
				GameScreen.pendingScene.loadImages(0);
				break;
			case 3:
				GameScreen.enterPendingScene();
				break;
		}
	}

	public final void render(Graphics g) {
		DrawUtil.setClip(g, 0);
		DrawUtil.drawText(g, "载入中", GameConfig.centerX, GameConfig.centerY, 0xffffff, Graphics.HCENTER | Graphics.BASELINE);
	}

	public final void releaseImages() {
		active = false;
	}

	public final boolean onKeyPressed(int key) {
		return false;
	}

	public final boolean onKeyReleased(int key) {
		return false;
	}
}
