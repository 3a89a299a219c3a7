/*
 * Tests whether a whole string matches a regular expression.
 */
package com.work.passenger.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表達式工具类
 */
public class RegularUtil {

	public static boolean compare(String content,String reTab){
		boolean result = false;
		// Null, empty or the text "null" returns false without compiling the pattern.
		if(TextUtils.isEmpty(content)){
			result = false;
		}else{
			Pattern p=Pattern.compile(reTab);
			Matcher m = p.matcher(content);
			result = m.matches();
		}
		return result;
	}
}
