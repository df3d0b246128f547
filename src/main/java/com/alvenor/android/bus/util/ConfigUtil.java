/*
 * Holds the app's shared static settings and builds URLs and local paths from them. Remote URLs
 * are concatenated onto IP_ADD, and local paths hang off the external storage root as root +
 * "/alvenor/" + "/bus/". Several getters fill PATH_AD_PIC_ROOT lazily through Storage and return
 * null while storage is unmounted. The local versionres.xml is read in three ways: for a version
 * string, for the picture lists in resVerConfig, and for the access point name stored in
 * WIFI_AP_NAME. The mutable static fields are shared by every caller without locking.
 */
package com.alvenor.android.bus.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigUtil {

	/** The portal server; the system property "bus.server" points it elsewhere. */
	public final static String IP_ADD = System.getProperty("bus.server", "http://203.0.113.6:8080/");
	//---------------Update Default URL-------------------------------
	public final static String DEFAULE_RES_VER_FILE = "versionres.xml"; 
	public final static String DEFAULE_APK_VER_FILE = "versionapk.xml"; 
	public final static String DEFAULT_UPDATE_RES_NAME = IP_ADD + "/zip/20131214174001sa.zip"; 
	public final static String DEFAULE_APK_NAME = "MLBus.apk";
	public final static String DEFAULE_RES_NAME = "20131214174001sa.zip";
	public final static String DEFAULE_TEMPPATH = "tmp/";
	
	public final static String SERVICE_NAME = "com.alvenor.android.bus.service.mlservice";
	//---------------Network info----------------------------------------
	public static String WIFI_AP_NAME = "APH_DEFAULT"; 
	/**
	 * Rewritten by mlservice.UpdateWIFIDetail about once a second while that service runs.
	 */
	public static boolean WIFI_CONNECT_OK = false;
	
	public static boolean LOGIN_SUCCESS = false;
	
	//---------------AD pictures-----------------------------------------
	public static boolean LOAD_AD_PIC_FROM_SVR = false;
	/**
	 * Filled lazily as storage root + "/alvenor/" + "/bus/", e.g. "/sdcard" gives
	 * "/sdcard/alvenor//bus/"; stays null while external storage is unmounted.
	 */
	public static String PATH_AD_PIC_ROOT = null;
	public static String DIR_AD_ROOT_NAME = "/alvenor/";
	public static String DIR_AD_PIC_SUB_NAME = "/bus/";
	
	public static String DEFAULE_UPDATE_URL = IP_ADD + "/zip/";
	public static String DEFAULE_REMOTE_RES_URL = IP_ADD + "/ad/";
	
	
	public static int timeIntervalToSlider = 3000; 
	
	/**
	 * Filled by ParseResVersionInfo; GetADPicURL triggers that parse on first use, while bParsedOK
	 * is still false.
	 */
	public static VersionConfig resVerConfig = new VersionConfig();
	  
	


	public static String GetUpdateURL(){
		return DEFAULE_UPDATE_URL+ "AndroidManifest.xml";
	}
	
	public static String GetUpdateApkURL(){
		return DEFAULE_UPDATE_URL+ DEFAULE_APK_NAME;
	}

	/**
	 * Returns null while storage is unmounted, even though the URL itself does not depend on
	 * storage; as a side effect it sets PATH_AD_PIC_ROOT.
	 */
	public static String GetLoginPageURL(){
		if( PATH_AD_PIC_ROOT == null ){
			String strStorageRoot = Storage.getSDRootPath();
			if( strStorageRoot ==null ) {
				return null;
			}
			PATH_AD_PIC_ROOT = strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME; 
		}
		return IP_ADD + "login/login.html";
	}
	
	
	/**
	 * The local file name gets an "n" prefix: nPicID 3 with ".jpg" gives PATH_AD_PIC_ROOT +
	 * "n3.jpg".
	 */
	public static String GetADPicPath(int nPicID,String extName){
		if( PATH_AD_PIC_ROOT == null ){
			String strStorageRoot = Storage.getSDRootPath();
			if( strStorageRoot ==null ) return null;
			PATH_AD_PIC_ROOT = strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME; 
		}
		return PATH_AD_PIC_ROOT + "n"+nPicID + extName;
	}
	
	/**
	 * The remote name has no "n" prefix: nPicID 3 with ".png" gives DEFAULE_REMOTE_RES_URL +
	 * "3.png".
	 */
	public static String GetRemoteADPicPath(int nPicID,String extName){
		return DEFAULE_REMOTE_RES_URL + nPicID + extName;
	}
	
	/**
	 * Returns true only if each id from 0 to 5 has a local ".jpg" or ".png" file. It stops at the
	 * first id with neither, so if files exist for ids 0 to 4 but not 5, it breaks at i = 5 and
	 * returns false. It also returns false when storage is unmounted.
	 */
	public static boolean IsAllADResExist(){
		for( int i = 0; i <=5 ; i++ ){
			String strPicPath = GetADPicPath(i, ".jpg");
			if( strPicPath == null || new File(strPicPath).exists() == false ){
				strPicPath = GetADPicPath(i, ".png");
				if( strPicPath == null ){
					break;
				}else{
					File file = new File(strPicPath);
					if(file.exists() == false ){
						break;
					}
				}
			}else{
				File file = new File(strPicPath);   
				if(file.exists() == false ){
					break;
				}
			}	
			// This is reached at i = 5 only after id 5 has passed its check, which means all six
			// ids were found.
			if( i == 5 ){
				return true;
			}
		}
		return false;
	}
	
	public static String GetResPath(){
		if( PATH_AD_PIC_ROOT == null ){
			String strStorageRoot = Storage.getSDRootPath();
			if( strStorageRoot ==null ) {
				return null;
			}
			PATH_AD_PIC_ROOT = strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME; 
		}
		return PATH_AD_PIC_ROOT;
	}
	
	// Factory that does not load external entities where the parser supports it
	private static DocumentBuilderFactory newDocumentBuilderFactory(){
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// A parser that does not support one of these features throws
		// ParserConfigurationException, which is swallowed here, and the factory is returned with
		// its default settings.
		try{
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}catch (ParserConfigurationException e) {
		}
		return docBuilderFactory;
	}
	
	/**
	 * Returns null when storage is unmounted or when the file cannot be read or parsed. If the
	 * file parses but has no version element, it returns a VersionInfo whose version is null and
	 * whose versionNumber is 0.
	 */
	public static VersionInfo GetLocalResVersion(){
		VersionInfo verInfo = null;
		String strStorageRoot = Storage.getSDRootPath();
		if( strStorageRoot ==null ) {
			return verInfo;
		}
		String strLocalVerFileURL = strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME + DEFAULE_RES_VER_FILE;
		Document doc = null;
		try{
			DocumentBuilderFactory docBuilderFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			doc = docBuilder.parse(new File(strLocalVerFileURL));
			verInfo = ReadVersionInfo(doc);
		}catch (Exception e) {
		
		}
		return verInfo;
	}

	
	public static String GetFirstAdURL(){
		return DEFAULE_REMOTE_RES_URL+"0.jpg"; 
	}
	
	/**
	 * Returns "" for a picID of 0 or less, and also when parsing fails. A picID larger than the
	 * number of parsed pic entries returns "" without any search.
	 */
	public static String GetADPicURL(int picID){
		String strRet = "";
		if( picID <=0 ) return strRet;
		if( resVerConfig.bParsedOK == false ){
			if( ParseResVersionInfo() == false ){
				return strRet;
			}
		}
		if( resVerConfig.adPicArray.size() < picID ) return strRet;
		// The loop does not stop at the first match, so if ids repeat, the URL from the last
		// matching entry is returned.
		for( int i = 0; i < resVerConfig.adPicArray.size(); i++ ){
			if( resVerConfig.adPicArray.get(i).picID == picID ){
				strRet = resVerConfig.adPicArray.get(i).strURL;
			}
		}
		return strRet;
	}
	
	public static boolean ParseResVersionInfo(){
		String strStorageRoot = Storage.getSDRootPath();
		if( strStorageRoot ==null ) {
			return false;
		}
		boolean bRet = false;
		String strLocalVerFileURL = "File:///"+strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME + DEFAULE_RES_VER_FILE;
		Document doc = null;
		try{
			DocumentBuilderFactory docBuilderFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			doc = docBuilder.parse(strLocalVerFileURL);
			// Any exception thrown before this call, or inside the parser, is swallowed and the
			// method returns false.
			bRet = resVerConfig.ReadVersionInfo(doc);
		}catch (Exception e) {
		
		}
		return bRet;
	}
	
	/**
	 * Reads the text of the first version element anywhere under the root and ignores any others.
	 * If that element is missing, or an exception is caught (for example a null doc), the returned
	 * object has a null version.
	 */
	public static VersionInfo ReadVersionInfo(Document doc){
		VersionInfo verInfo = new VersionInfo();
		try{                                                        
			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getElementsByTagName("version");
			if (nodeList != null) {
				if (nodeList.getLength() > 0) {
					Node nd = nodeList.item(0);
					String verVal = nd.getTextContent();
					verInfo.setVersion(verVal);
				}
			}
		}catch (Exception e) {
		}
		return verInfo;
	} 
	
	/**
	 * Returns null when storage is unmounted and leaves WIFI_AP_NAME unchanged in that case. If
	 * parsing fails or there is no apname element, it returns the current value of WIFI_AP_NAME.
	 */
	public static String GetAPNameInfo(){
		String strStorageRoot = Storage.getSDRootPath();
		if( strStorageRoot ==null ) {
			return null;
		}
		String strLocalVerFileURL = strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME + DEFAULE_RES_VER_FILE;
		Document doc = null;
		try{
			DocumentBuilderFactory docBuilderFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			doc = docBuilder.parse(new File(strLocalVerFileURL));
			
			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getElementsByTagName("apname");
			if (nodeList != null) {
				if (nodeList.getLength() > 0) {
					Node nd = nodeList.item(0);
					String apVal = nd.getTextContent();
					WIFI_AP_NAME = apVal;
				}
			}
		}catch (Exception e) {
		}
		return WIFI_AP_NAME;
	}
	
	public static String GetRemoteAPKVerFilePath(){
		return DEFAULE_UPDATE_URL+ DEFAULE_APK_VER_FILE;
	}
	public static String GetRemoteAPKFilePath(){
		return DEFAULE_UPDATE_URL+ DEFAULE_APK_NAME;
	}
	public static String GetRemoteResVerFilePath(){
		return DEFAULE_UPDATE_URL+ DEFAULE_RES_VER_FILE;
	}
	public static String GetRemoteResFilePath(){
		return DEFAULE_UPDATE_URL+ DEFAULE_RES_NAME;
	}
	/**
	 * With a storage root of "/sdcard" this gives "/sdcard/alvenor//bus/tmp/".
	 */
	public static String GetLocalTempResFilePath(){
		String strStorageRoot = Storage.getSDRootPath();
		if( strStorageRoot ==null ) {
			return null;
		}
		return strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME + DEFAULE_TEMPPATH; 
		
	}
	/**
	 * The result is IP_ADD + url, so url "main.html" gives IP_ADD + "main.html". It returns null
	 * while storage is unmounted and sets PATH_AD_PIC_ROOT as a side effect.
	 */
	public static String GetMainPagePath(int btnID, String url ){
		if( PATH_AD_PIC_ROOT == null ){
			String strStorageRoot = Storage.getSDRootPath();
			if( strStorageRoot ==null ) {
				return null;
			}
			PATH_AD_PIC_ROOT = strStorageRoot + DIR_AD_ROOT_NAME + DIR_AD_PIC_SUB_NAME; 
		}
		return IP_ADD + url;
	} 
	
}
