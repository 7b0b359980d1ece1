package org.meteoroid.core;

/**
 * Stand-in for the Android activity of the J2ME-on-Android layer that hosts the MIDlet. Here the
 * MIDlet runs in a MIDP host, so there is no activity: self is one plain object that the game hands
 * to the points service as its context.
 */
public class MeteoroidActivity {
	public static final MeteoroidActivity self = new MeteoroidActivity();
}
