package com.bm.src;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import billing.Billing;
import unnamed.Danger;
import unnamed.GameConfig;
import unnamed.ScoreBoard;

/**
 * From play: help and its pages, the revive purchase unpaid and paid, the end of a round with its
 * score, the rank board, and "更多游戏", which ends the game and hands the host the address.
 */
public class RoundTest {
	private static String handed = null;

	private static int page(Object help) throws Exception {
		return ((Integer) Host.get(HelpScene.class, help, "page")).intValue();
	}

	private static byte roundState() throws Exception {
		return ((Byte) Host.get(PlayScene.class, Host.scene(), "state")).byteValue();
	}

	private static void die(int score) throws Exception {
		Danger.bigFishOnPlayer(score);
		Host.waitScene(PurchaseScreen.class);
		assertTrue(GameScreen.previousScene instanceof PlayScene);
		Danger.clear();
	}

	@Test
	public void helpPurchaseScoresBoardAndMoreGames() throws Exception {
		Host.toPlay("memory", Host.RSK);

		Host.press(Host.LSK);
		Host.waitScene(HelpScene.class);
		Object help = Host.scene();
		assertEquals(0, HelpScene.mode);
		Host.press('3');
		assertEquals(1, page(help));
		Host.press(Host.RIGHT);
		assertEquals(2, page(help));
		Host.press('1');
		Host.press(Host.LEFT);
		assertEquals(0, page(help));
		Host.tap(GameConfig.centerX + 25, GameConfig.screenWidth - 20);
		assertEquals(1, page(help));
		Host.press(Host.RSK);
		Host.waitScene(PlayScene.class);
		assertEquals(1, HelpScene.mode);

		// Unpaid: the round ends, and a score of 0 is too low for the table
		die(0);
		Host.press(Host.LSK);
		Host.waitScene(PlayScene.class);
		Thread.sleep(100);
		assertEquals(2, roundState());
		assertEquals(3000, ScoreBoard.getInstance().getScores()[2][0]);

		// 重玩, then a paid revive: the round goes on
		Object round = Host.scene();
		Host.press(Host.RSK);
		Host.waitScene(LoadingScreen.class);
		Host.waitScene(PlayScene.class);
		assertNotSame(round, Host.scene());
		Billing.setPaid(true);
		die(0);
		Host.press(Host.LSK);
		Host.waitScene(PlayScene.class);
		Thread.sleep(100);
		Billing.setPaid(false);
		assertTrue(PurchaseScreen.paid);
		assertEquals(0, roundState());

		// 返回 on the offer: the round ends; its score takes third place, and a tie goes above
		die(3500);
		Host.press(Host.RSK);
		Host.waitScene(PlayScene.class);
		Thread.sleep(100);
		assertEquals(2, roundState());
		assertEquals("无名", ScoreBoard.getInstance().getNames()[2][0]);
		assertEquals(3500, ScoreBoard.getInstance().getScores()[2][0]);
		ScoreBoard.getInstance().addScore(4000, "同分", (byte) 0);
		assertEquals("同分", ScoreBoard.getInstance().getNames()[1][0]);
		assertEquals(4000, ScoreBoard.getInstance().getScores()[2][0]);

		// 积分榜: all three modes, three ranks each; 返回 comes back to the paused game
		Host.press(Host.LSK);
		Host.waitShown(Midlet.rankBoard);
		assertEquals(12, Midlet.rankBoard.size());
		assertEquals("2. 同分  4000\n", ((StringItem) Midlet.rankBoard.get(2)).getText());
		Midlet.rankBoard.commandAction((Command) Host.get(RankBoard.class, Midlet.rankBoard, "backCommand"), Midlet.rankBoard);
		Host.waitShown(Midlet.gameScreen);
		Host.waitFor(GameScreen.class, "gameState", new Byte((byte) 1));
		Host.press(Host.LSK);

		// 更多游戏 in help: the game ends, then the host is handed the address
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				handed = text;
			}
		});
		Host.press(Host.RSK);
		Host.waitScene(PlayScene.class);
		Host.press(Host.LSK);
		Host.waitScene(HelpScene.class);
		Host.press(Host.LSK);
		for (int i = 0; i < 500 && handed == null; i++) {
			Thread.sleep(10);
		}
		assertNull(Midlet.gameScreen);
		assertFalse(Midlet.openExplorerOnExit);
		assertTrue(handed, handed.endsWith(GameConfig.explorerUrl));
	}
}
