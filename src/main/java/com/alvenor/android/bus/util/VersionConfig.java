/*
 * Holds the picture entries parsed from a resource version document. Each pic element becomes a
 * VersionInfo in adPicArray and each news element one in newsPicArray, built from the element's
 * id, ver and url attributes. bParsedOK tells callers such as ConfigUtil.GetADPicURL whether both
 * lists were read completely.
 */
package com.alvenor.android.bus.util;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VersionConfig {

	/**
	 * Entries keep the document order of the pic elements, and ids are not checked for duplicates.
	 */
	public ArrayList<VersionInfo> adPicArray = new ArrayList<VersionInfo>(); 
	public ArrayList<VersionInfo> newsPicArray = new ArrayList<VersionInfo>();
	public boolean bParsedOK = false;
	
	/**
	 * Clears both lists first, so each call replaces earlier results. A missing or empty id or ver
	 * attribute, a missing url attribute or a non-numeric id returns false with the lists partly
	 * filled and bParsedOK still false.
	 */
	public boolean ReadVersionInfo(Document doc){
		bParsedOK = false;
		adPicArray.clear();
		newsPicArray.clear();
		try{
			Element root = doc.getDocumentElement();
			NodeList nodeList = root.getElementsByTagName("pic");
			if (nodeList != null){
				if (nodeList.getLength() > 0){
					for( int i =0; i < nodeList.getLength(); i++ ){
						Node nd = nodeList.item(i);
						VersionInfo verInfo = new VersionInfo();
						// getNamedItem returns null when the attribute is absent, so getNodeValue
						// then throws a NullPointerException, which is caught below and turned
						// into a false result.
						String picIDVal = nd.getAttributes().getNamedItem("id").getNodeValue();
						if( picIDVal == null ||picIDVal.isEmpty() ) return false;
						// A value that is not an integer, such as "1a", makes parseInt throw
						// NumberFormatException, which is also caught and returns false.
						verInfo.picID = Integer.parseInt(picIDVal);
						String picVerVal = nd.getAttributes().getNamedItem("ver").getNodeValue();
						if( picVerVal == null ||picVerVal.isEmpty() ) return false;
						verInfo.version = picVerVal;
						String picURLVal = nd.getAttributes().getNamedItem("url").getNodeValue();
						// An empty url attribute is accepted and recorded as bHasURL false with
						// strURL set to "".
						if( picURLVal == null ||picURLVal.isEmpty() ){	
							verInfo.bHasURL = false;
							verInfo.strURL = "";
						}else{
							verInfo.bHasURL = true;
							verInfo.strURL = picURLVal;
						}
						adPicArray.add(verInfo);
					}
				}
			}
			// news elements are read only after every pic element has succeeded, so a failure on
			// any pic element leaves newsPicArray empty.
			nodeList = root.getElementsByTagName("news");
			if (nodeList != null){
				if (nodeList.getLength() > 0){
					for( int i =0; i < nodeList.getLength(); i++ ){
						Node nd = nodeList.item(i);
						VersionInfo verInfo = new VersionInfo();
						String picIDVal = nd.getAttributes().getNamedItem("id").getNodeValue();
						if( picIDVal == null ||picIDVal.isEmpty() ) return false;
						verInfo.picID = Integer.parseInt(picIDVal);
						String picVerVal = nd.getAttributes().getNamedItem("ver").getNodeValue();
						if( picVerVal == null ||picVerVal.isEmpty() ) return false;
						verInfo.version = picVerVal;
						String picURLVal = nd.getAttributes().getNamedItem("url").getNodeValue();
						if( picURLVal == null ||picURLVal.isEmpty() ){	
							verInfo.bHasURL = false;
							verInfo.strURL = "";
						}else{
							verInfo.bHasURL = true;
							verInfo.strURL = picURLVal;
						}
						newsPicArray.add(verInfo);
					}
				}
			}
		}catch (Exception e) {	
			return false;
		}
		// This is set only when both loops finish without returning early or throwing.
		bParsedOK = true;
		return true;
	}
}
