package tsou.lib.bean;

import java.io.Serializable;

import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;

/**
 * A single shape over several list beans, built by the (type, object) constructor so one page can
 * show any of them.
 */
public class ContentBean implements Serializable{


	private static final long serialVersionUID = -6342933211085218566L;

	/**
	 * maplat and maplng start as "". The constructor resets them to "" if a source bean gave null,
	 * so right after construction they are never null. Their setters can still store null.
	 */
	private String 
	address,
	chid,
	content,
	describe,
	id,
	logo,
	maplat = "",
	maplng = "",
	type,
	pageUrl,
	regtime,
	score,
	tel,
	title,
	starttime,
	endtime,
	groupPrice1,//团购原价
	groupPrice2;//团购折扣价
	private String master;//演出者
	private String status;//演出状态

	/**
	 * The constructor never fills price1 or price2. Group prices go into the groupPrice1 and
	 * groupPrice2 strings instead.
	 */
	private float price1;
	private float price2;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ContentBean(){
		super();
	}
	/**
	 * For a class not listed below, or a null object, only type is set and maplat/maplng are "".
	 * pageUrl ends in "id=" so the id can be appended. ShareBean, ShoppingBean and ShowBean leave
	 * it null.
	 */
	public ContentBean(String type, Object object) {
		super();
		this.type = type;
		if (null != object) {
			if (object instanceof NewsListBean) {
				NewsListBean newsListBean = (NewsListBean) object;
				id = newsListBean.getId();
				// id falls back in order: id, then iid, then proid. The first non-empty value
				// wins.
				if (HelpClass.isEmpty(id)) {
					id = newsListBean.getIid();
				}
				if (HelpClass.isEmpty(id)) {
					id = newsListBean.getProid();
				}
				title = newsListBean.getTitle();
				regtime = newsListBean.getRegtime();
				logo = newsListBean.getLogo();
				describe = newsListBean.getDes();
				content = newsListBean.getContent();
				chid = newsListBean.getChid();
				pageUrl = "News_Page?id=";
			} else if (object instanceof ImageListBean) {
				ImageListBean imageListBean = (ImageListBean) object;
				// type is dereferenced here, so it must not be null when object is an
				// ImageListBean.
				if(type.equals("product")){
					id = imageListBean.getProid();
					pageUrl = "Pro_Page?id=";
				} else if (type.equals("group")) {
					// String concatenation never yields an empty string, so the iid fallback below
					// never applies to group items.
					id = imageListBean.getGid()+"";
					pageUrl = "Group_Page?id=";
				} else if (type.equals("company")) {
					id = imageListBean.getId();
					pageUrl = "Company_Page?id=";
				} else {
					id = imageListBean.getId();
					pageUrl = "News_Page?id=";
				}
				// For product, company and the default branch, an empty id falls back to iid.
				id = HelpClass.isEmpty(id) ? imageListBean.getIid() : id;
				title = imageListBean.getTitle();
				address = imageListBean.getAddress();
				regtime = imageListBean.getRegtime();
				score = imageListBean.getScore();
				logo = imageListBean.getLogo();
				describe = imageListBean.getDes();
				content = imageListBean.getContent();
				tel = imageListBean.getTel();
				maplat = imageListBean.getMaplat();
				maplng = imageListBean.getMaplng();
				chid = imageListBean.getChid();
				
				// Image items use regtime as the start time.
				starttime = imageListBean.getRegtime();
				endtime = imageListBean.getEndtime();
				groupPrice1 = imageListBean.getPrice1();
				groupPrice2 = imageListBean.getPrice2();

			}else if (object instanceof BlogBean) {
				BlogBean blogBean = (BlogBean) object;
				id = blogBean.getBid();
				title = blogBean.getTitle();
				regtime = blogBean.getRegtime();
				logo = blogBean.getLogo();
				content = blogBean.getContent();
				chid = blogBean.getChid();
				pageUrl = "News_Page?id=";
			}  else if (object instanceof MyCommentsBean) {
				MyCommentsBean myCommentsBean = (MyCommentsBean) object;
				id = myCommentsBean.getLinkid();
				title = myCommentsBean.getTitle();
				regtime = myCommentsBean.getRegtime();
				logo = myCommentsBean.getLogo();
				content = myCommentsBean.getContent();
				// Overrides the type passed in, so getLogo and callers see the comment's own type.
				this.type = myCommentsBean.getType();
				pageUrl = "News_Page?id=";
			} else if (object instanceof NeedsBean) {
				NeedsBean needsBean = (NeedsBean) object;
				id = needsBean.getId();
				title = needsBean.getTitle();
				address = needsBean.getAddress();
				regtime = needsBean.getRegtime();
				logo = needsBean.getLogo();
				content = needsBean.getContent();
				tel = needsBean.getTel();
				chid = needsBean.getChid();
				pageUrl = "Needs_Page?id=";
			} else if (object instanceof ShareBean) {
				ShareBean shareBean = (ShareBean) object;
				id = shareBean.getInfoid();
				title = shareBean.getTitle();
				regtime = shareBean.getRegtime();
				logo = shareBean.getLogo();
			} else if (object instanceof ShoppingBean) {
				ShoppingBean shoppingBean = (ShoppingBean) object;
				id = shoppingBean.getProid();
				title = shoppingBean.getTitle();
				regtime = shoppingBean.getRegtime();
				logo = shoppingBean.getLogo();
			}  else if (object instanceof ShowBean) {
				ShowBean showBean = (ShowBean) object;
				id = showBean.getId();
				title = showBean.getTitle();
				regtime = showBean.getRegtime();
				logo = showBean.getLogo();
				master = showBean.getMaster();
				starttime = showBean.getStarttime();
				endtime = showBean.getEndtime();
				address = showBean.getAddress();
				status = showBean.getStatus();
			} 
		}
		maplat = maplat == null ? "" : maplat;
		maplng = maplng == null ? "" : maplng;
	}
	
	public String getGroupPrice1() {
		return groupPrice1;
	}
	public void setGroupPrice1(String groupPrice1) {
		this.groupPrice1 = groupPrice1;
	}
	public String getGroupPrice2() {
		return groupPrice2;
	}
	public void setGroupPrice2(String groupPrice2) {
		this.groupPrice2 = groupPrice2;
	}
	public String getMaster() {
		return master;
	}
	public void setMaster(String master) {
		this.master = master;
	}

	public String getAddress() {
		return address;
	}

	public String getChid() {
		return chid;
	}

	public String getContent() {
		return content;
	}

	public String getDescribe() {
		return describe;
	}

	public String getId() {
		return id;
	}

	public String getMaplat() {
		return maplat;
	}

	public String getMaplng() {
		return maplng;
	}
	
	public String getType() {
		return type;
	}
	

	public String getPageUrl() {
		return pageUrl;
	}

	public String getRegtime() {
		return regtime;
	}

	public String getScore() {
		return score;
	}

	/**
	 * Returns 0 when score is null or not numeric, since both exceptions are caught. For example,
	 * "4.5" gives 4.5f and "abc" gives 0.
	 */
	public float getScoreFloat() {
		float floatScore = 0;
		try {
			floatScore = Float.parseFloat(score);
		} catch (Exception e) {
			floatScore = 0;
		}
		return floatScore;
	}

	public String getTel() {
		return tel;
	}

	public String getTitle() {
		return title;
	}
	/**
	 * Only BLOG and NEEDS types get the upload base prefix, and only when logo is non-empty and
	 * not "0.gif". For example, BLOG with "a.jpg" becomes the base URL plus "a.jpg". Every other
	 * case returns logo unchanged.
	 */
	public String getLogo(){
		return !HelpClass.isEmpty(logo) && !logo.equals("0.gif") && 
				(TypeConstant.BLOG.equals(type) || TypeConstant.NEEDS.equals(type)) ? "http://appserver.example/upload/"+logo : logo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setChid(String chid) {
		this.chid = chid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setMaplat(String maplat) {
		this.maplat = maplat;
	}

	public void setMaplng(String maplng) {
		this.maplng = maplng;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public float getPrice1() {
		return price1;
	}

	public void setPrice1(float price1) {
		this.price1 = price1;
	}

	public float getPrice2() {
		return price2;
	}

	public void setPrice2(float price2) {
		this.price2 = price2;
	}
}
