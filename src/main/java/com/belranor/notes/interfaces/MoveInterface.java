package com.belranor.notes.interfaces;

import java.util.List;

/**
 * 选择笔画的移动
 */
public interface MoveInterface {
	/**
	 * Receives the stroke coordinate list of a selection, the top of the stroke area and the
	 * starting X and Y of the move.
	 */
	public void getFontCoordinates(List<Object> coordinateList,float StrokeAreaTop,int startCoordinatesX,int startCoordinatesY);
}
