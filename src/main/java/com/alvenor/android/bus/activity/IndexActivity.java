/*
 * Home screen: five image buttons either open the info page with a page number or send the app to
 * the background, and a banner gallery cycles through five news images read from file paths in
 * Config. onCreate fills imgList first, then builds one indicator dot per image and attaches the
 * adapter, because both the dots and the adapter's modulo arithmetic depend on imgList already
 * being filled. The gallery's selection listener and the dot container share preSelImgIndex to
 * move the highlighted dot. A click on a banner opens one of five news detail screens chosen by
 * position. Back asks for confirmation before ending the process.
 */
package com.alvenor.android.bus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvenor.android.bus.utils.BaseActivity;
import com.alvenor.android.bus.utils.Config;
import com.alvenor.android.bus.view.ADImageView;

import java.io.File;
import java.util.ArrayList;

public class IndexActivity extends BaseActivity {
	
	/*----------公交线路*/
	private ImageButton btnXianlu;
	
	/*----------本地公交*/
	private ImageButton btnBendi;
	
	/*----------上网冲浪*/
	private ImageButton btnInternet;
	
	/*----------公交查询*/
	private ImageButton btnGongjiao;
	
	/*----------热门问题*/
	private ImageButton btnRemen;
		
	/*----------广告轮播图*/
	private ADImageView adPage1, adPage2, adPage3;
	private ViewPager viewPager;	//广告的页卡内容载体，
	private ArrayList<View> pageViews;	//广告的页卡
	private ImageView[] imageDot;
	
	/**
	 * Holds the indicator dots, whose view ids are 0 to imgList.size()-1 so that they can be
	 * looked up by image index.
	 */
	private LinearLayout ll_focus_indicator_container = null;
	private MyGallery gallery = null;
	/**
	 * Holds exactly five entries after InitImgList, one per configured path; an entry is null when
	 * its file is missing, which leaves that banner slot blank.
	 */
	private ArrayList<Drawable> imgList = new ArrayList<Drawable>();
	
	/**
	 * Index of the dot last highlighted; it starts at 0, so the first selection resets dot 0
	 * before highlighting the new one.
	 */
	private int preSelImgIndex = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);

		btnXianlu = (ImageButton) this.findViewById(R.id.btnXianlu);
		btnXianlu.setOnClickListener(new OnBtnClickListener());
		
		btnBendi = (ImageButton) this.findViewById(R.id.btnBendi);
		btnBendi.setOnClickListener(new OnBtnClickListener());

		btnRemen = (ImageButton) this.findViewById(R.id.btnRemen);
		btnRemen.setOnClickListener(new OnBtnClickListener());
		
		btnGongjiao = (ImageButton) this.findViewById(R.id.btnGongjiao);
		btnGongjiao.setOnClickListener(new OnBtnClickListener());
		
		btnInternet = (ImageButton) this.findViewById(R.id.btnInternet);
		btnInternet.setOnClickListener(new OnBtnClickListener());
		
		/*----------新闻轮播----------*/
		//读取图片
		InitImgList();
		
		ll_focus_indicator_container = (LinearLayout) this.findViewById(R.id.ll_focus_indicator_container);
		// Must run after InitImgList, since one dot is added per imgList entry.
		InitFocusIndicatorContainer();
		
		gallery = (MyGallery) findViewById(R.id.banner_gallery);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setFocusable(true);
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int selIndex, long id) {
				// The gallery reports raw positions up to Integer.MAX_VALUE; folding by the list
				// size gives the dot id, e.g. position 12 with five images selects dot 2.
				selIndex = selIndex % imgList.size();
				// Dots are found by the ids set in InitFocusIndicatorContainer; the previous dot
				// is reset before the new one is highlighted, so after any selection one dot shows
				// ic_focus_select.
				ImageView preSelImg = (ImageView) ll_focus_indicator_container
						.findViewById(preSelImgIndex);
				preSelImg.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_focus));

				ImageView curSelImg = (ImageView) ll_focus_indicator_container
						.findViewById(selIndex);
				curSelImg.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_focus_select));
				preSelImgIndex = selIndex;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Fixed at five screens, matching the five entries InitImgList adds; e.g. position
				// 8 opens NewsDetail3Activity.
				switch (position % 5) {
				case 0:
					Intent intent0 = new Intent(IndexActivity.this,
							NewsDetail0Activity.class);
					startActivity(intent0);
					break;
				case 1:
					Intent intent1 = new Intent(IndexActivity.this,
							NewsDetail1Activity.class);
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(IndexActivity.this,
							NewsDetail2Activity.class);
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(IndexActivity.this,
							NewsDetail3Activity.class);
					startActivity(intent3);
					break;
				case 4:
					Intent intent4 = new Intent(IndexActivity.this,
							NewsDetail4Activity.class);
					startActivity(intent4);
					break;
				}
			}
		});	
		/*--------END 新闻轮播----------*/	
		
	}
	
	/**
	 * 切换至系统内部信息页面
	 * @param pageid
	 */
	public void SwitchToInfoDetailPage(int pageid)
	{
		// Puts the page number under "pageid" and an empty "pageurl" into a nested bundle stored
		// as extra "key", which InfoActivity reads back with getBundleExtra; the home buttons pass
		// 1 to 4.
		Intent intent = new Intent(this, InfoActivity.class);

		//用来传递一些信息给InfoActivity
		Bundle bundle = new Bundle();
		bundle.putInt("pageid", pageid);
		//传递空值
		bundle.putString("pageurl", "");
		intent.putExtra("key", bundle);
		startActivity(intent);
	}

	/**
	 * 切换至系统内部信息页面
	 * @param url
	 */
	public void SwitchToInfoDetailPage(String url)
	{
		// URL variant: pageid is set to 0 and the screen is started with request code 0 through
		// startActivityForResult.
		Intent intent = new Intent(this, InfoActivity.class);

		//用来传递一些信息给InfoActivity
		Bundle bundle = new Bundle();
		bundle.putInt("pageid", 0);
		bundle.putString("pageurl", url);
		intent.putExtra("key", bundle);
		startActivityForResult(intent, 0);
	}
	
	/*
	 * 按键事件处理
	 * 系统回退键：确认后退出软件
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back always returns true after showing the dialog, so the default handling does not
		// close the activity at once; other keys fall through to the superclass.
		boolean bres = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String [] str={"是否确认退出软件?"};
			// The question is shown as the dialog's only list item.
			builder.setItems(str,null );
			builder.setPositiveButton("是", new DialogInterface.OnClickListener(){   
				@Override  
				public void onClick(DialogInterface dialog, int which) {
					// Confirming finishes this screen and then ends the whole process with
					// System.exit, so other activities of the app end with it.
					System.gc();
					IndexActivity.this.finish();
					System.exit(0);
				}
			});
			
			// A null listener means "No" just dismisses the dialog.
			builder.setNegativeButton("否", null);     
			
			builder.create().show();
        }
        else
        {
        	bres = super.onKeyUp(keyCode, event);
        }
		return bres;
	}
	
	
	/**
	 * 辅助方法，用来为dip/px像素单位转换的方法
	 * 
	 * @param context
	 *            在什么地方调用时直接传入this就可以了
	 * @param dpValue
	 *            要转换的dip/px像素
	 * @return返回转换后的像素
	 */
	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 so that a later cast to int rounds to nearest: 11dp at density 1.5 is 16.5px,
		// returned as 17.0, which casts to 17.
		return dpValue * scale + 0.5f;
	}

	/**
	 * 辅助方法,用来为px/dip转换的方法
	 * 
	 * @param context
	 *            从什么地方调用时直接传入this就行
	 * @param pxValue
	 *            要转换的px/dip
	 * @return 返回转换后的px/dip
	 */
	public static float px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding offset in the other direction: 30px at density 1.5 gives 20 plus 0.5, i.e.
		// 20.5.
		return pxValue / scale + 0.5f;
	}

	// 初始化焦点容器
	private void InitFocusIndicatorContainer() {
		for (int i = 0; i < imgList.size(); i++) {
			ImageView imageView = new ImageView(this);
			// The id equals the image index so the selection listener can find this dot with
			// findViewById(selIndex).
			imageView.setId(i);
			
			// 设置容器的高和宽
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Fixed 24x24 physical pixels whatever the screen density; the 5px padding on each
			// side leaves 14px for the drawable.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(24, 24));	//单位为px

			imageView.setPadding(5, 5, 5, 5);
			imageView.setImageResource(R.drawable.ic_focus);

			ll_focus_indicator_container.addView(imageView);
		}
	}

	/**
	 * Decodes each of the five Config.NEWS_IMG_* files at full size (sample size 1) and appends
	 * them in order; a missing file adds null so list positions stay aligned with the five news
	 * screens.
	 */
	private void InitImgList() {
		String defaultImg1 = Config.NEWS_IMG_0;
		String defaultImg2 = Config.NEWS_IMG_1;
		String defaultImg3 = Config.NEWS_IMG_2;
		String defaultImg4 = Config.NEWS_IMG_3;
		String defaultImg5 = Config.NEWS_IMG_4;
		
		Drawable image1 = null;
		Drawable image2 = null;
		Drawable image3 = null;
		Drawable image4 = null;
		Drawable image5 = null;
		
		File file1 = new File(defaultImg1);		
		if (file1.exists()) { 
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;	
			Bitmap bm = BitmapFactory.decodeFile(defaultImg1, options);
			image1 = new BitmapDrawable(bm);
		}
		
		File file2 = new File(defaultImg2);		
		if (file2.exists()) { 
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;	
			Bitmap bm = BitmapFactory.decodeFile(defaultImg2, options);
			image2 = new BitmapDrawable(bm);
		}
		
		File file3 = new File(defaultImg3);		
		if (file3.exists()) { 
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;	
			Bitmap bm = BitmapFactory.decodeFile(defaultImg3, options);
			image3 = new BitmapDrawable(bm);
		}
		
		File file4 = new File(defaultImg4);		
		if (file4.exists()) { 
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;	
			Bitmap bm = BitmapFactory.decodeFile(defaultImg4, options);
			image4 = new BitmapDrawable(bm);
		}
		
		File file5 = new File(defaultImg5);		
		if (file5.exists()) { 
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;	
			Bitmap bm = BitmapFactory.decodeFile(defaultImg5, options);
			image5 = new BitmapDrawable(bm);
		}
		
		imgList.add(image1);
		imgList.add(image2);
		imgList.add(image3);
		imgList.add(image4);
		imgList.add(image5);		
	}
	
	/**
	 * Tagged onto each gallery view so that a recycled view gives back its ImageView without
	 * another lookup.
	 */
	private static class ViewHolder {
		ImageView imageView;
	}
	
	public class ImageAdapter extends BaseAdapter {		
		private Context _context;
		
		public ImageAdapter(Context context) {
			_context = context;
		}

		// 循环轮播，数量不设上限
		public int getCount() {
			// The huge count lets the gallery scroll on and on in one direction; getView folds
			// each position back into imgList.
			return Integer.MAX_VALUE;
		}

		public Object getItem(int position) {
			// Item and id are the raw gallery position, not the image.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;
			
			// A new ImageView is built only when the gallery offers no view to recycle.
			if (view == null) {
				viewHolder = new ViewHolder();
				
				ImageView iv = new ImageView(_context);
				iv.setAdjustViewBounds(true);  
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
				
				view = iv;
				
				viewHolder.imageView = iv;
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			
			// E.g. position 13 with five images shows imgList entry 3; a null entry clears the
			// image.
			int imgIndex = position % imgList.size();
			viewHolder.imageView.setImageDrawable(imgList.get(imgIndex));
			
			return view;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		gallery.destroy();
	}
	
	//------------------------------------------------------
	
	//ViewPager适配器  
	private class GuidePageAdapter extends PagerAdapter { 
        @Override
        public int getCount() {
                return pageViews.size();
        }
        
        //判断当前的view对象和instantiateItem函数返回的是否是同一个对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself as its key, so an identity check is
                // enough.
                return view==object;
        }
        
        @Override 
        public int getItemPosition(Object object) {  
             return super.getItemPosition(object);  
        } 
        
        //移除页卡
        @Override
        public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        //这个方法用来实例化页卡
        @Override
        public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                // This returned view is the key that isViewFromObject later compares against.
                return pageViews.get(position);
        }
        
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
                // Returning null means the pager keeps no adapter state to restore.
                return null;
        }

        @Override
        public void startUpdate(View container) {
        }
	}
	
	//实现ViewPager.OnPageChangeListener  
	
	private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) { 
             // Marks imageDot[position] as selected and every other dot as unselected.
             for(int i=0;i<imageDot.length;i++){
                       imageDot[position].setBackgroundResource(R.drawable.dot_selected);
                       if (position != i) {
                    	   imageDot[i].setBackgroundResource(R.drawable.dot_none);
                       }
             }                  
        }
	}
	
	/**
	 * 封装按钮点击事件
	 */
	private class OnBtnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Buttons 1 to 4 open InfoActivity, which maps these numbers to its news, product, bus
			// and corp pages; the Internet button keeps the app running and only sends its task to
			// the background.
			switch (v.getId()) {
			case R.id.btnXianlu:
				SwitchToInfoDetailPage(1);
				break;
				
			case R.id.btnBendi:
				SwitchToInfoDetailPage(2);
				break;
				
			case R.id.btnRemen:
				SwitchToInfoDetailPage(3);
				break;
			
			case R.id.btnGongjiao:
				SwitchToInfoDetailPage(4);
				break;
				
			case R.id.btnInternet:
				/*----------后台运行----------*/
				Toast.makeText(IndexActivity.this, "您可以开始上网冲浪了！", Toast.LENGTH_SHORT).show();					
				// The true argument moves the task back even though this activity may not be the
				// task's root.
				IndexActivity.this.moveTaskToBack(true);
				break;
				
			default:
				break;
			}
		}
		
	}

}
