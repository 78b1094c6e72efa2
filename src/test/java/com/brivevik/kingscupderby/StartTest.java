/*
 * Covers MainActivity from launch to the menu: the loading view ends on the sound choice, the
 * choice sets ct.isSound and starts or leaves the shared looping player, and a tap on the intro
 * opens MenuActivity and finishes MainActivity. The Back key asks before leaving, and Yes stops
 * the music. A last test seeds the preferences and checks that the launch loads balance, top
 * scores and race record into statics and ct.gdr.
 */
package com.brivevik.kingscupderby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.brivevik.kingscupderby.Data.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 5: loading, sound choice, intro, the exit dialog and the saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class StartTest {

	@Before
	public void setUp() {
		Play.reset();
	}

	@Test
	public void loadingEndsOnTheSoundScreenWithTheLoopingMusicReady() {
		MainActivity main = Play.launch();
		assertNotNull(main.findViewById(R.id.sound_yes));
		assertNotNull(main.findViewById(R.id.sound_no));
		// The music is set to loop at load but waits for the sound choice.
		assertTrue(main.ct.player.isLooping());
		assertFalse(main.ct.player.isPlaying());
	}

	@Test
	public void soundYesPlaysTheMusicAndOpensTheIntro() {
		MainActivity main = Play.launch();
		Play.click(main, R.id.sound_yes);
		assertTrue(main.ct.isSound);
		assertTrue(main.ct.player.isPlaying());
		assertNotNull(main.findViewById(R.id.introview));
	}

	@Test
	public void soundNoOpensTheIntroSilently() {
		MainActivity main = Play.launch();
		Play.click(main, R.id.sound_no);
		assertFalse(main.ct.isSound);
		assertFalse(main.ct.player.isPlaying());
		assertNotNull(main.findViewById(R.id.introview));
	}

	@Test
	public void introTapOpensTheMenu() {
		MainActivity main = Play.launch();
		Play.click(main, R.id.sound_no);
		Play.click(main, R.id.introview);
		assertNotNull(Play.follow(main, MenuActivity.class));
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAsksBeforeExitingAndYesStopsTheMusic() {
		MainActivity main = Play.launch();
		Play.click(main, R.id.sound_yes);
		Play.key(main, KeyEvent.KEYCODE_BACK);
		assertEquals("Do you want to exit?", shadowOf(Play.dialog()).getMessage().toString());
		// No leaves the activity running and the music playing.
		Play.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		assertTrue(main.ct.player.isPlaying());

		Play.key(main, KeyEvent.KEYCODE_BACK);
		// Yes finishes it and stops the music.
		Play.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertFalse(main.ct.player.isPlaying());
	}

	@Test
	public void savedBalanceScoresAndRaceRecordAreLoadedAtStart() {
		// The saved race string fills the record; the asserts read its sixth horse's seconds and
		// wins and the all-time count.
		Play.prefs().edit().putString("pastlevel", "120").putInt("Topscore1", 900).putInt("Topscore2", 300)
				.putString("gamestr", "1@2/3*4~5^6(7)8!9#10%11&12$::::::lv30").commit();
		MainActivity main = Play.launch();
		assertEquals(120, Const.pastlevel);
		assertEquals(900, GameData.Topscore[0]);
		assertEquals(300, GameData.Topscore[1]);
		assertEquals(11, main.ct.gdr.seconds[5]);
		assertEquals(12, main.ct.gdr.wins[5]);
		assertEquals(30, main.ct.gdr.alltime);
	}
}
