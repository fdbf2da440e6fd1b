/*
 * Immutable value made of three public final fields that the constructor sets once.
 */
package com.belranor.notes.util;

/**
 * 服务器返回的版本信息：更新标志、下载地址和版本名称
 */
public class Version {
	public final int flag;
	public final String url;
	public final String name;

	public Version(int flag, String url, String name) {
		this.flag = flag;
		this.url = url;
		this.name = name;
	}
}
