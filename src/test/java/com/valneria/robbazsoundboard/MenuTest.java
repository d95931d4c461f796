/*
 * Drives the activity's options menu, its header picture and the About dialog, and checks which
 * page each one asks to open. Every test gets a freshly set-up activity and its shadow from
 * startActivity; clicks go through the shadow, which records each started intent in a queue.
 * assertOpened pops that queue, so each check must follow exactly the click that caused it, in the
 * same order.
 */
package com.valneria.robbazsoundboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The options menu, the header picture and About. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	private RobbazSoundboardActivity mActivity;
	private ShadowActivity mShadow;

	@Before
	public void startActivity()
	{
		mActivity = Robolectric.buildActivity(RobbazSoundboardActivity.class).setup().get();
		mShadow = shadowOf(mActivity);
	}

	/**
	 * Takes the oldest intent not yet read; if the click started nothing the intent is null and
	 * the next line throws.
	 */
	private void assertOpened(String address)
	{
		Intent intent = mShadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void menuItemsAndHeaderOpenTheirPages()
	{
		// Inflating into a RoboMenu checks the items and their order apart from clicking, which
		// the shadow does on its own.
		RoboMenu menu = new RoboMenu(mActivity);
		assertTrue(mActivity.onCreateOptionsMenu(menu));
		// The items must appear in exactly this order; a reordered menu file fails the loop below.
		int[] ids = {R.id.facebook, R.id.twitter, R.id.youTube, R.id.valneria, R.id.about};
		assertEquals(ids.length, menu.size());
		for (int i = 0; i < ids.length; i++)
			assertEquals(ids[i], menu.getItem(i).getItemId());

		mShadow.clickMenuItem(R.id.facebook);
		assertOpened("http://www.facebook.com/Stormbeardking");
		mShadow.clickMenuItem(R.id.twitter);
		assertOpened("https://twitter.com/#!/StormbeardTube");
		mShadow.clickMenuItem(R.id.youTube);
		assertOpened("http://www.youtube.com/user/Stormbeard");
		mShadow.clickMenuItem(R.id.valneria);
		assertOpened("market://search?q=pub:Brightlane");
		// The header picture opens the same page as the YouTube item.
		mActivity.findViewById(R.id.robbaz).performClick();
		assertOpened("http://www.youtube.com/user/Stormbeard");
	}

	@Test
	public void storeItemToastsWhenNothingOpensIt()
	{
		// With activity checking on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, which is the path that ends in the toast.
		shadowOf(mActivity.getApplication()).checkActivities(true);
		mShadow.clickMenuItem(R.id.valneria);
		assertEquals("Unable to access Brightlane on Google Play", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheWebsite()
	{
		mShadow.clickMenuItem(R.id.about);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About", shadowOf(dialog).getTitle().toString());
		// Only the end of the message is fixed, so other text may come before the version.
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("Version 1.0"));

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dialog button clicks are delivered as a message on the main looper, so the intent is
		// started only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertOpened("http://www.facebook.com/pages/Brightlane/000000000000000");
	}
}
