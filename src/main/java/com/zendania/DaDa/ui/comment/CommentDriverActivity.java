/*
 * Rates the car owner with no tags, and after a successful comment returns RESULT_OK with the
 * order id and star, then closes.
 */
package com.zendania.DaDa.ui.comment;

import android.app.Activity;
import android.content.Intent;

/**
 * 评论车主
 * 
 */
public class CommentDriverActivity extends CommentBaseActivity {

	@Override
	public String getTitleText() {
		return "评价车主";
	}

	@Override
	protected boolean showTags() {
		return false;
	}

	@Override
	protected String getTags() {
		return "";
	}

	@Override
	protected String getCommentTips() {
		return "给车主评个分吧";
	}

	@Override
	protected void doSomethingAfterComment(float user_star) {
		Intent data = new Intent();
		data.putExtra("order_id", getIntent().getIntExtra("order_id", -1));
		data.putExtra("user_star", user_star);
		CommentDriverActivity.this.setResult(Activity.RESULT_OK, data);

		CommentDriverActivity.this.finish();
	}
}
