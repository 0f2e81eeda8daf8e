/*
 * Shows one user's profile and that user's paged comment list, loaded by the uid passed in the
 * launching Intent. init requests the user info, and the EventgetInfoByUids handler stores the
 * Person, works out whether it is the signed-in user, builds the adapter and starts the first page
 * fetch. Page requests run on background threads, and their results arrive as EventuserComments on
 * the main thread, where they either replace or extend mList, the list the adapter reads. Empty
 * results and HTTP errors end by posting to handler, which dismisses the loading dialog and closes
 * the refresh or load-more indicator.
 */
package com.zendania.DaDa.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.UserInfoAdapter;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.comment.Comment;
import com.zendania.DaDa.enums.Enum_Order_Comment_Type;
import com.zendania.DaDa.events.EventuserComments;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.events.http.EventgetInfoByUids;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {


    /**
     * Pull-to-refresh wrapper; mListView is the ListView inside it.
     */
    private PullToRefreshListView mExpandView;
    private ListView mListView;
    private Person mPerson;//用户所有信息


    /**
     * 获取到用户的基本信息
     */
    String nickname = null;
    String carInfo = null;
    String gender = null;
    String company = null;
    String imgUrl = null;

    /**
     * Created only when the user info arrives and null before that, which getMoreList treats as
     * offset 0.
     */
    private UserInfoAdapter mAdapter = null;
    /**
     * Backing list shared with the adapter; each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<Comment> mList = new ArrayList<>();
    private View iv_empty = null;
    /**
     * True when the shown user's uid equals the signed-in user's uid; it decides both getCarInfo
     * and which star rating is shown.
     */
    private boolean isMySelf = false;


    @Override
    protected int getContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        this.iv_empty = findViewById(R.id.iv_empty);
        this.mExpandView = (PullToRefreshListView) findViewById(R.id.listView);
        // Only pull-up loading is on, with scroll loading and pull-down refresh off, so the first
        // page is fetched from code rather than by a gesture.
        this.mExpandView.setPullLoadEnabled(true);
        this.mExpandView.setScrollLoadEnabled(false);
        this.mExpandView.setPullRefreshEnabled(false);
        this.mListView = this.mExpandView.getRefreshableView();
        mListView.setBackgroundColor(UIUtils.getColor(R.color.ffffff));
        // Color 0 is fully transparent, so tapped rows get no highlight.
        mListView.setSelector(new ColorDrawable(0));
        mExpandView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFreshList();

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                getMoreList();
            }
        });

    }


    /**
     * 获取刷新数据
     */
    private void getFreshList() {
        // Does nothing until the user info has arrived and set mPerson.
        if (this.mPerson != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Requests the first page: 10 comments from offset 0, of the comment type
                    // chosen from getCarInfo().
                    VolleyUtils.userComments(mPerson.getUid(), Enum_Order_Comment_Type.getCommentTypeWithPersonCar(getCarInfo()), 10, 0);
                }
            }).start();
        }
    }

    /**
     * 获取更多数据
     */
    private void getMoreList() {
        // The offset is the row count already shown, read on the main thread before the worker
        // starts; for example, 10 loaded rows give a request for 10 more from offset 10.
        final int listIndex = mAdapter == null ? 0 : mAdapter.getCount();
        if (this.mPerson != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    VolleyUtils.userComments(mPerson.getUid(), Enum_Order_Comment_Type.getCommentTypeWithPersonCar(getCarInfo()), 10, listIndex);
                }
            }).start();
        }
    }

    /**
     * On the signed-in user's own profile this is the car value stored on that Person; on anyone
     * else's it is 0 if the signed-in user is a driver and 1 otherwise.
     */
    private int getCarInfo() {
        if (isMySelf) {
            return mPerson.getCar();
        } else {
            return DaDaApplication.getInstance().getCurrentUser().isDriver() ? 0 : 1;
        }
    }

    @Override
    protected void init() {

        // A missing extra yields uid 0, which is still sent as the request.
        int uid = getIntent().getIntExtra("uid", 0);
        VolleyUtils.getUserInfoByUids(uid);


    }

    @Override
    protected void destory() {

    }

    @Override
    public String getTitleText() {
        return "用户详情";
    }

    //用户信息返回
    public void onEventMainThread(EventgetInfoByUids event) {
        Person person = event.getPerson();
        if (person != null) {
            mPerson = person;
            // Must be set before getFreshList, because getCarInfo reads it to pick the comment
            // type.
            isMySelf = mPerson.getUid() == DaDaApplication.getInstance().getCurrentUser().getUid();
            mAdapter = new UserInfoAdapter(this, mList, mPerson);
            mListView.setAdapter(mAdapter);
            getFreshList();
        }
    }

    /**
     * 返回用户评价信息列表
     */
    public void onEventMainThread(EventuserComments event) {
        if (event != null) {
            List<Comment> orders = event.getCommentLists();
            boolean isLoadmore = event.isLoadMore();

            // An empty fresh page empties the list and shows the empty view; an empty load-more
            // page keeps the rows already shown. Both indicators are closed either way, but only
            // when iv_empty was found in the layout.
            if (orders == null || orders.size() == 0) {
                if (iv_empty != null) {
                    if (mAdapter != null && !isLoadmore) {
                        iv_empty.setVisibility(View.VISIBLE);
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    handler.sendEmptyMessage(R.id.handler_refresh_ok);
                    handler.sendEmptyMessage(R.id.handler_getmore_ok);
                }
            } else {
                if (isLoadmore) {
                    mList.addAll(orders);
                    mAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
                } else {
                    if (iv_empty != null) {
                        int comment_count = event.getComment_count();
                        // On your own profile a driver sees getCa_star and anyone else sees
                        // getPa_star; on another user's profile the choice is swapped. Any
                        // exception, such as a NullPointerException when getStar() returns null,
                        // leaves the rating at 0.
                        float star = 0;
                        if (isMySelf) {
                            try {
                                if (DaDaApplication.getInstance().getCurrentUser().isDriver()) {
                                    star = event.getStar().getCa_star();
                                } else {
                                    star = event.getStar().getPa_star();
                                }
                            } catch (Exception e) {
                                star = 0;
                            }
                        } else {
                            try {
                                if (DaDaApplication.getInstance().getCurrentUser().isDriver()) {
                                    star = event.getStar().getPa_star();
                                } else {
                                    star = event.getStar().getCa_star();
                                }
                            } catch (Exception e) {
                                star = 0;

                            }
                        }
                        mAdapter.setStarAll(star, comment_count);

                        // Rows are replaced only if some incoming comment is not already in mList,
                        // as judged by Comment.equals; an identical page leaves the rows
                        // unchanged.
                        if (!mList.containsAll(orders)) {
                            iv_empty.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mList.clear();
                            mList.addAll(orders);
                            mAdapter.notifyDataSetChanged();

                        }
                        // The fresh-load path closes the pull-down indicator directly instead of
                        // going through handler.
                        setLastUpdateTime();
                        mExpandView.onPullDownRefreshComplete();
                        mListView.setSelection(0);
                    }
                }
            }
        }
    }

    //请求网络错误
    @Override
    public void onEventMainThread(EventHttpError event) {//请求错误
        // Closes both indicators, since this handler cannot tell which request failed.
        handler.sendEmptyMessage(R.id.handler_refresh_ok);
        handler.sendEmptyMessage(R.id.handler_getmore_ok);
    }

    /**
     * Each message first dismisses loading dialog 1, then closes the indicator named by msg.what;
     * other codes only dismiss the dialog.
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
        // The label is the current time as formatted by DateUtils.getMMSSTime.
        String text = DateUtils.getMMSSTime(System.currentTimeMillis());
        mExpandView.setLastUpdatedLabel(text);

    }


}
