package com.bm.src;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.app.Common;

import unnamed.BgmPlayer;
import unnamed.GameConfig;

/**
 * A screen under 208 high: the static logo; sound left off by a tap on 否; a resume while loading;
 * the host's destroyApp.
 */
public class StaticLogoTest {

	@Test
	public void staticLogoSoundOffResumeWhileLoadingThenDestroy() throws Exception {
		GameConfig.screenWidth = 200;
		Host.start("memory");
		Host.waitFor(LogoScene.class, "subState", new Byte((byte) 1));
		assertEquals(new Byte((byte) 2), Host.get(LogoScene.class, null, "logoType"));
		// A tap on the 否 label, where drawBox draws it
		Host.tap(GameConfig.screenHeight - GameConfig.margin - 5, GameConfig.screenWidth - 5);
		assertEquals(new Byte((byte) 2), Host.get(LogoScene.class, null, "subState"));
		Host.waitScene(PlayScene.class);
		assertEquals(0, MusicPlayer.musicVolume);
		assertNull("sound off: no track is started", BgmPlayer.bgmInstance);

		// Paused while the help is loading, resumed there: the play music is not restarted
		Midlet.instance.pauseApp();
		GameScreen.switchScene(2);
		assertTrue(LoadingScreen.active);
		MusicPlayer.musicVolume = GameConfig.volume;
		Host.press(Host.LSK);
		assertEquals(0, Host.gameState());
		assertNull(BgmPlayer.bgmInstance);
		Host.waitScene(HelpScene.class);

		// The host destroys the MIDlet: everything is released
		Common.dispose();
		assertNull(Midlet.gameScreen);
		assertNull(Midlet.rankBoard);
		assertNull(GameScreen.musicPlayer);
		assertNull(unnamed.ResourceManager.getInstance().getTrack(1));
		Thread.sleep(500);
	}
}
