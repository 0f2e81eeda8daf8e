/*
 * Shows comments from passengers under its own title, naming rows by nickname and hiding the score
 * and tag block.
 */
package com.zendania.DaDa.ui.comment;

import com.zendania.DaDa.bean.comment.Comment;

public class MyCommentFromPassagerActivity extends MyCommentBaseActivity {

	@Override
	public String getTitleText() {
		return "乘客给我的评价";
	}
	
	/** 获取显示的昵称：车主/乘客 */
	@Override
	public String getShowName(Comment item) {
		return item.getNickname();
	}

	@Override
	protected boolean showProgressBar() {
		return false;
	}
	
}
