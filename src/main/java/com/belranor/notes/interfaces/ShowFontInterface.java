/*
 * One callback taking an untyped Object that implementers must cast themselves.
 */
package com.belranor.notes.interfaces;

/**
 * 显示有字迹坐标信息的矩形框
 */
public interface ShowFontInterface {

	void getFontInfoToShowLeft(Object FontInfo);

}
