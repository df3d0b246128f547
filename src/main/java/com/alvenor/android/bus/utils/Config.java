/*
 * Fixed storage paths: the download folder on the SD card, and the five carousel pictures that
 * unpacking the resource package places under alvenor/bus.
 */
package com.alvenor.android.bus.utils;

public class Config {

	/** 资源包下载目录 */
	public static final String SDPATH = "/sdcard/";

	/** 新闻轮播图片，在资源包解压目录中 */
	public static final String NEWS_IMG_0 = SDPATH + "alvenor/bus/news0.jpg";
	public static final String NEWS_IMG_1 = SDPATH + "alvenor/bus/news1.jpg";
	public static final String NEWS_IMG_2 = SDPATH + "alvenor/bus/news2.jpg";
	public static final String NEWS_IMG_3 = SDPATH + "alvenor/bus/news3.jpg";
	public static final String NEWS_IMG_4 = SDPATH + "alvenor/bus/news4.jpg";
}
