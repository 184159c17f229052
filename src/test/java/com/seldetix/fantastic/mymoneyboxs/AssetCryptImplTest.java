/*
 * Checks AssetCryptImpl as the runtime reads it: listed paths give text of fixed lengths, unlisted
 * paths give null, and readAsset gives empty text when TiVerify cannot be loaded.
 */
package com.seldetix.fantastic.mymoneyboxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

/*
 * Reads assets as the runtime does, through KrollAssetHelper.AssetCrypt.
 */
public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();

	@Test
	public void pathInTableGivesTextAsLongAsItsRange()
	{
		assertEquals(448, crypt.readAsset("modules/chat/chat.js").length());
		assertEquals(4912, crypt.readAsset("modules/photos/Copy of photos.js").length());
		assertEquals(3600, crypt.readAsset("modules/torah/torah.js").length());
	}

	@Test
	public void pathNotInTableGivesNull()
	{
		assertNull(crypt.readAsset("nope.js"));
		assertNull(crypt.readAsset("App.js"));
	}

	@Test
	public void missingTiVerifyGivesEmptyText() throws Exception
	{
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// With no parent loader, every class outside the bootstrap set is looked up here, so the
		// override alone decides whether TiVerify is found.
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, null) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
			{
				if (name.equals("org.appcelerator.titanium.TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name, resolve);
			}
		};
		// This copy is defined by the new loader, so its TiVerify lookups hit the override; it is
		// not the test's AssetCryptImpl type, hence the reflective call below.
		Object isolated = loader.loadClass(AssetCryptImpl.class.getName()).newInstance();
		assertEquals("", isolated.getClass().getMethod("readAsset", String.class).invoke(isolated, "app.js"));
	}
}
