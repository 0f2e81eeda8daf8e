/*
 * Supplies the work-on (上班) variant of RouteChangeFreeWayBaseActivity. Its overrides pick the
 * WORK_ON route from the list, report isHost as false, and choose title and button text by
 * isFromMainBoard. After a save it opens OrderCenterActivity on page 0 with orderType 2 and
 * shangbanType GOTOWORK, then finishes itself so the order list replaces this screen.
 */
package com.zendania.DaDa.ui.route;

import android.content.Intent;

import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.enums.Enum_Route_type;
import com.zendania.DaDa.enums.Enum_way_type;
import com.zendania.DaDa.ui.order.OrderCenterActivity;

import java.util.List;

public class RouteChangeFreeWayGoWorkActivity extends RouteChangeFreeWayBaseActivity
{

    @Override
    public String getTitleText()
    {
        return isFromMainBoard() ? "上班顺风车" : "修改上班顺风车";
    }

    @Override
     RoWay getMyRoWay(List<RoWay> roways)
    {
        RoWay roway = null;
        for (RoWay ro : roways)
        {
            if(Enum_Route_type.WORK_ON.getValue() == ro.getWay_type()){
                roway = ro;
                break;
            }
        }
        // With no WORK_ON entry, including an empty list, a blank RoWay is returned, so this
        // method does not hand back null.
        if(roway == null){
            roway = new RoWay();
        }
        return roway;
    }

    @Override
     void afterSave()
    {
        Intent intent = new Intent(RouteChangeFreeWayGoWorkActivity.this, OrderCenterActivity.class);
        intent.putExtra("pageIndex",0);
        intent.putExtra("orderType",2);
        intent.putExtra("shangbanType",Enum_way_type.GOTOWORK.getValue());
        intent.putExtra("BaseActivity_title","上班顺风车");
        startActivity(intent);
        finish();
    }

    @Override
     boolean isHost()
    {
        return false;
    }

    @Override
     String getButtonText()
    {
        return isFromMainBoard() ? "寻找顺风车" : "保存";
    }
}
