/*
 * Static checks and conversions for user input strings: an emptiness test, length and prefix tests
 * for phone, code, password and ID text, a filter that keeps only letters, digits and CJK
 * characters, and a long parse that falls back to zero.
 */
package com.syvolio.android.utils;

import java.util.regex.Pattern;

public class CheckStringUtil {
	/**
	 * 判空
	 * 
	 * @param content
	 * @return true 为空 false 有值
	 */
	public static boolean isEmpty(String content) {
        // The literal text "null" counts as empty, the same as null or "".
        if (content != null && content.equals("null")) {
            return true;
        }else if (content == null || content.equals("")) {
            return true;
        } else {
            return false;
        }
	}

	/**
	 * 验证手机号是否正确
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean checkPhone(String phoneNumber) {
		// Passes only 11-character strings starting with 13, 14, 15, 17 or 18; an 11-character
		// string starting with 16 fails.
		return (phoneNumber.startsWith("13") || phoneNumber.startsWith("14")
				|| phoneNumber.startsWith("15") || phoneNumber.startsWith("17") 
				|| phoneNumber.startsWith("18")) && phoneNumber.length() == 11;
	}

	/**
	 * 将输入中的特殊字符去掉，只保留汉字、字母和数字
	 * 
	 * @param content
	 * @return
	 */
	public static String getRealText(String content) {
		// Removes everything outside ASCII letters, digits and U+4E00 to U+9FA5; for example, "a-b
		// 中!" becomes "ab中".
		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
		Pattern p = Pattern.compile(regEx);
		return p.matcher(content).replaceAll("").trim();
	}

	/**
	 * 验证验证码是否正确
	 * 
	 * @param yzm
	 * @return
	 */
	public static boolean checkYzm(String yzm) {
		// Only the length is checked, so any six characters pass.
		return (yzm == null || yzm.length() != 6) ? false : true;
	}

	/**
	 * 密码长度须在6到16位之间
	 * 
	 * @param password
	 * @return
	 */
	public static boolean checkPassword(String password) {
		// Accepts 6 to 16 characters inclusive.
		return password.length() > 5 && password.length() < 17;
	}

	/**
	 * 验证身份证号
	 * 
	 * @param cradNumber
	 * @return
	 */
	public static boolean checkIdCard(String cradNumber) {
		return cradNumber.length() > 14;
	}

	// 判断是否是null，如果true就替换成空字符串返回
	public static String replaceNull(String text) {
		return (text == null || text.equals("null")) ? "" : text;
	}
	
	public static long parseLong(String s){
		long l = 0;
		try {
			if(!isEmpty(s)){
				// Null, "", "null" and unparsable text all give 0.
				l = Long.parseLong(s);				
			}
		} catch (Exception e) {
		}
		return l;
	}
}
