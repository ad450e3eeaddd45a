/*
 * Starts the game: the constructor builds GameConfig, the GameScreen with its loop thread, a rank
 * board, and the score, network and resource managers; startApp shows the canvas and pauseApp
 * pauses it. releaseAll tears everything down once, whether called from destroyApp or when the
 * loop ends, then notifies the platform.
 */
package com.bm.src;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameConfig;
import unnamed.NetManager;
import unnamed.ResourceManager;
import unnamed.ScoreBoard;

public class Midlet extends MIDlet {
	Display display;
	static Midlet instance = null;
	static GameScreen gameScreen = null;
	public static GameConfig data = null;
	static boolean openExplorerOnExit = false;
	static RankBoard rankBoard = null;

	public Midlet() {
		instance = this;
		display = Display.getDisplay(this);
		data = new GameConfig();
		gameScreen = new GameScreen();

		rankBoard = new RankBoard("积分榜");

		ScoreBoard.getInstance().load();

		NetManager.getInstance().init();

		ResourceManager.getInstance().init();
		
	}


	public void startApp() {
		display.setCurrent(gameScreen);
	}
	public void pauseApp() {
		GameScreen.pauseGame();
	}

	public void destroyApp(boolean unconditional) {
		releaseAll();
	}

	public void openExplorer() {
		try {
			instance.platformRequest(GameConfig.explorerUrl);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}


	final void releaseAll() {
		// 宿主的 destroyApp 已释放过时，游戏循环结束后不再重复
		if (gameScreen == null) {
			return;
		}
		ScoreBoard.getInstance().save();
		NetManager.getInstance().release();
		ResourceManager  .getInstance().release();

		if (rankBoard != null) {
			rankBoard.release();
			rankBoard = null;
		}

		if (gameScreen != null) {
			gameScreen.releaseResources();
			gameScreen = null;
		}

		if (data != null){
			data = null;
		}

		// The URL is opened only if the flag is set, and the flag is then cleared.
		if (openExplorerOnExit) {
			openExplorer();
			openExplorerOnExit = false;
		}

		notifyDestroyed();
	}
}
