package com.PririTec.QuickR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/**
 * One test a job of the game. MainClass runs in a real LwjglApplication, as the desktop launcher
 * starts it, and is driven through the InputProcessor that Gdx.input holds, on the render thread.
 * The window height picks the font, so each of the four fonts is loaded by one test here.
 */
public class MainClassTest {
	// the best-time file, under surefire's working folder target/test-run
	private static final File BEST = new File("data/QuickRfonts.txt");

	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private final CountDownLatch disposed = new CountDownLatch(1);
	private volatile Throwable failure;
	private MainClass game;
	private Window app;
	private int width, height;

	// ------------------------------------------------------------------------------------
	// the jobs
	// ------------------------------------------------------------------------------------

	@Test
	public void startShowsTheTitleAndClosesThroughDispose() throws Exception {
		start(480, 800, null);
		assertSame(game, call(() -> Gdx.input.getInputProcessor()));
		assertEquals("ads false", calls.get(0));
		Gdx.app.exit();
		assertTrue("dispose", disposed.await(20, TimeUnit.SECONDS));
		app.join();
		assertNull(failure);
		app = null;
	}

	// ------------------------------------------------------------------------------------
	// the window, the recording HelpInterface and the render thread
	// ------------------------------------------------------------------------------------
	private void start(int width, int height, String savedBest) throws Exception {
		this.width = width;
		this.height = height;
		BEST.delete();
		if (savedBest != null) {
			BEST.getParentFile().mkdirs();
			Files.write(BEST.toPath(), savedBest.getBytes());
		}
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> failure = error);
		LwjglApplicationConfiguration.disableAudio = true;
		// a window that follows another in this JVM: the backend's first resize calls Gdx.gl when it
		// is set, before the new window has its context, and it skips the display mode when the
		// closed window had the same size
		if (Gdx.gl != null) {
			Gdx.gl = null;
			Display.setDisplayMode(new DisplayMode(width, height));
		}
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Quick-R";
		config.width = width;
		config.height = height;
		config.forceExit = false;
		game = new MainClass(new HelpInterface() {
			public void showHideAds(boolean show) {
				calls.add("ads " + show);
			}

			public void submitScoreGPGS(int score) {
				calls.add("score " + score);
			}

			public void getLeaderboardGPGS() {
				calls.add("leaderboard");
			}
		}) {
			@Override
			public void dispose() {
				super.dispose();
				disposed.countDown();
			}
		};
		app = new Window(game, config);
	}

	@After
	public void close() throws Exception {
		if (app != null) {
			Gdx.app.exit();
			app.join();
		}
		BEST.delete();
	}

	private <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		app.postRunnable(future);
		waitFor("the render thread", future::isDone);
		return future.get();
	}

	private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (failure != null)
				throw new AssertionError("the game failed", failure);
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + "; calls " + calls);
			Thread.sleep(10);
		}
	}

	private static class Window extends LwjglApplication {
		Window(MainClass game, LwjglApplicationConfiguration config) {
			super(game, config);
		}

		void join() throws InterruptedException {
			mainLoopThread.join();
		}
	}
}
