/*
 * Reaches play once for the class, then checks moving, edges, eating and growth, bumps, death and
 * revive, and props. Tests that call hold() pause the game loop but restart the session's clock,
 * so frames() can drive SfxPlayer.update by hand with real 30 ms gaps. letGo resumes the loop
 * after each test, and the shared session and player carry over between tests.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bm.src.GameScreen;
import com.bm.src.Host;

/**
 * The play session, reached from the logo with sound off. No fish swim in by themselves here: each
 * test puts the fish it needs on the field, and the rule tests hold the game loop and run frames
 * by hand.
 */
public class PlayTest {
	private static SfxPlayer session;
	private static Player2 player;

	@BeforeClass
	public static void toPlay() throws Exception {
		Host.toPlay("memory", Host.RSK);
		session = SfxPlayer.sfxInstance;
		player = session.player;
		// clock.now() never reaches this, so update never fills an empty fish slot.
		session.nextSpawn = Long.MAX_VALUE / 2;
	}

	/** Holds the game loop; the session's clock runs on for the frames run by hand. */
	private static void hold() {
		GameScreen.pauseGame();
		// pauseGame stops the session's clock; resume(true) restarts it and counts the next frame
		// from now.
		session.resume(true);
		session.fish = new Entity[session.fish.length];
	}

	private static void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// 30 ms per frame matches the Entity speed note: moveSpeed 5 moves 3 pixels in a
			// frame.
			Thread.sleep(30);
			session.update();
		}
	}

	private static Entity fishOnPlayer(int kind) {
		Entity one = new Entity(session.clock, session.tables, session.stage);
		one.setSprite(kind);
		one.boxWidth = one.width;
		one.boxHeight = one.height;
		// The +4 puts the fish's centre 4 pixels right of the player's, so the bump pushes the
		// player left, as the speedX < 0 check expects.
		one.posX = player.centerX() + 4 - one.width / 2;
		one.posY = player.centerY() - one.height / 2;
		session.fish[0] = one;
		return one;
	}

	@After
	public void letGo() throws Exception {
		// A test that called hold() leaves gameState 1, and LSK resumes so the next test starts
		// with the loop running.
		if (Host.gameState() == 1) {
			Host.press(Host.LSK);
		}
	}

	@Test
	public void directionKeysMoveTheFishToTheEdge() throws Exception {
		int startX = player.posX;
		Host.hold(Host.RIGHT, 300);
		assertTrue(player.posX > startX);
		assertEquals(1, player.state);
		Host.hold(Host.LEFT, 2500);
		assertEquals(0, player.posX);
		assertEquals(0, player.state);
	}

	@Test
	public void edgesClampInTheDirectionOfTravelAndMovesScaleByTheFrame() throws Exception {
		hold();
		// One pixel short of the right edge and at the bottom, with right (16) and down (14) held,
		// three frames must stop at the field size less the fish's size.
		player.posX = session.stage.getWidth() - player.width - 1;
		player.posY = session.stage.getHeight();
		player.keyPressed(16);
		player.keyPressed(14);
		frames(3);
		player.clearKeys();
		assertEquals(session.stage.getWidth() - player.width, player.posX);
		assertEquals(session.stage.getHeight() - player.height, player.posY);

		player.posX = 40;
		player.keyPressed(15);
		frames(1);
		player.clearKeys();
		// One frame of left (15) moves moveSpeed * timeScale / 50 pixels; with moveSpeed 5 and a
		// 30 ms scale that is 3.
		assertEquals(40 - player.moveSpeed * session.clock.timeScale() / 50, player.posX);
	}

	@Test
	public void eatingScoresGrowthCarriesOverAndStopsAtTheBiggest() throws Exception {
		hold();
		player.setSprite(0);
		// canGrow is only !invincible, so both are cleared for growth to start after eating.
		player.timerEnd = 0L;
		player.invincible = false;
		player.score = 95;
		fishOnPlayer(0);
		frames(1);
		assertNull("eaten", session.fish[0]);
		// 95 plus 10 for the kind 0 fish gives 105.
		assertEquals(105, player.score);
		frames(1);
		assertTrue("growing", player.state >= 6);

		// The growth timer is due: the next kind, the excess carried over, five seconds invincible
		player.timerEnd = session.clock.now();
		frames(1);
		assertEquals(1, player.id);
		// 105 less 100 leaves the 5 carried over into kind 1.
		assertEquals(5, player.score);
		assertEquals(38, player.width);
		assertTrue(player.invincible);
		assertEquals(1, Tables.level());

		player.invincible = false;
		// Even with 5000 points on kind 3 the id must stay 3 and the state fall below 6.
		player.setSprite(3);
		player.score = 5000;
		frames(2);
		assertEquals(3, player.id);
		assertTrue(player.state < 6);
	}

	@Test
	public void aBiggerFishBumpsAnInvinciblePlayerAndKillsOtherwise() throws Exception {
		hold();
		player.setSprite(0);
		// With 5000 ms of invincibility, the bigger kind 2 fish bumps the player through move
		// instead of killing it.
		player.startTimer(5000, true);
		Entity big = fishOnPlayer(2);
		frames(1);
		assertFalse(player.dead);
		assertTrue(player.moved);
		assertTrue("pushed away from the fish on its right", player.speedX < 0);

		// Clearing timer, invincibility and moved lets the same fish, now centred on the player,
		// take the killing branch.
		player.timerEnd = 0L;
		player.invincible = false;
		player.moved = false;
		session.fish[0] = big;
		big.posX = player.centerX() - big.width / 2;
		big.posY = player.centerY() - big.height / 2;
		frames(1);
		assertTrue(player.dead);
		assertTrue(session.isOver());

		// Revived: the fish falls in from the top and lands invincible past half the field
		session.fish[0] = null;
		session.revive();
		assertFalse(player.dead);
		assertFalse(player.onGround);
		// Twenty 30 ms frames, about 600 ms, give the revived fish time to fall from posY 0 to the
		// ground.
		frames(20);
		assertTrue(player.onGround);
		assertTrue(player.invincible);
	}

	@Test
	public void propsComeBackAtTheFarEdgeAndFireStunsThem() throws Exception {
		hold();
		Monster prop = ((Monster[]) Host.get(PropManager.class, session.props, "entities"))[0];
		int width = ((Integer) Host.get(Monster.class, prop, "widthBox")).intValue();
		Host.set(Monster.class, prop, "worldX", new Integer(session.stage.getWidth() + 1));
		Host.set(Monster.class, prop, "speedX", new Integer(3));
		prop.update();
		// A prop past the right edge moving right must come back at or beyond -width + 1, off the
		// left edge.
		assertTrue(((Integer) Host.get(Monster.class, prop, "worldX")).intValue() <= -width + 1);

		// LSK resumes the loop held by hold(); SELECT, with 200 ms of running frames, must then
		// leave the prop stunned.
		Host.press(Host.LSK);
		Host.press(Host.SELECT);
		Thread.sleep(200);
		assertTrue(prop.stunned);
	}
}
