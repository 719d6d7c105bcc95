package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

/**
 * A plain holder that wraps a diamonds object together with one long value.
 */
public class podcasting
{
	public diamonds painful;
	public long travelling;
	public podcasting()
	{
	}
}
