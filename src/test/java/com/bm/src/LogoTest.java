package com.bm.src;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

import unnamed.BgmPlayer;
import unnamed.GameConfig;
import unnamed.SfxPlayer;

/**
 * The shipped build from its start: the dynamic logo, sound turned on, loading into play, pause
 * and resume.
 */
public class LogoTest {

	@Test
	public void logoSoundOnLoadingThenPauseAndResume() throws Exception {
		Host.start("memory");
		assertSame(Midlet.gameScreen, Display.getDisplay(Midlet.instance).getCurrent());
		assertTrue(String.valueOf(Host.scene()), Host.scene() instanceof LogoScene);
		assertEquals(new Byte((byte) 1), Host.get(LogoScene.class, null, "logoType"));

		// The prompt takes the soft keys only once it shows
		Host.press(Host.LSK);
		assertEquals(0, MusicPlayer.musicVolume);
		Host.waitFor(LogoScene.class, "subState", new Byte((byte) 1));
		Host.press(Host.LSK);
		assertEquals(GameConfig.volume, MusicPlayer.musicVolume);
		// The jingle is started through refresh once the prompt is gone
		Host.waitFor(LogoScene.class, "subState", new Byte((byte) 4));
		assertNotNull(((Object[]) Host.get(MusicPlayer.class, GameScreen.musicPlayer, "players"))[0]);

		Host.waitScene(LoadingScreen.class);
		assertTrue(LoadingScreen.active);
		Host.waitScene(PlayScene.class);
		assertFalse(LoadingScreen.active);
		assertEquals(1, MusicPlayer.musicId);
		Object[] players = (Object[]) Host.get(MusicPlayer.class, GameScreen.musicPlayer, "players");
		assertNull("the jingle is closed with the logo", players[0]);
		assertNotNull(players[1]);
		assertSame(players[1], BgmPlayer.bgmInstance);

		// The host pauses the MIDlet: the round's clock and the music stop
		Midlet.instance.pauseApp();
		assertEquals(1, Host.gameState());
		assertNull(BgmPlayer.bgmInstance);
		long frozen = ((unnamed.Clock) Host.get(SfxPlayer.class, SfxPlayer.sfxInstance, "clock")).now();
		Thread.sleep(100);
		assertEquals(frozen, ((unnamed.Clock) Host.get(SfxPlayer.class, SfxPlayer.sfxInstance, "clock")).now());

		// 继续 on the left soft key: the play music starts again from its beginning
		Host.press(Host.LSK);
		assertEquals(0, Host.gameState());
		assertNotNull(BgmPlayer.bgmInstance);
		Thread.sleep(100);
		assertTrue(((unnamed.Clock) Host.get(SfxPlayer.class, SfxPlayer.sfxInstance, "clock")).now() > frozen);
	}
}
