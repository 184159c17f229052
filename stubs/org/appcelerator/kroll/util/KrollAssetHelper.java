package org.appcelerator.kroll.util;

/*
 * Stand-in for the Titanium runtime's asset helper: only the interface through which the runtime
 * asks the app for its bundled assets.
 */
public class KrollAssetHelper
{
	/**
	 * Gives the text of a bundled asset by its path.
	 */
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
