package tsou.lib.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.util.HelpClass;

/**
 * Unlike the other beans, this is not Serializable. Gson fills it by field name, so renaming a
 * field changes which JSON key sets it.
 */
public class CompanyInfo {
	private String address;
	private String audit;
	private String chid;
	private String chid1;
	private String cid;
	private String click;
	private String content;
	private String createDate;
	private String des;
	private String id;
	private String introduction;
	private String logo;
	private String maplat;
	private String maplng;
	private String modifyDate;
	private String name;
	private String orderList;
	private String qrcodeImg;
	private String regtime;
	private String score;
	private String shopId;
	private String sort;
	private String subShopId;
	private String tel;
	private String title;
	
	/**
	 * Process-wide shared instance. getmCompanyInfo returns it as is and may return null.
	 * getCompanyInfo never returns null.
	 */
	private static CompanyInfo mCompanyInfo;
	
	/**
	 * Creates the instance lazily. Until setmCompanyInfo installs one, the result has every field
	 * null. There is no synchronization, so two threads calling first can each create their own.
	 */
	public static CompanyInfo getCompanyInfo(){
		if(mCompanyInfo==null){
			mCompanyInfo=new CompanyInfo();
		}
		return mCompanyInfo;
	}
	
	public static CompanyInfo getmCompanyInfo() {
		return mCompanyInfo;
	}

	public static void setmCompanyInfo(CompanyInfo mCompanyInfo) {
		CompanyInfo.mCompanyInfo = mCompanyInfo;
	}

	public String getAddress() {
		return address;
	}
	public String getAudit() {
		return audit;
	}
	public String getChid() {
		return chid;
	}
	public String getChid1() {
		return chid1;
	}
	public String getCid() {
		return cid;
	}
	public String getClick() {
		return click;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getDes() {
		return des;
	}
	public String getId() {
		return id;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getLogo() {
		return logo;
	}
	public String getMaplat() {
		return maplat;
	}
	public String getMaplng() {
		return maplng;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public String getName() {
		return name;
	}
	public String getOrderList() {
		return orderList;
	}
	public String getQrcodeImg() {
		return qrcodeImg;
	}
	public String getRegtime() {
		return regtime;
	}
	public String getScore() {
		return score;
	}
	public String getShopId() {
		return shopId;
	}
	public String getSort() {
		return sort;
	}
	public String getSubShopId() {
		return subShopId;
	}
	public String getTel() {
		return tel;
	}
	public String getTitle() {
		return title;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAudit(String audit) {
		this.audit = audit;
	}
	public void setChid(String chid) {
		this.chid = chid;
	}
	public void setChid1(String chid1) {
		this.chid1 = chid1;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setClick(String click) {
		this.click = click;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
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
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderList(String orderList) {
		this.orderList = orderList;
	}
	public void setQrcodeImg(String qrcodeImg) {
		this.qrcodeImg = qrcodeImg;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setSubShopId(String subShopId) {
		this.subShopId = subShopId;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * 解析Json字符串转成Companylist<br>
	 * @param json
	 * @return List<CompanyInfo>
	 */
	public List<CompanyInfo> shiftCompanylist(String json) {
		List<CompanyInfo> list = new ArrayList<CompanyInfo>();
		// Null or empty input gives an empty list, never null.
		if (HelpClass.isEmpty(json)) {
			return list;
		}
		// "[]" skips Gson and returns the empty list. Other malformed text makes Gson throw, and
		// that exception is not caught here.
		if (!json.equals("[]")) {
			// The anonymous TypeToken subclass keeps the element type. Passing ArrayList.class
			// would make Gson build maps instead of CompanyInfo objects.
			Type type = new TypeToken<ArrayList<CompanyInfo>>() {
			}.getType();

			Gson gson = new Gson();

			list = gson.fromJson(json, type);
		}
		return list;
	}
}
