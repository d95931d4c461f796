/*
 * Plays sounds the way a user does, by tapping rows, ticking boxes and pressing Play, Stop and
 * Clear, and checks what every MediaPlayer the app creates was given and the state it ends in.
 * Before each test the shadow media player is set up to name each asset by its offset, to give
 * every sound a fixed length, and to fail or break off on demand for the sources a test picks;
 * every player is recorded in creation order. Time moves only when a test idles the main looper,
 * so completion of a sound, and with it the next playlist step, happens just inside finishSound.
 */
package com.valneria.robbazsoundboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Tapping, the playlist with Play, Stop and Clear, "Set Audio As" and leaving, through the rows and buttons. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest
{
	/**
	 * Length in milliseconds the media info provider gives every playable sound.
	 */
	private static final int SOUND_MILLIS = 500;
	/**
	 * Asset names of the first three rows, in row order; asset(row) is right only while this
	 * matches the list.
	 */
	private static final String[] SHOWN = {"robbazherekingofsweden.mp3", "swedenhere.mp3", "kingofpancakes.mp3"};

	/**
	 * Every shadow player in creation order, so index n is the n-th MediaPlayer the app made in
	 * the test.
	 */
	private final List<ShadowMediaPlayer> mPlayers = new ArrayList<ShadowMediaPlayer>();
	/**
	 * Left null unless a test sets it; equals(null) is false, so by default every source plays.
	 */
	private DataSource mUnplayable = null;
	private DataSource mBreaksOff = null;
	private ActivityController<RobbazSoundboardActivity> mController;
	private RobbazSoundboardActivity mActivity;
	private ListView mList;

	@Before
	public void startActivity()
	{
		// The host plays an asset's bytes, told apart by their offset in the package.
		DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
		// Returning null leaves the shadow with no media info for that source; the failure test
		// expects the app to answer with its toast and a released player.
		ShadowMediaPlayer.setMediaInfoProvider(source ->
		{
			if (source.equals(mUnplayable))
				return null;
			// 500 ms long with no preparation delay, so start() can follow at once.
			MediaInfo info = new MediaInfo(SOUND_MILLIS, 0);
			if (source.equals(mBreaksOff))
				info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return info;
		});
		// The listener is set before the activity is built, so a player made during startup would
		// be recorded too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
		mController = Robolectric.buildActivity(RobbazSoundboardActivity.class).setup();
		mActivity = mController.get();
		mList = (ListView) mActivity.findViewById(R.id.listView);
	}

	private TextView label(int row)
	{
		return (TextView) mList.getChildAt(row).findViewById(R.id.textAudio);
	}

	private CheckBox box(int row)
	{
		return (CheckBox) mList.getChildAt(row).findViewById(R.id.checkAudio);
	}

	/**
	 * Builds the same "offset N" string the transform gives the app's descriptor, so the two
	 * sources compare equal exactly when they name the same asset.
	 */
	private DataSource asset(int row) throws Exception
	{
		try (AssetFileDescriptor descriptor = mActivity.getAssets().openFd(SHOWN[row]))
		{
			return DataSource.toDataSource("offset " + descriptor.getStartOffset());
		}
	}

	private void finishSound()
	{
		// 500 + 10 = 510 ms runs just past one sound's end, so its completion fires and at most
		// one next playlist sound starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SOUND_MILLIS + 10));
	}

	private void click(int buttonId)
	{
		mActivity.findViewById(buttonId).performClick();
	}

	@Test
	public void tapPlaysItsSoundAfterStoppingTheOneBefore() throws Exception
	{
		label(0).performClick();
		assertEquals(asset(0), mPlayers.get(0).getDataSource());
		assertEquals(State.STARTED, mPlayers.get(0).getState());

		label(1).performClick();
		// END, not merely STOPPED: the earlier player is released before the new one is made.
		assertEquals(State.END, mPlayers.get(0).getState());
		assertEquals(asset(1), mPlayers.get(1).getDataSource());
		assertEquals(State.STARTED, mPlayers.get(1).getState());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void playlistPlaysCheckedSoundsInCheckOrderUntilTheEnd() throws Exception
	{
		click(R.id.playButton);
		assertEquals("No sounds selected", ShadowToast.getTextOfLatestToast());
		// An empty playlist makes no player at all.
		assertTrue(mPlayers.isEmpty());

		box(2).performClick();
		box(1).performClick();
		box(0).performClick();
		// Ticking 2, 1, 0 and then unticking 1 leaves the playlist as row 2 then row 0, in tick
		// order rather than row order.
		box(1).performClick();
		// Rows drawn again take their boxes from the playlist without queueing a sound twice.
		((BaseAdapter) mList.getAdapter()).notifyDataSetChanged();
		// Idling lets the list rebind its rows before their boxes are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(box(2).isChecked() && box(0).isChecked());
		assertFalse(box(1).isChecked());

		click(R.id.playButton);
		assertEquals(asset(2), mPlayers.get(0).getDataSource());
		assertEquals("Playing:King of pancakes", ShadowToast.getTextOfLatestToast());
		finishSound();
		// The finished sound's player is released before the next playlist entry gets a new one.
		assertEquals(State.END, mPlayers.get(0).getState());
		assertEquals(asset(0), mPlayers.get(1).getDataSource());
		assertEquals("Playing:Robbaz here king of Sweden", ShadowToast.getTextOfLatestToast());
		finishSound();
		// After the last entry finishes no third player appears, so the playlist stops at its end
		// instead of looping.
		assertEquals(2, mPlayers.size());

		click(R.id.playButton);
		// The playlist survives finishing: Play starts again from its head, row 2.
		assertEquals(asset(2), mPlayers.get(2).getDataSource());
	}

	@Test
	public void tapDuringThePlaylistLeavesIt() throws Exception
	{
		box(0).performClick();
		box(1).performClick();
		click(R.id.playButton);
		label(2).performClick();
		finishSound();
		assertEquals(2, mPlayers.size());
		// The tapped row took player 1, and its completion started nothing more, so the playlist
		// was left.
		assertEquals(asset(2), mPlayers.get(1).getDataSource());
	}

	@Test
	public void stopEndsPlaybackAndClearEmptiesThePlaylist()
	{
		box(0).performClick();
		box(1).performClick();
		click(R.id.playButton);
		click(R.id.stopButton);
		// Stop leaves the player STOPPED; no release is checked here.
		assertEquals(State.STOPPED, mPlayers.get(0).getState());
		finishSound();
		// Moving past the sound's length starts nothing, so Stop also ended the playlist run.
		assertEquals(1, mPlayers.size());

		click(R.id.clearButton);
		shadowOf(Looper.getMainLooper()).idle();
		for (int row = 0; row < mList.getChildCount(); row++)
			assertFalse(box(row).isChecked());
		click(R.id.playButton);
		assertEquals("No sounds selected", ShadowToast.getTextOfLatestToast());
		// Clear emptied the playlist itself, not only the boxes, since Play makes no player.
		assertEquals(1, mPlayers.size());
	}

	@Test
	public void setAudioAsCopiesTheAssetForEachType() throws Exception
	{
		byte[] sound;
		try (InputStream in = mActivity.getAssets().open(SHOWN[0]))
		{
			sound = in.readAllBytes();
		}
		String[] folders = {"ringtones", "notifications", "alarms"};
		String[] types = {"Ringtone", "Notification", "Alarm"};
		// Item index 0, 1, 2 picks the folder and the type word at the same index.
		for (int item = 0; item < 3; item++)
		{
			// True means the long click was consumed by the row's listener and opened the dialog.
			assertTrue(label(0).performLongClick());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Set Audio As", shadowOf(dialog).getTitle().toString());
			shadowOf(dialog).clickOnItem(item);

			File copy = new File(Environment.getExternalStorageDirectory(), "media/audio/" + folders[item] + "/" + SHOWN[0]);
			// The copy must be byte for byte the asset, under the type's folder with the asset's
			// own name.
			assertArrayEquals(sound, Files.readAllBytes(copy.toPath()));
			assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
			assertEquals("Added the sound as an available " + types[item], ShadowToast.getTextOfLatestToast());
		}
		// Long clicks and copies never start playback.
		assertTrue(mPlayers.isEmpty());
	}

	@Test
	public void failuresToastOrDropThePlayer() throws Exception
	{
		// A sound the host can't play: the toast, and nothing plays.
		mUnplayable = asset(1);
		label(1).performClick();
		assertEquals("Unable to play this sound, Pleae try again", ShadowToast.getTextOfLatestToast());
		// The player for the failing source is the first one made, and it ends released.
		assertEquals(State.END, mPlayers.get(0).getState());

		// A sound that breaks off in the playlist: its player is released and the playlist ends there.
		mBreaksOff = asset(2);
		box(2).performClick();
		box(0).performClick();
		click(R.id.playButton);
		// The 100 ms error comes before the 500 ms end; player 1 is row 2's, and no player is made
		// for row 0 after it.
		finishSound();
		assertEquals(State.END, mPlayers.get(1).getState());
		assertEquals(2, mPlayers.size());

		// A copy that can't be written, because a file stands where the folder should be.
		File folder = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones");
		// Makes media/audio so the next line can put a plain file where the ringtones folder would
		// go.
		folder.getParentFile().mkdirs();
		// createNewFile gives true only when nothing was there, so the setup itself is checked.
		assertTrue(folder.createNewFile());
		label(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Unable to copy the file to the External Storage", ShadowToast.getTextOfLatestToast());
		// A failed copy is never handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}

	@Test
	public void leavingReleasesThePlayer()
	{
		label(0).performClick();
		// Runs the activity through pause, stop and destroy; by the end the playing player must be
		// released.
		mController.pause().stop().destroy();
		assertEquals(State.END, mPlayers.get(0).getState());
	}
}
