/*
 * Edits a short message and saves it through SharedPreferenceUtil under the key passed in the
 * SayWordsKey intent extra. init restores any saved text, binds a list of preset phrases and
 * requests them with VolleyUtils.getOptByKey. Phrases arriving in EventgetPassCommentOpt are
 * appended to that list. Tapping a row marks it selected and copies its text into the EditText,
 * and the confirm button saves the EditText content and finishes.
 */
package com.zendania.DaDa.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.events.EventgetPassCommentOpt;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SayWordsActivity extends BaseActivity {

    private EditText mEtSayWords = null;
    private List<String> mList = null;
    private CommonAdapter<String> mAdapter = null;
    private ListView listView;
    /**
     * -1 matches no row position, so no row shows as selected until one is tapped.
     */
    private int currentIndex = -1;
    /**
     * Null if the caller did not pass the SayWordsKey extra. It is used as is for both reading and
     * saving.
     */
    private String key_of_save = null;
    public static final String SayWordsKey = "SayWordsKey";

    @Override
    protected int getContentView() {
        return R.layout.activity_say_some_words;
    }

    @Override
    protected void initView() {
        mEtSayWords = (EditText) findViewById(R.id.et_say_words);
        listView = (ListView) findViewById(R.id.listView);
        // Keeps the soft keyboard hidden when the screen opens, even though the EditText is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void init() {
        // 恢复 以前修改的地方
        key_of_save = getIntent().getStringExtra(SayWordsKey);
        String saywords = SharedPreferenceUtil.read(key_of_save);
        if (!StringUtils.isNull(saywords)) {
            mEtSayWords.setText(saywords);
        }
        mList = new ArrayList<String>();
        mAdapter = new CommonAdapter<String>(this, mList, R.layout.item_say_some_words) {

            @Override
            public void convert(ViewHolder helper, String item, final int position) {
                TextView tv = helper.getView(R.id.words_to_s);
                final ImageView iv = helper.getView(R.id.is_choose);

                View rl_root = helper.getView(R.id.rl_root);
                // Rows are recycled, so the position is rewritten as the tag on every bind and the
                // click reads it back.
                rl_root.setTag(position);
                rl_root.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Integer index = (Integer) v.getTag();
                        currentIndex = index;
                        // invalidateViews rebinds the visible rows, so convert turns the indicator
                        // on only where currentIndex equals the position. Example: tapping row 2
                        // sets currentIndex to 2, and only row 2 shows selected.
                        listView.invalidateViews();
                        mEtSayWords.setText(mList.get(index));
                    }
                });
                tv.setText(item);
                if (currentIndex == position) {
                    iv.setSelected(true);
                } else {
                    iv.setSelected(false);
                }
            }
        };
        listView.setAdapter(mAdapter);

        // 请求 口传opt
        VolleyUtils.getOptByKey(1, 1);
    }

    @Override
    protected void destory() {

    }

    @Override
    public String getTitleText() {
        return "捎句话";
    }

    @Override
    public void doClickConfirmButton() {
        // 保存数据
        super.doClickConfirmButton();
        String content = mEtSayWords.getText().toString();
        // canChange always returns true, so any content, including an empty string, is saved
        // before the screen closes.
        if (canChange(content)) {
            SharedPreferenceUtil.save(key_of_save, content);
            finish();
        }
    }

    private boolean canChange(String content) {
        return true;
    }

    @Override
    public void initConfirmButton() {
        super.initConfirmButton();
        TextView tv_confirm = getConfirmButtonTextView();
        tv_confirm.requestFocus();
        tv_confirm.setText("确定");
    }

    public void onEventMainThread(EventgetPassCommentOpt event) {
        try {
            List<String> list = event.getPassCommentOpt().getList();
            // Phrases are appended without clearing the list, so a second reply would add
            // duplicates. A null list throws inside the try, is swallowed, and leaves the list
            // unchanged.
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }
}
