package com.zendania.DaDa.bean.comment;

import java.util.List;

/**
 * A comment on a user after a trip: who wrote it (nickname, tel), the stars, the text, when,
 * and the tags given with it.
 */
public class Comment {

	private String nickname;
	private String tel;
	private float star;
	private String comment;
	private String create_time;
	private List<commentT> tags;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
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

	public List<commentT> getTags() {
		return tags;
	}

	public void setTags(List<commentT> tags) {
		this.tags = tags;
	}

	/**
	 * Comments are the same when the same writer wrote the same text at the same time; the
	 * comment lists use this to tell whether a fresh page holds anything new.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Comment))
			return false;
		Comment c = (Comment) o;
		return same(tel, c.tel) && same(create_time, c.create_time) && same(comment, c.comment);
	}

	@Override
	public int hashCode() {
		return create_time == null ? 0 : create_time.hashCode();
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
