/*
 * Serves bundled script text by relative path. A fixed table maps each path to an offset and
 * length inside one static byte array, and readAsset looks the path up and passes that slice to a
 * filterDataInRange method, found by reflection, whose output becomes the returned string. Both
 * tables are built once when the class loads and are never changed afterwards, so lookups share
 * read-only state. A failure in the reflective call gives an empty string, not an exception.
 */
package com.seldetix.fantastic.mymoneyboxs;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/*
 * Holds the asset table and the lookup code that reads bundled asset text
 * out of a byte buffer.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * Declared before assets, so static initialisation fills it first. ISO-8859-1 turns each char
	 * into exactly one byte, so char positions in the source string are the byte offsets the
	 * ranges use.
	 */
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
	/**
	 * Wrapped unmodifiable, so readAsset callers can never change which slices paths resolve to.
	 */
	private static final Map<String,Range> assets = initAssets();
	
	

	/**
	 * One slice of assetsBytes: the first byte index and the number of bytes to hand to
	 * filterDataInRange.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}
	
	/**
	 * Ranges are contiguous: each entry starts where the one before ends, e.g. chat.js covers 0 to
	 * 448 and facebook.js starts at 448. The last entry, torah.js, ends at 303120 + 3600 = 306720,
	 * the full size built by initAssetsBytes. Adding an asset means taking the next offset and
	 * growing that size to match.
	 */
	private static Map<String,Range> initAssets() {
		Map<String,Range> map = new HashMap<String,Range>();
		map.put("modules/chat/chat.js", new Range(0, 448));
		map.put("modules/facebook/facebook.js", new Range(448, 752));
		map.put("modules/click_to_call/click_to_call.js", new Range(1200, 2432));
		map.put("functions/lib/sha1.js", new Range(3632, 3664));
		map.put("app.js", new Range(7296, 5072));
		map.put("modules/classified_ads/classified_ads.js", new Range(12368, 19472));
		map.put("modules/fanmappr/fanmappr.js", new Range(31840, 18992));
		map.put("functions/socialize/oauth_adapter.js", new Range(50832, 10560));
		map.put("modules/shop/shop.js", new Range(61392, 1296));
		map.put("modules/websites/websites.js", new Range(62688, 1264));
		map.put("modules/directions/directions.js", new Range(63952, 1424));
		map.put("functions/socialize/socialize_functions.js", new Range(65376, 4176));
		map.put("modules/tumblr/tumblr.js", new Range(69552, 736));
		map.put("modules/quran/quran.js", new Range(70288, 2800));
		map.put("functions/mimetypes.js", new Range(73088, 10832));
		map.put("modules/documents/documents.js", new Range(83920, 4160));
		map.put("modules/custom_content/custom_content.js", new Range(88080, 1280));
		map.put("modules/my_blog/my_blog.js", new Range(89360, 736));
		map.put("modules/bible/bible.js", new Range(90096, 3408));
		map.put("modules/editor/editor.js", new Range(93504, 2672));
		map.put("functions/lib/oauth.js", new Range(96176, 6880));
		map.put("functions/getGrid.js", new Range(103056, 3248));
		map.put("functions/lib/birdhouse-debug.js", new Range(106304, 16848));
		map.put("modules/about/browser.js", new Range(123152, 2224));
		map.put("modules/yelp/yelp.js", new Range(125376, 464));
		map.put("modules/community/communityRegister.js", new Range(125840, 5568));
		map.put("modules/calendar/calendar.js", new Range(131408, 720));
		map.put("functions/functions_format.js", new Range(132128, 4544));
		map.put("modules/mydocument/mydocument.js", new Range(136672, 2736));
		map.put("modules/ebay/ebay.js", new Range(139408, 448));
		map.put("modules/hours/hours.js", new Range(139856, 1792));
		map.put("modules/twitter/twitter.js", new Range(141648, 7792));
		map.put("functions/functions_geo.js", new Range(149440, 832));
		map.put("modules/music/music.js", new Range(150272, 6528));
		map.put("modules/scores_stats/scores_stats.js", new Range(156800, 2256));
		map.put("modules/classified_ads/adDetail.js", new Range(159056, 2544));
		map.put("modules/browser/browser.js", new Range(161600, 2416));
		map.put("functions/functions.js", new Range(164016, 24592));
		map.put("modules/videos/videos.js", new Range(188608, 4160));
		map.put("modules/songlinks/songlinks.js", new Range(192768, 1776));
		map.put("modules/preferences/preferences.js", new Range(194544, 2368));
		map.put("modules/menu/menu.js", new Range(196912, 384));
		map.put("modules/community/community.js", new Range(197296, 9152));
		map.put("functions/socialize/birdhouse.js", new Range(206448, 6592));
		map.put("json.js", new Range(213040, 2784));
		map.put("modules/opentable/opentable.js", new Range(215824, 448));
		map.put("modules/deals/deals.js", new Range(216272, 368));
		map.put("modules/donate/donate.js", new Range(216640, 416));
		map.put("modules/map/map.js", new Range(217056, 352));
		map.put("modules/news/news.js", new Range(217408, 720));
		map.put("functions/lib/birdhouse.js", new Range(218128, 10624));
		map.put("modules/posterous/posterous.js", new Range(228752, 736));
		map.put("functions/socialize/sha1.js", new Range(229488, 2368));
		map.put("modules/catalog/catalog.js", new Range(231856, 2192));
		map.put("functions/setgrid.js", new Range(234048, 1952));
		map.put("modules/contacts/contacts.js", new Range(236000, 6992));
		map.put("modules/bookshelf/bookshelf.js", new Range(242992, 3200));
		map.put("functions/social.js", new Range(246192, 3632));
		map.put("functions/feedtable.js", new Range(249824, 5248));
		map.put("modules/photos/Copy of photos.js", new Range(255072, 4912));
		map.put("modules/directions/Copy of directions.js", new Range(259984, 704));
		map.put("functions/update.js", new Range(260688, 3840));
		map.put("modules/live_video/live_video.js", new Range(264528, 400));
		map.put("functions/socialize/oauth.js", new Range(264928, 7104));
		map.put("home.js", new Range(272032, 6912));
		map.put("modules/weather/weather.js", new Range(278944, 4880));
		map.put("modules/soundcloud/soundcloud.js", new Range(283824, 2192));
		map.put("modules/weather/OpenLayers.js", new Range(286016, 8176));
		map.put("modules/my_team/my_team.js", new Range(294192, 352));
		map.put("modules/photos/photos.js", new Range(294544, 5344));
		map.put("modules/blog/blog.js", new Range(299888, 720));
		map.put("modules/forms/forms.js", new Range(300608, 352));
		map.put("functions/socialize/util.js", new Range(300960, 1104));
		map.put("modules/tickets/tickets.js", new Range(302064, 1056));
		map.put("modules/torah/torah.js", new Range(303120, 3600));
		// Keys must match the requested path exactly, including spaces such as "Copy of
		// photos.js". There is no normalisation or case folding.
		return Collections.unmodifiableMap(map);
	}
	
	/**
	 * A blank placeholder for the asset bytes, which are build output and not in this source: as
	 * many '\0' chars as the table spans, 306720.
	 */
	private static String initAssetsBytes() {
		return new String(new char[306720]);
	}
	
	/**
	 * Implements the KrollAssetHelper.AssetCrypt hook, which asks for asset text by path.
	 */
	@Override
	public String readAsset(String path)
	{
		// An unknown path, or a null one since HashMap accepts null keys, finds no range, and the
		// method returns null.
		Range range = assets.get(path);
		// The filtered bytes are decoded with the platform default charset. If filtering fails,
		// the empty array becomes "", so callers can tell an unknown path (null) from a failed
		// read ("").
		return range == null ? null : new String(filterDataInRange(assetsBytes, range.offset, range.length));
	}

	/**
	 * Result comes only from the reflected method. This class does no transformation of its own.
	 */
	private static byte[] filterDataInRange(byte[] data, int offset, int length)
	{
		byte[] result;
		try {
			// Resolved by name at run time, so the class compiles without that type on its
			// classpath. Its absence is caught below like any other failure.
			Class verifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// The parameter types are byte[], int and int. The Class object is passed as the
			// receiver, and Method.invoke ignores the receiver only when the method is static.
			result = (byte[]) verifyClass.getMethod("filterDataInRange", data.getClass(), int.class, int.class).invoke(verifyClass, data, offset, length);
		} catch (Exception e) {
			// Any exception from lookup or invocation is logged with its cause and swallowed here
			// instead of reaching readAsset's caller.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			result = new byte[0];
		}
		return result;
	}	
}
