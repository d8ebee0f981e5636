/*
 * Reads and writes long and string values in the app's default SharedPreferences, and derives the
 * app Theme from the string stored under "app_theme", with Blue as the default.
 */
package cn.velvabex.moxin.mxmp.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.velvabex.moxin.mxmp.theme.Theme;

/**
 * A common used Android shared preference util class, make it easy to write
 * read stored preference data.
 */

public class PreferenceUtils {

	private static SharedPreferences getSharedPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static long getLongPref(Context ctx, String prefName, long defVal) {
		SharedPreferences sp = getSharedPrefs(ctx);
		return sp.getLong(prefName, defVal);
	}

	public static boolean putLongPref(Context ctx, String prefName, long value) {
		SharedPreferences sp = getSharedPrefs(ctx);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(prefName, value);
		// commit writes to storage before it returns and reports whether the write succeeded.
		return edit.commit();
	}

	public static String getStringPref(Context ctx, String prefName,
			String defVal) {
		SharedPreferences sp = getSharedPrefs(ctx);
		return sp.getString(prefName, defVal);
	}

	public static boolean putStringPref(Context ctx, String prefName,
			String value) {
		SharedPreferences sp = getSharedPrefs(ctx);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(prefName, value);
		return edit.commit();
	}

	/**
	 * Theme.valueOf throws IllegalArgumentException if the stored string is not the exact name of
	 * a Theme constant.
	 */
	public static Theme getAppTheme(Context ctx) {
		return Theme.valueOf(getStringPref(ctx, "app_theme",
				Theme.Blue.name()));
	}
}
