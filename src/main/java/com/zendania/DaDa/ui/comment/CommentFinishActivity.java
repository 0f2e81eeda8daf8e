/*
 * Read-only view of a comment already submitted for an order. Tag names load from the
 * CommentTagsProtocol cache. The comment itself is requested only when that cache exists, so its
 * tags can be matched by id. The EventGetMyComment reply fills the rating and the text, and shows
 * only the tags that match. When opened from the comment flow, it returns the order id and star to
 * its caller.
 */
package com.zendania.DaDa.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.comment.Comment;
import com.zendania.DaDa.bean.comment.CommentTags;
import com.zendania.DaDa.bean.comment.commentT;
import com.zendania.DaDa.bean.protocal.CommentTagsProtocol;
import com.zendania.DaDa.events.EventGetMyComment;
import com.zendania.DaDa.events.http.EventCommentTags;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.widget.DaDaRatingBar;

import java.util.List;

public class CommentFinishActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_comment_finish;
	}

	private TextView tv_comment;

	@Override
	protected void initView() {
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		rating_bar = (DaDaRatingBar) findViewById(R.id.ratingBar_star);
		cb_tag1 = (TextView) findViewById(R.id.cb_on_time);
		cb_tag2 = (TextView) findViewById(R.id.cb_connect);
	}

	@Override
	protected void init() {
		initTagsStrs(true);
	}

	/** 初始化标签 */
	private void initTagsStrs(boolean requestData) {
		CommentTags ct = CommentTagsProtocol.query();
		if (ct == null) {
			if (requestData) {
				VolleyUtils.tags(false);
			}
		} else {
			if (requestData) {
				VolleyUtils.tags(false);
			}

			int order_id = getIntent().getIntExtra("order_id", -1);
			// 获取我的评论
			VolleyUtils.getMyComment(order_id);

			cb_tag1.setText(ct.getName_Tag(ct.getTag_1()));
			cb_tag2.setText(ct.getName_Tag(ct.getTag_2()));
		}
	}

	/** 获取标签成功 */
	public void onEventMainThread(EventCommentTags event) {
		initTagsStrs(false);
	}

	@Override
	protected void destory() {
	}

	private DaDaRatingBar rating_bar = null;
	public TextView cb_tag1, cb_tag2;

	/** 获取我的评论结果 */
	public void onEventMainThread(EventGetMyComment event) {
		if (event != null && event.getComment() != null) {
			Comment myComment = event.getComment();
			rating_bar.setRating(myComment.getStar());// 星级

			String comment = myComment.getComment();
			// A null comment text is shown as empty.
			if (comment == null) {
				comment = "";
			}

			tv_comment.setText(comment);

			List<commentT> tags = myComment.getTags();

			boolean b_cb_connect = false;
			boolean b_cb_on_time = false;
			// With a null tag list, the tag row's visibility is left as the layout sets it.
			if (tags != null) {
				findViewById(R.id.ll_comment_tags).setVisibility(View.VISIBLE);
				CommentTags ct = CommentTagsProtocol.query();
				// Each returned tag id is compared with both cached tag ids. For example, cached
				// ids 5 and 7 with returned ids [5] show tag 1 and hide tag 2.
				for (commentT temp : tags) {
					if (ct.getId_Tag(ct.getTag_1()) == temp.getId()) {
						b_cb_on_time = true;
					}

					if (ct.getId_Tag(ct.getTag_2()) == temp.getId()) {
						b_cb_connect = true;
					}
				}

				// 准时
				cb_tag1.setVisibility(b_cb_on_time ? View.VISIBLE : View.GONE);
				// 方便
				cb_tag2.setVisibility(b_cb_connect ? View.VISIBLE : View.GONE);

			}
		}
	}

	@Override
	public String getTitleText() {
		return "评价乘客";
	}

	@Override
	public void initDefaultData() {
		super.initDefaultData();

		boolean from_comment = getIntent().getBooleanExtra("from_comment",
				false);
		if (from_comment) {
			Intent data = new Intent();
			data.putExtra("order_id", getIntent().getIntExtra("order_id", -1));
			data.putExtra("user_star",
					getIntent().getFloatExtra("user_star", 0.0f));
			CommentFinishActivity.this.setResult(Activity.RESULT_OK, data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		initDefaultData();
	}
}
