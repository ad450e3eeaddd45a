package unnamed;

/**
 * Ends the running round as play would: a bigger fish on a player who is not invincible. No other
 * fish swim in meanwhile.
 */
public final class Danger {
	public static void bigFishOnPlayer(int score) {
		SfxPlayer session = SfxPlayer.sfxInstance;
		Player2 player = session.player;
		session.nextSpawn = Long.MAX_VALUE / 2;
		player.score = score;
		player.timerEnd = 0L;
		player.invincible = false;
		Entity big = new Entity(session.clock, session.tables, session.stage);
		big.setSprite(player.id + 1);
		big.boxWidth = big.width;
		big.boxHeight = big.height;
		big.posX = player.centerX() - big.width / 2;
		big.posY = player.centerY() - big.height / 2;
		session.fish = new Entity[] {big};
	}

	/** Takes the fish away again, once it has done its work. */
	public static void clear() {
		SfxPlayer.sfxInstance.fish = new Entity[1];
	}
}
