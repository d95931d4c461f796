/*
 * Stand-in for the old ad SDK's AdView, which no registry serves. It inflates from the layout as an empty frame,
 * takes no space, loads no ad and shows nothing. Only the members the app calls are here.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * The real AdView requests and shows an ad here; this stub's empty body loads nothing.
	 */
	public void loadAd(AdRequest request)
	{
	}

	/**
	 * The real method releases the ad's resources; here it does nothing.
	 */
	public void destroy()
	{
	}
}
