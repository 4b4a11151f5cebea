package tsou.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.MenuActivity;
import tsou.lib.activity.TsouBlogDetailsActivity;
import tsou.lib.activity.TsouCompanyDetailsActivity;
import tsou.lib.activity.TsouDetailsActivity;
import tsou.lib.activity.TsouGroupDetailsActivity;
import tsou.lib.activity.TsouImageDetailsActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.TsouNeedsDetailsActivity;
import tsou.lib.activity.TsouNewsDetailsActivity;
import tsou.lib.activity.TsouProductDetailsActivity;
import tsou.lib.activity.TsouShowDetailsActivity;
import tsou.lib.activity.WeatherActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NeedsBean;
import tsou.lib.bean.ShowBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;

/**
 * 
 * 使用方法:<br />
 * 
 * // 在主界面初始化 <br />
 * Skip skip = new Skip( MainActivity.this);<br />
 * 
 *  // 跳转到相应的频道并执行跳转页面的方法<br />
 * skip.skipToListActivity(3);  也可以传一个{@link ChannelBean}对象<br />
 * 
 *  // 在新闻列表点击某一新闻 <br /> 
 * public void intentToWeb(ChannelBean chan, TsouBean tag){ <br /> 
 * skipToContentActivity(chan.getType(), chan.getTypeid(), tag);<br /> 
 * } <br /> <br /> 
 */
public class Skip {
	private Context mContext;
	/**
	 * Each type* method replaces this field, and intentValue fills in whichever intent was set
	 * last.
	 */
	private Intent intent;
	
	/**
	 * These fields outlive a single call. intentValue writes mExtra, mPosition, mOrginalType, mID,
	 * isShowKb and beanTitle into every intent, so values left by an earlier call on the same Skip
	 * instance are carried into later intents.
	 */
	private String mType, mTypeID, mTitle, mExtra, mOrginalType, mID, mChid;
	private String beanTitle;
	private int mPosition, isShowKb;
	private String[] ProListSonTjParams = {"", "top", "new", "hot"};
	private List<ChannelBean> mChannelBeanList;
	private ChannelBean mChannelBean;
	
	public Skip(Context mContext) {
		// The list is captured once here, so reassigning AppShareData.channelList later is not
		// seen by this instance.
		this.mChannelBeanList = AppShareData.channelList;
		this.mContext = mContext;
		this.mChannelBean = new ChannelBean();
	}
	
	@Deprecated
	public void skipToListActivity(int mPosition){
		this.mPosition = mPosition;
		// An index at or past the end of the list does nothing.
		if (mChannelBeanList.size() > mPosition)
			skipToListActivity(mChannelBeanList.get(mPosition));
	}
	
	@Deprecated
	public void skipToListActivity(int groupid, int childid){
		if (mChannelBeanList.size() > groupid 
					&& mChannelBeanList.get(groupid).getSon() != null
					&& mChannelBeanList.get(groupid).getSon().size() > childid)
			skipToListActivity(mChannelBeanList.get(groupid).getSon().get(childid));
	}
	
	public void skipToListActivity(ChannelBean chan){
		mChannelBean = chan;
		// Only TXT channels with typeid ID_10 seed mExtra from the channel content. Otherwise
		// mExtra keeps whatever an earlier call left.
		if (TypeConstant.TXT.equals(chan.getType()) && TypeConstant.ID_10.equals(chan.getTypeid())) {
			mExtra = chan.getContent();
		}
		skipToListActivity(chan.getType(), chan.getTypeid(), chan.getChid(), chan.getTitle());
	}
	
	public void skipToListActivity(String type, String typeid, String chid, String title){
		mContext.startActivity(getListIntent(type, typeid, chid, title));
	}
	
	public void skipToCommentListActivity(String id, String type, String typeid, String chid, String title, String orginalType, int isShowKb, String beanTitle){
		mContext.startActivity(getCommentListIntent(id, type, typeid, chid, title, orginalType, isShowKb, beanTitle));
	}
	/******************************************************************************************************/
	
	/**
	 * 通过子频道Adapter传递的int值 设置跳转页面数据
	 */
	public Intent getListIntent(int mPosition){
		this.mPosition = mPosition;
		if (mChannelBeanList.size() > mPosition) {
			return getListIntent(mChannelBeanList.get(mPosition));
		}
		// An index at or past the end gives an Intent with no target.
		return new Intent();
	}
	
	/**
	 * 获取跳转页面Intent
	 * @param chan 对应的频道实例
	 */
	public Intent getListIntent(ChannelBean chan){
		mChannelBean = chan;
		// Same seeding as skipToListActivity(ChannelBean). For other channels mExtra is left
		// unchanged.
		if (TypeConstant.TXT.equals(chan.getType()) && TypeConstant.ID_10.equals(chan.getTypeid())) {
			mExtra = chan.getContent();
		}
		return getListIntent(chan.getType(), chan.getTypeid(), chan.getChid(), chan.getTitle());
	}
	
	/**
	 * 获取跳转页面Intent
	 * @param type 对应的频道类型
	 * @param typeid 对应的频道 typeid
	 * @param chid 对应的频道 chid
	 */
	public Intent getListIntent(String type, String typeid, String chid, String title){
		mTypeID = typeid;
		mType = type;
		mChid = chid;
		mTitle = title;
		// TXT channels are routed by typeid. All other types open TsouListActivity.
		return TypeConstant.TXT.equals(type) ? typeTxt(title) : typeList();
	}
	
	public Intent getCommentListIntent(String id, String type, String typeid, String chid, String title, String orginalType, int isShowKb, String beanTitle){
		mTypeID = typeid;
		mType = type;
		mChid = chid;
		mTitle = title;
		this.mOrginalType = orginalType;
		this.mID = id;
		this.isShowKb = isShowKb;
		this.beanTitle = beanTitle;
		return typeCommentList();
	}
	
	/**
	 * 通过父频道Adapter传递的int值 设置跳转页面数据
	 */
	public Intent getListIntent(int mGroupPosition, int mChildPosition){
		if (mChannelBeanList.size() > mGroupPosition 
				&& mChannelBeanList.get(mGroupPosition).getSon() != null
				&& mChannelBeanList.get(mGroupPosition).getSon().size() > mChildPosition)
			return getListIntent(mChannelBeanList.get(mGroupPosition).getSon().get(mChildPosition));
		// Any index past the group list or the child list gives an Intent with no target.
		return new Intent();
	}
	
	/** 子页面显示一般信息 */
	private Intent typeMenu(){
		if (TypeConstant.ID_0.equals(mTypeID))
			intent = new Intent(mContext, MenuActivity.class);
		else 
			intent = new Intent(mContext, ListColumnClassification.class);
		return intentValue();
	}
	
	/** 子页面显示一般信息 */
	private Intent typeList(){
		intent = new Intent(mContext, TsouListActivity.class);
		return intentValue();
	}
	
	private Intent typeCommentList(){
		intent = new Intent(mContext, TsouListActivity.class);
		return intentValue();
	}
	
	/** 子页面显示图文信息 */
	private Intent typeTxt(String title){
		String typeID = mTypeID;
		if (TypeConstant.ID_1000.equals(typeID)) { // 天气预报
			intent = new Intent(mContext, WeatherActivity.class);
		} else if ("1200".equals(typeID)) { // 百度地图
			intent = new Intent(mContext, BaiduMapActivity.class);
		} else if ("2000".equals(typeID)) {
			intent = new Intent(mContext, BaiduMapActivity.class);
		} else if (TypeConstant.ID_1100.equals(typeID)) { // 网址
			// This is a global flag set before opening WebViewShow, and it stays set after this
			// call.
			AppShareData.contentSign = TypeConstant.TXT;
			intent = new Intent(mContext, WebViewShow.class);
			// The URL comes from mChannelBean. After the String overloads this is the last bean
			// passed in, or the empty bean created in the constructor.
			intent.putExtra("ExtraWebUrl", mChannelBean.getContent());
			intent.putExtra("ExtraPosition", mPosition);
			intent.putExtra("ExtraTitle", title);
		} else if (HelpClass.isEqual(typeID, TypeConstant.ID_1, TypeConstant.ID_2, TypeConstant.ID_3)) { // 推荐频道
			intent = new Intent(mContext, TsouListActivity.class);
			// typeID doubles as an index into two four-element arrays, so it must parse to 1..3
			// here. For example, typeid "2" gives the chid at index 2 and the extra "new".
			int index = Integer.parseInt(typeID);
			mChid = TsouConfig.PRO_LISTSON_TJ_CHID_ARRAY[index];
			mExtra = ProListSonTjParams[index];
		} else if (TypeConstant.ID_10.equals(typeID)) {
			// mExtra 格式: chid|type|typeid|extra
			String[] array = mExtra == null ? null : mExtra.split("\\|");
			if (array != null && array.length == 4) {
				// Rewrite mExtra before recursing, because the recursive getListIntent overwrites
				// mChid, mType and mTypeID. With mExtra "a|b|c|d", the next page gets chid a, type
				// b and typeid c, and its extra becomes this channel's chid|type|typeid|d.
				mExtra = mChid + "|" + mType + "|" + mTypeID + "|" + array[3];
				return getListIntent(array[1], array[2], array[0], mTitle);
			}
			// An mExtra that is null or does not split into exactly four parts gives an Intent
			// with no target.
			return new Intent();
		} else { // 媒体新闻+内容
			AppShareData.contentSign = TypeConstant.TXT;
			intent = new Intent(mContext, WebViewShow.class);
			intent.putExtra("ExtraPosition", mPosition);
			intent.putExtra("ExtraChid", mChid);
		}
		return intentValue();
	}

	/** 赋值 */
	private Intent intentValue(){
		if(TypeConstant.BLOG.equals(mType)){
			intent.putExtra("ExtraHasRight",true);
		}else if(TypeConstant.NEEDS.equals(mType)){
			intent.putExtra("ExtraHasRight",true);
			// NEEDS always replaces mExtra, whatever value it had before.
			mExtra ="1";
			if(TsouConfig.NEEDS_SEPARATE){
				// With separate needs, typeid "0" is sent as typeid "1" with extra "1". Any other
				// typeid is copied into the extra. The mTypeID change also stays in the field.
				if("0".equals(mTypeID))
				{
					mExtra ="1";
					mTypeID ="1";
				}else{
					mExtra =mTypeID;
				}
			}else{
				// Without separate needs, the extra is chosen by chid: "1" for
				// NEEDS_NO_SEPARATE_QY, "2" for NEEDS_NO_SEPARATE_QG, and "0" otherwise.
				if (HelpClass.isEqual(mChid, TsouConfig.NEEDS_NO_SEPARATE_QY)) {
					mExtra ="1";
				}else if(HelpClass.isEqual(mChid, TsouConfig.NEEDS_NO_SEPARATE_QG))
				{
					mExtra ="2";
				}else{
					mExtra ="0";
				}
			}
		}else if(TypeConstant.SHOPPING.equals(mType)){
			intent.putExtra("ExtraHasRight",true);
		}
		if(TsouConfig.PRODUCT_HAS_RIGHT_SEARCH && HelpClass.isEqual(mType, TypeConstant.PRODUCT)){
			intent.putExtra("ExtraHasRight",true);
		}
		
	//对指定chid加右侧检索键	
		 if (TsouConfig.TSOULISTVIEW_RIGHT_SEARCH_ICON.length > 0 
				 && HelpClass.isEqual(mChid, TsouConfig.TSOULISTVIEW_RIGHT_SEARCH_ICON)){
			   String[][] searchTypeIdArray=TsouConfig.SEARCH_TYPEID_ARRAY;
			   if(searchTypeIdArray!=null){
				   for (int i = 0; i < searchTypeIdArray.length; i++) {
					   if(mType.equals(searchTypeIdArray[i][0]) && mTypeID.equals(searchTypeIdArray[i][1])){
						   intent.putExtra("ExtraHasRight",true);
					   }
				   }
			   }
			 }
		
		// These extras are written for every list intent, whatever the type.
		intent.putExtra("ExtraPosition", mPosition);
		intent.putExtra("ExtraChid", mChid);
		intent.putExtra("ExtraTitle", mTitle);
		intent.putExtra("ExtraType", mType);
		intent.putExtra("ExtraTypeID", mTypeID);
		intent.putExtra("Extra", mExtra);
		intent.putExtra("mOrginalType", mOrginalType);
		intent.putExtra("mId", mID);
		intent.putExtra("isShowKb", isShowKb);
		intent.putExtra("beanTitle", beanTitle);
		return intent;
	}
	
	/******************************************************************************************************/
	
	/** 完成Content Activity 跳转 */
	public void skipToContentActivity(ChannelBean chan, TsouBean tag){
		String type = chan.getType();
		String typeId = chan.getTypeid();
		skipToContentActivity(type, typeId, tag);
	}
	
	/** 完成Content Activity 跳转 */
	public void skipToContentActivity(String type, String typeid, TsouBean tag){
		// mContext is cast to Activity, so content navigation needs a Skip built with an Activity.
		// Any other Context throws ClassCastException.
		mContext.startActivity(getContentIntent((Activity) mContext, type, typeid, tag));
	}
	
	/** 完成Content Activity 跳转 */
	public void skipToContentActivityForResult(Activity activity, String type, String typeid, TsouBean tag){
		// Result code 100 is the request code the caller's onActivityResult must check.
		activity.startActivityForResult(getContentIntent(activity, type, typeid, tag), 100);
	}
	
	private Intent getContentIntent(Activity activity, String type, String typeid, TsouBean tag){
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		Class<? extends Activity> clazz = TsouDetailsActivity.class;
		try {
			// The activity class name is built from type through HelpClass.firstLetterToUpper. Any
			// exception, such as a class that is not found, is swallowed and TsouDetailsActivity
			// is used.
			clazz = (Class<? extends Activity>) Class.forName("tsou.activity.Details" + HelpClass.firstLetterToUpper(type));
		} catch (Exception e) {}
		intent = new Intent(activity, clazz);
		
		String id = bean.getId();
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "详细信息");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("ExtraContentBean", bean);
		
		return intent;
	}
	
	/**新闻详情跳转*/
	public void skipToNewsContentActivity(String chid, String type, String typeid,String extra, TsouBean tag) {
		mContext.startActivity(getNewsContentIntent((Activity) mContext,chid, type, typeid,extra,tag));
	}
	
	private Intent getNewsContentIntent(Activity activity, String chid, String type, String typeid,String extra, TsouBean tag){
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouNewsDetailsActivity.class);
		
		String id = bean.getId();
		// News falls back both ways: an empty id takes chid, and an empty chid takes id. If both
		// are empty, both stay empty.
		if(TextUtils.isEmpty(id)){
			id= chid;
		}
		if(TextUtils.isEmpty(chid))
			chid =id;
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "资讯详情");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		return intent;
	}
	
	
	/** 展会详情跳转 */
	public void skipToShowContentActivity(String chid, String type, String typeid,String extra, TsouBean tag,ShowBean showBean) {
		mContext.startActivity(getShowContentIntent((Activity) mContext,chid, type, typeid,extra,tag,showBean));
	}
	
	private Intent getShowContentIntent(Activity activity, String chid, String type, String typeid,String extra, TsouBean tag, ShowBean showBean){
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouShowDetailsActivity.class);
		
		String id = bean.getId();
		if (TextUtils.isEmpty(id)) {
			id = chid;
		}
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "展会详情");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		intent.putExtra("showbean", showBean);
		return intent;
	}
	
	/** 图片点击跳转 */
	public void skipToImageContentActivity(String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean groupBean) {
		mContext.startActivity(getImageContentIntent((Activity) mContext, chid, type, typeid, extra, tag, groupBean));
	}
	
	private Intent getImageContentIntent(Activity activity, String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean img) {
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouImageDetailsActivity.class);
		
		String id = bean.getId();
		if (TextUtils.isEmpty(id)) {
			id = chid;
		}
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "图片详情");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		intent.putExtra("imageBean", img);
		return intent;
	}
	
	/** 社区详情跳转 */
	public void skipToBlogContentActivity(String chid, String type, String typeid,	String extra, TsouBean tag, BlogBean blogBean, String uid) {
		mContext.startActivity(getBlogContentIntent((Activity) mContext,chid, type, typeid,extra,tag, blogBean, uid));
	}
	
	private Intent getBlogContentIntent(Activity activity, String chid, String type,	String typeid,String extra, TsouBean tag,BlogBean blogBean, String uid) {
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouBlogDetailsActivity.class);
		
		String id = bean.getId();
		if (TextUtils.isEmpty(id)) {
			id = chid;
		}
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "社区详情");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		intent.putExtra("blogBean", blogBean);
		intent.putExtra("userId", uid);
		return intent;
	}
	
	/** 团购详情接口 */
	public void skipToGroupContentActivity(String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean groupBean) {
		mContext.startActivity(getGroupContentIntent((Activity) mContext, chid, type, typeid, extra, tag, groupBean));
	}
	
	private Intent getGroupContentIntent(Activity activity, String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean groupBean) {
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouGroupDetailsActivity.class);
		
		String id = bean.getId();
		if (TextUtils.isEmpty(id)) {
			id = chid;
		}
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "团购详情");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		intent.putExtra("groupBean", groupBean);
		return intent;
	}
	
	/** 名录详情跳转 */
	public void skipToCompanyContentActivity(String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean companyBean) {
		mContext.startActivity(getCompanyContentIntent((Activity) mContext, chid, type, typeid, extra, tag, companyBean));
	}
	
	private Intent getCompanyContentIntent(Activity activity, String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean companyBean) {
		Intent intent = null;
		// Here the id is read from tag itself, not from the ContentBean, so tag must not be null.
		String id= tag.getId();
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouCompanyDetailsActivity.class);
		
		if(TextUtils.isEmpty(id)) {
			id = chid;
		}
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "详情信息");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		intent.putExtra("companyBean", companyBean);
		return intent;
	}
	
	/** 求购详情点击 */
	public void skipToNeedsContentActivity(String chid, String type, String typeid, String extra, TsouBean tag, NeedsBean needsBean, String uid) {
		mContext.startActivity(getNeedsContentIntent((Activity) mContext, chid, type, typeid, extra, tag, needsBean, uid));
	}
	
	private Intent getNeedsContentIntent(Activity activity, String chid, String type, String typeid, String extra, TsouBean tag, NeedsBean needsBean, String uid) {
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouNeedsDetailsActivity.class);
		
		String id = bean.getId();
		if(TextUtils.isEmpty(id)) {
			id = chid;
		}
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "供求详情");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		intent.putExtra("needsBean", needsBean);
		intent.putExtra("userId", uid);
		
		return intent;
	}
	
	/** 商品详情点击 */
	public void skipToProductContentActivity(String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean bean) {
		mContext.startActivity(getProductContentIntent((Activity) mContext, chid, type, typeid, extra, tag, bean));
	}
	
	private Intent getProductContentIntent(Activity activity, String chid, String type, String typeid, String extra, TsouBean tag, ImageListBean imageListBean) {
		Intent intent = null;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(activity, TsouProductDetailsActivity.class);
		
		String id = bean.getId();
		if(TextUtils.isEmpty(id)) {
			id = chid;
		}
		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", "商品详情");
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("Extra", extra);
		intent.putExtra("ExtraChid", chid);
		intent.putExtra("ExtraContentBean", bean);
		intent.putExtra("productBean", imageListBean);
		return intent;
	}
	
	/** 评论点击*/
	public void skipToCommentActivity(String chid, String type, String title) {
		// mExtra must be set before the call, because intentValue copies it into the intent.
		mExtra = type;
		skipToListActivity(TypeConstant.COMMENT, TypeConstant.ID_1, chid, title);
	}
	
	/** 评论点击 2 */
	public void skipToCommentActivity2(String chid, String type, String title, String orginalType, int isShowKb, String beanTitle) {
		mExtra = type;
		this.mID = chid;
		// chid is passed as both the comment id and the chid. mExtra already holds the original
		// type.
		skipToCommentListActivity(chid, TypeConstant.COMMENT, TypeConstant.ID_1, chid, title, orginalType, isShowKb, beanTitle);
	}
	
	/** 通过TsouBean中的页面简介  type * 添加分享功能 */
	public String getSharePage(String type){
		// Every path ends in "id=" so an item id can be appended. Types not listed here use the
		// news page.
		String page_url;
		if (TypeConstant.PRODUCT.equals(type)) { // 商品
			page_url = "Pro_Page?id=";
		} else if (TypeConstant.GROUP.equals(type)) { // 团购
			page_url = "Group_Page?id=";
		} else if (TypeConstant.COMPANY.equals(type)) { // 名录
			page_url = "Company_Page?id=";
		} else if (TypeConstant.NEEDS.equals(type)) { // 供求
			page_url = "Needs_Page?id=";
		} else if(TypeConstant.SHOW.equals(type)){ //展会
			page_url = "Show_Page?id=";
		} else { // 咨询 通知  活动  BLOG
			page_url = "News_Page?id=";
		}
		return page_url;
	}
	
	/**
	 * 首页跳转用
	 * @param chan 对应的频道实例
	 */
	public void skipActivity(TsouBean chan){
		if(chan instanceof ChannelBean){
			ChannelBean channeBean = (ChannelBean) chan;
			skipToListActivity(channeBean);
		}else{
			// Beans that are not channels open their content page with an empty typeid.
			skipToContentActivity(chan.getType(), "", chan);
		}
	}
}
