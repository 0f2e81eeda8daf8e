/*
 * Rates a passenger with both tags shown. Selected tags are serialized for the request. After a
 * successful comment, CommentFinishActivity opens. When that screen returns, this one sends
 * RESULT_OK with the order id and star and finishes.
 */
package com.zendania.DaDa.ui.comment;

import android.app.Activity;
import android.content.Intent;

import com.zendania.DaDa.bean.comment.CommentTags;
import com.zendania.DaDa.bean.protocal.CommentTagsProtocol;

/**
 * 评论乘客
 * 
 */
public class CommentPassagerActivity extends CommentBaseActivity {

	@Override
	public String getTitleText() {
		return "评价乘客";
	}

	@Override
	protected boolean showTags() {
		return true;
	}

	/**
	 * Joins the selected tags as comma-separated objects. With ids 3 and 7 both selected, the
	 * result is {"id":"3"},{"id":"7"}. With neither selected, the result is an empty string.
	 */
	@Override
	protected String getTags() {
		// 点击准时
		// 联系方便
		// {"id":"标签ID"}
		StringBuffer sb = new StringBuffer();
		CommentTags ct = CommentTagsProtocol.query();

		if (tag_1.isSelected()) {
			// 准时
			sb.append("{\"id\":\"" + ct.getId_Tag(ct.getTag_1()) + "\"}");
			if (tag_2.isSelected()) {
				sb.append(",");
			}
		}

		if (tag_2.isSelected()) {
			// 方便
			sb.append("{\"id\":\"" + ct.getId_Tag(ct.getTag_2()) + "\"}");
		}

		return sb.toString();
	}

	@Override
	protected String getCommentTips() {
		return "给乘客评个分吧";
	}

	@Override
	protected void doSomethingAfterComment(float user_star) {
		Intent data = new Intent(CommentPassagerActivity.this,
				CommentFinishActivity.class);
		data.putExtra("order_id", getIntent().getIntExtra("order_id", -1));
		data.putExtra("from_comment", true);
		data.putExtra("user_star", user_star);
		// Kept as a fallback if the finished-comment screen returns no data.
		this.user_star = user_star;
		startActivityForResult(data, code_comment);
	}

	private float user_star;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnData) {
		super.onActivityResult(requestCode, resultCode, returnData);
		if (requestCode == code_comment) {
			Intent data = new Intent();
			data.putExtra("order_id", getIntent().getIntExtra("order_id", -1));
			try {
				data.putExtra("user_star", returnData
						.getFloatExtra("user_star", 0.0f));
			} catch (Exception e) {
				data.putExtra("user_star", user_star);
			}

			CommentPassagerActivity.this.setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
}
