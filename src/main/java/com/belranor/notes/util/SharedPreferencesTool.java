/*
 * Stores two ints, stay time and paint width, in the private preferences file "hearingAID". Each
 * read or write opens that file by name through the Context the instance holds.
 */
package com.belranor.notes.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesTool {
	private Context context;

	public static SharedPreferencesTool mStool;
	/**
	 * The instance is created lazily with the first caller's Context. Later calls return that same
	 * instance and ignore their argument.
	 */
	public static SharedPreferencesTool getMStool(Context mContext) {
		if (null == mStool) {
			mStool = new SharedPreferencesTool(mContext);
		}
		return mStool;
	}

	public SharedPreferencesTool(Context context) {
		this.context = context;
	}

	/**
	 * 保存停留时间
	 * 
	 * @param stayTime
	 */
	public void saveStayTime(int stayTime) {
		SharedPreferences settings = context.getSharedPreferences(
				"hearingAID", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("stayTime", stayTime);
		// commit writes synchronously. Its boolean result is discarded.
		editor.commit();
	}

	 
	/**
	 * 读取停留时间，默认300
	 * 
	 * @return
	 */
	public int readStayTime() {

		SharedPreferences settings = context.getSharedPreferences(
				"hearingAID", Context.MODE_PRIVATE);
		// If "stayTime" has never been saved, this returns 300.
		return settings.getInt("stayTime", 300);

	}
 
	public void savePaintWidth(int PaintWidth) {
		SharedPreferences settings = context.getSharedPreferences(
				"hearingAID", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("PaintWidth", PaintWidth);
		editor.commit();
	}

 
	/**
	 * 读取画笔宽度，默认30
	 * 
	 * @return
	 */
	public int readPaintWidth() {

		SharedPreferences settings = context.getSharedPreferences(
				"hearingAID", Context.MODE_PRIVATE);
		// If "PaintWidth" has never been saved, this returns 30.
		return settings.getInt("PaintWidth", 30);
	
	}
}
