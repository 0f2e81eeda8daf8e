/*
 * A three-column picker for the current user's car brand, model and color. Brands come from the
 * local database and fill the first list, which has a letter side bar. A brand tap loads that
 * brand's models into a second list that slides in from the right. A model tap slides in a fixed
 * color list built from a string-array resource. A color tap then either sends the combined model
 * and color to the server or writes them onto the current user. Choosing the server path depends
 * on a boolean intent extra. On the server path, the activity waits for an EventUpdateUserInfo
 * before going back.
 */
package com.zendania.DaDa.ui.car;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CarBandListAdapter;
import com.zendania.DaDa.bean.CarBrand;
import com.zendania.DaDa.db.DBSourse;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车辆品牌
 *
 */
public class CarBrandActivity extends BaseActivity {

    /**
     * The side bar is shown only while the model column is hidden, and it drives scrolling of the
     * brand list.
     */
    SideBar mSideBar = null;
    private TextView dialog = null;
    private ListView sortListView = null, carListView, color_listview;
    private CarBandListAdapter adapter = null, carAdapter = null, colorAdapter;
    /**
     * Each list backs the adapter of the same column, and click positions are read against it; the
     * model list is replaced on every brand tap.
     */
    private List<CarBrand> SourceDateList = null, carDateList = null, colorDateList = null;
    /**
     * These hold the current brand and model picks, which the color handler reads to build the
     * saved car_model value.
     */
    private CarBrand clickedBrand = null, clickedCar = null, clickedColor = null;

    @Override
    protected int getContentView() {
        return R.layout.fragment_car_brand;
    }

    @Override
    protected void initView() {
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        carListView = (ListView) findViewById(R.id.car_listview);
        color_listview = (ListView) findViewById(R.id.color_listview);
        color_listview.setOnItemClickListener(onColorClick);

        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setTextView(dialog);
        // 设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void init() {
        // The brand adapter is built here, after initView has found the list views, so the
        // side-bar listener set earlier only works once this has run.
        SourceDateList = filledData();
        adapter = new CarBandListAdapter(this, SourceDateList, true);
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(onBrandClick);
        sortListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the brand list collapses the model and color columns. It returns
                // false so the list still scrolls and gets the item click.
                hideRightTwo();
                return false;
            }
        });
        // The color list is filled once up front and only shown later, after a model is picked.
        initColor();
    }

    @Override
    protected void destory() {

        sortListView = null;
        carListView = null;
        color_listview = null;
        adapter = null;
        carAdapter = null;
        colorAdapter = null;
        if (SourceDateList != null) {
            SourceDateList.clear();
            SourceDateList = null;
        }
        if (carDateList != null) {
            carDateList.clear();
            carDateList = null;
        }
        if(colorDateList!=null){
        	colorDateList.clear();
        	colorDateList = null;
        }
        mSideBar = null;
        dialog = null;
        clickedBrand = null;
        clickedCar = null;
        clickedColor = null;
    }


    /**
     * Returns to the brand-only state: both right-hand columns are hidden and the letter side bar
     * comes back.
     */
    private void hideRightTwo() {
        carListView.setVisibility(View.GONE);
        mSideBar.setVisibility(View.VISIBLE);
        color_listview.setVisibility(View.GONE);
    }

    /**
     * 品牌列表点击监听
     */
    private AdapterView.OnItemClickListener onBrandClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The brand's id is the parent id used to query its models from the database.
            clickedBrand = SourceDateList.get(position);
            String pid = clickedBrand.getId();
            initCarDate(pid);
            carListView.setVisibility(View.VISIBLE);
            mSideBar.setVisibility(View.GONE);
            int screenWidth = UIUtils.getScreenWidthAndHeight(CarBrandActivity.this)[0];
            // Slides the model column in from the right edge to one third of the width, e.g. 1080
            // px moves X from 1080 to 360; integer division drops any remainder.
            ObjectAnimator.ofFloat(carListView, View.X, new float[]{screenWidth, screenWidth / 3}).start();
        }
    };

    /**
     * 车型列表点击监听
     */
    private AdapterView.OnItemClickListener onCarClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            clickedCar = carDateList.get(position);
            color_listview.setVisibility(View.VISIBLE);
            int screenWidth = UIUtils.getScreenWidthAndHeight(CarBrandActivity.this)[0];
            // The color column stops at two thirds of the width, e.g. 1080*2/3 = 720, so it
            // overlays the right part of the model column.
            ObjectAnimator.ofFloat(color_listview, View.X, new float[]{screenWidth, screenWidth * 2 / 3}).start();
        }
    };

    /**
     * 初始化车型列表
     *
     * @param id
     */
    private void initCarDate(String id) {
        DBSourse dbsource = new DBSourse(this);
        // A new DBSourse is opened per brand tap, and the returned list replaces carDateList and
        // the model adapter.
        carDateList = dbsource.getCanWithPid(id);
        carAdapter = new CarBandListAdapter(this, carDateList, true);
        carListView.setAdapter(carAdapter);
        carListView.setOnItemClickListener(onCarClick);
        carListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the model list hides only the color column, so a different model can be
                // picked.
                color_listview.setVisibility(View.GONE);
                return false;
            }
        });
    }

    private void initColor() {
        colorDateList = getCarColorList();
        colorAdapter = new CarBandListAdapter(this, colorDateList, false);
        color_listview.setAdapter(colorAdapter);
    }

    private AdapterView.OnItemClickListener onColorClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String color = null;
            try {
                // If the position is outside the color list, color stays null and the tap does
                // nothing.
                color = colorDateList.get(position).getName();
            } catch (IndexOutOfBoundsException e) {

            }
            if (!StringUtils.isNull(color)) {
                // Both picks are set by now, because the color column only becomes visible after a
                // model tap, and a model tap follows a brand tap.
                String branchname = clickedBrand.getName();
                String carname = clickedCar.getName();

                // Brand and model names are merged into the single string saved as car_model.
                carname = StringUtils.branchAndCar(branchname, carname);

                if (isNetWorkType()) {
                    // The loading dialog with id 1 stays up until onEventMainThread dismisses it
                    // when the update event arrives.
                    DialogLoadingUtil.showDialog(1, CarBrandActivity.this);
                    //提交修改
                    Map<String, String> map = DaDaApplication.getInstance().getUpdateUserMap();
                    map.put("car_model", carname);
                    map.put("car_color", color);
                    VolleyUtils.updateUserInfo(map);
                } else {
                    // Without the network flag, the values are stored only on the in-memory user
                    // and the screen closes at once.
                    DaDaApplication.getInstance().getCurrentUser().setCar_model(carname);
                    DaDaApplication.getInstance().getCurrentUser().setCar_color(color);
                    CarBrandActivity.this.finish();
                }
            }
        }

        private boolean isNetWorkType() {
            // The extra defaults to false when absent; CarInfoActivity always passes true.
            return getIntent().getBooleanExtra("Fragment_IsNetWorkType", false);
        }
    };

    /**
     * 获取品牌列表
     */
    private List<CarBrand> filledData() {
        DBSourse db = new DBSourse(CarBrandActivity.this);
        return db.getCanBrandFirst(null);
    }

    @Override
    public String getTitleText() {
        return "车辆品牌";
    }

    private List<CarBrand> getCarColorList() {
        List<CarBrand> list = new ArrayList<CarBrand>();
        // Each color name becomes a CarBrand with only its name set, so the same adapter type can
        // show colors.
        String[] colorNames = getResources().getStringArray(R.array.car_color);
        for (String temp : colorNames) {
            CarBrand c = new CarBrand();
            c.setName(temp);
            list.add(c);
        }
        return list;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventUpdateUserInfo event) {
        DialogLoadingUtil.dismissDialog(1);
        // Goes back once the server update is reported, which closes this screen after a save.
        onBackPressed();
    }

}
