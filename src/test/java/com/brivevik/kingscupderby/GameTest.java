/*
 * Plays the game screen end to end through Play: enter() walks from launch to the race table,
 * open() derives the table's row height and popup size from the draw variant picked for the
 * screen, and the tap helpers turn those into touch points. frame() redraws the view onto a
 * recording Screen and returns the strings drawn, which the tests read for balance, stakes, odds
 * and race results. Every test starts from Play.reset() and must call open(), directly or through
 * enter(), before any tap or frame, since the helpers read the fields it sets. Saved values are
 * checked in the preferences, and the race record by relaunching.
 */
package com.brivevik.kingscupderby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 16 to 24: the betting table, the race, saving and game over on the three screen classes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameTest {
	/**
	 * Horse names in index order; cells() finds a row by its name, and the race record's wins
	 * array is indexed by a position in this list.
	 */
	static final List<String> NAMES = Arrays.asList("Cobalt", "Galaxy", "Alpha", "Knight", "Safari", "Mystee");

	GameActivity game;
	/**
	 * Screen width and height, the table's top edge, one table row's height, and the side of the
	 * centred popup that up(), down() and closePopup() aim into.
	 */
	int w, h, top, row, pop;
	Bitmap arrow, close, button;
	Play.Screen screen;

	@Before
	public void setUp() {
		// Static fields outlive a test in the same JVM, so each test first sets them to a new
		// process's values.
		Play.reset();
	}

	/** Starts the app, walks to the game and learns where the picked variant draws. */
	void enter() {
		open(Play.toGame(Play.toMenu(false)));
	}

	void open(GameActivity activity) {
		game = activity;
		w = game.ct.screenW;
		h = game.ct.screenH;
		top = h / 4;
		// The class name of the chosen draw variant ends in its density, which picks the row and
		// popup sizes below.
		String variant = game.ct.gdr.getClass().getSimpleName();
		// the variant is built before MainActivity sets the font sizes, so its rows follow the
		// sizes a new process starts with, 26 and 24
		row = variant.endsWith("_mdpi") ? 24 - 2 : variant.endsWith("_hdpi") ? 26 + 10 : 26 + 20;
		// The popup is 200 pixels on mdpi and 400 on the other variants.
		pop = variant.endsWith("_mdpi") ? 200 : 400;
		// Decoded from the same resources as the game's images, so taps can aim at the middle of
		// each by half its width or height.
		arrow = BitmapFactory.decodeResource(game.getResources(), R.drawable.betaru);
		close = BitmapFactory.decodeResource(game.getResources(), R.drawable.close);
		button = BitmapFactory.decodeResource(game.getResources(), R.drawable.btn0);
		screen = new Play.Screen(w, h);
		frame();
	}

	/**
	 * Clears the shared list before each draw and returns a copy, since the next frame clears the
	 * list again.
	 */
	List<String> frame() {
		screen.texts.clear();
		game.view.draw(screen);
		return new ArrayList<>(screen.texts);
	}

	/**
	 * Parses the number after the first text starting with label, e.g. "Balance: $470" gives 470;
	 * trim() allows a space after labels such as "Your Return:". A missing label fails with every
	 * drawn text in the message.
	 */
	static int money(List<String> texts, String label) {
		for (String text : texts)
			if (text.startsWith(label))
				return Integer.parseInt(text.substring(label.length()).trim());
		throw new AssertionError("no " + label + " in " + texts);
	}

	/** Stake, return and odds drawn in horse {@code horse}'s row. */
	static String[] cells(List<String> texts, int horse) {
		int at = texts.indexOf(NAMES.get(horse));
		return new String[] { texts.get(at + 1), texts.get(at + 2), texts.get(at + 3) };
	}

	/**
	 * Row 0 below top is the header, so horse n sits in row n + 1; with top 80 and row 22, horse 0
	 * is tapped at y 80 + 22 + 11 = 113.
	 */
	void tapRow(int horse) {
		Play.tap(game, 10, top + row * (horse + 1) + row / 2);
	}

	/**
	 * The up arrow sits a quarter of the popup above the screen centre, and the tap lands half an
	 * arrow below that line; for h 320 and pop 200 that is y 110 plus half the arrow's height.
	 */
	void up() {
		Play.tap(game, w / 2, h / 2 - pop / 4 + arrow.getHeight() / 2);
	}

	/**
	 * Mirror of up(): a quarter of the popup below centre, half an arrow above it.
	 */
	void down() {
		Play.tap(game, w / 2, h / 2 + pop / 4 - arrow.getHeight() / 2);
	}

	/**
	 * Centre of the close image placed in the popup's top-right corner.
	 */
	void closePopup() {
		Play.tap(game, w / 2 + pop / 2 - close.getWidth() / 2, h / 2 - pop / 2 + close.getHeight() / 2);
	}

	/**
	 * Bet sits in the bottom-right corner and save, below, in the bottom-left, both the size of
	 * btn0.
	 */
	void bet() {
		Play.tap(game, w - button.getWidth() / 2, h - button.getHeight() / 2);
	}

	void save() {
		Play.tap(game, button.getWidth() / 2, h - button.getHeight() / 2);
	}

	/** Runs the race to its photo finish, then taps through ranking and result; returns the result. */
	List<String> race() {
		List<String> texts = frame();
		// At most 3000 frames, so a race that never reaches its photo finish fails the assert
		// instead of hanging.
		for (int i = 0; i < 3000 && !texts.contains("PHOTO FINISH"); i++)
			texts = frame();
		assertTrue(texts.contains("PHOTO FINISH"));
		// Each tap in the screen centre moves on one stage: photo finish, then ranking, then
		// result.
		Play.tap(game, w / 2, h / 2);
		assertTrue(frame().contains("RANKING"));
		Play.tap(game, w / 2, h / 2);
		List<String> result = frame();
		assertTrue(result.contains("RESULT"));
		return result;
	}

	/**
	 * Staking 20 on horse 0 and 10 on each other horse, 70 in all, leaves 430 of the starting 500.
	 */
	void roundOfPlay() {
		enter();
		assertEquals(500, money(frame(), "Balance: $"));

		tapRow(0);
		// Each up adds 10 to the open row's stake, so two give 20.
		up();
		up();
		closePopup();
		tapRow(1);
		up();
		up();
		// Down takes one step back, so horse 1 ends with 10 and the balance reads 500 - 30 = 470.
		down();
		// A tap in the top-left corner instead of the close button; the table read next must
		// already count both stakes.
		Play.tap(game, 5, 5);
		List<String> table = frame();
		assertEquals(470, money(table, "Balance: $"));
		assertEquals(30, money(table, "Total Stake: $"));
		int best = 0;
		for (int horse = 0; horse < 2; horse++) {
			String[] cell = cells(table, horse);
			int stake = horse == 0 ? 20 : 10;
			assertEquals(String.valueOf(stake), cell[0]);
			String[] odds = cell[2].split("/");
			// Return is stake times the odds plus the stake, with integer division: 20 at 5/2
			// gives 20 * 5 / 2 + 20 = 70.
			int back = stake * Integer.parseInt(odds[0]) / Integer.parseInt(odds[1]) + stake;
			assertEquals(String.valueOf(back), cell[1]);
			best = Math.max(best, back);
		}
		// Max Return is the larger return of the two staked horses.
		assertEquals(best, money(table, "Max Return: $"));
		// Ten on each of horses 2 to 5 brings the total stake to 70.
		for (int horse = 2; horse < 6; horse++) {
			tapRow(horse);
			up();
			closePopup();
		}

		bet();
		assertTrue(frame().contains("LOADING..."));
		// The balance after stakes, 430, is saved as a string before the race runs.
		assertEquals("430", Play.prefs().getString("pastlevel", ""));
		List<String> result = race();
		int paid = money(result, "Your Return:");
		assertEquals(70, money(result, "Your stake:"));
		// Every horse carries a stake, so whichever wins pays something.
		assertTrue(paid > 0);

		// A centre tap on the result leads back to the table, whose balance is read on the second
		// frame drawn after the tap.
		Play.tap(game, w / 2, h / 2);
		frame();
		// The payout is added to the 430 left after staking, and saved the same way.
		assertEquals(430 + paid, money(frame(), "Balance: $"));
		assertEquals(String.valueOf(430 + paid), Play.prefs().getString("pastlevel", ""));

		// the race record tallied on the ranking tap is saved and read back at the next start
		int winner = NAMES.indexOf(result.get(result.indexOf("RESULT") + 2).substring("Name: ".length()));
		MainActivity next = Play.launch();
		assertEquals(1, next.ct.gdr.alltime);
		assertEquals(1, next.ct.gdr.wins[winner]);
		assertEquals(1, Arrays.stream(next.ct.gdr.seconds).sum());
	}

	/**
	 * The qualifier picks the mdpi variant, so open() uses rows of 22 and a 200-pixel popup.
	 */
	@Test
	@Config(qualifiers = "w480dp-h320dp-land-mdpi")
	public void roundOfPlayOnMdpi() {
		roundOfPlay();
		assertEquals("GameDrawView_mdpi", game.ct.gdr.getClass().getSimpleName());
	}

	/**
	 * The hdpi variant: rows of 36 and a 400-pixel popup.
	 */
	@Test
	@Config(qualifiers = "w533dp-h320dp-land-hdpi")
	public void roundOfPlayOnHdpi() {
		roundOfPlay();
		assertEquals("GameDrawView_hdpi", game.ct.gdr.getClass().getSimpleName());
	}

	/**
	 * The xhdpi variant: rows of 46 and a 400-pixel popup.
	 */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void roundOfPlayOnXhdpi() {
		roundOfPlay();
		assertEquals("GameDrawView_xhdpi", game.ct.gdr.getClass().getSimpleName());
	}

	@Test
	public void betWithoutAStakeOrWithThePopupOpenIsRefused() {
		enter();
		// With no stake placed, bet is refused with the minimum-bet dialog.
		bet();
		assertEquals("MINIMUM BET LIMIT", shadowOf(Play.dialog()).getTitle().toString());
		tapRow(3);
		up();
		// With a stake but the popup still open, bet asks for confirmation and the table is still
		// drawn.
		bet();
		assertEquals("AFFIRM YOUR BET", shadowOf(Play.dialog()).getTitle().toString());
		assertTrue(frame().contains("Bet"));
	}

	@Test
	public void saveStoresTheBalanceAmongTheSortedTopScores() {
		// Saving with a balance of 490 slots it between 900 and 100, pushing 100 to third.
		Play.prefs().edit().putInt("Topscore1", 900).putInt("Topscore2", 100).commit();
		enter();
		tapRow(2);
		up();
		closePopup();
		save();
		assertEquals("Score saved!", shadowOf(Play.dialog()).getMessage().toString());
		assertEquals("490", Play.prefs().getString("pastlevel", ""));
		assertEquals(900, Play.prefs().getInt("Topscore1", 0));
		assertEquals(490, Play.prefs().getInt("Topscore2", 0));
		assertEquals(100, Play.prefs().getInt("Topscore3", 0));
		// Positive keeps the game open; negative, below, leaves for the main menu with its five
		// rows.
		Play.answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(game.isFinishing());

		save();
		Play.answer(AlertDialog.BUTTON_NEGATIVE);
		MenuActivity menu = Play.follow(game, MenuActivity.class);
		assertEquals(5, Play.rows(menu).size());
	}

	@Test
	public void gameOverReturnsToTheMenuAndTheNextGameStartsNew() {
		// Starting from 20, each round stakes nearly the whole balance on the longest price until
		// the game ends.
		Play.prefs().edit().putString("pastlevel", "20").commit();
		enter();
		List<String> table = frame();
		// At most 30 rounds, so a game that never ends fails the assert instead of looping.
		for (int round = 0; round < 30 && !table.contains("GAME OVER"); round++) {
			int balance = money(table, "Balance: $");
			int longest = 0;
			double most = 0;
			for (int horse = 0; horse < 6; horse++) {
				String[] odds = cells(table, horse)[2].split("/");
				// Odds as a fraction; the largest value is the longest price, e.g. 5/1 beats 5/2.
				double value = Double.parseDouble(odds[0]) / Double.parseDouble(odds[1]);
				if (value > most) {
					most = value;
					longest = horse;
				}
			}
			tapRow(longest);
			// (balance - 1) / 10 steps of 10 keep the stake below the balance: 20 gives one step,
			// 35 gives three.
			for (int i = 0; i < (balance - 1) / 10; i++)
				up();
			closePopup();
			bet();
			race();
			Play.tap(game, w / 2, h / 2);
			frame();
			table = frame();
		}
		assertTrue(table.contains("GAME OVER"));
		// The game ended with at most 10 left in the saved balance.
		assertTrue(Integer.parseInt(Play.prefs().getString("pastlevel", "")) <= 10);

		Play.tap(game, w / 2, h / 2);
		MenuActivity menu = Play.follow(game, MenuActivity.class);
		// Leaving game over stores the final balance as the top score.
		assertEquals(Const.pastlevel, Play.prefs().getInt("Topscore1", -1));
		open(Play.toGame(menu));
		// The next game starts again at 500.
		assertEquals(500, money(frame(), "Balance: $"));
	}

	@Test
	public void backKeyOpensTheInGameMenuAndContinueResumesTheSameRound() throws InterruptedException {
		enter();
		// the view's loop stopped and started again, as the exit dialog and its No do, goes on
		for (int i = 0; i < 5; i++) {
			game.view.onStop();
			game.view.onStart();
			Thread.sleep(25);
		}
		tapRow(2);
		up();
		up();
		up();
		closePopup();
		// Three ups put 30 on horse 2; its row is kept to compare after Continue.
		String[] before = cells(frame(), 2);
		Play.key(game, KeyEvent.KEYCODE_BACK);
		MenuActivity menu = Play.follow(game, MenuActivity.class);
		assertEquals("Continue", Play.rows(menu).get(0));
		Play.press(menu, 0);
		// Continue opens a new GameActivity, and open() reads its geometry before any frame.
		open(Play.follow(menu, GameActivity.class));
		List<String> table = frame();
		assertEquals(470, money(table, "Balance: $"));
		assertEquals(30, money(table, "Total Stake: $"));
		// Balance, total stake and the row are the same as before Back.
		assertEquals(Arrays.asList(before), Arrays.asList(cells(table, 2)));
	}

	@Test
	public void menuBackButtonStartsTheRoundAfresh() {
		enter();
		tapRow(2);
		up();
		up();
		closePopup();
		Play.key(game, KeyEvent.KEYCODE_BACK);
		MenuActivity menu = Play.follow(game, MenuActivity.class);
		// The menu's back button shows the main menu with its five rows and popview3, and a game
		// entered from there starts over.
		Play.click(menu, R.id.back_btn_menu);
		assertEquals(5, Play.rows(menu).size());
		assertSame(menu.popview3, menu.popadd.getChildAt(0));
		open(Play.toGame(menu));
		List<String> table = frame();
		assertEquals(500, money(table, "Balance: $"));
		assertEquals(0, money(table, "Total Stake: $"));
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-port-mdpi")
	public void screenOf320PixelsShowsTheNoticeInsteadOfTheGame() {
		// On a 320-pixel-wide portrait screen the content's first child is a TextView holding the
		// notice.
		GameActivity small = Play.toGame(Play.toMenu(false));
		ViewGroup content = small.findViewById(android.R.id.content);
		assertEquals(small.getString(R.string.shownottext), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void historyMessageShowsTheHorsesTitleAndDescription() {
		enter();
		Message msg = new Message();
		msg.what = -99;
		// arg2 4 matches Safari's index in NAMES, the horse the dialog title names.
		msg.arg1 = 3;
		msg.arg2 = 4;
		game.handler.sendMessage(msg);
		Play.idle();
		assertEquals("Aircraft: Safari", shadowOf(Play.dialog()).getTitle().toString());
		assertTrue(shadowOf(Play.dialog()).getMessage().toString().startsWith("Winner of 3 majorraces"));
	}

	@Test
	public void aBalanceAboveTenCarriesIntoTheNextRound() {
		// A saved balance of 120 is kept instead of the 500 a new game gets.
		Play.prefs().edit().putString("pastlevel", "120").commit();
		enter();
		assertEquals(120, money(frame(), "Balance: $"));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void theUpArrowStakesNoMoreThanTheBalance() {
		// With 25, a third up would stake 30, more than the balance, so the stake stops at 20 and
		// 5 is left.
		Play.prefs().edit().putString("pastlevel", "25").commit();
		enter();
		tapRow(0);
		up();
		up();
		up();
		closePopup();
		List<String> table = frame();
		assertEquals(5, money(table, "Balance: $"));
		assertEquals(20, money(table, "Total Stake: $"));
	}
}
