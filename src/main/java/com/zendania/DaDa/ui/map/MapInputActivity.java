/*
 * Lets the user pick an address by typing a keyword to get Baidu suggestions for the current
 * user's city, or by choosing from saved history. init creates the shared mList, the adapter and
 * the suggestion search, then shows the history stored under tag 101. Each text change either
 * empties the list or sends a suggestion request, and onGetSuggestionResult refills mList from the
 * reply. Choosing an item saves it to history and returns it as "return_key_address" with result
 * code 103. A one-time pre-draw pass caps the list height so the list fits below the header, the
 * edit box and the clear button.
 */
package com.zendania.DaDa.ui.map;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.MapInputKeyAdapter;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.db.DatabaseUtilOfHistoryInput;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择的Activity
 *
 */
public class MapInputActivity extends BaseActivity implements
        OnGetSuggestionResultListener {
	private final static String TAG = "MapInputActivity";
	/**
	 * History tag shared by the insert, query and delete calls, so all three act on the same saved
	 * set.
	 */
	private static int map_history_ = 101;

    /**
     * 显示搜索到的数据
     */
    private ListView mListView;
    /**
     * Backing list for mAdapter; while the activity runs, it is cleared and refilled in place
     * rather than replaced.
     */
    private List<Address> mList = null;
    private EditText mEtkey;
    private MapInputKeyAdapter mAdapter;

    /**
     * 百度的搜索建议工具
     */
    private SuggestionSearch mSuggestionSearch = null;

    /**
     * Clear-history control; visible only while history entries are listed.
     */
    private View tv_clear_all;
    /**
     * Read from the "MAP_TYPE" extra, or -1 when the extra is absent.
     */
    private int map_type = 0;
    // 列表高度是否已经计算过
    private boolean isHaveCalcal = false;

    @Override
    protected int getContentView() {
        return R.layout.fragment_map_input;
    }
    
    @Override
    protected void initView() {

        mEtkey = (EditText) findViewById(R.id.filter_edit);
        mEtkey.addTextChangedListener(keyTextWatcher);

        mListView = (ListView) findViewById(R.id.listView_input);
        mListView.setOnItemClickListener(onItemChoose);

        tv_clear_all = findViewById(R.id.tv_clear_all);

        ViewTreeObserver vto = mListView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// The flag makes the measurement run on the first pre-draw only, because setting
				// the layout params below triggers another layout and draw.
				if (!isHaveCalcal) {
					isHaveCalcal = true;
					// 计算出列表的长度
					int height = mListView.getMeasuredHeight();
					// 获取所有的导航的长度
					int topHeight = UIUtils.getDimens(R.dimen.top_height);
					int clearButtonHeight = UIUtils
							.getDimens(R.dimen.clear_button_height);

					// 编辑框高度
					int editHeight = mEtkey.getHeight();
					// 编辑框上下边距
					int paddHeight = UIUtils
							.getDimens(R.dimen.input_edit_padding_top);

					// Example: a 1920 screen height minus a 150 header, a 120 clear button, a 100
					// edit box and 30 padding gives a cap of 1520; a list measured at 1800 is cut
					// to 1520, while one at 900 keeps its height.
					int maxHeight = UIUtils.getScreenWidthAndHeight(MapInputActivity.this)[1]
							- topHeight - clearButtonHeight - editHeight
							- paddHeight;
				
					LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mListView
							.getLayoutParams();
					if (height > maxHeight) {
						lp.height = maxHeight;
					}
				
					mListView.setLayoutParams(lp);
					mListView.requestLayout();
				}
				// Returning true lets the current draw go ahead.
				return true;
			}
		});
        tv_clear_all.setOnClickListener(this);

        map_type = getIntent().getIntExtra("MAP_TYPE", -1);
	}
	

	@Override
	protected void init() {

        mList = new ArrayList<Address>();

        // The adapter wraps mList before showHistory fills it, so later changes only need
        // notifyDataSetChanged.
        mAdapter = new MapInputKeyAdapter(mList);
        mListView.setAdapter(mAdapter);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        showHistory();

	}

	@Override
	public String getTitleText() {
		return "地址选择";
	}

	/**
     * 用户搜索地址触发的事件
     */
    TextWatcher keyTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence cs, int start, int before,
                                  int count) {

            // Emptying the box clears the list but restores neither the history nor the clear
            // button.
            if (cs.length() <= 0) {
                mList.clear();
                mAdapter.notifyDataSetChanged();;
            } else {
            	 // The clear-history control is hidden as soon as typing starts.
            	 if(tv_clear_all.getVisibility() == View.VISIBLE){
                 	tv_clear_all.setVisibility(View.GONE);
                 }

                 // The suggestion search is limited to the current user's city; the user object is
                 // dereferenced without a null check.
                 Person user = DaDaApplication.getInstance().getCurrentUser();
                 String city = user.getCity();
                 String address = cs.toString();
                 LogUtils.i(TAG,"city:"+city+",address:"+address);
                 mSuggestionSearch
                         .requestSuggestion((new SuggestionSearchOption())
                                 .keyword(address).city(city));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    // 点击搜索到的地点监听事件
    AdapterView.OnItemClickListener onItemChoose = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // 去掉软键盘
            hideInputMethod(view);
            // A position outside the adapter raises IndexOutOfBoundsException, which is caught,
            // leaving address null so the click is ignored.
            Address address = null;
            try {
                address = mAdapter.getItem(position);

            } catch (IndexOutOfBoundsException e) {
            }
            if (address != null) {
                // Saved under the history tag before returning, so the next showHistory lists it.
                DatabaseUtilOfHistoryInput.InsertHistoryInput(address, map_history_);
                Intent intent = new Intent();
                intent.putExtra("return_key_address", address);
                setResult(getResonseCode() , intent);
                finish();
            }

        }
    };

    private int getResonseCode() {
        return 103;
    }


    @Override
    public void onGetSuggestionResult(SuggestionResult res) {

        // A response that arrives after the box was emptied is ignored.
        if (mEtkey.length() == 0) {
            return;
        }

        // Old entries are cleared before the result is checked, so a null result leaves an empty
        // list plus a toast.
        mList.clear();
        mAdapter.notifyDataSetChanged();

        if (res == null || res.getAllSuggestions() == null) {
            UIUtils.showToast("找不到结果");
            return;
        }
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            // Entries without a key are skipped, as are entries with neither a city nor a
            // district; an entry with a key and only a district is kept.
            if (info.key != null) {
                // 城市和区都为空的结果不加入列表
                if ((StringUtils.isNull(info.city) && StringUtils
                        .isNull(info.district))) {
                    continue;
                }
                Address address = new Address();
                address.setKey(info.key);
                address.setCity(info.city);
                address.setDistrict(info.district);

                mList.add(address);
                mAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onDestroy() {
    	// Releases the suggestion search created in init.
    	mSuggestionSearch.destroy();
        super.onDestroy();
    }


    /**
     * 展现历史输入值
     */
    private void showHistory() {
        // Loads the history stored under tag 101; a null or empty result empties the list and
        // hides the clear control.
        List<Address> mSearchHoryByTag = DatabaseUtilOfHistoryInput
                .queryHistoryInputsWithType(map_history_);

        if (mSearchHoryByTag == null || mSearchHoryByTag.size() == 0) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            tv_clear_all.setVisibility(View.GONE);
            return;
        }

        tv_clear_all.setVisibility(View.VISIBLE);
        mList.clear();
        mList.addAll(mSearchHoryByTag);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_clear_all:
                // 清除本地历史数据
                DatabaseUtilOfHistoryInput.deleteAll(map_history_);
                showHistory();
                break;
            default:
                break;

        }
    }
    
    
	@Override
	public void destory() {
		// Drops the view, adapter, list and search references.
		mEtkey = null;
		mListView = null;
		mAdapter = null;
		
		if(mList != null){
			mList.clear();
			mList = null;
		}
		
        mList = null;
        mSuggestionSearch = null;
        tv_clear_all = null;
	}
}
