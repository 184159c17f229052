package org.appcelerator.kroll.common;

/*
 * Stand-in for the Titanium runtime's log: only the call AssetCryptImpl makes, written to
 * standard error.
 */
public class Log
{
	/**
	 * Writes the tag, the message and the stack trace of t.
	 */
	public static void e(String tag, String msg, Throwable t)
	{
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
