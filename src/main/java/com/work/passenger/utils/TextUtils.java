/*
 * Treats null, empty and the literal text "null" as empty.
 */
package com.work.passenger.utils;

public class TextUtils {
	
	public static boolean isEmpty(CharSequence str) {
		boolean empty = android.text.TextUtils.isEmpty(str);
		boolean result = false;
		if(empty){
			result = true;
		}else{
			result = str.equals("null");
		}
		return result;
	}
	

}
