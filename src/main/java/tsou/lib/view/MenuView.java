package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.MyChannelUtil;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.ADLayout;
import tsou.widget.MenuViewPager;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.widget.XListView;

public class MenuView extends BaseView implements View.OnClickListener {
	
	private ArrayList<View> mPageViews =  new ArrayList<View>();
	public List<ChannelBean> mData = new ArrayList<ChannelBean>();
	private boolean isLoadData;
	private int mPosition;
	private MenuViewPager mMenuViewPager;
	private ADLayout mADLayout;
	private ViewSwitcher mViewSwitcher;
	private String mChid;
	private ProgressBar mProgressBar;
	private TextView mHelpView;
	private String httpUrl;
	private boolean isLoadChannel = false;
	
	public MenuView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.menu_activity, null);
		mMenuViewPager = (MenuViewPager) findViewById(R.id.menuViewPager);
		mADLayout = (ADLayout) findViewById(R.id.adLayout);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		
		initRadioButton();
	}
	
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		
	}
	@Override
	public void setIntent(Intent intent) {
		mChid = intent.getStringExtra("ExtraChid");
		mChid = (mChid == null ? "" : mChid);
		// Each son of the first shared channel gets its own request. Each successful non-empty
		// reply appends one group to mChannelUtillist in arrival order, not list order. The first
		// reply to arrive sets the shared area and firstcity.
		if(HelpClass.isEqual(TsouConfig.APP_CID, "1938") && !HelpClass.isEmpty(mChid) &&  HelpClass.isEqual(mChid,"73970","73979","73975","73998")){
			List<ChannelBean> list = AppShareData.channelList.get(0).getSon();
			mChannelUtillist = new ArrayList<MyChannelUtil>();
			for (int i = 0; i < list.size(); i++) {
				final ChannelBean bean = list.get(i);
				mCommonAsyncTask.taskInitChannel(ServersPort.getInstance().Channel_List(list.get(i).getChid()),new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
						if (status != AsyncResult.ResultType.SUCCESS || result.list == null || result.list.isEmpty()) {
							return;
						}
						MyChannelUtil myChannelUtil = new MyChannelUtil();
						myChannelUtil.setChannelBean(bean);
						myChannelUtil.setmList(result.list);
						mChannelUtillist.add(myChannelUtil);
						if (first) {
							AppShareData.area = result.list.get(0).getArea();
							firstcity = result.list.get(0).getTitle();
							first = false;
						}
					}
				});
			}
		}
		// With no chid extra, httpUrl stays unset and initRadioButton passes it on unchanged.
		if (!HelpClass.isEmpty(mChid)) {
			httpUrl = ServersPort.getInstance().Channel_List(mChid);
			
		}
	}
	
	/**
	 * Fluent setter. It only affects the ad request if called before initRadioButton runs.
	 */
	public MenuView isChannel(boolean isLoadChannel) {
		this.isLoadChannel = isLoadChannel;
		return MenuView.this;
	}
	/**
	 * Also rerun by tapping the help text after a failed load.
	 */
	private void initRadioButton() {
		if(!isLoadChannel) {
			mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		}
		mCommonAsyncTask.taskInitChannel(httpUrl, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
				// A success with a null or empty list changes nothing, so the loading state stays.
				// showNext is guarded so a second success does not switch back to child 0. Results
				// are appended to mData, not substituted for it.
				if (status == AsyncResult.ResultType.SUCCESS) {
					if (result.list != null && result.list.size() > 0) {
						if (mViewSwitcher.getDisplayedChild() == 0) {
							mViewSwitcher.showNext();
						}
						isLoadData = false;
						mData.addAll(result.list);
						initPager();
					}
				} else if (result.type == AsyncResult.ResultType.EMPTY) {
					isLoadData = false;
					mProgressBar.setVisibility(GONE);
					mHelpView.setText(R.string.data_load_empty);
					new NetworkCheck(mContext);//提示为网络未打开
					mHelpView.setOnClickListener(null);
				} else if (result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR) {
					isLoadData = false;
					mProgressBar.setVisibility(GONE);
					mHelpView.setText(R.string.data_load_try);
					new NetworkCheck(mContext);//提示为网络未打开
					mHelpView.setOnClickListener(MenuView.this);
				}
			}
		});
	}
	
	/**
	 * Builds one page per channel in mData, in order, so page index equals mData index.
	 * onPageChanged and onActivityResult rely on this through mPosition.
	 */
	private void initPager() {
		Skip mSkip = new Skip(mContext);
		for (int i = 0; i < mData.size(); i++) {
			final ChannelBean data = mData.get(i);
			// This placeholder text stays only if no branch below replaces the view.
			View viewpagerView = new TextView(mContext);
			((TextView)viewpagerView).setText("内容加载失败");
			if (HelpClass.isEqual("2", data.getChstep()) && HelpClass.isEqual(data.getChid1(), "16090","22626","23231","25011","80564")) {
				android.content.Intent intent = new android.content.Intent();
				intent.putExtra("ExtraChid", data.getChid());
				intent.putExtra("ExtraTitle", data.getTitle());
				intent.putExtra("ExtraType", data.getType());
				intent.putExtra("ExtraTypeID", data.getTypeid());
				viewpagerView =  new SingleView(mContext,intent).getView();
			}
			else if(HelpClass.isEqual(TsouConfig.APP_CID, "1589")&& HelpClass.isEqual(data.getChid(),"58031")){
				android.content.Intent intent = new android.content.Intent();
				intent.putExtra("ExtraChid", data.getChid());
				intent.putExtra("ExtraTitle", data.getTitle());
				intent.putExtra("ExtraType", data.getType());
				intent.putExtra("ExtraTypeID", data.getTypeid());
				try {
					// The class is created by reflection. Any failure falls back to the
					// placeholder text page.
					BaseView bView = (BaseView) TsouConfig.VIEW_SINGLEVIEW.getConstructor(Context.class).newInstance(mContext);
					bView.setIntent(intent);
					viewpagerView = bView.getView();
				} catch (Exception e) {
					e.printStackTrace();
					viewpagerView = new TextView(mContext);
					((TextView)viewpagerView).setText("内容加载失败");
				}
			}
			else  if (HelpClass.isEqual("2", data.getChstep())) {
				if (HelpClass.isEqual(data.getChid(), "73201","79132", "81318","84174")) {
					android.content.Intent intent = new android.content.Intent();
					intent.putExtra("ExtraChid", data.getChid());
					intent.putExtra("ExtraTitle", data.getTitle());
					intent.putExtra("ExtraType", data.getType());
					intent.putExtra("ExtraTypeID", data.getTypeid());
					viewpagerView = new SingleView(mContext, intent).getView();
				}
				else if (TsouConfig.SINGLE_VIEW_CHID_ID!=null&&TsouConfig.SINGLE_VIEW_CHID_ID.length > 0) {
					// Each non-matching entry builds a fresh list view and overwrites the previous
					// one. A match builds a SingleView and stops, so the page is a SingleView if
					// any entry matches and otherwise the last list view built.
					for (int singlt = 0; singlt < TsouConfig.SINGLE_VIEW_CHID_ID.length; singlt++) {
						if (data.getChid().equals(TsouConfig.SINGLE_VIEW_CHID_ID[singlt])) {
							android.content.Intent intent = new android.content.Intent();
							intent.putExtra("ExtraChid", data.getChid());
							intent.putExtra("ExtraTitle", data.getTitle());
							intent.putExtra("ExtraType", data.getType());
							intent.putExtra("ExtraTypeID", data.getTypeid());
							viewpagerView = new SingleView(mContext, intent).getView();
							break;
						} else {
							TsouListView tsouListView = new TsouListView(getContext(),mSkip.getListIntent(data).putExtra("ExtraTitleBarAble",false));
							viewpagerView = tsouListView.getView();
							// In the SPECIAL category the list's ad banner is tied to the outer
							// pager.
							if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL) {
								tsouListView.getADLayout().setPager(mMenuViewPager.getViewPager());
							}
						}
					}
				} else {
					TsouListView tsouListView = new TsouListView(getContext(),	mSkip.getListIntent(data).putExtra("ExtraTitleBarAble",false));
					viewpagerView = tsouListView.getView();
					if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL) {
						tsouListView.getADLayout().setPager(mMenuViewPager.getViewPager());
					}
				}
			} else {
				TsouListView tsouListView = new TsouListView(getContext(),	mSkip.getListIntent(data).putExtra("ExtraTitleBarAble",false));
				viewpagerView = tsouListView.getView();
				if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL) {
					tsouListView.getADLayout().setPager(mMenuViewPager.getViewPager());
				}
			}
			mPageViews.add(viewpagerView);
		}
		mMenuViewPager.setMaxVisibableItem(4);
		mMenuViewPager.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {
			@Override
			public void onPageChanged(final int position) {
				// onActivityResult uses mPosition to find the current page.
				mPosition = position;
				final ChannelBean data = mData.get(position);
				final String type=data.getType();
				// Branch order matters: blog (only with BLOG_HAS_SEND), needs, the 1938 city
				// spinner, the 1938 back button, then search. Any other page hides the button.
				if(mMainRightView != null){
					if(TypeConstant.BLOG.equals(data.getType()) && TsouConfig.BLOG_HAS_SEND) {
						mMainRightView.setVisibility(VISIBLE);
						mMainRightView.setOnClickListener(MenuView.this);
						mMainRightView.setText(R.string.release);
						mMainRightView.setTag(data);
						ChannelBean channelBean=(ChannelBean) mMainRightView.getTag();
						title=channelBean.getTitle();
					} else if(TypeConstant.NEEDS.equals(data.getType())) {//供求
						mMainRightView.setVisibility(VISIBLE);
						mMainRightView.setOnClickListener(MenuView.this);
						mMainRightView.setText(R.string.release);
						mMainRightView.setTag(data);
						ChannelBean channelBean=(ChannelBean) mMainRightView.getTag();
						title=channelBean.getTitle();
					} else if(HelpClass.isEqual(TsouConfig.APP_CID, "1938") && HelpClass.isEqual(mData.get(position).getChid1(),"73970","73979","73975","73998")) {
						mMainRightView.setVisibility(VISIBLE);
						mMainRightView.setTag(data);
						mMainRightView.setBackgroundResource(R.drawable.text_spiner);
						mMainRightView.setOnClickListener(MenuView.this);
						mMainRightView.setTextColor(mContext.getResources().getColor(R.color.grey_text));
						// Until a city is picked (isclear), the label shows the first child of the
						// first group to arrive, or firstcity if no group has arrived yet.
						if (mChannelUtillist != null && mChannelUtillist.size() > 0
								&& mChannelUtillist.get(0).getmList() != null&&!isclear) {
							mMainRightView.setText((mChannelUtillist.get(0)
									.getmList()).get(0).getTitle());

						} else if (!isclear) {
							mMainRightView.setText(firstcity);
						}
					} else if(HelpClass.isEqual(TsouConfig.APP_CID, "1938") ) {
						mMainRightView.setVisibility(VISIBLE);
						mMainRightView.setBackgroundResource(R.drawable.bt_select);
						mMainRightView.setText( "返回首页");
						mMainRightView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((Activity) mContext).finish();
							}
						});
					} else if(HelpClass.isEqual(mData.get(position).getChid1(),TsouConfig.TSOULISTVIEW_RIGHT_SEARCH_ICON)) {//全局搜索
						mMainRightView.setVisibility(VISIBLE);
						mMainRightView.setBackgroundResource(R.drawable.button_title_search);
						UIResize.setRelativeResizeUINew3(mMainRightView, 50, 50);
						mMainRightView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								android.content.Intent intent = new android.content.Intent(mContext,MainSearchActivity.class);
								intent.putExtra("flag", "1");
								intent.putExtra("ExtraChid", mData.get(position).getChid());
								intent.putExtra("ExtraType", type);
								startActivity(intent);
							}
						});
					} else {
						mMainRightView.setVisibility(GONE);
					}
				}
			}
		});
		// isclear tells the pager whether this build follows a city selection.
		mMenuViewPager.setDataSource(mData, mPageViews,isclear);
	}
	
		private String title;
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.listHelpText) {
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(VISIBLE);
			initRadioButton();
			mHelpView.setOnClickListener(null);
		} else if (v.getId() == R.id.main_right_btn) {
			android.content.Intent intent = null;
			final ChannelBean data = (ChannelBean) v.getTag();
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1938") && HelpClass.isEqual(data.getChid1(),"73970","73979","73975","73998")) {
				// open tracks the popup state, and each tap toggles it.
				if (open) {
					mPopupWindow.dismiss();
					open = false;
					v.setBackgroundResource(R.drawable.text_spiner);
				}else {
					getPopupWindowInstance();
					mPopupWindow.showAsDropDown(v);
					open = true;
					v.setBackgroundResource(R.drawable.text_spiner);
				}
			}else if (TypeConstant.BLOG.equals(data.getType()) && TsouConfig.BLOG_HAS_SEND) {
				intent = new android.content.Intent(mContext,EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				intent.putExtra("ExtraChid", data.getChid());
				intent.putExtra("ExtraTitle", title);
				// Request codes 100 and 1 are treated alike, because onActivityResult ignores both
				// codes.
				startActivityForResult(intent, 100);
			}else  if(TypeConstant.NEEDS.equals(data.getType())) {
				intent = new android.content.Intent(mContext, EditNeedsFbActivity.class);
				ChannelBean channelBean=(ChannelBean) v.getTag();
				String title;
				// With NEEDS_SEPARATE, a typeid ending in "1" picks the first title and the typeid
				// is forwarded as is. Otherwise the chid is matched against the two configured
				// ids, which map to type "1" or "2".
				if (TsouConfig.NEEDS_SEPARATE) {
					
					if (channelBean.getTypeid().endsWith("1")) {
						title="发布供应信息";
					}else {
						title="发布求购信息";
					}
					intent.putExtra("ExtraTypeID", channelBean.getTypeid());
				}else {
					if (HelpClass.isEqual(channelBean.getChid(), TsouConfig.NEEDS_NO_SEPARATE_QY)) {
						title="发布供应信息";
						intent.putExtra("ExtraTypeID", "1");
					}else if (HelpClass.isEqual(channelBean.getChid(), TsouConfig.NEEDS_NO_SEPARATE_QG)){
						title="发布求购信息";
						intent.putExtra("ExtraTypeID", "2");
					}else {
						title="发布信息";
						intent.putExtra("ExtraTypeID", channelBean.getTypeid());
					}
				}
				intent.putExtra("ExtraTitle", title);
				intent.putExtra("ExtraType", channelBean.getType());  
				intent.putExtra("ExtraChid", channelBean.getChid());
				startActivityForResult(intent, 1);
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			View mView = mPageViews.get(mPosition);
			XListView adapterView = (XListView)mView.findViewById(R.id.xListView);

			Adapter listAdapter = adapterView.getAdapter();
			// A ListView with headers or footers wraps its adapter, so it must be unwrapped to
			// reach the TsouAdapter.
			if(listAdapter instanceof HeaderViewListAdapter){
				listAdapter = ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
			}
			TsouAdapter ada = (TsouAdapter)listAdapter;
			ada.clear();
			adapterView.startLoadMore();//刷新显示
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			flag = super.dispatchKeyEvent(event);
		}else if (getContext() instanceof Activity) {
			((Activity)getContext()).finish();
		}else {
			flag = false;
		}
		return flag;
	}
	private PopupWindow mPopupWindow;
	private List<MyChannelUtil> mChannelUtillist;
	private boolean open;
	private boolean isclear;
	/**
	 * An existing popup is dismissed and reused; otherwise it is built from mChannelUtillist as it
	 * stands now.
	 */
	private void getPopupWindowInstance() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}
	String firstcity = "海口市";
	boolean first = true;

	private void initPopuptWindow() {

		View contentView = View.inflate(mContext, R.layout.popup_window, null);
		ListView listView = (ListView) contentView.findViewById(R.id.gv_normal);
		listView.setSelector(new BitmapDrawable(mContext.getResources()));
		listView.setAdapter(new GridAdapter(mContext, mChannelUtillist).setType(null, ""));

		int w;
		// Width is a quarter of the screen, and height is half the screen plus 100 px. For
		// example, 720 wide gives 180 x 460.
		w = StaticConstant.sWidth / 4;
		int h ;
		h = (StaticConstant.sWidth / 2 + 100);
		mPopupWindow = new PopupWindow(contentView, w, h);
		// Without a background drawable, PopupWindow does not dismiss on outside touches on older
		// Android.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
	}

	/**
	 * One row per fetched group, titled from the group's channel, with a one-column grid of that
	 * group's children.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		public GridAdapter(Context context, List<T> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item_menu, null);
				holder.tvView1 = (TextView) convertView.findViewById(R.id.item_text);
				holder.myGridView = (MyGridView) convertView.findViewById(R.id.myGallery);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.tvView1.setText(mChannelUtillist.get(position).getChannelBean().getTitle());
		
			holder.myGridView.setNumColumns(1);
			holder.myGridView.setSelector(new BitmapDrawable());
			holder.myGridView.setAdapter(new GridAdapter2(mContext, mChannelUtillist.get(position).getmList()));
			
			return convertView;
		}
	}
	public class GridAdapter2<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		
		public GridAdapter2(Context context, List<T> list) {
			super(context, list);
			inflater = LayoutInflater.from(context);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item_menu1, null);
				holder.tvView1 = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			holder.tvView1.setText(mData.get(position).getTitle());
			// The row currently shown on the right button is highlighted.
			if (mMainRightView.getText().equals(mData.get(position).getTitle())) {
				holder.tvView1.setBackgroundResource(R.drawable.list_selected);
			}else {
				holder.tvView1.setBackgroundResource(R.drawable.list_null);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Picking a city sets the label and area, closes the popup and rebuilds every
					// page. isclear is set to true and never reset here, so onPageChanged stops
					// overwriting the label.
					ChannelBean channelBean = mData.get(position);
					mMainRightView.setText(channelBean.getTitle());
					if(open){
						mPopupWindow.dismiss();
						open = false;
						mMainRightView.setBackgroundResource(R.drawable.text_spiner);
					}
					mPageViews.clear();
					(MenuView.this).isclear=true;
					AppShareData.area = channelBean.getArea();
					initPager();
				}
			});
			
			return convertView;
		}
	}
	class HolderView {
		LinearLayout bg_box ;
		TextView tvView2;
		MyGridView myGridView;
		TextView tvView1;
		XImageView imageView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
}
