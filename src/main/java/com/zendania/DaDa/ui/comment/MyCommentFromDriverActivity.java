/*
 * Shows comments from drivers under its own title, naming each row by the commenter's nickname and
 * showing the score block.
 */
package com.zendania.DaDa.ui.comment;

import com.zendania.DaDa.bean.comment.Comment;

public class MyCommentFromDriverActivity extends MyCommentBaseActivity {

	@Override
	public String getTitleText() {
		return "车主给我的评价";
	}
	
	/** 获取显示的昵称：车主/乘客 */
	@Override
	public String getShowName(Comment item) {
		return item.getNickname();
	}

	@Override
	protected boolean showProgressBar() {
		return true;
	}
	
}
