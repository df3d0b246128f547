/*
 * An ImageView that holds one advertisement picture for a page index. The constructor builds a
 * local file path and a remote URL for it through ConfigUtil. LoadBitMap decodes the picture from
 * one of them only when no live bitmap is held, and shows a toast naming the path on failure.
 * Dispose recycles the bitmap so that a later LoadBitMap decodes again.
 */
package com.alvenor.android.bus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvenor.android.bus.util.ConfigUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ADImageView extends ImageView {
	Bitmap bmPic = null;

	public String strSourceURL = "", strRemoteURL = "";
	public String strADURL = "";
	public boolean bHasADURL = false;
	private int nPageIndex;
	private int mHeight;
	private int mWidth;

	public ADImageView(Context context, int index, String extName) {
		super(context);
		nPageIndex = index;
		strSourceURL = ConfigUtil.GetADPicPath(index, extName);
		strRemoteURL = ConfigUtil.GetRemoteADPicPath(index, extName);
	}

	/**
	 * True only while a bitmap is held and has not been recycled, so this turns false again after
	 * Dispose.
	 */
	public boolean IsLoaded() {
		return (bmPic != null && !bmPic.isRecycled());
	}

	public void LoadBitMap(boolean bRemote) {
		System.gc();
		if (!IsLoaded()) {// 未加载
			if (bRemote)
				bmPic = getHttpBitmap(strRemoteURL);
			else
				bmPic = getLoacalBitmap(strSourceURL);

			// Both helpers catch their own exceptions and return null, so a null bitmap is the
			// only failure signal here.
			if (bmPic == null)
				Toast.makeText(getContext(), "Load jpg error:" + (bRemote ? strRemoteURL : strSourceURL),
						500).show();
			else {
				mHeight = bmPic.getHeight();
				mWidth = bmPic.getWidth();
				// FIT_XY stretches the picture to the view's bounds whatever its aspect ratio.
				setScaleType(ScaleType.FIT_XY);
				setImageBitmap(bmPic);
			}
		}
	}

	/**
	 * 加载本地图片
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeFile(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	public void Dispose() {
		if (bmPic != null && !bmPic.isRecycled()) {
			bmPic.recycle();
			bmPic = null;
		}
	}

	/**
	 * 加载远程图片
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			conn.setConnectTimeout(6000);// 设置超时时间为6000ms
			conn.setDoInput(true);
			conn.setUseCaches(false);// 缓存
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
