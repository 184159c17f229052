package example;

import org.appcelerator.kroll.util.KrollAssetHelper;

import com.seldetix.fantastic.mymoneyboxs.AssetCryptImpl;

/*
 * The start: stands in for the Titanium runtime, which asks the app's AssetCrypt for its bundled
 * assets. For each path given, prints the path and the length of its text, or "not in the table".
 */
public class ReadAssets
{
	public static void main(String[] args)
	{
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		for (String path : args) {
			String text = crypt.readAsset(path);
			System.out.println(path + ": " + (text == null ? "not in the table" : text.length()));
		}
	}
}
