/*
 * Runs the start-up ad carousel: four ADImageView pages in a ViewPager, a row of four dot
 * indicators, and a detail button that is shown only on the last page and leads to LoginActivity.
 * onCreate also starts mlservice and launches a background thread that asks the web interface for
 * the current ad package name. When that name differs from the one saved under "localRes_ad" in
 * the "btXML" preferences, down_file fetches the package to /sdcard/. Progress goes to
 * handler_msg, whose completion case unzips the package and saves the new name so the next launch
 * skips the download. The back key asks for confirmation before ending the process.
 */
package com.alvenor.android.bus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvenor.android.bus.service.mlservice;
import com.alvenor.android.bus.util.ConfigUtil;
import com.alvenor.android.bus.utils.Config;
import com.alvenor.android.bus.utils.StringUtil;
import com.alvenor.android.bus.utils.ZipUtil;
import com.alvenor.android.bus.view.ADImageView;
import com.alvenor.android.bus.webinterface.WebInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

/**
 * 广告Slide页面
 */
public class ADSlideActivity extends Activity {

    /**
     * Message code that mHandler treats as a login result, with the result carried in arg1.
     */
    public static final int ON_WEB_PAGE_LOGINRES = 1;

    public String strLoginPageSourceURL = "";
    /**
     * Decoded login background; null or recycled means not loaded, as IsLoginPageLoaded checks.
     */
    Bitmap bmLoginPagePic = null;

    //滑动相关变量
    private ImageButton btnDetail;
    /**
     * 定义ViewPager对象
     */
    private ViewPager viewPager;

    private ADImageView adPage1;
    private ADImageView adPage2;
    private ADImageView adPage3;
    private ADImageView adPage4;

    /**
     * 定义一个ArrayList来存放View
     */
    private ArrayList<View> pageViews;

    /**
     * 定义一个ImageView数组对当前ViewPager的页码进行管理
     */
    private ImageView[] imageDot;

    /**
     * 登录页面图片
     */
    private ImageView imageLogin;

    /**
     * 登录信息布局
     */
    private View loginView;

    /**
     * Index of the page currently shown, updated by onPageSelected and read by the detail button
     * handler to fetch the matching view from pageViews.
     */
    private int curPageID = 0;

    private Handler handler = new Handler();

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adslide);
        startService(new Intent(this, mlservice.class));

        btnDetail = (ImageButton) findViewById(R.id.btnDetail);
        btnDetail.setOnClickListener(new ButtonOnClickListener());


        //得到保存数据的对象
        settings = getSharedPreferences("btXML", MODE_PRIVATE);
        //取出相关值

        localRes = settings.getString("localRes_ad", null);

        //初始化imageView数组个数，即view的个数
        imageDot = new ImageView[4];
        // Dot order matches page order, so imageDot[i] marks page i in onPageSelected.
        imageDot[0] = (ImageView) findViewById(R.id.pageIndex1);
        imageDot[1] = (ImageView) findViewById(R.id.pageIndex2);
        imageDot[2] = (ImageView) findViewById(R.id.pageIndex3);
        imageDot[3] = (ImageView) findViewById(R.id.pageIndex4);
        ADImageView adPageView1, adPageView2, adPageView3, adPageView4;

        // Each page gets its own index, 1 to 4, and a picture extension, and its link comes from
        // ConfigUtil.GetADPicURL with the same index.
        adPageView1 = new ADImageView(this, 1, ".jpg");
        adPageView1.strADURL = ConfigUtil.GetADPicURL(1);
        btnDetail.setVisibility(View.INVISIBLE);//启动广告不需要详细页面

        adPageView2 = new ADImageView(this, 2, ".jpg");
        adPageView2.strADURL = ConfigUtil.GetADPicURL(2);
        // bHasADURL records whether the page has a link, and an empty string from GetADPicURL
        // means none; the first page's flag is not set here.
        if (adPageView2.strADURL.isEmpty()) {
            adPageView2.bHasADURL = false;
        } else {
            adPageView2.bHasADURL = true;
        }

        adPageView3 = new ADImageView(this, 3, ".jpg");
        adPageView3.strADURL = ConfigUtil.GetADPicURL(3);
        if (adPageView3.strADURL.isEmpty()) {
            adPageView3.bHasADURL = false;
        } else {
            adPageView3.bHasADURL = true;
        }

        adPageView4 = new ADImageView(this, 4, ".jpg");
        adPageView4.strADURL = ConfigUtil.GetADPicURL(4);
        if (adPageView4.strADURL.isEmpty()) {
            adPageView4.bHasADURL = false;
        } else {
            adPageView4.bHasADURL = true;
        }

        //载入页面
        adPageView1.LoadBitMap(ConfigUtil.LOAD_AD_PIC_FROM_SVR);
        adPageView2.LoadBitMap(ConfigUtil.LOAD_AD_PIC_FROM_SVR);
        adPageView3.LoadBitMap(ConfigUtil.LOAD_AD_PIC_FROM_SVR);
        adPageView4.LoadBitMap(ConfigUtil.LOAD_AD_PIC_FROM_SVR);

        //将图片装入ArrayList
        pageViews = new ArrayList<View>();
        // List order decides page order in the pager and the index that curPageID refers to, so
        // adPageView1 is page 0.
        pageViews.add(adPageView1);
        pageViews.add(adPageView2);
        pageViews.add(adPageView3);
        pageViews.add(adPageView4);

        //取登录界面URL
        ConfigUtil.GetLoginPageURL();
        getLayoutInflater();

        //获取ViewPager对象
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        //设置ViewPager适配器
        viewPager.setAdapter(new GuidePageAdapter());
        // The listener keeps curPageID, the detail button and the dots in step with the visible
        // page.
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());

        // 从服务器平台查看是否有新的资源
        Thread thread = new Thread() {
            // Runs off the UI thread because the web interface call and the download do network
            // I/O; results reach the UI only through handler_msg messages.
            public void run() {
                try {
                    downfileName = wif.vistWebInterface(wif.GetDownFile());
                    downfile = ConfigUtil.IP_ADD + "ad/" + downfileName;
                    localRes = settings.getString("localRes_ad", null);
                    // Example: if the preferences already hold the same name the server returns,
                    // nothing is downloaded, while a different or missing stored name triggers
                    // down_file. Both sides pass through StringUtil.removeNull before the
                    // comparison.
                    if (StringUtil.removeNull(localRes).equals(StringUtil.removeNull(downfileName))) {

                    } else {
                        down_file(downfile, "/sdcard/");//开始下载文件
                    }
                } catch (ClientProtocolException e) {
                    // A network or file failure ends the thread after printing the trace; no
                    // completion message is sent, so the stored name stays as before and the check
                    // repeats on the next launch.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }


    /**
     * Download state shared by the background thread and handler_msg; downfileName is written by
     * the thread and read when case 2 unzips and saves it.
     */
    int downLoadFileSize;
    String filename;
    String downfileName;
    String downfile;
    SharedPreferences settings;
    String localRes;
    String fileEx;
    String fileNa;
    int fileSize;

    /**
     * @param url  文件的web路径
     * @param path 保存目录
     * @throws IOException
     */
    public void down_file(String url, String path) throws IOException {
        //下载函数
        filename = url.substring(url.lastIndexOf("/") + 1);

        // filename, taken above as the text after the last slash of url, names the saved file
        // under path; for an address ending in "ad/res.zip" it is "res.zip".
        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        fileSize = conn.getContentLength();

        // A missing or zero Content-Length aborts with IOException before any output file is
        // created.
        if (fileSize <= 0) throw new IOException("无法获知文件大小 ");
        if (is == null) throw new RuntimeException("stream is null");
        FileOutputStream fos = new FileOutputStream(path + filename);

        byte[] buf = new byte[1024];

        // Messages to handler_msg arrive in order: 0 once, 1 after each chunk of up to 1024 bytes,
        // then 2 after the output file is closed, so the unzip in case 2 sees the finished file.
        downLoadFileSize = 0;
        //开始下载
        sendMsg(0);
        while (true) {
            int numread = is.read(buf);
            if (numread == -1) {
                break;
            }
            fos.write(buf, 0, numread);

            downLoadFileSize += numread;   //添加下载大小
            sendMsg(1);             //设置进度条
        }
        fos.close();
        sendMsg(2);        //下载完成

        try {
            is.close();
        } catch (Exception ex) {
            Log.e("tag", "error: " + ex.getMessage(), ex);
        }
    }

    /**
     * 发送消息到Handler
     *
     * @param flag 消息类型
     */
    private void sendMsg(int flag) {
        // The message is only queued here; handleMessage runs later on the UI thread, where the
        // activity and handler_msg were created.
        Message msg = new Message();
        msg.what = flag;
        handler_msg.sendMessage(msg);
    }


    //接收下载消息
    private Handler handler_msg = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Cases 0 and 1 do nothing; case 2 unzips the package into /sdcard/alvenor/bus/ and
            // then commits the new name, and case -1 shows the error string from the message data
            // in a long toast.
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 0:     //表示正在下载
                        break;
                    case 1:     //更新进度条
                        break;
                    case 2:     //结束下载
                        //解压资源包
                        ZipUtil.Unzip(Config.SDPATH + downfileName,
                                "/sdcard/alvenor/bus/");
                        //提交广告资源版本设置
                        SharedPreferences.Editor editor = settings.edit();
                        // Saving the name only after unzipping makes it the marker that the
                        // onCreate thread compares against on the next launch.
                        editor.putString("localRes_ad", downfileName);
                        editor.commit();
                        break;
                    case -1:    //下载文件出现问题
                        String error = msg.getData().getString("error");
                        Toast.makeText(ADSlideActivity.this, error, Toast.LENGTH_LONG).show();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Used by the download thread in onCreate to request the current package name.
     */
    WebInterface wif = new WebInterface();

    //得到屏幕的尺寸
    private int getScale() {
        // Returns screen width as a percentage of a 480-pixel base: a 720-pixel width gives 150,
        // and 320 gives 66 after the cast truncates 66.67.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        double val = width / 480d;
        val = val * 100d;
        return (int) val;
    }

    /**
     * 返回登录界面
     */
    public void SwitchToIndexPage() {
        // Starts LoginActivity and finishes this one, so pressing back on the login screen does
        // not return to the carousel.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        //跳转
        finish();
    }

    /**
     * Packs the address under "pageurl" inside a bundle stored as extra "key", the layout
     * ADDetailActivity.onCreate reads; request code 0 lets ADDetailActivity answer with setResult.
     */
    public void SwitchToADDetailPage(String strURL) {
        Intent intent = new Intent(this, ADDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pageurl", strURL);
        intent.putExtra("key", bundle);
        //跳转
        startActivityForResult(intent, 0);
    }

    /**
     * 自定义ButtonOnClickListener监听类
     */
    private class ButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDetail:
                    // curPageID comes from onPageSelected; whatever the page's link, the button
                    // ends in SwitchToIndexPage.
                    ADImageView adPageView = (ADImageView) pageViews.get(curPageID);
                    if (adPageView != null && adPageView.bHasADURL) {
                        String strADURL = adPageView.strADURL;
                    }

                    SwitchToIndexPage();

                    break;
            }
        }
    }

    private class LoginViewOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //切换到主界面
            SwitchToIndexPage();
        }
    }

    private Dialog checkWIFIDialog;

    /**
     * Builds a dialog telling the user to turn on WiFi and connect to the access point named by
     * ConfigUtil.WIFI_AP_NAME, with the checking layout as its body, and keeps it in
     * checkWIFIDialog.
     */
    private void ShowCheckWIFIDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        String strPrompt = "请进入设置->WIFI->打开WIFI开关；并且选择" + ConfigUtil.WIFI_AP_NAME + "进行连接";
        builder.setMessage(strPrompt);
        View v = LayoutInflater.from(this).inflate(R.layout.checking, null);//使用自定义的Layout布局
        builder.setView(v);

        checkWIFIDialog = builder.create();
        checkWIFIDialog.show();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_WEB_PAGE_LOGINRES:
                    // Only arg1 equal to 1 moves on to the login screen; any other value is just
                    // logged.
                    int loginres = msg.arg1;
                    Log.i("MLBus", "ON_WEB_PAGE_LOGINRES:" + loginres);
                    //切换到Index页面
                    if (loginres == 1) {
                        SwitchToIndexPage();
                    }
                    break;
            }
        }
    };

    /**
     * ViewPager适配器
     */
    private class GuidePageAdapter extends PagerAdapter {

        // 销毁position位置的界面
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        // 获取当前窗体界面数
        @Override
        public int getCount() {
            // Four pages, as filled in onCreate.
            return pageViews.size();
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));

            // The page view itself serves as the key object, which is why isViewFromObject
            // compares by identity and destroyItem removes the view at the same position.
            return pageViews.get(position);
        }

        // 判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores whatever it receives.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }

    /**
     * 自定义ViewPager页面监听类
     */
    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0 to 2 hide the detail button whatever their link flag; only position 3,
            // the last page, shows it.
            curPageID = position;
            //只有最后一页显示详细按钮
            if (curPageID < 3) {
                ADImageView adPageView = (ADImageView) pageViews.get(curPageID);
                if (!adPageView.bHasADURL) {//无链接
                    //隐藏详细按钮
                    btnDetail.setVisibility(View.INVISIBLE);
                } else {//有链接
                    btnDetail.setVisibility(View.INVISIBLE);
                }
            } else {
                btnDetail.setVisibility(View.VISIBLE);
            }

            // Leaves exactly one dot marked: the dot at position gets dot_selected and every other
            // gets dot_none. Example: selecting position 2 gives none, none, selected, none.
            for (int i = 0; i < imageDot.length; i++) {
                imageDot[position].setBackgroundResource(R.drawable.dot_selected);

                if (position != i) {
                    imageDot[i].setBackgroundResource(R.drawable.dot_none);
                }
            }
        }
    }


    public boolean IsLoginPageLoaded() {
        // A recycled bitmap counts as not loaded, so after Dispose a new LoadLoginPageBitMap
        // decodes the file again.
        return bmLoginPagePic != null && !bmLoginPagePic.isRecycled();
    }

    /**
     * 加载登录页面背景图片
     */
    public void LoadLoginPageBitMap() {
        System.gc();
        // Decoding happens only when no usable bitmap is held; a failed decode leaves
        // bmLoginPagePic null and shows the path in a toast.
        if (IsLoginPageLoaded() != true) {
            bmLoginPagePic = getLoacalBitmap(strLoginPageSourceURL);
            if (bmLoginPagePic == null) {
                Toast.makeText(getBaseContext(), "Load jpg error:" + strLoginPageSourceURL, 500).show();
            } else {
                //加载到页面
                imageLogin.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLogin.setImageBitmap(bmLoginPagePic);
            }
        }
    }

    /**
     * 加载本地图片
     *
     * @param url 图片路径
     * @return bitmap
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bm = null;
        try {
            // Callers get null both when decodeFile cannot decode the file and when an exception
            // is caught here.
            bm = BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * 释放资源
     */
    public void Dispose() {
        // Checking first avoids recycling twice; nulling the field lets LoadLoginPageBitMap reload
        // the picture later.
        if (IsLoginPageLoaded()) {
            bmLoginPagePic.recycle();
            bmLoginPagePic = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { //return true：onBackPressed()方法会被忽略 false：onBackPressed（）方法会执行
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            CharSequence[] items = {"是否确认退出软件?"};
            builder.setItems(items, null);

            // Confirming finishes the activity and then ends the app's process with
            // System.exit(0), which also stops the download thread if it is still running.
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    System.gc();
                    finish();
                    System.exit(0);
                }
            });

            // Declining only dismisses the dialog.
            builder.setNegativeButton("否", null);
            builder.create().show();
        } else {
            // Every other key keeps the default handling.
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

}
