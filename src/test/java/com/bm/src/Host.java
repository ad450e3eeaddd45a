package com.bm.src;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

import unnamed.Scene;

/**
 * Starts the MIDlet in MicroEmulator's Headless host, as a user's run does, and reads and drives
 * it: device key codes and taps into GameScreen, state read from the program's own fields.
 */
public final class Host {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LSK = -6, RSK = -7;

	public static void start(String rms) throws Exception {
		new Thread(new Runnable() {
			public void run() {
				Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "com.bm.src.Midlet"});
			}
		}).start();
		while (Midlet.gameScreen == null) {
			Thread.sleep(20);
		}
		waitShown(Midlet.gameScreen);
	}

	public static void waitShown(Displayable shown) throws Exception {
		for (int i = 0; i < 500 && Display.getDisplay(Midlet.instance).getCurrent() != shown; i++) {
			Thread.sleep(10);
		}
		if (Display.getDisplay(Midlet.instance).getCurrent() != shown) {
			throw new AssertionError("not shown: " + shown);
		}
	}

	/** From the start to the play scene, answering the sound prompt with the key given. */
	public static void toPlay(String rms, int answer) throws Exception {
		start(rms);
		waitFor(LogoScene.class, "subState", new Byte((byte) 1));
		press(answer);
		waitScene(PlayScene.class);
	}

	public static Scene scene() throws Exception {
		return (Scene) get(GameScreen.class, null, "currentScene");
	}

	public static void waitScene(Class type) throws Exception {
		for (int i = 0; i < 1000 && !type.isInstance(scene()); i++) {
			Thread.sleep(10);
		}
		if (!type.isInstance(scene())) {
			throw new AssertionError("no " + type.getName() + " but " + scene());
		}
	}

	/** Waits up to 15 s for a static field to hold the value. */
	public static void waitFor(Class owner, String name, Object value) throws Exception {
		for (int i = 0; i < 1500 && !value.equals(get(owner, null, name)); i++) {
			Thread.sleep(10);
		}
		if (!value.equals(get(owner, null, name))) {
			throw new AssertionError(owner.getName() + "." + name + " is " + get(owner, null, name));
		}
	}

	/** A field of the object (or a static one, with object null), private ones too. */
	public static Object get(Class owner, Object object, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	public static void set(Class owner, Object object, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(object, value);
	}

	public static void press(int keyCode) {
		Midlet.gameScreen.keyPressed(keyCode);
		Midlet.gameScreen.keyReleased(keyCode);
	}

	public static void hold(int keyCode, long ms) throws InterruptedException {
		Midlet.gameScreen.keyPressed(keyCode);
		Thread.sleep(ms);
		Midlet.gameScreen.keyReleased(keyCode);
	}

	public static void tap(int x, int y) {
		Midlet.gameScreen.pointerPressed(x, y);
		Midlet.gameScreen.pointerReleased(x, y);
	}

	public static byte gameState() throws Exception {
		return ((Byte) get(GameScreen.class, null, "gameState")).byteValue();
	}
}
