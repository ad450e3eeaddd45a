package com.bm.src;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;

import unnamed.Danger;
import unnamed.ScoreBoard;

/**
 * 退出 ends the game and saves the scores in the record store on file; the next run of the game,
 * with the same store, has them on its board.
 */
public class ExitTest {

	/** The next run: starts the game on the same store and prints rank 3 of mode 0. */
	public static void main(String[] args) throws Exception {
		Host.start("file");
		System.out.println("rank3=" + ScoreBoard.getInstance().getNames()[2][0] + " " + ScoreBoard.getInstance().getScores()[2][0]);
		System.exit(0);
	}

	@Test
	public void exitSavesAndTheNextRunLoadsTheScores() throws Exception {
		File home = new File("target/exit-home-" + System.currentTimeMillis()).getAbsoluteFile();
		System.setProperty("user.home", home.getPath());
		Host.toPlay("file", Host.RSK);
		Danger.bigFishOnPlayer(3500);
		Host.waitScene(PurchaseScreen.class);
		Host.press(Host.RSK);
		Thread.sleep(200);
		Host.press(Host.RSK);
		Host.waitScene(LoadingScreen.class);
		Host.waitScene(PlayScene.class);
		Host.press(Host.RSK);
		for (int i = 0; i < 300 && Midlet.gameScreen != null; i++) {
			Thread.sleep(10);
		}
		assertNull("released", Midlet.gameScreen);
		assertTrue("destroyed", ((Boolean) Host.get(javax.microedition.midlet.MIDlet.class, Midlet.instance, "destroyed")).booleanValue());

		Process next = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
				"-Duser.home=" + home.getPath(), "-cp", System.getProperty("java.class.path"), ExitTest.class.getName()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(next.getInputStream(), "UTF-8"));
		String line;
		String rank3 = null;
		while ((line = out.readLine()) != null) {
			if (line.startsWith("rank3=")) {
				rank3 = line;
			}
		}
		next.waitFor();
		assertEquals("rank3=无名 3500", rank3);
	}
}
