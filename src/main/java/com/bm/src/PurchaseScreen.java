/*
 * Shows a buy dialog drawn over the previous scene and reports the outcome through the static paid
 * flag. loadImages takes the item from its mode and clears paid. The left soft key sets paid from
 * NetManager.buy and closes the overlay; the right soft key closes it and leaves paid false.
 */
package com.bm.src;

import javax.microedition.lcdui.Graphics;

import unnamed.DrawUtil;
import unnamed.GameConfig;
import unnamed.NetManager;
import unnamed.Scene;

/**
 * 购买界面：叠加在前一个场景之上
 */
public final class PurchaseScreen implements Scene {

	// 购买结果，PlayScene 在界面关闭后读取
	static boolean paid = false;

	// 购买的道具，0 为复活
	private int item = 0;

	public final boolean loadImages(int mode) {
		item = mode;
		paid = false;
		return true;
	}

	public final void update() {
	}

	public final void render(Graphics g) {
		if (GameScreen.previousScene != null) {
			// The scene underneath is drawn first so the dialog appears on top of it.
			GameScreen.previousScene.render(g);
		}
		g.setColor(0x000000);
		g.fillRect(GameConfig.centerX - 70, GameConfig.centerY - 50, 140, 60);
		g.setColor(0xffff00);
		// drawRect covers width + 1 pixels, so 139 x 59 makes the outline cover the 140 x 60
		// filled box exactly; the box starts at (18, 60) with centre (88, 110).
		g.drawRect(GameConfig.centerX - 70, GameConfig.centerY - 50, 139, 59);
		DrawUtil.drawText(g, "购买复活", GameConfig.centerX, GameConfig.centerY - 44, 0xffff00, Graphics.HCENTER | Graphics.TOP);
		DrawUtil.drawText(g, "继续本局游戏？", GameConfig.centerX, GameConfig.centerY - 22, 0xffffff, Graphics.HCENTER | Graphics.TOP);
		DrawUtil.drawBox(g, (byte) 6, (byte) 0, 0xffff00, true);
		DrawUtil.drawBox(g, (byte) 8, (byte) 1, 0xffff00, true);
	}

	public final void releaseImages() {
	}

	public final boolean onKeyPressed(int key) {
		switch (key) {
			// 左软键：购买
			case 17:
				paid = NetManager.getInstance().buy(item);
				GameScreen.setOverlay(false, 0);
				break;
			// 右软键：返回
			case 18:
				GameScreen.setOverlay(false, 0);
				break;
		}
		return false;
	}

	public final boolean onKeyReleased(int key) {
		return false;
	}
}
