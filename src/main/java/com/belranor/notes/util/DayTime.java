/*
 * Formats millisecond timestamps with SimpleDateFormat in the default time zone. Two methods use a
 * compact pattern that joins seconds and milliseconds, and one stops at minutes.
 */
package com.belranor.notes.util;

import java.text.SimpleDateFormat;

public class DayTime {
	public static String getCurrentTime(){
		// A new formatter is built on each call, so no formatter state is shared between callers.
		SimpleDateFormat formatter = new SimpleDateFormat ("yy-MM-dd-HH-mm-ssSSS");
		String time = formatter.format(System.currentTimeMillis());
		return time;
	}
	
	public static String getCreateTime(long createTime){
		SimpleDateFormat formatter = new SimpleDateFormat ("yy-MM-dd-HH-mm-ssSSS");
		String time = formatter.format(createTime);
		return time;
	}
	
	public static String getModifiedTime(long createTime){
		SimpleDateFormat formatter = new SimpleDateFormat ("yy-MM-dd HH:mm");
		String time = formatter.format(createTime);
		return time;
	}
}
