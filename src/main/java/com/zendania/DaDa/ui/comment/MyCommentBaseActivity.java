/*
 * Shows a paged list of comments left for the current user, headed by an average star score and
 * the percentages for two comment tags. init calls initTagsStrs(true), which fills the tag labels
 * from locally stored tags, requests the first page, and also asks for the tags again; if no tags
 * are stored yet, the first page waits until EventCommentTags reruns initTagsStrs(false). Pull-up
 * uses the adapter count as the next offset. EventuserComments either replaces the list (refresh)
 * or appends to it (load more). Both paths, and HTTP errors, end the pull states through the
 * handler, and subclasses supply the row name and whether the header block is shown.
 */
package com.zendania.DaDa.ui.comment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.Tag;
import com.zendania.DaDa.bean.comment.Comment;
import com.zendania.DaDa.bean.comment.CommentTags;
import com.zendania.DaDa.bean.protocal.CommentTagsProtocol;
import com.zendania.DaDa.enums.Enum_Order_Comment_Type;
import com.zendania.DaDa.events.EventuserComments;
import com.zendania.DaDa.events.http.EventCommentTags;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.widget.DaDaRatingBar;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class MyCommentBaseActivity extends BaseActivity {

	private PullToRefreshListView mExpandView;
	private ListView mListView;
	
	private CommonAdapter<Comment> mAdapter = null;
	private List<Comment> mList = new ArrayList<Comment>();
	
	private  View iv_empty = null ;
	private DaDaRatingBar ratingBar_star = null;
	private TextView tv_tag1_rate,tv_tag2_rate,tv_tag_1,tv_tag_2,tv_comment_score;
	private ProgressBar pb_tag1_time,pb_tag2_connect;
	

	/**
	 * 获取我的评论数据（第一页）
	 */
	private void getFreshList(){
		// The request runs on a new thread so the UI thread is not blocked, asking for 10 comments
		// from offset 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				VolleyUtils.userComments(
						DaDaApplication.getInstance().getCurrentUser().getUid(),
						Enum_Order_Comment_Type.getCommentTypeOfMy(
								DaDaApplication.getInstance().getCurrentUser().getCar())
						, 10, 0);
			}
		}).start();
	}

	

	/**
	 * 获取更多的评论数据
	 */
	private void getMoreList(){
		// The offset is read on the UI thread before the thread starts and equals the rows already
		// shown, e.g. 20 loaded rows request 10 more from index 20.
		final int listIndex = mAdapter.getCount();
		new Thread(new Runnable() {
			@Override
			public void run() {
				VolleyUtils.userComments( 
						DaDaApplication.getInstance().getCurrentUser().getUid(), 
						Enum_Order_Comment_Type.getCommentTypeOfMy(
								DaDaApplication.getInstance().getCurrentUser().getCar())
						, 10, listIndex);
			}
		}).start();
		
	}	
	
	/** 评论标签 */
	private void initTagsStrs(boolean requestData){
		
		//本地查询评论标签
		CommentTags ct = CommentTagsProtocol.query();
		// With no stored tags the comment list is not requested here; it is fetched later when the
		// tags event calls this again.
		if(ct==null){
			//去请求
			if(requestData)
				VolleyUtils.tags(false);
		}else{
			//使用本地评论标签，同时更新本地评论标签。
			if(requestData)
				VolleyUtils.tags(false);
			// Both label texts come from the stored tag set, picked by its first and second
			// configured tags.
			tv_tag_1.setText(ct.getName_Tag(ct.getTag_1()));
			tv_tag_2.setText(ct.getName_Tag(ct.getTag_2()));
			
			//获取评论
			getFreshList();
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_my_comment_base;
	}

	@Override
	protected void initView() {
		iv_empty = findViewById(R.id.iv_empty) ;
		
		mExpandView = (PullToRefreshListView) findViewById(R.id.listView);
		// Only pull-up load-more is enabled, so onPullDownToRefresh below is not reached by a drag
		// gesture.
		mExpandView.setPullLoadEnabled(true);
		mExpandView.setScrollLoadEnabled(false);
		mExpandView.setPullRefreshEnabled(false);

		mListView = mExpandView.getRefreshableView();
		tv_tag1_rate = (TextView) findViewById(R.id.tv_on_time_rate);
		tv_tag2_rate = (TextView) findViewById(R.id.tv_connect_rate);
		
		tv_tag_1 = (TextView) findViewById(R.id.tv_tag_1);		
		tv_tag_2 = (TextView) findViewById(R.id.tv_tag_2);
		tv_comment_score = (TextView) findViewById(R.id.tv_comment_score);
		ratingBar_star   = (DaDaRatingBar) findViewById(R.id.ratingBar_star);
		
		pb_tag1_time  = (ProgressBar) findViewById(R.id.pb_on_time);
		pb_tag2_connect = (ProgressBar) findViewById(R.id.pb_connect);

				
		mExpandView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFreshList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMoreList();
			}
		});
		
		// The subclass decides whether the ll_progressBar block with score and tag bars is shown.
		if(showProgressBar()){
			findViewById(R.id.ll_progressBar).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void init() {
		//从本地获取评论标签
		initTagsStrs(true);	
		// The adapter binds mList itself, so every change to mList below is followed by
		// notifyDataSetChanged.
		mAdapter = new CommonAdapter<Comment>(this, mList, R.layout.item_user_info_comment){
			@Override
			public void convert(ViewHolder helper, Comment item, int position) {
				//nick_name
				helper.setText(R.id.nick_name_item, getShowName(item));
				
				//Rating star;
				DaDaRatingBar rv = (DaDaRatingBar) helper.getView(R.id.ratingBar_star);
				rv.setRating(item.getStar());
				
				helper.setText(R.id.time, DateUtils.YMDHMS2YMDWithDotes(item.getCreate_time()));
				helper.setText(R.id.content, item.getComment());
				
			}
		};
		
		mListView.setAdapter(mAdapter);
	}
	
	/** 获取显示的昵称：车主/乘客 */
	public abstract String getShowName(Comment item);

	@Override
	protected void destory() {

	}
	
	@Override
	public String getTitleText() {
		return "用户详情";
	}

	/*
	 * 
	 * 接收用户评论数据
	 */
	public void onEventMainThread(EventuserComments event) {
		if (event != null) {
			List<Comment> orders = event.getCommentLists();
			boolean isLoadmore = event.isLoadMore();
			// An empty page on refresh clears the list and shows the empty view, but on load more
			// keeps existing rows; both finish messages are sent so whichever pull is active
			// stops.
			if (orders == null || orders.size() == 0) {//无记录
				if (iv_empty != null) {
					
					if (mAdapter != null && !isLoadmore) {
						iv_empty.setVisibility(View.VISIBLE);
						mList.clear();
						mAdapter.notifyDataSetChanged();
					}
					handler.sendEmptyMessage(R.id.handler_refresh_ok);
					handler.sendEmptyMessage(R.id.handler_getmore_ok);
				}
				
				return;
			}
			
			if (isLoadmore) {//加载更多
				mList.addAll(orders);
				mAdapter.notifyDataSetChanged();
				
				// Load more ends through the handler after a 5 ms delay, while refresh completes
				// directly at the end of the else branch.
				handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok,5);
			} else {// 刷新
				if (iv_empty != null) {
					
					//填充textView
					initTextViews(event);
					
					// containsAll uses Comment.equals, so if every received comment is already
					// listed the list is left as it is; e.g. the same first page arriving twice is
					// not redrawn.
					if (!mList.containsAll(orders)) {
						iv_empty.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						mList.clear();
						mList.addAll(orders);
						mAdapter.notifyDataSetChanged();
					}
					setLastUpdateTime();
					
					mExpandView.onPullDownRefreshComplete();
				}
			}
		}
	}
	
	/**
	 * 填充textView 
	 *
	 * @param event
	 */
	private void initTextViews(EventuserComments event) {
		
		// Star stays 0 if reading the user or the star object throws; drivers get ca_star, others
		// pa_star.
		float star = 0;
		try {
			if(DaDaApplication.getInstance().getCurrentUser().isDriver())
				star = event.getStar().getCa_star();
			else{
				star = event.getStar().getPa_star();
			}
				
		} catch (Exception e) {
		}
		
		tv_comment_score.setText(star+"");
		ratingBar_star.setRating(star);
		
		List<Tag> tags = event.getTags();
		if(tags!=null){
			CommentTags ct 		   = CommentTagsProtocol.query();
			int 	percent_tag1 = 0 ;
			int 	percent_tag2 = 0 ;
			// Each returned tag is matched by id against the two stored tags; an unmatched tag
			// leaves 0%, e.g. tags [id 5 at 40%, id 7 at 75%] with tag 1 = id 5 and no match for
			// tag 2 give 40% and 0%.
			for (Tag t : tags) {
				if(ct.getId_Tag( ct.getTag_1()) == t.getId() )
					percent_tag1 = t.getPercent();
				if(ct.getId_Tag( ct.getTag_2()) == t.getId() )
					percent_tag2 = t.getPercent();
			}
			tv_tag1_rate.setText(percent_tag1+"%");
			tv_tag2_rate.setText(percent_tag2+"%");
			pb_tag1_time.setProgress(percent_tag1);
			pb_tag2_connect.setProgress(percent_tag2);
		}
	}

	@Override
	public void onEventMainThread(EventHttpError event) {
		// An HTTP error ends both pull states so neither indicator keeps spinning.
		handler.sendEmptyMessage(R.id.handler_refresh_ok);
		handler.sendEmptyMessage(R.id.handler_getmore_ok);
	}
	
	/**
	 * 接受评论标签后再次获取
	 * @param event
	 */
	public void onEventMainThread(EventCommentTags event) {
		// Passing false avoids requesting tags again from this callback; if tags are now stored,
		// the first page is fetched.
		initTagsStrs(false);
	}
	
	/**
	 * Every message first dismisses loading dialog 1, then completes the pull state named by
	 * msg.what.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		
			DialogLoadingUtil.dismissDialog(1);
			switch (msg.what) {
			case R.id.handler_refresh_ok:
				setLastUpdateTime();
				mExpandView.onPullDownRefreshComplete();
				break;
			case R.id.handler_getmore_ok:
				mExpandView.onPullUpRefreshComplete();
				break;
			default:
				break;
			}
			
		}

	};

	private void setLastUpdateTime() {
		// The label shows the current time as formatted by DateUtils.getMMSSTime.
		String text = DateUtils.getMMSSTime(System.currentTimeMillis());
		mExpandView.setLastUpdatedLabel(text);
	}

	/** 是否显示评论标签
	 */
	protected abstract boolean showProgressBar();
	
	
}
