/*
 * Copies one file byte for byte into another, creating the target's parent folders when they are
 * missing.
 */
package com.belranor.notes.share;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把分享图片复制到相册
 */
public class SaveShareImage {

	/**
	 * 复制文件，rewrite为true时覆盖已有的目标文件
	 */
	public static void copyfile(Context context, File fromFile, File toFile, Boolean rewrite) {
		// Returns without copying when the source is not a readable file. It also returns when the
		// target exists and rewrite is false. rewrite is unboxed only in that existing-target
		// case.
		if (!fromFile.isFile() || !fromFile.canRead()) {
			return;
		}
		if (toFile.exists() && !rewrite) {
			return;
		}
		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}
		// try-with-resources closes both streams even when a read or write fails part way. The
		// loop copies up to 1024 bytes per read.
		try (InputStream in = new FileInputStream(fromFile);
				OutputStream out = new FileOutputStream(toFile)) {
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
