/*
 * Callback contract taking an X,Y pair; MyFontLine moves its window with it.
 */
package com.belranor.notes.interfaces;

/**
 *上方状态栏移动
 *
 */
public interface MyFontLineMoveInterface {
	public void getCoordinates(float X,float Y);

}
