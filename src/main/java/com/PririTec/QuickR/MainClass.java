/*
 * Runs a one-finger dodge game on libGDX: the class is both the application listener, whose render
 * call drives every frame, and the input processor that starts, steers and ends a run. Pressing
 * the ball starts a run and dragging moves it, while bars fall from above the screen in four
 * layouts and spawn faster during the first 15 seconds. Touching a bar or lifting the finger ends
 * the run, saves the best time to a local file, submits the score and slides down a coloured panel
 * with a replay and a leaderboard button. Input handlers set shared boolean flags that the frame
 * loop reads, and twenty-five nullable fields act as fixed barrier slots.
 */
package com.PririTec.QuickR;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainClass implements ApplicationListener, InputProcessor {

	// game conficuration-----------------------//
	public static final String FONT_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"´`'<>";
	/**
	 * Player circle; its x, y and radius feed the overlap tests and the touch hit box, and it
	 * follows pointer 0 while a run is active.
	 */
	private Ball ball;
	/**
	 * Starting point of the ball, set once in create at half the width and an eighth of the
	 * height, and restored when the replay button is released.
	 */
	private Vector2 ballInitialPosition;
	/**
	 * ballRadius is the fixed radius used for drawing during play and for collisions;
	 * ballRadiusAux is the radius that grows and shrinks during the idle pulse in drawBall.
	 */
	private float ballRadius, ballRadiusAux;
	/**
	 * Barrier slots named by group digit then slot digit: groups 0, 1 and 2 hold one bar each, and
	 * group 3 pairs each 3x bar with the 4x bar of the same slot to form the two halves of a split
	 * row. A null field is a free slot.
	 */
	private Barriers barrier00, barrier01, barrier02, barrier03, barrier04, barrier10, barrier11, barrier12, barrier13,
			barrier14, barrier20, barrier21, barrier22, barrier23, barrier24, barrier30, barrier31, barrier32,
			barrier33, barrier34, barrier40, barrier41, barrier42, barrier43, barrier44;
	/**
	 * Full-screen rectangle used as the game-over panel; only its vertical position changes, and
	 * it is drawn only while isTopViewOnScreen is set.
	 */
	private TopView topView;
	/**
	 * Both end-screen buttons share one type and size and differ only in x position; the
	 * leaderboard one also anchors leaderboardImage.
	 */
	private PlayAgainButton playAgainButton, leaderboardButton;
	private ShapeRenderer shapeRenderer;
	/**
	 * Both fonts load the same file chosen by screen height; smallerFont is shrunk after loading
	 * and is used for the best time and the help lines.
	 */
	private BitmapFont font, smallerFont;
	private SpriteBatch batch;
	private Sprite leaderboardImage;
	/**
	 * Local text file holding the best time as a float string; read once in create and overwritten
	 * in gameOver whenever a run beats it.
	 */
	private FileHandle file;
	/**
	 * Platform callbacks passed in by the constructor: ad visibility, score submission and the
	 * leaderboard screen.
	 */
	private HelpInterface helpInterface;

	/**
	 * stage counts the difficulty steps taken in the current run (0 to 5); glColorIndex picks the
	 * background colour and topViewColor the panel colour, both in the 0 to 18 range that the
	 * colour switches handle.
	 */
	private int stage, glColorIndex = 0, topViewColor = 1;
	/**
	 * spawnInterval is the number of seconds between spawns; highR is the best time in seconds.
	 */
	private float spawnInterval, spawnTimer, countSeconds, barrierHeight, animateBallTime = 0, highR = 0;
	/**
	 * These flags form the screen state: idle (no run, no panel), running, panel sliding in, panel
	 * shown with buttons, and panel sliding out; isTopViewOnScreen stays true through both slides,
	 * which keeps touchDown from starting a run until the panel has left.
	 */
	private boolean isTopViewOnScreen = false, isTopViewSlidingIn = false, isTopViewSlidingOut = false,
			isGameRunning = false, showButtons = false, isTouchEnabled = false;
	/**
	 * Per-pointer touch records keyed by pointer index; create fills keys 0 to 4 so lookups for
	 * those pointers never return null, though only pointer 0 is read.
	 */
	private Map<Integer, TouchInfo> touches = new HashMap<Integer, TouchInfo>();

	/**
	 * Display strings picked once in create by the system locale.
	 */
	private String language, stringSeuR, stringMelhorR, stringHelp1, stringHelp2, stringPlayAgain;

	// interface with android----------------------------------/
	public MainClass(HelpInterface handler) {
		// The handler is kept for the whole lifetime; create already calls it, so it must be
		// non-null before the app starts.
		this.helpInterface = handler;
	}

	@Override
	public void create() {
		// Every drawable is built here, so render and dispose depend on create having run first.
		shapeRenderer = new ShapeRenderer();
		// Ads start hidden; they appear only once the game-over panel has slid in on a tall enough
		// screen.
		helpInterface.showHideAds(false);

		// set strings for language
		language = Locale.getDefault().toString();

		// get current system language ====================
		if (language.equals("pt_BR")) {
			// Only the exact locale string pt_BR selects Portuguese; any other value, such as
			// pt_PT or plain pt, falls through to English.
			stringSeuR = "Seu R: ";
			stringMelhorR = "Melhor R: ";
			stringHelp1 = "Segure a bolinha branca e";
			stringHelp2 = "desvie das barreiras!";
			stringPlayAgain = "Jogar!";
		} else {
			stringSeuR = "Your R: ";
			stringMelhorR = "Best R: ";
			stringHelp1 = "Hold the little white ball and";
			stringHelp2 = "avoid the obstacles!";
			stringPlayAgain = "Play!";
		}

		// set fonts =====================================
		float auxHeight = Gdx.graphics.getHeight();
		if (auxHeight < 350) {
			// Font size follows screen height in pixels: below 350 uses size 21, 350 to 979 uses
			// 32, 980 to 1500 uses 64 and above 1500 uses 103. A 1280-pixel-tall screen gets 32,
			// while exactly 1500 still gets 64 because that bound is inclusive.
			font = new BitmapFont(Gdx.files.internal("data/QuickRfont21.fnt"),
					Gdx.files.internal("data/QuickRfont21.png"), false);
			smallerFont = new BitmapFont(Gdx.files.internal("data/QuickRfont21.fnt"),
					Gdx.files.internal("data/QuickRfont21.png"), false);
		} else if (auxHeight >= 350 && auxHeight < 980) {
			font = new BitmapFont(Gdx.files.internal("data/QuickRfont32.fnt"),
					Gdx.files.internal("data/QuickRfont32.png"), false);
			smallerFont = new BitmapFont(Gdx.files.internal("data/QuickRfont32.fnt"),
					Gdx.files.internal("data/QuickRfont32.png"), false);
		} else if (auxHeight >= 980 && auxHeight <= 1500) {
			font = new BitmapFont(Gdx.files.internal("data/QuickRfont64.fnt"),
					Gdx.files.internal("data/QuickRfont64.png"), false);
			smallerFont = new BitmapFont(Gdx.files.internal("data/QuickRfont64.fnt"),
					Gdx.files.internal("data/QuickRfont64.png"), false);
		} else if (auxHeight > 1500) {
			font = new BitmapFont(Gdx.files.internal("data/QuickRfont103.fnt"),
					Gdx.files.internal("data/QuickRfont103.png"), false);
			smallerFont = new BitmapFont(Gdx.files.internal("data/QuickRfont103.fnt"),
					Gdx.files.internal("data/QuickRfont103.png"), false);
		}
		// Fonts are drawn white over whatever background colour is current.
		font.setColor(1, 1, 1, 1);
		smallerFont.setColor(1, 1, 1, 1);
		// scale adds to the current scale, so smallerFont goes from 1 to 0.7 of the loaded size.
		smallerFont.scale(-0.3f);

		// set leaderboard image =============================
		leaderboardImage = new Sprite(new Texture(Gdx.files.internal("data/Leaderboard.png")));

		// ----------------------------------------------------
		ballInitialPosition = new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 8);

		// get highR from local file ----------------
		file = Gdx.files.local("data/QuickRfonts.txt");
		if (file.exists()) {
			// The file holds only what gameOver wrote, a single float string; highR stays 0 when
			// the file does not exist yet.
			highR = Float.valueOf(file.readString());
		}

		// gets radius as a function of screen width
		ballRadius = (Gdx.graphics.getWidth() / 25);

		// Width and height are ints, so width / 25 is integer division: a 720-pixel-wide screen
		// gives 28, not 28.8. The pulse starts from that same base radius.
		ballRadiusAux = ballRadius;

		// A fresh vector is built here so the ball starts from the same coordinates as
		// ballInitialPosition.
		ball = new Ball(new Vector2(ballInitialPosition.x, ballInitialPosition.y), ballRadius);

		// The panel starts with its bottom edge at the top of the screen and is a full screen in
		// size, so it stays hidden until a slide moves it down.
		topView = new TopView(new Vector2(0, Gdx.graphics.getHeight()),
				new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

		// set buttons -------------------------------------------------------------
		playAgainButton = new PlayAgainButton(
				new Vector2(Gdx.graphics.getWidth() * 3 / 4 - Gdx.graphics.getWidth() * 1 / 5,
						Gdx.graphics.getHeight() * 63 / 100),
				new Vector2(Gdx.graphics.getWidth() * 2 / 5, Gdx.graphics.getWidth() / 6));

		// Buttons sit at 63% of the height, each 2/5 of the width wide and 1/6 of the width tall.
		// On a 720 by 1280 screen the replay button spans x 396 to 684 (540 - 144 = 396) and the
		// leaderboard button x 36 to 324 (180 - 144 = 36), both starting at y 806.
		leaderboardButton = new PlayAgainButton(
				new Vector2(Gdx.graphics.getWidth() * 1 / 4 - Gdx.graphics.getWidth() * 1 / 5,
						Gdx.graphics.getHeight() * 63 / 100),
				new Vector2(Gdx.graphics.getWidth() * 2 / 5, Gdx.graphics.getWidth() / 6));

		// The image starts at twice the button's x and is narrower by twice that amount: with the
		// button at x 36 and width 288, it spans x 72 to 288 at the button's height and y.
		leaderboardImage.setBounds(leaderboardButton.getPosition().x + leaderboardButton.getPosition().x,
				leaderboardButton.getPosition().y,
				leaderboardButton.getSize().x - 2 * leaderboardButton.getPosition().x, leaderboardButton.getSize().y);

		// add to input verification --------------------
		Gdx.input.setInputProcessor(this);
		// put touch devices
		for (int i = 0; i < 5; i++)
			touches.put(i, new TouchInfo());

		// One SpriteBatch is used for all text and the leaderboard image, drawn after the
		// ShapeRenderer passes.
		batch = new SpriteBatch();

		// Every slot starts empty, so the first spawn of each group takes its slot 0.
		barrier00 = null;
		barrier01 = null;
		barrier02 = null;
		barrier03 = null;
		barrier04 = null;

		barrier10 = null;
		barrier11 = null;
		barrier12 = null;
		barrier13 = null;
		barrier14 = null;

		barrier20 = null;
		barrier21 = null;
		barrier22 = null;
		barrier23 = null;
		barrier24 = null;

		barrier30 = null;
		barrier31 = null;
		barrier32 = null;
		barrier33 = null;
		barrier34 = null;

		barrier40 = null;
		barrier41 = null;
		barrier42 = null;
		barrier43 = null;
		barrier44 = null;

		// Integer division again: 1280 / 128 gives bars 10 pixels thick, and 1000 / 128 gives 7.
		barrierHeight = Gdx.graphics.getHeight() / 128;

	}

	@Override
	public void dispose() {
		// Frees the GL resources built in create; textures and fonts are not garbage collected by
		// the JVM alone.
		batch.dispose();
		shapeRenderer.dispose();
		font.dispose();
		smallerFont.dispose();
		leaderboardImage.getTexture().dispose();
	}

	@Override
	public void render() {
		// Enabling the transparency
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// Blending must be on for the buttons' 0.1-alpha fill to show the panel through them.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Seconds since the last frame; every motion and timer in the game scales by it, so speed
		// does not depend on frame rate.
		float dt = Gdx.graphics.getDeltaTime();

		// Panel slides run before drawing so the frame shows the updated position; both flags are
		// checked, though gameOver and touchUp never set them at the same time.
		if (isTopViewSlidingIn) {
			slideTopViewIn(dt);
		}
		if (isTopViewSlidingOut) {
			slideTopViewOut(dt);
		}

		// All game logic, collision checks and drawing happen inside draw.
		draw(dt);
	}

	// -------------------------------------------------------------------------------------------------------------------------
	// DRAWING OPERTAIONS
	// --------------------------------------------------------------------------------------------------------------------------
	private void moveBarriers(float dt) {

		// Every live bar drops by height * 1.06 pixels per second and its slot is freed once its y
		// falls below a tenth of the height under the screen. On a 1280-pixel screen a bar spawned
		// at y 1330 drops 1356.8 px/s and is freed below y -128, about 1.07 s later.
		if (barrier00 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier00.setPosition(
					new Vector2(barrier00.x, barrier00.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier00.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier00 = null;
			}
		}
		if (barrier01 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier01.setPosition(
					new Vector2(barrier01.x, barrier01.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier01.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier01 = null;
			}
		}
		if (barrier02 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier02.setPosition(
					new Vector2(barrier02.x, barrier02.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier02.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier02 = null;
			}
		}
		if (barrier03 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier03.setPosition(
					new Vector2(barrier03.x, barrier03.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier03.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier03 = null;
			}
		}
		if (barrier04 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier04.setPosition(
					new Vector2(barrier04.x, barrier04.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier04.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier04 = null;
			}
		}

		if (barrier10 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier10.setPosition(
					new Vector2(barrier10.x, barrier10.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier10.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier10 = null;
			}
		}
		if (barrier11 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier11.setPosition(
					new Vector2(barrier11.x, barrier11.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier11.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier11 = null;
			}
		}
		if (barrier12 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier12.setPosition(
					new Vector2(barrier12.x, barrier12.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier12.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier12 = null;
			}
		}
		if (barrier13 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier13.setPosition(
					new Vector2(barrier13.x, barrier13.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier13.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier13 = null;
			}
		}
		if (barrier14 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier14.setPosition(
					new Vector2(barrier14.x, barrier14.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier14.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier14 = null;
			}
		}

		if (barrier20 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier20.setPosition(
					new Vector2(barrier20.x, barrier20.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier20.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier20 = null;
			}
		}
		if (barrier21 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier21.setPosition(
					new Vector2(barrier21.x, barrier21.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier21.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier21 = null;
			}
		}
		if (barrier22 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier22.setPosition(
					new Vector2(barrier22.x, barrier22.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier22.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier22 = null;
			}
		}
		if (barrier23 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier23.setPosition(
					new Vector2(barrier23.x, barrier23.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier23.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier23 = null;
			}
		}
		if (barrier24 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier24.setPosition(
					new Vector2(barrier24.x, barrier24.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier24.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier24 = null;
			}
		}

		if (barrier30 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier30.setPosition(
					new Vector2(barrier30.x, barrier30.y - (Gdx.graphics.getHeight() * dt * 1.06f)));
			// The 4x bar of a split row moves only through its 3x partner, so the two halves stay
			// level; each step of these five blocks relies on both halves being non-null together.
			barrier40.setPosition(
					new Vector2(barrier40.x, barrier40.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier30.y < (-Gdx.graphics.getHeight() / 10)) {
				// Both halves are freed together, keeping the pair's slot index usable for the
				// next group 3 spawn.
				barrier30 = null;
				barrier40 = null;
			}
		}
		if (barrier31 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier31.setPosition(
					new Vector2(barrier31.x, barrier31.y - (Gdx.graphics.getHeight() * dt * 1.06f)));
			barrier41.setPosition(
					new Vector2(barrier41.x, barrier41.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier31.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier31 = null;
				barrier41 = null;
			}
		}
		if (barrier32 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier32.setPosition(
					new Vector2(barrier32.x, barrier32.y - (Gdx.graphics.getHeight() * dt * 1.06f)));
			barrier42.setPosition(
					new Vector2(barrier42.x, barrier42.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier32.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier32 = null;
				barrier42 = null;
			}
		}
		if (barrier33 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier33.setPosition(
					new Vector2(barrier33.x, barrier33.y - (Gdx.graphics.getHeight() * dt * 1.06f)));
			barrier43.setPosition(
					new Vector2(barrier43.x, barrier43.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier33.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier33 = null;
				barrier43 = null;
			}
		}
		if (barrier34 != null) {
			// gets half of the screen in 0.5s, as a function of screen height ---
			barrier34.setPosition(
					new Vector2(barrier34.x, barrier34.y - (Gdx.graphics.getHeight() * dt * 1.06f)));
			barrier44.setPosition(
					new Vector2(barrier44.x, barrier44.y - (Gdx.graphics.getHeight() * dt * 1.06f)));

			// destroys barriers outside the screen --------------------------------
			if (barrier34.y < (-Gdx.graphics.getHeight() / 10)) {
				barrier34 = null;
				barrier44 = null;
			}
		}
	}

	// -----------------------------------------------------------------------------------------------------------------
	private void generateBarriers(int group) {

		// group comes from MathUtils.random(3), so it is 0 to 3 inclusive. Each group fills its
		// lowest free slot; when all five slots of a group are in use the spawn is dropped without
		// effect.
		switch (group) {
		case 0:
			// generates barrier0 ----------------------------
			if (barrier00 == null) {
				// Group 0 spans the left three quarters, leaving a gap on the right quarter. Every
				// bar starts 50 pixels above the top edge so it slides in instead of popping up.
				barrier00 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier01 == null) {
				barrier01 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier02 == null) {
				barrier02 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier03 == null) {
				barrier03 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier04 == null) {
				barrier04 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			}
			break;
		case 1:
			// generates barrier1 ---------------------------------
			if (barrier10 == null) {
				// Group 1 spans from a quarter of the width to the right edge, leaving the gap on
				// the left quarter.
				barrier10 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier11 == null) {
				barrier11 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier12 == null) {
				barrier12 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier13 == null) {
				barrier13 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier14 == null) {
				barrier14 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			}
			break;
		case 2:
			// generates barrier2 -------------------------------------------------
			if (barrier20 == null) {
				// Group 2 builds the same bar as group 1 in its own slots, so a left-hand gap
				// comes up with chance 2 in 4 per spawn, against 1 in 4 for each other layout.
				barrier20 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier21 == null) {
				barrier21 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier22 == null) {
				barrier22 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier23 == null) {
				barrier23 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			} else if (barrier24 == null) {
				barrier24 = new Barriers(new Vector2(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 3 / 4, barrierHeight));
			}
			break;
		case 3:
			// generates barrier3 --------------------------------------------------

			if (barrier30 == null) {
				// Group 3 places two bars a third of the width wide at each edge, leaving the gap
				// in the middle third; on a 720-pixel screen the bars cover x 0 to 240 and 480 to
				// 720.
				barrier30 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
				barrier40 = new Barriers(new Vector2(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
			} else if (barrier31 == null) {
				barrier31 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
				barrier41 = new Barriers(new Vector2(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
			} else if (barrier32 == null) {
				barrier32 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
				barrier42 = new Barriers(new Vector2(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
			} else if (barrier33 == null) {
				barrier33 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
				barrier43 = new Barriers(new Vector2(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
			} else if (barrier34 == null) {
				barrier34 = new Barriers(new Vector2(0, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
				barrier44 = new Barriers(new Vector2(Gdx.graphics.getWidth() * 2 / 3, Gdx.graphics.getHeight() + 50),
						new Vector2(Gdx.graphics.getWidth() * 1 / 3, barrierHeight));
			}
			break;
		}
	}

	// ------------------------------------------------------------------------------------------------------------------------
	private void showTopView() {
		// Resets the panel to just above the screen so each game over slides in from the same
		// place, then starts the slide; the on-screen flag is set at once so input and text switch
		// to the end-screen rules immediately.
		topView.setPosition(new Vector2(0, Gdx.graphics.getHeight()));
		isTopViewSlidingIn = true;
		isTopViewOnScreen = true;
	}

	// ------------------------------------------------------------------------------------------------------------------
	private void slideTopViewIn(float dt) {
		// slides down one screen height per second until it covers the top 2/5 -------
		topView.setPosition(new Vector2(0, topView.getPosition().y - (Gdx.graphics.getHeight() * dt)));
		// The panel moves one screen height per second and stops once its bottom edge passes 3/5
		// of the height, covering the top 2/5; starting at y = height, this takes about 0.4 s, and
		// the last frame can overshoot by one step.
		if (topView.getPosition().y < (Gdx.graphics.getHeight() * 3 / 5)) {
			isTopViewSlidingIn = false;
			showButtons = true;
			// Ads are shown only when 12% of the height is at least 90 pixels: 750 * 12 / 100 = 90
			// qualifies, while 749 gives 89 under integer division and keeps them hidden.
			if (Gdx.graphics.getHeight() * 12 / 100 >= 90) {
				helpInterface.showHideAds(true);
			}
		}
	}

	private void slideTopViewOut(float dt) {
		// slides down 5/3 of the screen height per second until it leaves the screen -------
		topView.setPosition(
				new Vector2(0, topView.getPosition().y - (Gdx.graphics.getHeight() * 5 / 3 * dt)));
		// The speed uses integer math, height * 5 / 3: 1280 gives 2133 px/s, so the panel leaves
		// from 3/5 of the height in about 0.36 s.
		if (topView.getPosition().y < 0) {
			isTopViewSlidingOut = false;
			isTopViewOnScreen = false;
			// At this point the full-height panel covers nearly the whole screen, so making its
			// colour the new background hides the moment it disappears; the next game over then
			// picks a panel colour different from this one.
			glColorIndex = topViewColor;
			helpInterface.showHideAds(false);
		}
	}

	// ---------------------------------------------------------------
	private void updateBall() {
		// Reads pointer 0's current position, not the event's arguments, and flips y because touch
		// y grows downward while drawing y grows upward: a touch at y 100 on a 1280-pixel screen
		// puts the ball at y 1180.
		ball.setPosition(new Vector2(Gdx.input.getX(), Gdx.graphics.getHeight() - Gdx.input.getY()));
	}

	// -----------------------------------------------------------------------------------------------------------------------------
	private void draw(float dt) {

		// The clear colour is set every frame from glColorIndex, so changing that index takes
		// effect on the next frame.
		setGlClearColor(glColorIndex);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// game logic ****************************************************************
		if (isGameRunning) {
			// Both timers advance only during a run, so the score freezes at the moment gameOver
			// clears isGameRunning.
			spawnTimer += dt;
			countSeconds += dt;

			moveBarriers(dt);

			// increase dificulty ------------------------
			if (countSeconds < 20) {
				// Each step fires once, guarded by stage, and the else-if chain allows at most one
				// per frame. Starting from 0.62 s set in touchDown, the interval becomes about
				// 0.51 after 2.5 s, 0.44 after 5, 0.38 after 7, 0.31 after 10 and 0.27 after 15,
				// then stays there.
				if (countSeconds > 2.5 && stage == 0) {
					spawnInterval -= 0.11;
					stage++;
				} else if (countSeconds > 5.0 && stage == 1) {
					spawnInterval -= 0.07;
					stage++;
				} else if (countSeconds > 7.0 && stage == 2) {
					spawnInterval -= 0.06;
					stage++;
				} else if (countSeconds > 10.0 && stage == 3) {
					spawnInterval -= 0.07;
					stage++;
				} else if (countSeconds > 15.0 && stage == 4) {
					spawnInterval -= 0.04;
					stage++;
				}
			}
			// generates barriers -----------------------------
			if (spawnTimer >= spawnInterval) {
				// The timer restarts at zero instead of keeping the overshoot, so a slow frame
				// delays the following spawn slightly rather than doubling up.
				spawnTimer = 0;
				generateBarriers(MathUtils.random(3));
			}

		}

		// draw barries inside the screen ***********************************************************
		shapeRenderer.begin(ShapeType.Filled);
		// Bars are drawn first so the panel and buttons drawn later cover them.
		shapeRenderer.setColor(1, 1, 1, 1);
		drawBarriers();
		shapeRenderer.end();

		// draw top view when on the screen **********************************************************
		if (isTopViewOnScreen) {
			// The panel is drawn over the bars in its own colour, which can differ from the
			// background until slideTopViewOut swaps them.
			shapeRenderer.begin(ShapeType.Filled);
			setTopViewColor(topViewColor);
			drawTopView();
			shapeRenderer.end();
		}

		// draw buttons when they are on screen *********************************
		if (showButtons) {
			shapeRenderer.begin(ShapeType.Filled);
			// A white fill at 10% alpha over the panel tints the button areas without hiding the
			// panel's colour.
			shapeRenderer.setColor(1, 1, 1, 0.1f);
			drawButtons();
			shapeRenderer.end();
		}

		// draw player ball ********************************************************
		shapeRenderer.begin(ShapeType.Filled);
		// The ball is drawn last so it stays visible over the panel and buttons.
		shapeRenderer.setColor(1, 1, 1, 1);
		drawBall(dt);
		shapeRenderer.end();

		// verify player death ___________________________________________________________
		if (barrier00 != null) {
			// These checks run every frame whether or not a run is active. Freeing the slot that
			// was hit stops the same bar from calling gameOver again on later frames.
			if (Intersector.overlaps(ball, barrier00)) {
				gameOver();
				barrier00 = null;
			}
		}
		if (barrier01 != null) {
			if (Intersector.overlaps(ball, barrier01)) {
				gameOver();
				barrier01 = null;
			}
		}
		if (barrier02 != null) {
			if (Intersector.overlaps(ball, barrier02)) {
				gameOver();
				barrier02 = null;
			}
		}
		if (barrier03 != null) {
			if (Intersector.overlaps(ball, barrier03)) {
				gameOver();
				barrier03 = null;
			}
		}
		if (barrier04 != null) {
			if (Intersector.overlaps(ball, barrier04)) {
				gameOver();
				barrier04 = null;
			}
		}

		if (barrier10 != null) {
			if (Intersector.overlaps(ball, barrier10)) {
				gameOver();
				barrier10 = null;
			}
		}
		if (barrier11 != null) {
			if (Intersector.overlaps(ball, barrier11)) {
				gameOver();
				barrier11 = null;
			}
		}
		if (barrier12 != null) {
			if (Intersector.overlaps(ball, barrier12)) {
				gameOver();
				barrier12 = null;
			}
		}
		if (barrier13 != null) {
			if (Intersector.overlaps(ball, barrier13)) {
				gameOver();
				barrier13 = null;
			}
		}
		if (barrier14 != null) {
			if (Intersector.overlaps(ball, barrier14)) {
				gameOver();
				barrier14 = null;
			}
		}

		if (barrier20 != null) {
			if (Intersector.overlaps(ball, barrier20)) {
				gameOver();
				barrier20 = null;
			}
		}
		if (barrier21 != null) {
			if (Intersector.overlaps(ball, barrier21)) {
				gameOver();
				barrier21 = null;
			}
		}
		if (barrier22 != null) {
			if (Intersector.overlaps(ball, barrier22)) {
				gameOver();
				barrier22 = null;
			}
		}
		if (barrier23 != null) {
			if (Intersector.overlaps(ball, barrier23)) {
				gameOver();
				barrier23 = null;
			}
		}
		if (barrier24 != null) {
			if (Intersector.overlaps(ball, barrier24)) {
				gameOver();
				barrier24 = null;
			}
		}

		if (barrier30 != null) {
			if (Intersector.overlaps(ball, barrier30)) {
				gameOver();
				barrier30 = null;
			}
		}
		if (barrier31 != null) {
			if (Intersector.overlaps(ball, barrier31)) {
				gameOver();
				barrier31 = null;
			}
		}
		if (barrier32 != null) {
			if (Intersector.overlaps(ball, barrier32)) {
				gameOver();
				barrier32 = null;
			}
		}
		if (barrier33 != null) {
			if (Intersector.overlaps(ball, barrier33)) {
				gameOver();
				barrier33 = null;
			}
		}
		if (barrier34 != null) {
			if (Intersector.overlaps(ball, barrier34)) {
				gameOver();
				barrier34 = null;
			}
		}

		if (barrier40 != null) {
			if (Intersector.overlaps(ball, barrier40)) {
				gameOver();
				barrier40 = null;
			}
		}
		if (barrier41 != null) {
			if (Intersector.overlaps(ball, barrier41)) {
				gameOver();
				barrier41 = null;
			}
		}
		if (barrier42 != null) {
			if (Intersector.overlaps(ball, barrier42)) {
				gameOver();
				barrier42 = null;
			}
		}
		if (barrier43 != null) {
			if (Intersector.overlaps(ball, barrier43)) {
				gameOver();
				barrier43 = null;
			}
		}
		if (barrier44 != null) {
			if (Intersector.overlaps(ball, barrier44)) {
				gameOver();
				barrier44 = null;
			}
		}

		// draw text *************************************************************
		batch.begin();

		if (isGameRunning && !isTopViewOnScreen) {
			// draw timer
			String timerR = Float.toString(countSeconds);
			// Float.toString always gives digits, a point and at least one decimal, so the point
			// index anchors the cut.
			int pointIndex = timerR.indexOf(".");
			try { // timer with 2 decimals
				// Cutting two places past the point truncates rather than rounds: 12.345678
				// becomes 12.34. A shorter string such as 3.5 makes this substring throw, and the
				// handlers below cut one or zero places and pad with zeros, giving 3.50.
				timerR = timerR.substring(0, (pointIndex + 3));
			} catch (StringIndexOutOfBoundsException e) { // /timer with 1 decimal
				try {
					// One decimal present: keep it and append a single 0 so every time shows two
					// places.
					timerR = timerR.substring(0, (pointIndex + 2));
					timerR = timerR + "0";
				} catch (StringIndexOutOfBoundsException e2) { // timer with no decimal
					try {
						timerR = timerR.substring(0, (pointIndex + 1));
						timerR = timerR + "00";
					} catch (StringIndexOutOfBoundsException e3) {
						System.out.println(e3);
					}
				}
			}
			// The running time is centred horizontally at 87% of the height, the same line the
			// end-screen score uses.
			font.draw(batch, timerR, Gdx.graphics.getWidth() / 2 - (font.getBounds(timerR).width / 2),
					Gdx.graphics.getHeight() * 87 / 100);

		} else if (!isGameRunning && isTopViewOnScreen && !isTopViewSlidingOut && showButtons) {
			// draws Your R:
			String seuRfi = Float.toString(countSeconds);
			// Same truncate-then-pad formatting as the running timer, applied to the final time of
			// the run.
			int pointIndex = seuRfi.indexOf(".");
			try { // timer with 2 decimals
				seuRfi = seuRfi.substring(0, (pointIndex + 3));
			} catch (StringIndexOutOfBoundsException e) { // /timer with 1 decimal
				try {
					seuRfi = seuRfi.substring(0, (pointIndex + 2));
					seuRfi = seuRfi + "0";
				} catch (StringIndexOutOfBoundsException e2) { // timer with no decimal
					try {
						seuRfi = seuRfi.substring(0, (pointIndex + 1));
						seuRfi = seuRfi + "00";
					} catch (StringIndexOutOfBoundsException e3) {
						System.out.println(e3);
					}
				}
			}
			// The double-quote after the number is appended as the unit mark, and the font's
			// character set includes it.
			seuRfi = stringSeuR + seuRfi + "\"";

			// Draws high R:
			String highRfi = Float.toString(highR);
			// The best time gets the same two-decimal formatting; a file value of 7.0 shows as
			// 7.00.
			pointIndex = highRfi.indexOf(".");
			try { // timer with 2 decimals
				highRfi = highRfi.substring(0, (pointIndex + 3));
			} catch (StringIndexOutOfBoundsException e) { // /timer with 1 decimal
				try {
					highRfi = highRfi.substring(0, (pointIndex + 2));
					highRfi = highRfi + "0";
				} catch (StringIndexOutOfBoundsException e2) { // timer with no decimal
					try {
						highRfi = highRfi.substring(0, (pointIndex + 1));
						highRfi = highRfi + "00";
					} catch (StringIndexOutOfBoundsException e3) {
						System.out.println(e3);
					}
				}
			}
			highRfi = stringMelhorR + highRfi + "\"";

			// draw
			font.draw(batch, seuRfi, Gdx.graphics.getWidth() / 2 - (font.getBounds(seuRfi).width / 2),
					Gdx.graphics.getHeight() * 87 / 100);
			// The best time sits just below the score, at 80% of the height, in the smaller font.
			smallerFont.draw(batch, highRfi, Gdx.graphics.getWidth() / 2 - (smallerFont.getBounds(highRfi).width / 2),
					Gdx.graphics.getHeight() * 80 / 100);
			// The label is offset into the replay button by 40% of its own width from the button's
			// left edge.
			font.draw(batch, stringPlayAgain,
					playAgainButton.getPosition().x + 40 * font.getBounds(stringPlayAgain).width / 100,
					(playAgainButton.getPosition().y + 44 * font.getBounds("Jogar!").width / 100));
			// The leaderboard image uses the bounds set in create, so it never moves.
			leaderboardImage.draw(batch);

		} else if (!isGameRunning && isTopViewOnScreen && !isTopViewSlidingOut) {
			// Reached while the panel slides in, before showButtons is set: the score shows alone,
			// and the best time and buttons appear once the slide ends.
			String seuR = Float.toString(countSeconds);
			int pointIndex = seuR.indexOf(".");
			try { // timer with 2 decimals
				seuR = seuR.substring(0, (pointIndex + 3));
			} catch (StringIndexOutOfBoundsException e) { // /timer with 1 decimal
				try {
					seuR = seuR.substring(0, (pointIndex + 2));
					seuR = seuR + "0";
				} catch (StringIndexOutOfBoundsException e2) { // timer with no decimal
					try {
						seuR = seuR.substring(0, (pointIndex + 1));
						seuR = seuR + "00";
					} catch (StringIndexOutOfBoundsException e3) {
						System.out.println(e3);
					}
				}
			}
			seuR = stringSeuR + seuR + "\"";
			font.draw(batch, seuR, Gdx.graphics.getWidth() / 2 - (font.getBounds(seuR).width / 2),
					Gdx.graphics.getHeight() * 87 / 100);
		} else {
			// Reached in the idle state and while the panel slides out: the title at 87% and the
			// two help lines near the bottom.
			font.draw(batch, "Quick-R", Gdx.graphics.getWidth() / 2 - ((font.getBounds("Quick-R").width) / 2),
					Gdx.graphics.getHeight() * 87 / 100);
			smallerFont.draw(batch, stringHelp1, Gdx.graphics.getWidth() / 2 - (smallerFont.getBounds(stringHelp1).width / 2),
					Gdx.graphics.getHeight() * 26 / 100);
			smallerFont.draw(batch, stringHelp2, Gdx.graphics.getWidth() / 2 - (smallerFont.getBounds(stringHelp2).width / 2),
					Gdx.graphics.getHeight() * 22 / 100);
		}

		// A single begin and end pair brackets every text draw, so no text call can run outside
		// it.
		batch.end();
	}

	// -----------------------------------------------------------------------------------------------------------------------------------
	private void gameOver() {

		// update highR ---------------------------------
		if (countSeconds > highR) {
			// The best time is written to disk as soon as it is beaten; false asks writeString to
			// replace the file instead of appending.
			highR = countSeconds;
			file.writeString(Float.toString(highR), false);
		}
		// send scores to leadboard-----------------------
		int sendR = (int) Math.floor(countSeconds * 100);
		// The score is sent as whole hundredths, floored: 12.345 s becomes 1234.
		helpInterface.submitScoreGPGS(sendR);
		// choose new background color--------------------
		while (glColorIndex == topViewColor)
			topViewColor = MathUtils.random(18);
		// game Over logic --------------------------------
		showTopView();
		// The loop just before this line re-rolls topViewColor in 0 to 18 until it differs from
		// the background, so the panel always contrasts with the screen behind it.
		isGameRunning = false;
		// Enabling touch here lets the next release of pointer 0 reach the end-screen buttons once
		// showButtons is set.
		isTouchEnabled = true;

		// move ball to top wiew area ----------
		if (ball.y > ((Gdx.graphics.getHeight() * 3 / 5) + (ball.radius))) {
			// A ball above 3/5 of the height plus its radius drops by 2/5 of the height so it ends
			// up below the panel's final edge: on a 1280-pixel screen with radius 28 the limit is
			// 796, and a ball at y 1000 moves to 488.
			ball.setPosition(new Vector2(ball.x, ball.y - (Gdx.graphics.getHeight() * 2 / 5)));
		}
	}

	// -------------------------------------------------------------------------------------------------
	private void drawButtons() {
		// Both buttons are drawn in the colour that draw set just before calling this.
		shapeRenderer.rect(playAgainButton.getPosition().x, playAgainButton.getPosition().y,
				playAgainButton.getSize().x, playAgainButton.getSize().y);

		shapeRenderer.rect(leaderboardButton.getPosition().x, leaderboardButton.getPosition().y,
				leaderboardButton.getSize().x, leaderboardButton.getSize().y);
	}

	// -------------------------------------------------------------------------------------------------------------------------------
	private void drawBall(float dt) {
		// pulse the ball while waiting for the game to start ---------------------------
		if (!isGameRunning && !isTopViewOnScreen) {

			// time controller ------------
			if (animateBallTime < 0.7)
				animateBallTime += dt;
			// The pulse timeline: 0.7 s at rest, then five quick phases that advance the clock 26
			// or 30 times faster than real time while the radius grows or shrinks in proportion to
			// itself each frame, so a 1.8 factor adds 1.8% of the radius per frame at dt 0.01.
			if (animateBallTime < 4.7 && animateBallTime >= 0.7) {
				animateBallTime += 26 * dt;
				ballRadiusAux += ballRadiusAux * dt * 1.8f;
			}
			if (animateBallTime >= 4.7 && animateBallTime < 9.7) {
				animateBallTime += 30 * dt;
				ballRadiusAux -= ballRadiusAux * dt * (69f / 30f);
			}
			if (animateBallTime >= 9.7 && animateBallTime < 15.7) {
				animateBallTime += 30 * dt;
				ballRadiusAux += ballRadiusAux * dt * (72f / 30f);
			}
			if (animateBallTime >= 15.7 && animateBallTime < 21.7) {
				animateBallTime += 30 * dt;
				ballRadiusAux -= ballRadiusAux * dt * (72f / 30f);
			}
			if (animateBallTime >= 21.7 && animateBallTime < 27.7) {
				animateBallTime += 30 * dt;
				ballRadiusAux += ballRadiusAux * dt * (75f / 30f);
			}
			if (animateBallTime >= 27.7 && animateBallTime < 33.7) {
				// The last shrink runs in real time and ends early once the radius drops below the
				// base; clamping it back and jumping the clock to 33.7 stops the circle ever being
				// drawn smaller than ballRadius.
				animateBallTime += dt;
				ballRadiusAux -= ballRadiusAux * dt * (72f / 30f);
				if (ballRadiusAux < ballRadius) {
					ballRadiusAux = ballRadius;
					animateBallTime = 33.7f;
				}
			}
			// A 0.4 s rest at base size before the cycle restarts.
			if (animateBallTime >= 33.7 && animateBallTime < 34.1)
				animateBallTime += dt;
			// Phases are separate ifs, so one frame can cross several boundaries; the reset to 0
			// sends the next frame back into the first rest phase.
			if (animateBallTime >= 34.1) {
				animateBallTime = 0;
			}

			// The pulsing radius is used only for drawing; the overlap tests and touch hit box
			// always use ball.radius.
			shapeRenderer.circle(ball.x, ball.y, ballRadiusAux);

		} else {
			// During a run and while the panel is shown the ball is drawn at the fixed base
			// radius.
			shapeRenderer.circle(ball.x, ball.y, ballRadius);
		}
	}

	// -----------------------------------------------------------------------------
	private void drawTopView() {
		// Since the panel is a full screen tall, its y alone decides how much of the screen it
		// covers.
		shapeRenderer.rect(topView.getPosition().x, topView.getPosition().y, topView.getSize().x, topView.getSize().y);
	}

	// --------------------------------------------------------------------------------
	// public void operations
	// -------------------------------------------------------------------------------

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// New runs can start only once the panel has fully left, and only from pointer 0.
		if (!isTopViewOnScreen) {
			if (pointer == 0) {
				// The hit test is the square of side 2r around the ball, with ball.y flipped into
				// touch coordinates: on a 720 by 1280 screen with the ball at (360, 160) and
				// radius 28, x must lie in 332 to 388 and y in 1092 to 1148.
				if (x > (ball.x - ball.radius) && x < (ball.x + ball.radius) && y > (Gdx.graphics.getHeight() - ball.y - ball.radius)
						&& y < (Gdx.graphics.getHeight() - ball.y + ball.radius)) {
					touches.get(pointer).touchX = x;
					touches.get(pointer).touchY = y;
					touches.get(pointer).touched = true;
					// Starting a run resets every per-run value here; touching anywhere else does
					// nothing.
					isGameRunning = true;
					isTouchEnabled = false;
					// 0.62 s is the starting spawn interval that the difficulty steps in draw
					// shorten.
					spawnInterval = 0.62f;
					spawnTimer = 0;
					countSeconds = 0;
					stage = 0;
				}
			}
		}
		// Returning true marks every touch as handled, including touches that miss the ball.
		return true;
	}

	// -------------------------------------------------------------------------------------
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// During a run, releasing pointer 0 ends the game exactly as a collision would.
		if (!isTopViewOnScreen && isGameRunning) {
			if (pointer == 0) {
				// Clearing touched stops touchDragged and mouseMoved from moving the ball after
				// release.
				touches.get(pointer).touchX = 0;
				touches.get(pointer).touchY = 0;
				touches.get(pointer).touched = false;
				gameOver();
			}
		} else {
			// End-screen buttons react only to pointer 0, and only once isTouchEnabled is set,
			// which gameOver does. Button rectangles are y-up, so they are flipped into the
			// touch's y-down frame. They also wait until the slide-in has shown them.
			if (isTopViewOnScreen && !isGameRunning && isTouchEnabled && showButtons) {
				if (pointer == 0 && x > playAgainButton.getPosition().x
						&& x < playAgainButton.getPosition().x + playAgainButton.getSize().x
						&& y > Gdx.graphics.getHeight() - playAgainButton.getPosition().y - playAgainButton.getSize().y
						&& y < Gdx.graphics.getHeight() - playAgainButton.getPosition().y) {
					touches.get(pointer).touchX = x;
					touches.get(pointer).touchY = y;
					touches.get(pointer).touched = false;
					// Releasing on the replay button starts the slide-out; the run itself starts
					// later, through touchDown on the ball.
					isTopViewSlidingOut = true;
					showButtons = false;
					// The ball returns to its start point and every bar slot is cleared, so the
					// next run begins on an empty field.
					ball.setPosition(ballInitialPosition);
					setBarriersNull();
				} else if (pointer == 0 && x > leaderboardButton.getPosition().x
						&& x < leaderboardButton.getPosition().x + leaderboardButton.getSize().x
						&& y > Gdx.graphics.getHeight() - leaderboardButton.getPosition().y
								- leaderboardButton.getSize().y
						&& y < Gdx.graphics.getHeight() - leaderboardButton.getPosition().y) {
					// The leaderboard button only asks the platform to show its leaderboard; the
					// end screen stays as it is.
					helpInterface.getLeaderboardGPGS();
					System.out.println("TOUCHED3");
				}
			} else {
				// When a release arrives while touch is still disabled, this branch enables it so
				// a later release can press the buttons.
				if (isTopViewOnScreen && !isGameRunning && !isTouchEnabled) {
					isTouchEnabled = true;
					System.out.println("TOUCHED4");
				}
			}
		}

		System.out.println("TOUCHED");
		// Every release is reported as handled.
		return true;
	}

	// --------------------------------------------------------------------------------
	private void setBarriersNull() {
		// Clearing all twenty-five slots frees every group for the next run; both halves of each
		// split row are cleared, since their fields are separate.
		barrier00 = null;
		barrier01 = null;
		barrier02 = null;
		barrier03 = null;
		barrier04 = null;

		barrier10 = null;
		barrier11 = null;
		barrier12 = null;
		barrier13 = null;
		barrier14 = null;

		barrier20 = null;
		barrier21 = null;
		barrier22 = null;
		barrier23 = null;
		barrier24 = null;

		barrier30 = null;
		barrier31 = null;
		barrier32 = null;
		barrier33 = null;
		barrier34 = null;

		barrier40 = null;
		barrier41 = null;
		barrier42 = null;
		barrier43 = null;
		barrier44 = null;
	}

	// --------------------------------------------------------------
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// The ball moves only while pointer 0 is held from a valid start and the run is active;
		// any other drag is ignored.
		if (touches.get(0).touched && isGameRunning) {
			updateBall();
		}

		// Returning false leaves the event unconsumed; no other processor is registered in create.
		return false;
	}

	// -----------------------------------------------------------------
	@Override
	public boolean mouseMoved(int x, int y) {
		// Same gate as touchDragged, so on a desktop backend a held mouse button also steers the
		// ball.
		if (touches.get(0).touched && isGameRunning) {
			updateBall();
		}

		return false;
	}

	// --------------------------------------------------------------------
	private void setTopViewColor(int colorIndex) {
		// Sets the ShapeRenderer colour for the panel; the 19 cases cover every value
		// MathUtils.random(18) can return, and any other index leaves the previous colour in
		// place.
		switch (colorIndex) {
		case 0:
			// Each channel is a 0 to 255 literal divided by 255 to give the 0 to 1 range that
			// setColor expects.
			shapeRenderer.setColor((float) ((double) 0xFF / 0xff), (float) ((double) 0x54 / 0xff),
					(float) ((double) 0x00 / 0xff), 1f);
			break;
		case 1:// Vermelho
			shapeRenderer.setColor((float) ((double) 0xC0 / 0xff), (float) ((double) 0x39 / 0xff),
					(float) ((double) 0x2B / 0xff), 1f);
			break;
		case 2:// Roxo
			shapeRenderer.setColor((float) ((double) 0x8E / 0xff), (float) ((double) 0x44 / 0xff),
					(float) ((double) 0xAD / 0xff), 1f);
			break;
		case 3:// Azul escuro
			shapeRenderer.setColor((float) ((double) 0x2C / 0xff), (float) ((double) 0x3E / 0xff),
					(float) ((double) 0x50 / 0xff), 1f);
			break;
		case 4:// Amarelo
			shapeRenderer.setColor((float) ((double) 0xF3 / 0xff), (float) ((double) 0x9C / 0xff),
					(float) ((double) 0x12 / 0xff), 1f);
			break;
		case 5:// Verde escuro
			shapeRenderer.setColor((float) ((double) 0x16 / 0xff), (float) ((double) 0xA0 / 0xff),
					(float) ((double) 0x85 / 0xff), 1f);
			break;
		case 6:// Cinza escuro
			shapeRenderer.setColor((float) ((double) 0x7F / 0xff), (float) ((double) 0x8C / 0xff),
					(float) ((double) 0x8D / 0xff), 1f);
			break;
		case 7:// Azul médio leve
			shapeRenderer.setColor((float) ((double) 0x1F / 0xff), (float) ((double) 0x51 / 0xff),
					(float) ((double) 0x8B / 0xff), 1f);
			break;
		case 8:// Azul claro
			shapeRenderer.setColor((float) ((double) 0x14 / 0xff), (float) ((double) 0x88 / 0xff),
					(float) ((double) 0xC8 / 0xff), 1f);
			break;
		case 9:// Amarelo claro
			shapeRenderer.setColor((float) ((double) 0xFF / 0xff), (float) ((double) 0xBF / 0xff),
					(float) ((double) 0x3B / 0xff), 1f);
			break;
		case 10:// Cinza médio
			shapeRenderer.setColor((float) ((double) 0x46 / 0xff), (float) ((double) 0x46 / 0xff),
					(float) ((double) 0x46 / 0xff), 1f);
			break;
		case 11:// Laranja forte
			shapeRenderer.setColor((float) ((double) 0xD7 / 0xff), (float) ((double) 0x68 / 0xff),
					(float) ((double) 0x17 / 0xff), 1f);
			break;
		case 12:// Vermelho escuro
			shapeRenderer.setColor((float) ((double) 0xA9 / 0xff), (float) ((double) 0x27 / 0xff),
					(float) ((double) 0x26 / 0xff), 1f);
			break;
		case 13://verde claro
			shapeRenderer.setColor((float) ((double) 0x76 / 0xff), (float) ((double) 0xD0 / 0xff),
					(float) ((double) 0x3B / 0xff), 1f);
			break;
		case 14://ciano
			shapeRenderer.setColor((float) ((double) 0x00 / 0xff), (float) ((double) 0xA6 / 0xff),
					(float) ((double) 0x9C / 0xff), 1f);
			break;
		case 15://Preto
			shapeRenderer.setColor((float) ((double) 0x30 / 0xff), (float) ((double) 0x2B / 0xff),
					(float) ((double) 0x2D / 0xff), 1f);
			break;
		case 16://Rosa
			shapeRenderer.setColor((float) ((double) 0xFC / 0xff), (float) ((double) 0x7D / 0xff),
					(float) ((double) 0x74 / 0xff), 1f);
			break;
		case 17://Roxo escuro
			shapeRenderer.setColor((float) ((double) 0xB0 / 0xff), (float) ((double) 0x08 / 0xff),
					(float) ((double) 0x43 / 0xff), 1f);
			break;
		case 18://Aqua
			shapeRenderer.setColor((float) ((double) 0x3F / 0xff), (float) ((double) 0xD8 / 0xff),
					(float) ((double) 0xB7 / 0xff), 1f);
			break;
		}
	}

	// -----------------------------------------------------------------------------
	private void setGlClearColor(int colorIndex) {
		// Must match setTopViewColor case for case; see the colour swap at the end of
		// slideTopViewOut.
		switch (colorIndex) {
		// An index outside 0 to 18 sets no clear colour, so the previous GL clear colour stays in
		// effect.
		case 0:
			Gdx.gl.glClearColor((float) ((double) 0xFF / 0xff), (float) ((double) 0x54 / 0xff),
					(float) ((double) 0x00 / 0xff), 1f);
			break;
		case 1:// Vermelho
			Gdx.gl.glClearColor((float) ((double) 0xC0 / 0xff), (float) ((double) 0x39 / 0xff),
					(float) ((double) 0x2B / 0xff), 1f);
			break;
		case 2:// Roxo
			Gdx.gl.glClearColor((float) ((double) 0x8E / 0xff), (float) ((double) 0x44 / 0xff),
					(float) ((double) 0xAD / 0xff), 1f);
			break;
		case 3:// Azul escuro
			Gdx.gl.glClearColor((float) ((double) 0x2C / 0xff), (float) ((double) 0x3E / 0xff),
					(float) ((double) 0x50 / 0xff), 1f);
			break;
		case 4:// Amarelo
			Gdx.gl.glClearColor((float) ((double) 0xF3 / 0xff), (float) ((double) 0x9C / 0xff),
					(float) ((double) 0x12 / 0xff), 1f);
			break;
		case 5:// Verde escuro
			Gdx.gl.glClearColor((float) ((double) 0x16 / 0xff), (float) ((double) 0xA0 / 0xff),
					(float) ((double) 0x85 / 0xff), 1f);
			break;
		case 6:// Cinza escuro
			Gdx.gl.glClearColor((float) ((double) 0x7F / 0xff), (float) ((double) 0x8C / 0xff),
					(float) ((double) 0x8D / 0xff), 1f);
			break;
		case 7:// Azul médio leve
			Gdx.gl.glClearColor((float) ((double) 0x1F / 0xff), (float) ((double) 0x51 / 0xff),
					(float) ((double) 0x8B / 0xff), 1f);
			break;
		case 8:// Azul claro
			Gdx.gl.glClearColor((float) ((double) 0x14 / 0xff), (float) ((double) 0x88 / 0xff),
					(float) ((double) 0xC8 / 0xff), 1f);
			break;
		case 9:// Amarelo claro
			Gdx.gl.glClearColor((float) ((double) 0xFF / 0xff), (float) ((double) 0xBF / 0xff),
					(float) ((double) 0x3B / 0xff), 1f);
			break;
		case 10:// Cinza médio
			Gdx.gl.glClearColor((float) ((double) 0x46 / 0xff), (float) ((double) 0x46 / 0xff),
					(float) ((double) 0x46 / 0xff), 1f);
			break;
		case 11:// Laranja forte
			Gdx.gl.glClearColor((float) ((double) 0xD7 / 0xff), (float) ((double) 0x68 / 0xff),
					(float) ((double) 0x17 / 0xff), 1f);
			break;
		case 12:// Vermelho escuro
			Gdx.gl.glClearColor((float) ((double) 0xA9 / 0xff), (float) ((double) 0x27 / 0xff),
					(float) ((double) 0x26 / 0xff), 1f);
			break;
		case 13://verde claro
			Gdx.gl.glClearColor((float) ((double) 0x76 / 0xff), (float) ((double) 0xD0 / 0xff),
					(float) ((double) 0x3B / 0xff), 1f);
			break;
		case 14://ciano
			Gdx.gl.glClearColor((float) ((double) 0x00 / 0xff), (float) ((double) 0xA6 / 0xff),
					(float) ((double) 0x9C / 0xff), 1f);
			break;
		case 15://Preto
			Gdx.gl.glClearColor((float) ((double) 0x30 / 0xff), (float) ((double) 0x2B / 0xff),
					(float) ((double) 0x2D / 0xff), 1f);
			break;
		case 16://Rosa
			Gdx.gl.glClearColor((float) ((double) 0xFC / 0xff), (float) ((double) 0x7D / 0xff),
					(float) ((double) 0x74 / 0xff), 1f);
			break;
		case 17://Roxo escuro
			Gdx.gl.glClearColor((float) ((double) 0xB0 / 0xff), (float) ((double) 0x08 / 0xff),
					(float) ((double) 0x43 / 0xff), 1f);
			break;
		case 18://Aqua
			Gdx.gl.glClearColor((float) ((double) 0x3F / 0xff), (float) ((double) 0xD8 / 0xff),
					(float) ((double) 0xB7 / 0xff), 1f);
			break;
		}
	}

	// ---------------------------------------------------------------------------------
	private void drawBarriers() {
		// Must be called between begin and end of a Filled ShapeRenderer pass; draw wraps it in
		// one with white set.
		if (barrier00 != null) {
			shapeRenderer.rect(barrier00.x, barrier00.y, barrier00.width, barrier00.height);
		}
		if (barrier01 != null) {
			shapeRenderer.rect(barrier01.x, barrier01.y, barrier01.width, barrier01.height);
		}
		if (barrier02 != null) {
			shapeRenderer.rect(barrier02.x, barrier02.y, barrier02.width, barrier02.height);
		}
		if (barrier03 != null) {
			shapeRenderer.rect(barrier03.x, barrier03.y, barrier03.width, barrier03.height);
		}
		if (barrier04 != null) {
			shapeRenderer.rect(barrier04.x, barrier04.y, barrier04.width, barrier04.height);
		}

		if (barrier10 != null) {
			shapeRenderer.rect(barrier10.x, barrier10.y, barrier10.width, barrier10.height);
		}
		if (barrier11 != null) {
			shapeRenderer.rect(barrier11.x, barrier11.y, barrier11.width, barrier11.height);
		}
		if (barrier12 != null) {
			shapeRenderer.rect(barrier12.x, barrier12.y, barrier12.width, barrier12.height);
		}
		if (barrier13 != null) {
			shapeRenderer.rect(barrier13.x, barrier13.y, barrier13.width, barrier13.height);
		}
		if (barrier14 != null) {
			shapeRenderer.rect(barrier14.x, barrier14.y, barrier14.width, barrier14.height);
		}

		if (barrier20 != null) {
			shapeRenderer.rect(barrier20.x, barrier20.y, barrier20.width, barrier20.height);
		}
		if (barrier21 != null) {
			shapeRenderer.rect(barrier21.x, barrier21.y, barrier21.width, barrier21.height);
		}
		if (barrier22 != null) {
			shapeRenderer.rect(barrier22.x, barrier22.y, barrier22.width, barrier22.height);
		}
		if (barrier23 != null) {
			shapeRenderer.rect(barrier23.x, barrier23.y, barrier23.width, barrier23.height);
		}
		if (barrier24 != null) {
			shapeRenderer.rect(barrier24.x, barrier24.y, barrier24.width, barrier24.height);
		}

		if (barrier30 != null) {
			shapeRenderer.rect(barrier30.x, barrier30.y, barrier30.width, barrier30.height);
		}
		if (barrier31 != null) {
			shapeRenderer.rect(barrier31.x, barrier31.y, barrier31.width, barrier31.height);
		}
		if (barrier32 != null) {
			shapeRenderer.rect(barrier32.x, barrier32.y, barrier32.width, barrier32.height);
		}
		if (barrier33 != null) {
			shapeRenderer.rect(barrier33.x, barrier33.y, barrier33.width, barrier33.height);
		}
		if (barrier34 != null) {
			shapeRenderer.rect(barrier34.x, barrier34.y, barrier34.width, barrier34.height);
		}

		if (barrier40 != null) {
			shapeRenderer.rect(barrier40.x, barrier40.y, barrier40.width, barrier40.height);
		}
		if (barrier41 != null) {
			shapeRenderer.rect(barrier41.x, barrier41.y, barrier41.width, barrier41.height);
		}
		if (barrier42 != null) {
			shapeRenderer.rect(barrier42.x, barrier42.y, barrier42.width, barrier42.height);
		}
		if (barrier43 != null) {
			shapeRenderer.rect(barrier43.x, barrier43.y, barrier43.width, barrier43.height);
		}
		if (barrier44 != null) {
			shapeRenderer.rect(barrier44.x, barrier44.y, barrier44.width, barrier44.height);
		}

	}

	/**
	 * Keys and scrolling are not used; false leaves those events unconsumed.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}


	/**
	 * Pause, resume and resize do nothing, so all positions and sizes keep the screen size read in
	 * create.
	 */
	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	/**
	 * Touch record for one pointer; only the touched flag of pointer 0 gates dragging, and
	 * touchDown and touchUp write the coordinates.
	 */
	class TouchInfo {
		public float touchX = 0;
		public float touchY = 0;
		/**
		 * Set by touchDown on a valid start and cleared by touchUp, either by lifting the finger
		 * during a run or by releasing on the replay button.
		 */
		public boolean touched = false;
	}
}
