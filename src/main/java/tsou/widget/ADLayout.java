package tsou.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.BananerItemAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.Utils;
import tsou.lib.util.WeatherUtil;

/**
 * gallery布局，包含标题和页码点(xml controller 2)
 */
public class ADLayout extends LinearLayout implements View.OnClickListener{

	protected BannerGallery mGallery;
	protected TextView mADTitle;
	protected LinearLayout mADPointLayout;
	protected ImageView mNavLeftView,mNavRightView;

	protected BananerItemAdapter mAdapter;
	protected List<? extends TsouBean> mData;
	
	private OnItemSelectedListener mOnItemSelectedListener;
	private Context mContext; 
	private int mSelectedPointResource      = R.drawable.bg_roll2;
	private int mUnSelectedPointResource    = R.drawable.bg_roll;
	private View mContainer;
	private int mADTitleVisibility, mADPointLayoutVisibility;;
	private boolean mNavable                = false;
	private boolean isSetWidth = false;
	private boolean isHome =  false;
	
	private RelativeLayout mHomeWeatherLayout;
	private ImageView mWeatherImage;
	private TextView mWeatherText;
	
	//增加通用resource.
	private int resId      = R.layout.ad_gallery;
	
	//增加布局资源布局
	private int resId_in = R.layout.banner_list_item;
	
	private Hashtable<String, SoftReference<Bitmap>> cache=new Hashtable<String, SoftReference<Bitmap>>();

	public ADLayout(Context context) {
		this(context,null);
	}
	
	
	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext           = context;
		this.init();
	}
	
	/**
	 * 默认使用ad_gallery布局， 检查归一后公共的布局即可提取，否则，可考虑使用AdLayout重载 或自做处理。
	 * @param context
	 * @param res
	 */
	public ADLayout(Context context, int res){
		// The chained constructor has already run init() once with the default layouts; the
		// overrides below are applied and init() runs again, relying on the addView override to
		// drop the first inflation.
		this(context,null);	
		if (res != 0)
			this.resId = res;
		this.init();
	}	
	
	//增加布局资源布局
	public ADLayout(Context context, int res1, int res2){
		// As above: init() runs once with the defaults, then again with the given layouts; a 0
		// argument keeps the default.
		this(context,null);	
		if (res1 != 0)
			this.resId = res1;
		if (res2 != 0)
			this.resId_in = res2;
		this.init();
	}

	public void setIsSetWidth(boolean isSetWidth) {
		this.isSetWidth = isSetWidth;
	}
	
	/**
	 * 初始化. isHome : setDataSource前设置
	 */
	private void init() {
		LinearLayout.LayoutParams params    = new LinearLayout.LayoutParams(
				                                      LayoutParams.MATCH_PARENT, 
				                                      LayoutParams.MATCH_PARENT);
		
		try {
			// addView is overridden to remove all existing children, so a repeated init() replaces
			// the previous container instead of stacking a second one.
			this.addView(
					mContainer = inflate(getContext(), resId, null),params);
			
			mGallery           = (BannerGallery) findViewById(R.id.adGallery);
			mNavLeftView       = (ImageView)findViewById(R.id.ad_left);
			mNavRightView      = (ImageView)findViewById(R.id.ad_right);
			
			mNavLeftView.setOnClickListener(this);
			mNavRightView.setOnClickListener(this);
			
			mADTitle           = (TextView)findViewById(R.id.advertiTitle);
			// Keep the layout's declared title visibility before hiding it, so setVisibility can
			// restore it later.
			this.mADTitleVisibility = mADTitle.getVisibility();
			mADTitle.setVisibility(GONE);
			mADPointLayout     = (LinearLayout)findViewById(R.id.gallery_point_linear);
			this.mADPointLayoutVisibility = mADPointLayout.getVisibility();
			
			if (TsouConfig.APP_CID.equals("1850")) {
				mGallery.getLayoutParams().height = (int) (290 * AppStart.scaleRate_W);
			}
			
			mGallery.setOnItemSelectedListener(this.mDefaultOnSelectedListener);
			if (!TsouConfig.APP_CID.equals("1032"))
				mGallery.setOnItemClickListener(this.mDefaultOnItemClickListener);
			
			if(TsouConfig.APP_CID.equals("969")){
				this.mHomeWeatherLayout =  (RelativeLayout)this.findViewById(R.id.rl_weather);
				this.mWeatherImage = (ImageView)this.findViewById(R.id.main_weather_img);
		    		this.mWeatherText = (TextView)this.findViewById(R.id.main_weather_text);
		    		mHomeWeatherLayout.setVisibility(View.VISIBLE);
		    		this.loadNewWeatherInfo();
			}
		} catch (Exception e) {	
			e.printStackTrace();
		}
	}
	
	private void loadNewWeatherInfo(){
		WeatherUtil.loadNewWeatherInfo(mContext,new WeatherUtil.CallBack(){
			public void back(WeatherJsonBean bean) {
				mWeatherText.setText(bean.getWeather0().getTemperature() + "\n" + bean.getCity().getCity());
				int imgResId = getResources().getIdentifier(bean.getWeather0().getLogo(), "raw",
						mContext.getPackageName());
				Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/"
						+ imgResId);
				mWeatherImage.setImageURI(uri);
				// Width and height are both set to 28dp.
				mWeatherImage.getLayoutParams().height = mWeatherImage.getLayoutParams().width = DimensionUtility.dip2px(mContext, 
						28);
				mWeatherImage.invalidate();
			}
		});
		
	}
	
	public void openNavigator() {
		this.mNavable = true;
		this.mNavLeftView.setVisibility(VISIBLE);
		this.mNavRightView.setVisibility(VISIBLE);		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ad_left) {
			// The arrows act as d-pad presses, so each click moves the gallery by exactly one
			// item.
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);	
		} else if (v.getId() == R.id.ad_right) {
			mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
	
	//gallery controller背景为空
	public void setGalleryBgNull() {
		mGallery.setBackgroundDrawable(null);
	}
	
	public void setGalleryPadding(int left,int top,int right,int bottom) {
		mGallery.setPadding(left, top, right, bottom);
	}
	
	public void openAutoScroll(){
		this.mGallery.openAutoScroll();
	}
	
	public void setPeriod(long milisecond){
		// Periods under 3000 ms are rejected; exactly 3000 is accepted.
		if (milisecond < 3000) 
			throw new IllegalArgumentException("请输入大于3000的整数");
		this.mGallery.setDelay(milisecond);
	}
	
	public void setSelectRescource(int selected,int unSelected){
		this.mSelectedPointResource     = selected;
		this.mUnSelectedPointResource   = unSelected;
	}
	
	public boolean isHome() {
		return isHome;
	}

	/**
	 * isHome : setDataSource前设置
	 * @param isHome
	 */
	public void setHome(boolean isHome) {
		this.isHome = isHome;
	}

	public void setDataSource(List<? extends TsouBean> list){
		this.mData             = list;
		// Takes the first item out of the caller's own list and keeps it in StaticConstant.adbean.
		// This throws on an empty list or one that cannot be modified.
		if (TsouConfig.APP_CID.equals("1779")) {
			StaticConstant.adbean = list.get(0);//不在一级页面显示
			list.remove(0);
			this.mData = list;
		}
		if (TsouConfig.APP_CID.equals("1866")&&isHome()) {
			MarginLayoutParams params = (MarginLayoutParams) this.mGallery.getLayoutParams();
			params.bottomMargin = (int) (36 * AppStart.scaleRate_W);
		}
		// The counter sits in a one-element array so the anonymous listeners can decrement it.
		// attachData runs once, when every load has ended by success, failure or cancel. With an
		// empty list it never runs, and no adapter or page dots are set.
		final int[] remaining = {list.size()};
		for (final TsouBean bean : list) {
			 final String logo = bean.getLogo();
			//创建缓存
				ImageLoader imageLoader=ImageLoader.getInstance();
				// The ImageLoader configuration is built only on first use and then applies to
				// every later caller in the process.
				if (!imageLoader.isInited()) {
					//创建默认的ImageLoader配置参数
					ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getContext())
					        .threadPriority(Thread.NORM_PRIORITY - 2)
					        .denyCacheImageMultipleSizesInMemory()
					        .memoryCacheSizePercentage(10)
					        .discCacheFileNameGenerator(new Md5FileNameGenerator())
					        .tasksProcessingOrder(QueueProcessingType.LIFO)
					        .threadPoolSize(30)
					        .build();
					//初始化ImageLoader
					ImageLoader.getInstance().init(configuration);
				}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half width and half height, so an 800x400 logo becomes 400x200.
			options.inSampleSize   = 2;
			//显示缓存
			DisplayImageOptions defaultOptions = 
			new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheOnDisc(true)
				.decodingOptions(options)
				.cacheInMemory(true)
				.build();
			imageLoader.loadImage("http://appserver.example/MobiSoftManage/upload/"+bean.getLogo(), defaultOptions, new SimpleImageLoadingListener() {
				@Override
		        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Entries are keyed by the raw logo value, not the full URL. The soft
					// reference lets the bitmap be reclaimed under memory pressure, so readers
					// must expect it to be gone.
					cache.put(logo, new SoftReference<Bitmap>(loadedImage));
					onLoadFinished();
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					onLoadFinished();
				}
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					onLoadFinished();
				}
				private void onLoadFinished() {
					if (--remaining[0] == 0) {
						attachData();
					}
				}
			});
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l){
		this.mGallery.setOnItemClickListener(l);
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// The arrows follow the requested visibility only after openNavigator(); otherwise they
		// stay GONE.
		this.mNavLeftView.setVisibility(this.mNavable ? visibility : GONE);
		this.mNavRightView.setVisibility(this.mNavable ? visibility : GONE);
		
		// Anything other than GONE restores the saved visibility, so INVISIBLE still shows a title
		// that was visible in the layout.
		this.mADTitle.setVisibility(visibility == GONE ? GONE : this.mADTitleVisibility);
		this.mADPointLayout.setVisibility(visibility == GONE ? GONE : this.mADPointLayoutVisibility);
		
		View child       = null;
		for(int i = 0 ; i < this.getChildCount() ;i++){
			child        = this.getChildAt(i);
			if (child != mNavLeftView &&
				child != mNavRightView&&
				child != mADTitle&&
				child != mADPointLayout) {				
				child.setVisibility(visibility);					
			}
		}
	}
	
	/**
	 * @deprecated 引入Visibility机制，改写
	 */
	@Deprecated
	public void hideTitle() {
		// Changing the saved value keeps the title hidden through later setVisibility calls.
		this.mADTitleVisibility = GONE;
		this.mADTitle.setVisibility(GONE);
	}
	
	/**
	 * @deprecated 引入Visibility机制，改写
	 */
	@Deprecated
	public void hidePoint() {
		this.mADPointLayoutVisibility = GONE;
		this.mADPointLayout.setVisibility(GONE);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener){
		this.mOnItemSelectedListener    = listener;
	}

	private AdapterView.OnItemClickListener mDefaultOnItemClickListener = 
			new         AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (Utils.isConnect(getContext())) {
				// Gallery positions run past the data size. For example, position 1073741823 with
				// 5 items maps to index 3.
				int newPosition = position % mData.size();
				TsouBean bean = mData.get(newPosition);
				Intent intent = new Intent(getContext(), WebViewShow.class);
				intent.putExtra("ExtraTitle", "详情");
				intent.putExtra(
						"ExtraWebUrl",
						NetworkConstant.sPortServe() + "Adv_Page?" + "id="
								+ bean.getId());
				getContext().startActivity(intent);
			} else {
				Toast.makeText(getContext(), R.string.waiting_no_net,
						Toast.LENGTH_SHORT).show();
			}
		}

	};
	
	private AdapterView.OnItemSelectedListener mDefaultOnSelectedListener = 
			new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The dot index uses the wrapped position, but the listener below receives the raw
			// gallery position.
			int newPosition       = position % mData.size();
			TsouBean bean         = mData.get(newPosition);
			mADTitle.setText(bean.getTitle());
			for (int i = 0 ; i < mADPointLayout.getChildCount() ; i++) {
				ImageView child   = (ImageView)mADPointLayout.getChildAt(i);
				if (i == newPosition) {
					child.setImageResource(mSelectedPointResource);
				} else {
					child.setImageResource(mUnSelectedPointResource);
				}
			}
			if (mOnItemSelectedListener != null) {
				mOnItemSelectedListener.onItemSelected(ADLayout.this, position, bean);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

	};   	

	public static interface OnItemSelectedListener{
		public void onItemSelected(ADLayout adLayout,int position,TsouBean bean);
	}
	
	public TextView getADTitleView(){
		return this.mADTitle;
	}
	
	public LinearLayout getADPointLayout(){
		return this.mADPointLayout;
	}
	
	public void setPager(ViewPager pager) {
		mGallery.setPager(pager);
	}
	
	private void attachData(){
		if (resId_in != 0) {
			mAdapter = new BananerItemAdapter(getContext(), this.mData,cache,resId_in,isHome);
		} else {
			mAdapter = new BananerItemAdapter(getContext(), this.mData,cache);
		}
		mGallery.setAdapter(mAdapter);
		try {
			// Start at the middle of the int range so the user can scroll both ways. If that
			// throws, fall back to the adapter's midpoint.
			mGallery.setSelection(Integer.MAX_VALUE / 2);
		} catch (Exception e) {
			mGallery.setSelection(mAdapter.getCount()/2);
		}
		mADPointLayout.destroyDrawingCache();
		// Dots are rebuilt from scratch on every attach: one per item, with ids 0..n-1 and the
		// first one selected.
		mADPointLayout.removeAllViews();
		RadioGroup.LayoutParams params = 
				new RadioGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not dp.
		params.setMargins(8, 0, 8, 0);
		
		for (int i = 0; i < mData.size(); i++) {
			ImageView child = new ImageView(getContext());
			child.setId(i);
			child.setLayoutParams(params);
			if (i == 0) {
				child.setImageResource(mSelectedPointResource);
			} else {
				child.setImageResource(mUnSelectedPointResource);
			}
			mADPointLayout.addView(child);
		}
	}
	
	/**
	 * <p>
	 * 获取包含的BannerGallery对象
	 * </p>
	 * @return BannerGallery对象
	 */
	public Object getGallery(){
		return mGallery;
	}
	/**
	 * Fetches every logo in the background and keys the cache by the logo value, the same key
	 * setDataSource uses. The adapter is then attached on the UI thread.
	 */
	class AsyncLogo extends AsyncTask<String, Integer, String>{
	    @Override
	    protected String doInBackground(String... params) {
	    	int size = mData.size();
			Protocol p = new Protocol(mContext);
			for(int i=0; i<size; i++){
				String logoUrl = mData.get(i).getLogo();
				Bitmap bitmap = p.getBitmapFromNet(logoUrl);
				cache.put(logoUrl, new SoftReference<Bitmap>(bitmap));
			}
	        return null;
	    }
	 
	    @Override
	    protected void onPostExecute(String result){
	    	attachData();
	    }
	}
	
	/**
	 * Every addView first removes all children, so this layout never holds more than one child.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		
		this.removeAllViews();
		
		super.addView(child, index, params);
		
	}
}
