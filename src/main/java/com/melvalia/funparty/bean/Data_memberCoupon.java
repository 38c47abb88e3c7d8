/*
 * Holds one coupon: id, title, sender, type code, consume_fee, money, validity dates, expire code
 * and image. All are text, unvalidated and null until set, so the codes in the class comment are
 * matched by string equality.
 */
package com.melvalia.funparty.bean;

/**
 * type: "1" full-reduction (needs consume_fee), "2" deduction, "3" trial. expire: "0" expiring soon, "2" expired.
 */
public class Data_memberCoupon {
	private String id;
	private String title;
	private String sender;
	private String type;
	/**
	 * consume_fee and money are text amounts; parse both before comparing or subtracting, e.g.
	 * "100" and "20" become 100 and 20, while string order would put "9" after "100".
	 */
	private String consume_fee;
	private String money;
	/**
	 * start_date and end_date are unparsed text; nothing here checks that the start comes before
	 * the end.
	 */
	private String start_date;
	private String end_date;
	private String expire;
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getConsume_fee() {
		return consume_fee;
	}

	public void setConsume_fee(String consume_fee) {
		this.consume_fee = consume_fee;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
