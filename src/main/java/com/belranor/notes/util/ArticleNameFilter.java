/*
 * Accepts only names ending in ".hw". The check is case-sensitive, so "a.HW" is rejected.
 */
package com.belranor.notes.util;

import java.io.File;
import java.io.FilenameFilter;

// 只接受.hw文件
public class ArticleNameFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String filename) {
		if (filename.endsWith(".hw")) {
			return true;
		}
		return false;
	}
}
