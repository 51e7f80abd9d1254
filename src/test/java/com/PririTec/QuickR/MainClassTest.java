/*
 * Runs MainClass in a real LWJGL window for each test and checks what it sends to HelpInterface,
 * which the test records as strings in calls. start first writes or deletes the best-time file,
 * then opens a window of the given size around a subclass of MainClass. In that subclass, each
 * frame can run one probe from afterRender, and dispose releases the disposed latch. Every touch
 * goes through call, which runs the work on the render thread. waitFor polls every 10 ms for up to
 * 20 s and rethrows any error the game thread raised.
 */
package com.PririTec.QuickR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.BufferUtils;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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

	/**
	 * Synchronized because the render thread appends while the test thread reads.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private final CountDownLatch disposed = new CountDownLatch(1);
	/**
	 * Written by the default uncaught-exception handler on any thread; volatile so the test
	 * thread's polling in waitFor sees it.
	 */
	private volatile Throwable failure;
	/**
	 * A one-shot probe that render reads, clears and then runs, so GL reads happen on the render
	 * thread after a frame is drawn.
	 */
	private volatile Runnable afterRender;
	private MainClass game;
	private Window app;
	private int width, height;

	// ------------------------------------------------------------------------------------
	// the jobs
	// ------------------------------------------------------------------------------------

	@Test
	public void startShowsTheTitleAndClosesThroughDispose() throws Exception {
		start(480, 800, null);
		// The game must have registered itself as the input processor, since every test drives it
		// that way.
		assertSame(game, call(() -> Gdx.input.getInputProcessor()));
		assertEquals("ads false", calls.get(0));
		Gdx.app.exit();
		// Exit must reach the overridden dispose, which opens the latch.
		assertTrue("dispose", disposed.await(20, TimeUnit.SECONDS));
		app.join();
		assertNull(failure);
		// Cleared so close does not exit and join a window that is already closed.
		app = null;
	}

	@Test
	public void runEndedByLiftingSubmitsItsTimeAndKeepsANewBest() throws Exception {
		// A saved best of 0.25 s, so a one-second run has to become the new best.
		start(600, 1000, "0.25");
		// pressing beside the ball starts no run
		tap(width / 2 + 3 * width / 25, ballY());
		assertEquals(Collections.singletonList("ads false"), calls);

		long started = System.nanoTime();
		call(() -> game.touchDown(width / 2, ballY(), 0, 0));
		Thread.sleep(1000);
		call(() -> game.touchUp(width / 2, ballY(), 0, 0));
		// Nanoseconds divided by 10,000,000 give hundredths of a second, e.g. 1.05 s becomes 105.
		long elapsed = (System.nanoTime() - started) / 10000000;
		int score = scores().get(0);
		// The lower bound of 80 leaves slack below the 100 hundredths slept; the upper bound
		// allows 20 past the measured time.
		assertTrue("score " + score + " after " + elapsed, score >= 80 && score <= elapsed + 20);
		// The file holds seconds as text; scaled to hundredths and floored, it must equal the
		// submitted score, so the 0.25 was replaced.
		assertEquals(score, (int) Math.floor(Float.parseFloat(new String(Files.readAllBytes(BEST.toPath()))) * 100));
		waitFor("ads shown", () -> calls.contains("ads true"));
	}

	@Test
	public void runEndedByABarrier() throws Exception {
		start(240, 320, null);
		MathUtils.random.setSeed(1);
		// Only touched down, never lifted, so the run can end only on a barrier.
		call(() -> game.touchDown(width / 2, ballY(), 0, 0));
		// Any call after the opening "ads false" is the submitted score.
		waitFor("a score", () -> calls.size() > 1);
		// the first barrier spawns after 0.62 s and then has to fall to the ball
		assertTrue(scores().get(0) >= 62);
	}

	@Test
	public void shorterRunLeavesTheSavedBest() throws Exception {
		// A saved best of 5.0 s, far longer than a tap-length run.
		start(480, 800, "5.0");
		tap(width / 2, ballY());
		assertTrue(scores().get(0) < 500);
		// The exact text must survive, so a shorter run never rewrites the file.
		assertEquals("5.0", new String(Files.readAllBytes(BEST.toPath())));
	}

	@Test
	public void playAgainGivesTheBackgroundThePanelsColour() throws Exception {
		start(480, 800, null);
		float[] first = playRoundAndPlayAgain(1);
		// a short run ends at once; the second game over picks a colour from 2 to 18 with this seed
		MathUtils.random.setSeed(3);
		float[] second = playRoundAndPlayAgain(2);
		assertFalse(Arrays.equals(first, second));
		// A third round after two Play presses still submits a score, so Play restarts the game.
		tap(width / 2, ballY());
		assertEquals(3, scores().size());
	}

	@Test
	public void leaderboardButtonAsksForTheLeaderboard() throws Exception {
		// A large window, so this test loads another of the fonts.
		start(900, 1600, null);
		tap(width / 2, ballY());
		waitFor("ads shown", () -> calls.contains("ads true"));
		// The screen centre is not on a button, so it must not ask for the leaderboard.
		tap(width / 2, height / 2);
		assertFalse(calls.contains("leaderboard"));
		// The left quarter of the button row; playRoundAndPlayAgain presses Play at three
		// quarters.
		tap(width / 4, buttonY());
		assertEquals(1, Collections.frequency(calls, "leaderboard"));
	}

	// ------------------------------------------------------------------------------------
	// play one short round, check the panel's colour, press Play and return the clear colour
	// ------------------------------------------------------------------------------------
	private float[] playRoundAndPlayAgain(int round) throws Exception {
		tap(width / 2, ballY());
		// The n-th "ads true" marks the panel arriving in round n.
		waitFor("panel in", () -> Collections.frequency(calls, "ads true") == round);
		ByteBuffer panel = BufferUtils.newByteBuffer(4);
		CountDownLatch read = new CountDownLatch(1);
		afterRender = () -> {
			// GL rows count from the bottom, so this reads a pixel two from the top-left corner,
			// taken as the panel's colour.
			Gdx.gl.glReadPixels(2, height - 2, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, panel);
			read.countDown();
		};
		assertTrue(read.await(20, TimeUnit.SECONDS));
		tap(width * 3 / 4, buttonY());
		// round + 1 because the first "ads false" came when the game started.
		waitFor("panel out", () -> Collections.frequency(calls, "ads false") == round + 1);
		FloatBuffer clear = BufferUtils.newFloatBuffer(16);
		call(() -> {
			Gdx.gl.glGetFloatv(GL20.GL_COLOR_CLEAR_VALUE, clear);
			return null;
		});
		// Only red, green and blue of the clear colour are compared.
		float[] colour = { clear.get(0), clear.get(1), clear.get(2) };
		for (int i = 0; i < 3; i++)
			assertEquals("channel " + i, panel.get(i) & 0xff, colour[i] * 255, 1.01f);
		return colour;
	}

	// ------------------------------------------------------------------------------------
	// the window, the recording HelpInterface and the render thread
	// ------------------------------------------------------------------------------------
	private void start(int width, int height, String savedBest) throws Exception {
		this.width = width;
		this.height = height;
		// Deleted so that no best time carries over from an earlier test.
		BEST.delete();
		if (savedBest != null) {
			BEST.getParentFile().mkdirs();
			Files.write(BEST.toPath(), savedBest.getBytes());
		}
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> failure = error);
		// No audio device is opened, so the tests run without sound hardware.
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
		// Keeps exit from calling System.exit, which would end the test JVM.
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
			public void render() {
				super.render();
				// Cleared before running, so each probe runs on exactly one frame.
				Runnable probe = afterRender;
				afterRender = null;
				if (probe != null)
					probe.run();
			}

			@Override
			public void dispose() {
				super.dispose();
				// Counted down only after the game's own dispose has finished.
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

	private int ballY() {
		// Touch y counts down from the top, so the ball sits an eighth of the height above the
		// bottom: 700 for a height of 800.
		return height - height / 8;
	}

	private int buttonY() {
		// The button row sits height * 63 / 100 + width / 12 above the bottom; for 480 by 800 that
		// is 800 - 504 - 40 = 256.
		return height - height * 63 / 100 - width / 12;
	}

	private List<Integer> scores() {
		List<Integer> scores = new ArrayList<Integer>();
		// Copied to an array first, since iterating a synchronized list without its lock could
		// clash with the render thread.
		for (String call : calls.toArray(new String[0]))
			if (call.startsWith("score "))
				scores.add(Integer.parseInt(call.substring(6)));
		return scores;
	}

	private void tap(int x, int y) throws Exception {
		// A single & so touchUp runs even when touchDown returns false, both within the same task.
		call(() -> game.touchDown(x, y, 0, 0) & game.touchUp(x, y, 0, 0));
	}

	private <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		app.postRunnable(future);
		// Polling through waitFor surfaces a game failure or a timeout instead of blocking forever
		// in get.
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

	/**
	 * Subclassed to reach the backend's mainLoopThread, so that close can wait for the loop to
	 * end.
	 */
	private static class Window extends LwjglApplication {
		Window(MainClass game, LwjglApplicationConfiguration config) {
			super(game, config);
		}

		void join() throws InterruptedException {
			mainLoopThread.join();
		}
	}
}
