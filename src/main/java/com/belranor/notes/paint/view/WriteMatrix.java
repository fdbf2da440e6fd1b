package com.belranor.notes.paint.view;

import com.belranor.notes.util.TheFontWideForCursor;

/**
 * 书写板上当前字的坐标范围
 */
public class WriteMatrix extends TheFontWideForCursor {
}
