/*
 * Mutable holder for a button and two ints, name and tag, with plain getters and setters and no
 * logic.
 */
package com.belranor.notes.util;

import android.widget.Button;

/**
 * 画笔大小选择：按钮、画笔宽度和按钮id
 */
public class BigSize {
	private Button button;
	private int name;
	private int tag;

	public Button getButton() {
		return button;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
