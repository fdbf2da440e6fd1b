/*
 * Holds handwriting-related containers as static state: a public instance slot, a zoom value, and
 * several lists of Object, so they can take any element type. Because every field is static, one
 * copy is shared across the whole process and lasts as long as the process does.
 */
package com.belranor.notes.util;

import java.util.ArrayList;
import java.util.List;

public  class FontData {
	
	/**
	 * No code here assigns this field, so it stays null until some caller sets it.
	 */
	public static FontData mFontData;
	
	//界面的缩放
	private static float zoomValue;
	
	//.hw文件夹列表
	private static List<Object> ArticleList = new ArrayList<Object>();
	//整个.he文件列表
	private static List<Object> FileInfoList = new ArrayList<Object>();
	//整个笔迹的数据
	private static List<Object> AllStrokeList = new ArrayList<Object>();
	//整个文件中所有轨迹
	private static List<Object> FontList = new ArrayList<Object>();
	//整个文件中所有轨迹
	private static List<Object> FontInfoList = new ArrayList<Object>();
	//一句话当中所有的轨迹
	private static List<Object> StrokeList = new ArrayList<Object>();
	//一个笔迹轨迹的信息
	private static List<Object> OneFontInfoList = new ArrayList<Object>();
	//算法的参数
	private static List<Object> TrajectoryParameterList = new ArrayList<Object>();
	//书写时整个屏幕的size
	private static List<Object> ScreenSizeList = new ArrayList<Object>();
	//用于保存算法识别的结果
	private static List<Object> IdentifyResultsList = new ArrayList<Object>();
	//恢复时用到
	private static List<Object> ColorList = new ArrayList<Object>();
}
