/*
 * Static helpers that shift ISO dates by one day, count days in a month, and convert between clock
 * times and 96 quarter-hour slot numbers.
 */
package com.pelnovex.base;

import java.time.LocalDate;
import java.time.YearMonth;

/**
 * 公用方法：日期推算与96时段换算
 */
public class Utilities {
	/**
	 * 下一天
	 * @param rq:日期 格式：yyyy-mm-dd
	 */
	public static String getTomorrow(String rq){
		return LocalDate.parse(rq).plusDays(1).toString();
	}

	/**
	 * 前一天
	 * @param rq:日期 格式：yyyy-mm-dd
	 */
	public static String getYesterday(String rq){
		return LocalDate.parse(rq).minusDays(1).toString();
	}

	/**
	 * 月的天数
	 */
	public static int dayInmonth(int year,int month){
		return YearMonth.of(year, month).lengthOfMonth();
	}

	/**
	 * 时间所在的96时段号(1-96)，第n时段从零点后(n-1)*15分钟开始
	 * @param sj:时间 格式：HH:mm或HH:mm:ss
	 */
	public static int sjtosd96(String sj){
		String[] sjarr = sj.split(":");
		// Seconds are ignored; for example, "09:37" gives 9*4 + 37/15 + 1 = 39.
		return Integer.parseInt(sjarr[0])*4+Integer.parseInt(sjarr[1])/15+1;
	}

	/**
	 * 96时段的开始时间
	 * @return 格式：HH:mm
	 */
	public static String sd96tosj(int sd){
		// This is the inverse of sjtosd96 at slot starts; for example, slot 39 gives 38/4 = 9 and
		// 38%4*15 = 30, so "09:30".
		return String.format("%02d:%02d", (sd-1)/4, (sd-1)%4*15);
	}
}
