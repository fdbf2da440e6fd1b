package com.belranor.notes.interfaces;

import java.util.List;

/**
 * 选择笔画的移动
 */
public interface MoveInterface {
	/**
	 * Receives a glyph's strokes, its left edge on the pad (or a bar height, for flag 8), the
	 * operation flag and whether the glyph continues the previous one.
	 */
	public void getFontCoordinates(List<Object> CurrentFont,float MixX,int flag,int ContinueWrite);
}
