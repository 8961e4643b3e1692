package com.selnevio.eleven.utils;

import android.content.res.Resources;

import com.selnevio.eleven.application.ElevenApplication;

import java.util.Map;

/**
 * Turns style keys into resource colors or ids through nested maps. The outer key is
 * ElevenApplication.chatSkin (10, 11) or countAC (0, 1) as a string.
 */
public class ThemeColorResolver {

	private Resources resources = null;
	private Map themeColors = null;
	Map textColors = null;
	Map backgroundColors = null;

	Map defaultColors = null;
	Map alternateColors = null;

	public ThemeColorResolver(Resources resources) {
		this.resources = resources;
		defaultColors = new ColorIdMap(this);
		alternateColors = new ChatResourceMap(this);
		textColors = new BbsResourceMapA(this);
		backgroundColors = new BbsResourceMapB(this);
		themeColors = new ResourceIndexMap(this);
	}

	/**
	 * The key must exist for the selected map. Otherwise the null Integer unboxes and throws
	 * NullPointerException.
	 */
	public int getThemeColor(String key) {
		return resources.getColor((Integer) ((Map) themeColors.get(String
				.valueOf(ElevenApplication.chatSkin))).get(key));
	}

	public int getAltThemeColor(String key) {
		return resources.getColor((Integer) ((Map) themeColors.get(String
				.valueOf(ElevenApplication.countAC))).get(key));
	}

	public int getThemeColorId(String key) {
		return (Integer) ((Map) themeColors.get(String
				.valueOf(ElevenApplication.chatSkin))).get(key);
	}

	public int getAltThemeColorId(String key) {
		return (Integer) ((Map) themeColors.get(String
				.valueOf(ElevenApplication.countAC))).get(key);
	}

	/** The drawable for key: of the current chat skin if it has the key, else of the forum skin. */
	public int getDrawableId(String key) {
		return ((Map) themeColors.get(String.valueOf(ElevenApplication.chatSkin))).containsKey(key)
				? getThemeColorId(key) : getResourceId(key);
	}

	/** The colour of the current chat skin for key. */
	public int getColorValue(String key) {
		return getThemeColor(key);
	}

	/** The resource of the current forum skin for key. */
	public int getResourceId(String key) {
		return getAltThemeColorId(key);
	}
}
