package com.zendania.DaDa.bean.certificate;

import java.io.Serializable;

/**
 * One certification record of the user: its state (flag: 0 none, 1 waiting, 2 passed, 3 failed,
 * 4 mail sent), its value (the email address or the picture's URL), the reviewer's remark and
 * when it was made.
 */
public class UserCertInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int flag;
	private String value;
	private String comment;
	private String create_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
