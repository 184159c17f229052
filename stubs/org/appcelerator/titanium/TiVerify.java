package org.appcelerator.titanium;

import java.util.Arrays;

/*
 * Plain stand-in for the Titanium runtime's TiVerify, which AssetCryptImpl finds by name. It
 * decrypts nothing: it hands back the bytes of the range unchanged.
 */
public class TiVerify
{
	/**
	 * Returns a copy of data from offset to offset + length.
	 */
	public static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
