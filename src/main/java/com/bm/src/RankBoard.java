/*
 * Lists the score board on an LCDUI Form. show empties the form, appends three mode headings, each
 * followed by one line per rank, and makes the form current. The back command returns the display
 * to Midlet.gameScreen.
 */
package com.bm.src;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import unnamed.ScoreBoard;

/**
 * 积分榜：三种模式各三名，每次显示时重建
 */
public final class RankBoard extends Form implements CommandListener {

	private Command backCommand = new Command("返回", Command.BACK, 1);

	public RankBoard(String title) {
		super(title);
		addCommand(backCommand);
		setCommandListener(this);
	}

	// 显示积分榜
	final void show() {
		deleteAll();
		String[][] names = ScoreBoard.getInstance().getNames();
		int[][] scores = ScoreBoard.getInstance().getScores();
		for (int mode = 0; mode < 3; mode++) {
			append("模式" + (mode + 1) + "\n");
			for (int rank = 0; rank < names.length; rank++) {
				// names and scores are read as [rank][mode]: the number of rows sets how many
				// ranks are listed, and each row needs at least three columns.
				append((rank + 1) + ". " + names[rank][mode] + "  " + scores[rank][mode] + "\n");
			}
		}
		Midlet.instance.display.setCurrent(this);
	}

	// 返回游戏界面
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			Midlet.instance.display.setCurrent(Midlet.gameScreen);
		}
	}

	final void release() {
		deleteAll();
		removeCommand(backCommand);
		setCommandListener(null);
	}
}
