/*
 * Formats a timestamp as a short label whose detail grows with its distance before the start of
 * today. Yesterday and weekday words come from string resources looked up by name.
 */
package com.belreria.android.util;

import android.content.Context;

import com.belreria.android.core.BelreriaSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

	public static SimpleDateFormat sdf;

	/**
	 * 10:10
	 * 
	 * Yesterday 10:10
	 * 
	 * Monday 10:10
	 * 
	 * 8/28 10:10
	 * 
	 * 8/28/2015 10:10
	 */
	public static String genBriefTime(long millis) {
		Context context = BelreriaSdk.getInstance().getApplicationContext();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);

		Calendar today = Calendar.getInstance();
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

		String time = "" + calendar.get(Calendar.HOUR_OF_DAY);
		if (calendar.get(Calendar.MINUTE) < 10) {
			time += (":0" + calendar.get(Calendar.MINUTE));
		} else {
			time += (":" + calendar.get(Calendar.MINUTE));
		}

		// today is set to midnight of the current day. Example: if today is Wednesday and weeks
		// start on Sunday, (4 - 1 + 7) % 7 = 3 days. Sunday and Monday then get weekday names,
		// while Tuesday is caught first by the yesterday branch.
		if (millis - today.getTimeInMillis() > 0) {
			// today: time only
		} else if (today.getTimeInMillis() - millis < 86400000) {
			int strId = context.getResources().getIdentifier("g_yesterday", "string", context.getPackageName());
			time = context.getString(strId) + " " + time;
		} else if (today.getTimeInMillis()
				- millis < (today.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7 * 24 * 3600 * 1000) {
			int strId = ResourceUtils.getStringWithName(context, "g_dayofweek" + calendar.get(Calendar.DAY_OF_WEEK));
			time = context.getString(strId) + " " + time;
		} else {
			if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
				// Calendar.MONTH is zero-based and has 1 added before string concatenation starts,
				// so August 28 gives 8/28 10:10.
				time = calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH) + " " + time;
			} else {
				time = calendar.get(Calendar.MONTH) + 1 + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/"
						+ calendar.get(Calendar.YEAR) + " " + time;
			}
		}
		return time;
	}

}
