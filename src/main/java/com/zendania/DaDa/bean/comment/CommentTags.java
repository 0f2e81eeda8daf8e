/*
 * Persists up to two comment tags through LitePal, each packed into one string as id, depart and
 * name; addList packs them, and getId_Tag and getName_Tag unpack them.
 */
package com.zendania.DaDa.bean.comment;

import com.zendania.DaDa.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CommentTags extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	// tag 内容，格式为 id + depart + 名称
	private String tag_1 = "";
	private String tag_2 = "";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTag_1() {
		return tag_1;
	}

	public void setTag_1(String tag_1) {
		this.tag_1 = tag_1;
	}

	public String getTag_2() {
		return tag_2;
	}

	public void setTag_2(String tag_2) {
		this.tag_2 = tag_2;
	}

	public String depart = "_";

	/**
	 * 
	 * @param tag
	 * @return tag 为空时返回 0
	 */
	public int getId_Tag(String tag) {
		if (StringUtils.isNull(tag)) {
			return 0;
		}
		// split takes a regular expression; for 12_Friendly, temps is [12, Friendly] and 12 is
		// returned, while a non-numeric first part throws NumberFormatException.
		String[] temps = tag.split(depart);
		return Integer.valueOf(temps[0]);
	}

	public String getName_Tag(String tag) {
		if (StringUtils.isNull(tag)) {
			return "";
		}
		// A tag with no separator throws ArrayIndexOutOfBoundsException, and a name that itself
		// contains depart is cut off at that point.
		String[] temps = tag.split(depart);
		return temps[1];

	}

	public void addList(List<commentT> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		int length = list.size();
		// Only the first two entries are used; later ones are ignored, and a one-entry list leaves
		// tag_2 as it was.
		for (int i = 0; i < length; i++) {
			commentT ct = list.get(i);
			if (i == 0) {
				tag_1 = ct.getId() + depart + ct.getName();
			} else if (i == 1) {
				tag_2 = ct.getId() + depart + ct.getName();

			}
		}
	}

}
