/*
 * Builds request URLs on the base address from ConfigUtil and fetches a URL's body as text with a
 * blocking HTTP GET. vistWebInterface joins the response lines without their line breaks. It
 * returns an empty string on any exception, so an empty result can mean either a failure or an
 * empty body.
 */
package com.alvenor.android.bus.webinterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.alvenor.android.bus.util.ConfigUtil;

public class WebInterface {

	public final String Url;
	
	public WebInterface() {
		Url = ConfigUtil.IP_ADD;
	}
	
	public final String  GetDownFileBySSID(String SSID){
		// For SSID "abc" this yields the base address followed by N?id=abc, with the SSID appended
		// as given.
		return Url + "N?id="+SSID;
	}
	
	public final String  GetDownFile(){
		return Url + "H";
	}
	
	public String vistWebInterface(String url) {
		// 初始化代表HTTP GET访问的对象
		HttpGet request = new HttpGet(url);
		// 初始化一个使用默认配置的Client对象
		HttpClient httpClient = new DefaultHttpClient();

		String result = "";
		try {
			// 执行GET访问并获得返回对象
			HttpResponse response = httpClient.execute(request);
			// 通过返回对象的getEntity().getContent()方法获得InputStream对象
			InputStream is = response.getEntity().getContent();
			// 初始化BufferedReader对象
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			// 定义循环读取过程中存储单行内容的临时字符串对象temp
			String temp = "";
			// 依次读取返回数据的每一行，并保存至result中
			while ((temp = br.readLine()) != null) {
				result = result + temp;
			}
			br.close();
		} catch (Exception e) {
			// 捕获Get访问时出现的异常
			result = "";
			e.printStackTrace();
		}
		// The client's connections are released here after the try block, whether the request
		// succeeded or failed.
		httpClient.getConnectionManager().shutdown();
		return result;
	}
}
