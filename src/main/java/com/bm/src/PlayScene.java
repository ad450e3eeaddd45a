/*
 * Runs one round through an SfxPlayer session in three states: playing, waiting on the buy-revive
 * overlay, and round over. loadImages makes a fresh session and switches to music track 1, and
 * releaseImages releases it. When the session reports it is over, update opens the overlay; on a
 * later update it reads PurchaseScreen.paid and either revives the session or records the score
 * under 无名 and ends the round. Keys reach the session only while playing, and the soft keys switch
 * scenes, exit or show the rank board.
 */
package com.bm.src;

import javax.microedition.lcdui.Graphics;

import unnamed.DrawUtil;
import unnamed.GameConfig;
import unnamed.Scene;
import unnamed.ScoreBoard;
import unnamed.SfxPlayer;

/**
 * 游戏场景
 */
public final class PlayScene implements Scene {

	// 本局
	private SfxPlayer session = null;

	// state = 0，游戏进行中
	// state = 1，玩家死亡，购买复活界面打开中
	// state = 2，本局结束
	private byte state = 0;

	// 开始一局，播放游戏音乐
	public final boolean loadImages(int mode) {
		// A new session each time, so a replay through switchScene(1) starts from a new player
		// with a fresh score.
		session = new SfxPlayer(Midlet.instance.display);
		state = 0;
		MusicPlayer.musicId = 1;
		GameScreen.musicPlayer.refresh();
		return true;
	}

	public final void update() {
		switch (state) {
			case 0:
				session.update();
				// 玩家死亡时打开购买复活界面
				if (session.isOver()) {
					state = 1;
					GameScreen.setOverlay(true, 0);
				}
				break;
			case 1:
				// 购买界面已关闭：已付费则复活，否则本局结束
				if (PurchaseScreen.paid) {
					session.revive();
					state = 0;
				} else {
					ScoreBoard.getInstance().addScore(session.score(), "无名", (byte) 0);
					state = 2;
				}
				break;
		}
	}

	// 先画本局，再画下方的分数栏和软键
	public final void render(Graphics g) {
		DrawUtil.setClip(g, 0);
		session.render(g);
		// The stage is screenHeight square, so this line at screenHeight + 2 falls just below the
		// playing field.
		DrawUtil.drawText(g, "分数：" + session.score(), GameConfig.centerX, GameConfig.screenHeight + 2, 0xffffff, Graphics.HCENTER | Graphics.TOP);
		switch (state) {
			case 0:
				DrawUtil.drawBox(g, (byte) 2, (byte) 0, 0xffffff, false);
				DrawUtil.drawBox(g, (byte) 3, (byte) 1, 0xffffff, false);
				break;
			case 2:
				DrawUtil.drawText(g, "游戏结束", GameConfig.centerX, GameConfig.screenHeight / 2, 0xffff00, Graphics.HCENTER | Graphics.BASELINE);
				DrawUtil.drawText(g, "得分：" + session.score(), GameConfig.centerX, GameConfig.screenHeight / 2 + 4, 0xffff00, Graphics.HCENTER | Graphics.TOP);
				DrawUtil.drawBox(g, (byte) 4, (byte) 0, 0xffffff, false);
				DrawUtil.drawBox(g, (byte) 5, (byte) 1, 0xffffff, false);
				break;
		}
	}

	// 结束本局
	public final void releaseImages() {
		if (session != null) {
			session.release();
			session = null;
		}
	}

	public final boolean onKeyPressed(int key) {
		switch (state) {
			case 0:
				switch (key) {
					// Keys 13 to 16 and 19 go to the session; in PlayTest, 16, 14 and 15 move
					// right, down and left.
					case 13:
					case 14:
					case 15:
					case 16:
					case 19:
						session.keyPressed(key);
						break;
					// 左软键：帮助
					case 17:
						GameScreen.switchScene(2);
						break;
					// 右软键：退出
					case 18:
						GameScreen.setGameState((byte) 2);
						break;
				}
				break;
			case 2:
				switch (key) {
					// 左软键：积分榜
					case 17:
						Midlet.rankBoard.show();
						break;
					// 右软键：重玩
					case 18:
						GameScreen.switchScene(1);
						break;
				}
				break;
		}
		// Every path returns false, in every state.
		return false;
	}

	public final boolean onKeyReleased(int key) {
		if (state == 0) {
			session.keyReleased(key);
		}
		return false;
	}
}
