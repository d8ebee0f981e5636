package cn.velvabex.moxin.mxmp.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex utils
 */

public class RegexUtils {
	/**
	 * Get all String(s) between %start and %end
	 */
	public static List<String> findAllBetween(String input, String start, String end) {
		return findAllBetweenStripped(input,start,end,true);
	}

	/**
	 * Get all String(s) between %start and %end, with the delimiters removed if %stripped
	 */
	public static List<String> findAllBetweenStripped(String input, String start, String end, boolean stripped) {
		List<String> list = new ArrayList<>();
		// start and end go into the pattern as regex but are removed later as literal text, so
		// they should hold no regex metacharacters. The reluctant match with DOTALL crosses
		// newlines and stops at the nearest end.
		Pattern p = Pattern.compile(start + "(.+?)" + end,Pattern.DOTALL);
		Matcher m = p.matcher(input);
		while(m.find()){
			String cache = m.group();
			if(stripped) {
				// Removes every occurrence inside the match, not only the outer delimiters.
				cache = cache.replace(start,"");
				cache = cache.replace(end,"");
			}
			list.add(cache);
		}
		return list;
	}

	/**
	 * Get first String between %start and %end, null if none
	 */
	public static String findFirstBetween(String input, String start, String end) {
		List<String> all = findAllBetween(input,start,end);
		if(all.size() > 0) return all.get(0);
		return null;
	}

}
