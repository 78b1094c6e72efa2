/*
 * Drives MenuActivity through Play, reaching it either from the intro tap or from the game's Back
 * key, and checks what each row does: the rows shown, which popup view is attached to popadd, the
 * title and body text, the sound toggle and the exit dialog. The button list is read and pressed
 * through its adapter, so row indexes follow the main menu's five items and the in-game menu's
 * four. Statics such as Const.pastlevel are set directly where a test needs a given balance, after
 * Play.reset() in setUp.
 */
package com.brivevik.kingscupderby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Jobs 6 to 15: the menu screens, reached from the intro tap or from the game's Back key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class MenuTest {

	@Before
	public void setUp() {
		Play.reset();
	}

	/**
	 * The start text that the main menu and the Instructions page both show.
	 */
	private static String text(MenuActivity menu) {
		return menu.getString(R.string.gamestart_text);
	}

	@Test
	public void mainMenuListsItsFiveButtonsBesideTheStartText() {
		MenuActivity menu = Play.toMenu(false);
		assertEquals(Arrays.asList("Start Game", "Instructions", "Top Score", "About", "Exit"), Play.rows(menu));
		// The main menu puts popview3 in popadd, beside the start text.
		assertSame(menu.popview3, menu.popadd.getChildAt(0));
		assertEquals(text(menu), menu.text_text.getText().toString());
	}

	@Test
	public void startGameShowsEnterGameWhichOpensTheGame() {
		MenuActivity menu = Play.toMenu(false);
		Play.press(menu, 0);
		// Start Game swaps the list for one Enter Game row, which opens GameActivity.
		assertEquals(Arrays.asList("Enter Game"), Play.rows(menu));
		Play.press(menu, 0);
		Play.follow(menu, GameActivity.class);
	}

	@Test
	public void instructionsAndAboutShowTheirTitledText() {
		MenuActivity menu = Play.toMenu(false);
		Play.press(menu, 1);
		// Instructions attaches popview1 and fills its title and body; About, row 3 of the same
		// list, reuses those views.
		assertSame(menu.popview1, menu.popadd.getChildAt(0));
		assertEquals("Instructions", menu.text_title.getText().toString());
		assertEquals(text(menu), menu.text_instr.getText().toString());
		Play.press(menu, 3);
		assertEquals("About", menu.text_title.getText().toString());
		assertEquals(menu.getString(R.string.CompanyInfo), menu.text_instr.getText().toString());
	}

	@Test
	public void topScoreListsTheFiveSavedScoresRanked() {
		// Three saved scores; the list still has five rows.
		Play.prefs().edit().putInt("Topscore1", 900).putInt("Topscore2", 300).putInt("Topscore3", 120).commit();
		MenuActivity menu = Play.toMenu(false);
		Play.press(menu, 2);
		assertSame(menu.popview2, menu.popadd.getChildAt(0));
		assertEquals("Top Score", menu.TOPSCOREtext_title.getText().toString());
		ListView list = menu.scorelist;
		assertEquals(5, list.getAdapter().getCount());
		// Rows use different views: the first fills textView2 and textView20, the second shows
		// linear1 and fills textView1 and textView10.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("1", ((TextView) first.findViewById(R.id.textView2)).getText().toString());
		assertEquals("900", ((TextView) first.findViewById(R.id.textView20)).getText().toString());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, second.findViewById(R.id.linear1).getVisibility());
		assertEquals("2", ((TextView) second.findViewById(R.id.textView1)).getText().toString());
		assertEquals("300", ((TextView) second.findViewById(R.id.textView10)).getText().toString());
	}

	@Test
	public void exitAsksAndNoWithSoundKeepsTheMusicThroughTheService() {
		MenuActivity menu = Play.toMenu(true);
		// Sound on, Exit and No: the menu stays and MySoundService is started.
		Play.press(menu, 4);
		assertEquals("Do you want to exit?", shadowOf(Play.dialog()).getMessage().toString());
		Play.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(menu.isFinishing());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MySoundService.class.getName(), service.getComponent().getClassName());
		// Pausing first shows that the service's start command is what resumes the shared player.
		menu.ct.player.pause();
		Robolectric.buildService(MySoundService.class, service).create().startCommand(0, 1);
		assertTrue(menu.ct.player.isPlaying());

		// The Back key asks the same question.
		Play.key(menu, KeyEvent.KEYCODE_BACK);
		assertEquals("Do you want to exit?", shadowOf(Play.dialog()).getMessage().toString());
	}

	@Test
	public void exitNoWithoutSoundStartsNoService() {
		MenuActivity menu = Play.toMenu(false);
		Play.press(menu, 4);
		Play.answer(AlertDialog.BUTTON_NEGATIVE);
		// With sound off, No starts no service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void soundButtonTogglesTheMusicAndItsImage() {
		MenuActivity menu = Play.toMenu(false);
		// Sound is off after choosing No, so the button shows the no image; each click flips the
		// flag, the music and the image together.
		assertEquals(R.drawable.btnsound_no1, shadowOf(menu.sound_btn.getBackground()).getCreatedFromResId());
		Play.click(menu, R.id.sound_btn_menu);
		assertTrue(menu.ct.isSound);
		assertTrue(menu.ct.player.isPlaying());
		assertEquals(R.drawable.btnsound_yes1, shadowOf(menu.sound_btn.getBackground()).getCreatedFromResId());
		Play.click(menu, R.id.sound_btn_menu);
		assertFalse(menu.ct.isSound);
		assertFalse(menu.ct.player.isPlaying());
		assertEquals(R.drawable.btnsound_no1, shadowOf(menu.sound_btn.getBackground()).getCreatedFromResId());
	}

	@Test
	public void inGameMenuContinuesStartsANewGameOrGoesToTheMainMenu() {
		GameActivity game = Play.toGame(Play.toMenu(false));
		// Back in the game opens the four-row in-game menu.
		Play.key(game, KeyEvent.KEYCODE_BACK);
		MenuActivity menu = Play.follow(game, MenuActivity.class);
		assertEquals(Arrays.asList("Continue", "New Game", "Main Menu", "Exit"), Play.rows(menu));

		Play.press(menu, 0);
		// Continue sets page 2 before reopening the game.
		assertEquals(2, menu.ct.page);
		game = Play.follow(menu, GameActivity.class);
		Play.key(game, KeyEvent.KEYCODE_BACK);
		menu = Play.follow(game, MenuActivity.class);
		// New Game resets the balance to 0 and goes to the Enter Game row.
		Const.pastlevel = 300;
		Play.press(menu, 1);
		assertEquals(0, Const.pastlevel);
		assertEquals(Arrays.asList("Enter Game"), Play.rows(menu));
		Play.press(menu, 0);

		game = Play.follow(menu, GameActivity.class);
		Play.key(game, KeyEvent.KEYCODE_BACK);
		menu = Play.follow(game, MenuActivity.class);
		// Main Menu brings back the five rows, from which the game can be entered again.
		Play.press(menu, 2);
		assertEquals(5, Play.rows(menu).size());
		Play.toGame(menu);
	}

	@Test
	public void scoreCardShowsTheBalance() {
		MenuActivity menu = Play.toMenu(false);
		Const.pastlevel = 740;
		Message msg = new Message();
		// Message 6 puts the scorecard title and the balance into the text page.
		msg.what = 6;
		menu.handler.sendMessage(msg);
		Play.idle();
		assertEquals(menu.getString(R.string.scorecard), menu.text_title.getText().toString());
		assertEquals("740", menu.text_instr.getText().toString());
	}
}
