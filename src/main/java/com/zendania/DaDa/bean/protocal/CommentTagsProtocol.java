/*
 * Keeps at most one CommentTags row: save clears the table before storing, and query returns the
 * first row.
 */
package com.zendania.DaDa.bean.protocal;

import com.zendania.DaDa.bean.comment.CommentTags;

public class CommentTagsProtocol {

	/**
	 * 保存评论
	 * @param ct
	 */
	public  static void save(CommentTags ct){
		if(null!=ct){
			//清空
			CommentTags.deleteAll(CommentTags.class, "id > 0");
			ct.save();
		}
	}
	
	/**
	 * 查询db 中的评论对象
	 * @return
	 */
	public static CommentTags query(){
		return CommentTags.findFirst(CommentTags.class);
	}
}
