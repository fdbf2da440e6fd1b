/*
 * Reads the display size from an Activity into static W and H, then picks a line height, font
 * offset, zoom factor and canvas width from resolution ranges. getThePhoneInfo must run before any
 * code reads these fields, or they hold 0.
 */
package com.belranor.notes.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 本功能的主要功能是根据手机的分辨率设置相关参数数值
 */

public class GetPublicParametersFromPhone {
	
	// 0级缩放
	public static int LineHigth;// 一行的高度
	// 手写字体的全默认尺寸下的缩放倍数
	public static float The_zoom_factor_of_theFont;// 全默认尺寸下的缩放倍数

	public static int W;// 手机的宽
	public static int H;// 手机的高
	public static int TheOffsetOfFont;//字体偏移
	public static boolean isupdataVersion = true;
	public static int bitmapWidth;//画布的宽

	//得到屏幕信息
	public static void getThePhoneInfo(Activity mContext){
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		W = mDisplayMetrics.widthPixels;
		H =  mDisplayMetrics.heightPixels;
		System.out.println("GetPublicParametersFromPhone："+"检测该机器的屏幕分辨率：W===" + W + "\t H===" + H);
		
	
		// The ranges are checked in order, so the first match wins. For example, 480x854 fails
		// this test (854 is not below 854) and the 720-class test, then matches the third: line
		// height 75, offset 15.
		boolean bool =  (W >= 480 && W <= 500) && (H >= 800 && H < 854);
		
		if(bool){//(W=480  H=808)
			LineHigth =75;
			TheOffsetOfFont=10;
			The_zoom_factor_of_theFont = 6;
			// Integer arithmetic: 480/4*3 gives 120*3 = 360.
			bitmapWidth=W/4*3;
		}else if((W >=720 && W <= 960) && (H >=1100 && H<1400)){//(W=720   H=1280)
			LineHigth =110;
			TheOffsetOfFont=27;
			The_zoom_factor_of_theFont = 4;
			// For example, 720/2 gives 360.
			bitmapWidth=W/2;
			
		}
		else if((W >=480 && W <= 500) && (H >= 800 && H<870)){// (W=480  H=854)
			LineHigth = 75;
			TheOffsetOfFont=15;
			The_zoom_factor_of_theFont = 6;
			bitmapWidth=W/4*3;
		}else if((W >=480 && W <= 500) && (H >= 760 && H<800)){
			LineHigth = 40;
			TheOffsetOfFont=5;
			The_zoom_factor_of_theFont = 8;
			bitmapWidth=W/4*3;
		}else{
			// Any resolution outside the listed ranges gets the same values as the 720-class
			// branch, except for an offset of 25 instead of 27.
			LineHigth =110;
			TheOffsetOfFont=25;
			The_zoom_factor_of_theFont = 4;
			bitmapWidth=W/2;
			
		}
	}
	 
 
}
