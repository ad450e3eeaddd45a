/*
 * Shows three help pages one at a time, with a page counter, two page arrows and soft-key labels,
 * and handles keys while it is the current scene. loadImages sets the static mode to 0 and returns
 * to the first page; releaseImages sets mode back to 1. Keys 2/15 and 4/16 turn the pages in a
 * ring. The left soft key sets Midlet.openExplorerOnExit and then game state 2; the right soft key
 * switches to scene 1.
 */
package com.bm.src;

import javax.microedition.lcdui.Graphics;

import unnamed.DrawUtil;
import unnamed.GameConfig;
import unnamed.Scene;

/**
 * 帮助界面
 */
public final class HelpScene implements Scene {

	// mode = 0，帮助页及翻页箭头显示中（GameScreen.pointerPressed 据此响应箭头）
	// mode = 1，不在帮助界面
	static int mode = 1;

	// 帮助页
	private static final String[][] PAGES = {
			{"游戏操作", "方向键或2、4、6、8键", "控制小鱼游动，", "5键或确认键吐泡泡，", "让海螺停一会儿。"},
			{"游戏规则", "吃掉和自己一样大", "或更小的鱼得分，", "碰到大鱼会被吃掉。", "分数够了就会长大。"},
			{"长大以后", "身体闪烁时无敌，", "大鱼只会被弹开。", "长到最大，", "就能称霸大海。"}};

	// 当前页
	private int page = 0;

	public final boolean loadImages(int mode) {
		HelpScene.mode = 0;
		page = 0;
		return true;
	}

	public final void update() {
	}

	public final void render(Graphics g) {
		DrawUtil.setClip(g, 0);
		String[] lines = PAGES[page];
		DrawUtil.drawText(g, lines[0], GameConfig.centerX, 10, 0xffff00, Graphics.HCENTER | Graphics.TOP);
		for (int i = 1; i < lines.length; i++) {
			DrawUtil.drawText(g, lines[i], GameConfig.centerX, 20 + i * 22, 0xffffff, Graphics.HCENTER | Graphics.TOP);
		}
		DrawUtil.drawText(g, (page + 1) + "/" + PAGES.length, GameConfig.centerX, GameConfig.screenWidth - 62, 0xffffff, Graphics.HCENTER | Graphics.BASELINE);

		// 翻页箭头，位置与 GameScreen.pointerPressed 的箭头区域一致
		int arrowY = GameConfig.screenWidth - 24;
		g.setColor(0xffff00);
		g.fillTriangle(GameConfig.centerX - 33, arrowY, GameConfig.centerX - 17, arrowY - 10, GameConfig.centerX - 17, arrowY + 10);
		g.fillTriangle(GameConfig.centerX + 33, arrowY, GameConfig.centerX + 17, arrowY - 10, GameConfig.centerX + 17, arrowY + 10);

		DrawUtil.drawBox(g, (byte) 9, (byte) 0, 0xffffff, false);
		DrawUtil.drawBox(g, (byte) 8, (byte) 1, 0xffffff, false);
	}

	public final void releaseImages() {
		mode = 1;
	}

	public final boolean onKeyPressed(int key) {
		switch (key) {
			// 上一页
			case 2:
			case 15:
				// Adding the page count before the modulo keeps the index from going negative:
				// from page 0 this gives (0 + 3 - 1) % 3 = 2, the last page.
				page = (page + PAGES.length - 1) % PAGES.length;
				break;
			// 下一页
			case 4:
			case 16:
				page = (page + 1) % PAGES.length;
				break;
			// 左软键：更多游戏，退出游戏后打开
			case 17:
				Midlet.openExplorerOnExit = true;
				GameScreen.setGameState((byte) 2);
				break;
			// 右软键：返回游戏
			case 18:
				GameScreen.switchScene(1);
				break;
		}
		return false;
	}

	public final boolean onKeyReleased(int key) {
		return false;
	}
}
