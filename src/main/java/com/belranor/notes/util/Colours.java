/*
 * Mutable holder for a colour button, an ImageView beside it, an int array and an int tag.
 * getColor returns the stored array itself, so writes through it reach the holder.
 */
package com.belranor.notes.util;

import android.widget.Button;
import android.widget.ImageView;

/**
 * 颜色选择：按钮、选中标记、RGB颜色和按钮id
 */
public class Colours {
	private Button button;
	private ImageView buttonbg;
	private int[] color;
	private int tag;

	public Button getButton() {
		return button;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	public ImageView getButtonbg() {
		return buttonbg;
	}

	public void setButtonbg(ImageView buttonbg) {
		this.buttonbg = buttonbg;
	}

	public int[] getColor() {
		return color;
	}

	public void setColor(int[] color) {
		this.color = color;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
