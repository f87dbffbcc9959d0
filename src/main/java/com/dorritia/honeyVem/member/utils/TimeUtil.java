/*
 * Parses a date-time string in a given pattern into epoch milliseconds, using the default locale
 * and time zone.
 */
package com.dorritia.honeyVem.member.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class TimeUtil {
	/**
	 * Default pattern for full date-and-time strings. It is public and not final, so callers can
	 * reassign it.
	 */
	public static String dateFormatYMDHMS="yyyy-MM-dd HH:mm:ss";
	/**字符串转long值
	 * @param value
	 * @param implFormat
	 * @return*/
	public static long getStringToLong(String value, String implFormat)
	{
		// Null or empty input returns 0 without parsing, the same result as a failed parse.
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		long mLong=0;
		try
		{
			// A new formatter per call means no SimpleDateFormat instance is shared between
			// threads. A null or invalid pattern throws here and is caught below.
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(implFormat);
			mLong=mSimpleDateFormat.parse(value).getTime();
		}
		catch (Exception e) {
			// Any parse or pattern failure is only printed, and the method returns 0.
			e.printStackTrace();
		}
		return mLong;
	}
}
