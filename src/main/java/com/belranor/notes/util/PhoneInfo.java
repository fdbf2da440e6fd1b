/*
 * Static holder for line height, font zoom factor, width and height, with static getters and
 * setters. setPhoneInfo assigns all four in one call. These fields are separate from
 * GetPublicParametersFromPhone's, and nothing here copies values between them.
 */
package com.belranor.notes.util;

public class PhoneInfo {
	// 0级缩放
	public static int LineHigth;// 一行的高度
	// 手写字体的全默认尺寸下的缩放倍数
	public static float The_zoom_factor_of_theFont;// 全默认尺寸下的缩放倍数
	public static int W;// 手机的宽
	public static int H;// 手机的高
	public static int getLineHigth() {
		return LineHigth;
	}

	public static void setLineHigth(int lineHigth) {
		LineHigth = lineHigth;
	}
	public static float getThe_zoom_factor_of_theFont() {
		return The_zoom_factor_of_theFont;
	}
	public static void setThe_zoom_factor_of_theFont(
			float the_zoom_factor_of_theFont) {
		The_zoom_factor_of_theFont = the_zoom_factor_of_theFont;
	}
	public static int getW() {
		return W;
	}
	public static void setW(int w) {
		W = w;
	}
	public static int getH() {
		return H;
	}
	public static void setH(int h) {
		H = h;
	}
	/**
	 * The parameters shadow the fields, so the assignments must be qualified with PhoneInfo.
	 */
	public static void setPhoneInfo( int LineHigth,float The_zoom_factor_of_theFont,int W ,int H){
		PhoneInfo.LineHigth = LineHigth;
		PhoneInfo.The_zoom_factor_of_theFont = The_zoom_factor_of_theFont;
		PhoneInfo.W = W;
		PhoneInfo.H = H;
		
	}
}
