/*
 * Formats and parses with a new SimpleDateFormat per call in the default locale; parseDate throws
 * ParseException when the start of the text does not match the pattern.
 */
package com.belrerel.radiator.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化与解析
 */
public class DateUtils {

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parseDate(String date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date);
	}
}
