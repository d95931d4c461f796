/*
 * Stand-in for the old ad SDK's AdRequest, which no registry serves. Nothing is ever requested,
 * so the test devices it is given are not kept.
 */
package com.google.ads;

public class AdRequest
{
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * The real AdRequest records the device so it is served test ads; this stub drops the
	 * argument.
	 */
	public void addTestDevice(String device)
	{
	}
}
