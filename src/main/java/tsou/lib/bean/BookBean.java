/*
 * One reservation record: booking identifiers and contact data as strings, the booked item's id,
 * type and title, and a list of BookChannelItemBean entries holding each filled-in field. The
 * items list is stored and returned by reference, so changes made through getItems affect this
 * bean, and it stays null if never set.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * 我的预订（BookOrder_List）
 */
public class BookBean extends TsouBean {

	private static final long serialVersionUID = -4177040240304261550L;
	private String bookid;
	private String booksn;
	private String booktel;
	private String name;
	private String tel;
	private String status;
	private String infoid;
	private String infotype;
	private String infoTitle;
	/**
	 * Each entry pairs a field title with the text entered for it.
	 */
	private List<BookChannelItemBean> items;

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getBooksn() {
		return booksn;
	}

	public void setBooksn(String booksn) {
		this.booksn = booksn;
	}

	public String getBooktel() {
		return booktel;
	}

	public void setBooktel(String booktel) {
		this.booktel = booktel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInfoid() {
		return infoid;
	}

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getInfotype() {
		return infotype;
	}

	public void setInfotype(String infotype) {
		this.infotype = infotype;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public List<BookChannelItemBean> getItems() {
		return items;
	}

	public void setItems(List<BookChannelItemBean> items) {
		this.items = items;
	}
}
