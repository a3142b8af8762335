/*
 * Reuses the standalone commodity page but changes which filter event drives it. The handler for
 * the second event type is overridden empty. A main-thread subscriber for the home filter event
 * copies its type, property ids, tag ids and stock flag into a second-type event and hands it to
 * the parent.
 */
package com.example.cyymall.ui.fragment.CommodityFragment;

import android.os.Bundle;

import com.example.cyymall.ui.activity.standalone.CommoditySecondFragment;
import com.example.cyymall.ui.event.FilterDataEvent;
import com.example.cyymall.ui.event.FilterDataEventSecond;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品 tab：与独立商品页同一套页面，筛选条件来自主页的筛选面板（FilterDataEvent），
 * 不跟随独立商品页面板发出的 FilterDataEventSecond。
 */
public class CommodityFragment extends CommoditySecondFragment {

    public static CommodityFragment newInstance(Bundle args) {
        CommodityFragment fragment = new CommodityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty override, so calls to this overload change nothing.
     */
    @Override
    public void refreshEvent(FilterDataEventSecond event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(FilterDataEvent event) {
        FilterDataEventSecond second = new FilterDataEventSecond();
        second.setType(event.getType());
        second.setPropertyIds(event.getPropertyIds());
        second.setTagIds(event.getTagIds());
        second.setStockFlag(event.getStockFlag());
        // super calls the parent's implementation directly, past the empty override above.
        super.refreshEvent(second);
    }
}
