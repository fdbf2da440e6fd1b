/*
 * Horizontal scroll view that reports every scroll change to a single listener. It also reports
 * when the scroll position is at the left end or has reached the right end of the first child.
 */
package com.belranor.notes.paint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 颜色选择的横向滑动，滑动和滑到两端时通知监听者
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private OnScrollListener1 onScrollListener;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener1 onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The listener is called with no null check, so it must be set before any scroll happens.
		onScrollListener.onScroll();
		// Right end example: offset 200 plus view width 320 reaches a 520 px child, so onRight
		// fires.
		if (l == 0) {
			onScrollListener.onLeft();
		} else if (getChildCount() > 0 && l + getWidth() >= getChildAt(0).getWidth()) {
			onScrollListener.onRight();
		}
	}
}
