/*
 * A single no-argument callback that implementers use to re-read pen settings.
 */
package com.belranor.notes.interfaces;

/**
 *笔设置的实时变化
 */
public interface PaintSettingInterface {
	public void settingPaint();
}
