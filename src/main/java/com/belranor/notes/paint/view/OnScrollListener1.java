package com.belranor.notes.paint.view;

/**
 *
 *文章阅读面板滑动
 */
public interface OnScrollListener1
{
	
    /**
     * Called when the reading panel is swiped right.
     */
    void onRight();
     
     /**
      * Called when the reading panel is swiped left.
      */
     void onLeft();
     
     /**
      * Called while the reading panel scrolls.
      */
     void onScroll();
}
