/*
 * Plain data holder pairing a receiver with a long value.
 */
package com.hd.bluewallpaper.colourfullblue.background.wallpapers;

public class drip{
	public receiver people;
	public long queue;
}
