/*
 * Checks SoundManage against Robolectric's MediaPlayer shadow: players are added per resource id
 * with a loop flag, found again by that id for start, pause and stop, and released when cleaned.
 * player() reads the MediaPlayer held by an entry of soundlist, and states are checked through the
 * shadow. The intro resource is the only sound used, registered before each test so the shadow can
 * prepare it.
 */
package com.brivevik.kingscupderby.Sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import com.brivevik.kingscupderby.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Job 25: sounds added by resource id and loop style, then started, paused, stopped and cleaned. */
@RunWith(RobolectricTestRunner.class)
public class SoundManageTest {
	SoundManage sounds;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ R.raw.intro), new ShadowMediaPlayer.MediaInfo());
		sounds = new SoundManage(app);
	}

	private MediaPlayer player(int index) {
		return sounds.soundlist.get(index).player;
	}

	@Test
	public void aLoopingSoundStartsPausesStopsAndIsCleaned() {
		// Loop style 1 makes a looping player; 0, below, one that plays once.
		sounds.onAddCreate(R.raw.intro, 1);
		assertTrue(player(0).isLooping());
		// as on a device, a call in a state that does not allow it throws
		shadowOf(player(0)).setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		sounds.onStart(R.raw.intro);
		assertTrue(player(0).isPlaying());
		sounds.onPause(R.raw.intro);
		assertEquals(State.PAUSED, shadowOf(player(0)).getState());
		// Starting again after a pause and after a stop must both work with ASSERT on.
		sounds.onStart(R.raw.intro);
		sounds.onStop(R.raw.intro);
		assertFalse(player(0).isPlaying());
		sounds.onStart(R.raw.intro);
		assertTrue(player(0).isPlaying());
		// Kept before cleaning, as onCleanALL empties the list; the player then ends in END,
		// released.
		MediaPlayer player = player(0);
		sounds.onCleanALL();
		assertTrue(sounds.soundlist.isEmpty());
		assertEquals(State.END, shadowOf(player).getState());
	}

	@Test
	public void cleaningAnIdRemovesEveryEntryOfItAndNoOther() {
		sounds.onAddCreate(R.raw.intro, 0);
		sounds.onAddCreate(R.raw.intro, 1);
		assertFalse(player(0).isLooping());
		// Id 0 matches no entry, so both stay; cleaning the intro id removes both and releases
		// them.
		sounds.onClean(0);
		assertEquals(2, sounds.soundlist.size());
		MediaPlayer first = player(0);
		sounds.onClean(R.raw.intro);
		assertTrue(sounds.soundlist.isEmpty());
		assertEquals(State.END, shadowOf(first).getState());
	}

	@Test
	public void aSoundThatDoesNotLoopPlaysOnce() {
		sounds.onAddCreate(R.raw.intro, 0);
		sounds.onStart(R.raw.intro);
		assertTrue(player(0).isPlaying());
		// Two seconds of looper time let the shadow's playback of the one-shot sound run out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(player(0).isPlaying());
	}

	@Test
	public void pausingOrStoppingASoundThatIsNotPlayingLeavesIt() {
		sounds.onAddCreate(R.raw.intro, 0);
		// Pausing or stopping sounds that never started leaves them PREPARED; so does stopping a
		// started one, and a pause after that changes nothing.
		sounds.onPauseALL();
		sounds.onStopALL();
		assertEquals(State.PREPARED, shadowOf(player(0)).getState());
		sounds.onStart(R.raw.intro);
		sounds.onStopALL();
		sounds.onPause(R.raw.intro);
		assertEquals(State.PREPARED, shadowOf(player(0)).getState());
	}
}
