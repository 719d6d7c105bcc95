package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

/**
 * A plain holder that wraps an AppParameter object together with one long value.
 */
public class ConfigWrapper
{
	public AppParameter painful;
	public long travelling;
	public ConfigWrapper()
	{
	}
}
