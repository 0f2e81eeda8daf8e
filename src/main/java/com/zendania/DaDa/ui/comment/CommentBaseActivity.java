/*
 * Base screen for rating an order. Subclasses decide whether the two tags show, how selected tags
 * are serialized, the tip text and what happens after a successful comment. Tag names come from
 * the CommentTagsProtocol cache and are refreshed through VolleyUtils.tags, whose EventCommentTags
 * reply relabels the tags. The commit button validates the star rating and text, then calls
 * VolleyUtils.addComment. EventAddComment hands the server's star value to the subclass.
 */
package com.zendania.DaDa.ui.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.comment.CommentTags;
import com.zendania.DaDa.bean.protocal.CommentTagsProtocol;
import com.zendania.DaDa.events.http.EventAddComment;
import com.zendania.DaDa.events.http.EventCommentTags;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.DaDaRatingBar;

public abstract class CommentBaseActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_comment_base;
	}

	private TextView tv_comment_base_tips;

	private EditText et_comment;

	/**
	 * The tag row's visibility is set by the subclass before the views are bound.
	 */
	@Override
	protected void initView() {
		// 是否要显示乘客的标签
		findViewById(R.id.ll_comment_tags).setVisibility(
				showTags() ? View.VISIBLE : View.GONE);
		et_comment = (EditText) findViewById(R.id.et_comment);
		rating_bar = (DaDaRatingBar) findViewById(R.id.ratingBar_star);
		tv_comment_base_tips = (TextView) findViewById(R.id.tv_comment_base_tips);
		tag_1 = (TextView) findViewById(R.id.cb_on_time);
		tag_2 = (TextView) findViewById(R.id.cb_connect);
		tag_1_str = (TextView) findViewById(R.id.tag_1_str);
		tag_2_str = (TextView) findViewById(R.id.tag_2_str);
	}

	/**
	 * Depends on the views bound in initView.
	 */
	@Override
	protected void init() {
		tv_comment_base_tips.setText(getCommentTips());
		initTagsStrs(true);
	}

	/** 获取是否要显示标签 */
	protected abstract boolean showTags();

	/** 获取标签 */
	protected abstract String getTags();

	/** 获取评论提示语 */
	protected abstract String getCommentTips();

	@Override
	protected void destory() {
	}

	/** 评论的标签 */
	public TextView tag_1, tag_2;
	/** 评论的标签 文字 */
	public TextView tag_1_str, tag_2_str;

	/**
	 * A fresh tag list is requested whenever requestData is true, even if a cached copy exists.
	 * The event handler passes false, so relabeling never triggers another request. With no cache,
	 * the labels stay unset until that event arrives.
	 */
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
			tag_1_str.setText(ct.getName_Tag(ct.getTag_1()));
			tag_2_str.setText(ct.getName_Tag(ct.getTag_2()));
		}
	}

	public void onEventMainThread(EventCommentTags event) {
		initTagsStrs(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Selection state is what subclasses read in getTags.
		case R.id.cb_on_time: // 点击准时
			setTextViewSelected(tag_1, !tag_1.isSelected());
			break;
		case R.id.cb_connect: // 联系方便
			setTextViewSelected(tag_2, !tag_2.isSelected());
			break;
		case R.id.btn_commit:// commit
			star = rating_bar.getRating();
			// A missing order_id extra is sent as the string "-1".
			String order_id = getIntent().getIntExtra("order_id", -1) + "";
			String comment = et_comment.getText().toString().trim();
			if (checkCanCommit(comment)) {
				DialogLoadingUtil.showDialog();
				VolleyUtils.addComment(order_id, getTags(), comment, star);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The selected flag also swaps the right-hand check drawable.
	 */
	private void setTextViewSelected(TextView tv, boolean selected) {
		tv.setSelected(selected);
		tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.list_selected
				: R.drawable.list_not_selected, 0);
	}

	/** 星级 */
	private float star = 0.0f;

	private DaDaRatingBar rating_bar = null;

	/**
	 * The star check comes first. A star of 0 only shows a toast and skips the text check. A star
	 * of 4 with the text "  " fails because the text is trimmed to empty, which sets an error on
	 * the field.
	 */
	private boolean checkCanCommit(String comment) {

		boolean canCommit = false;
		if (star == 0.0f) {
			UIUtils.showToast("请选择星级");
		} else if (StringUtils.isNull(comment)) {
			et_comment.setError("请输入评论");
		} else {
			canCommit = true;
		}
		return canCommit;
	}

	/** 评论请求码 */
	public static final int code_comment = 101;

	/** 评论成功之后 */
	public void onEventMainThread(EventAddComment event) {
		UIUtils.showToast("评论成功");
		DialogLoadingUtil.dismissDialog();
		doSomethingAfterComment(event.getUser_star());
	}

	/** 评论之后要做的事 */
	protected abstract void doSomethingAfterComment(float user_star);
}
