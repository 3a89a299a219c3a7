package com.work.passenger.utils;

public class TextUtils {
	
	public static boolean isEmpty(CharSequence str) {
		boolean result1 = android.text.TextUtils.isEmpty(str);
		boolean result2 = false;
		if(result1){
			result2 = true;
		}else{
			result2 = str.equals("null");
		}
		return result2;
	}
	

}
