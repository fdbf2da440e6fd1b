package com.belranor.notes.paint.view;

import com.belranor.notes.util.TheFontWideForCursor;

/**
 * 移到左侧后的字的坐标范围
 */
public class TempWriteMatrix extends TheFontWideForCursor {
}
