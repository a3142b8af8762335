/*
 * Sends exposure events for search result rows and the two activity areas through the Track
 * singleton, all under one page name. Two sets remember what has been reported as shown: list
 * positions for rows and Area values for boxes. A show is sent only when adding to a set changes
 * it, and a hide only when removing does, so repeated scroll callbacks report each row once.
 * setAdapter must come before track, and destroy drops the adapter and clears both sets.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.track;

import com.cc.track.api.Track;
import com.example.cyymall.nets.requestBean.Area;
import com.example.cyymall.nets.responseBean.commodity.AreaBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.ui.fragment.StoreFragment.adapter.StoreCommodityAdapter;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * 搜索页曝光埋点：搜索结果行和两个活动区。
 * 已上报“显示”的行（或活动区）不再重复上报，直到 resetPosition() 或上报过“隐藏”。
 */
public class CommoditySearchTrack {

    private static final String PAGE = "CommoditySearchActivity";

    private StoreCommodityAdapter adapter;
    // 已上报显示的列表位置
    private final Set<Integer> shownPositions = new HashSet<>();
    /**
     * An EnumSet keyed by Area, so each area is counted at most once.
     */
    private final Set<Area> shownBoxes = EnumSet.noneOf(Area.class);

    public static CommoditySearchTrack newInstance() {
        return new CommoditySearchTrack();
    }

    public void setAdapter(StoreCommodityAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 列表换了数据，位置重新计
     */
    public void resetPosition() {
        shownPositions.clear();
    }

    /**
     * 滚动中：上报新出现的行
     */
    public void track(int first, int last) {
        track(true, first, last);
    }

    /**
     * 把 first..last 的可见行上报为显示或隐藏；位置为 -1 时（没有可见行）不上报。
     */
    public void track(boolean visible, int first, int last) {
        // Before setAdapter, or after destroy, nothing is reported.
        if (adapter == null || first < 0) {
            return;
        }
        for (int position = first; position <= last; position++) {
            // Positions are adapter positions that include headers. Subtracting the header count
            // gives the data index, and positions outside the data, such as headers, give null and
            // are skipped.
            CommodityBean bean = adapter.getItemOrNull(position - adapter.getHeaderLayoutCount());
            if (bean == null) {
                continue;
            }
            // Keyed by adapter position, not product id. After the list changes, resetPosition
            // must be called, or new rows at already reported positions are never sent.
            boolean changed = visible ? shownPositions.add(position) : shownPositions.remove(position);
            if (changed) {
                Map<String, String> ext = new HashMap<>();
                ext.put("productId", String.valueOf(bean.getId()));
                // A one-based index into the data. For example, with two headers, adapter position
                // 5 is reported as 5 - 2 + 1 = 4.
                ext.put("productIndex", String.valueOf(position - adapter.getHeaderLayoutCount() + 1));
                report("resultPage", "product", visible, ext);
            }
        }
    }

    /**
     * 活动区显示或隐藏；没有数据的区不上报。
     */
    public void trackActivityBox(boolean show, Pair<Area, AreaBean> box) {
        if (box == null || box.getFirst() == null || box.getSecond() == null) {
            return;
        }
        // A box without both an area and data was rejected above, so only complete boxes enter the
        // set.
        boolean changed = show ? shownBoxes.add(box.getFirst()) : shownBoxes.remove(box.getFirst());
        if (changed) {
            AreaBean bean = box.getSecond();
            Map<String, String> ext = new HashMap<>();
            ext.put("area", box.getFirst().getCode());
            ext.put("policy", String.valueOf(bean.getStrategyId()));
            ext.put("policyName", String.valueOf(bean.getAreaTitle()));
            report("ad", "resource", show, ext);
        }
    }

    public void destroy() {
        adapter = null;
        shownPositions.clear();
        shownBoxes.clear();
    }

    private static void report(String area, String element, boolean show, Map<String, String> ext) {
        // Adds the exposeType entry into the caller's map before sending.
        ext.put("exposeType", show ? "show" : "hide");
        Track.getInstance().trackExpose(PAGE, area, element, ext);
    }
}
