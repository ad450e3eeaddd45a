/*
 * Keeps at most one BgmPlayer per track, indexed by musicId, and starts the current track from the
 * beginning on refresh when the volume is above zero; closeAll shuts every slot.
 */
package com.bm.src;

import unnamed.BgmPlayer;
import unnamed.ResourceManager;

/**
 * 长音频：每条打开的音轨一个 BgmPlayer
 */
public final class MusicPlayer {

	private static MusicPlayer instance = null;

	// 当前音轨：0 开机音乐（播放一次），1 游戏音乐（循环）
	public static int musicId = 0;

	// 音量，0 表示音效关闭（开始时）
	public static int musicVolume = 0;

	private BgmPlayer[] players = new BgmPlayer[2];

	public static MusicPlayer getInstance() {
		if (instance == null) {
			instance = new MusicPlayer();
		}
		return instance;
	}

	// 音效开启时，从头播放当前音轨
	public final void refresh() {
		if (musicVolume > 0) {
			// Closing first means a refresh never leaves an older player open on the same track;
			// only track 1 is built to loop.
			closePlayer(musicId);
			players[musicId] = new BgmPlayer(ResourceManager.getInstance().getTrack(musicId), musicId == 1, musicVolume);
			players[musicId].resume(true);
		}
	}

	// 关闭一条音轨
	public final void closePlayer(int id) {
		if (players[id] != null) {
			players[id].close();
			players[id] = null;
		}
	}

	public final void closeAll() {
		for (int id = 0; id < players.length; id++) {
			closePlayer(id);
		}
	}
}
