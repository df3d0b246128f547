/*
 * Checks external storage and creates the app's two nested directories, root + "/alvenor/" and
 * root + "/alvenor//bus/". Every method first checks that the storage state is MEDIA_MOUNTED and
 * returns null or false if it is not, so callers treat those results as "storage unavailable". The
 * outer directory has to be created before the inner one.
 */
package com.alvenor.android.bus.util;

import android.os.Environment;

import java.io.File;

public class Storage {
	
	public static String getSDRootPath(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if( sdCardExist ){
			File sdDir = Environment.getExternalStorageDirectory();
			// The returned string is the storage directory's path, for example "/sdcard", with no
			// trailing separator; callers append the directory names to it.
			return sdDir.toString();
		}else{
			return null;
		}
	}
	
	public static Boolean IsAppRootPathExist(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if( sdCardExist ){
			File sdDir = Environment.getExternalStorageDirectory();
			String strPath = sdDir.toString()+ConfigUtil.DIR_AD_ROOT_NAME;
			File filePath = new File(strPath);
			if(!filePath.exists()){
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns true whenever storage is mounted, whatever mkdir did, so true only means the storage
	 * was mounted.
	 */
	public static Boolean CreateAppRootPath(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if( sdCardExist ){
			File sdDir = Environment.getExternalStorageDirectory();
			String strPath = sdDir.toString()+ConfigUtil.DIR_AD_ROOT_NAME;
			File filePath = new File(strPath);
			if(!filePath.exists()){
				//创建目录
				filePath.mkdir();
			}
			return true;
		}else
			return false;
	}
	
	public static Boolean IsResPathExist(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if( sdCardExist ){
			File sdDir = Environment.getExternalStorageDirectory();
			String strPath = sdDir.toString()+ConfigUtil.DIR_AD_ROOT_NAME+ConfigUtil.DIR_AD_PIC_SUB_NAME;
			File filePath = new File(strPath);
			if(!filePath.exists()){
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * mkdir creates only the last level, so "/alvenor/" must already exist (see CreateAppRootPath).
	 */
	public static Boolean CreateResPath(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if( sdCardExist ){
			File sdDir = Environment.getExternalStorageDirectory();
			String strPath = sdDir.toString()+ConfigUtil.DIR_AD_ROOT_NAME+ConfigUtil.DIR_AD_PIC_SUB_NAME;
			File filePath = new File(strPath);
			if(!filePath.exists()){
				//创建目录
				filePath.mkdir();
			}
			return true;
		}else
			return false;
	}
	

}
