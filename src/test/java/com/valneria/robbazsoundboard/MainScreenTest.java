/*
 * Builds the launcher activity under Robolectric with native graphics, checks the sound list's
 * first screenful of rows, then draws the whole window into a bitmap and writes it out as a PNG so
 * the real rendered screen can be inspected.
 */
package com.valneria.robbazsoundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher activity opens the main screen, which is also saved as target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest
{
	@Test
	public void startShowsEveryLabelledSoundUnchecked() throws Exception
	{
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// list is laid out and already has child rows.
		RobbazSoundboardActivity activity = Robolectric.buildActivity(RobbazSoundboardActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView);

		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		// The adapter holds every sound, but only the rows that fit on screen exist as children,
		// so the loop below checks just those.
		assertEquals(181, list.getAdapter().getCount());
		assertTrue(list.getChildCount() > 1);
		assertEquals("Robbaz here king of Sweden", ((TextView) list.getChildAt(0).findViewById(R.id.textAudio)).getText().toString());
		for (int i = 0; i < list.getChildCount(); i++)
		{
			View row = list.getChildAt(i);
			assertFalse(((TextView) row.findViewById(R.id.textAudio)).getText().toString().isEmpty());
			assertFalse(((CheckBox) row.findViewById(R.id.checkAudio)).isChecked());
		}

		View screen = activity.getWindow().getDecorView();
		// The decor view has a size only after layout; with NATIVE graphics the draw call really
		// rasterizes into this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream creates no folders, so a missing target folder in the working directory
		// makes the test fail here.
		try (OutputStream out = new FileOutputStream("target/main-screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
