package com.belranor.notes.interfaces;

/**
 * 内存回收通知的接口
 */
public interface GCInterface {

    //回收内存通知
	void noticeGC();

}
