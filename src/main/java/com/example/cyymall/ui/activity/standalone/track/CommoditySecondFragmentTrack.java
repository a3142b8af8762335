/*
 * Reports product exposure events for a list backed by a NewCommodityAdapter. The owner calls
 * setAdapter and then, on each scroll, calls track with the visible range of layout positions.
 * track walks the adapter data from the top to the last visible row, numbering the goods rows, and
 * sends each newly visible goods row through Track. shownRows holds the rows already sent under
 * the current data key, and it is cleared when the key changes or when destroy runs.
 */
package com.example.cyymall.ui.activity.standalone.track;

import com.cc.track.api.Track;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.NewCommodityAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 独立商品页曝光埋点：列表中出现的商品行上报为“显示”。
 * 同一分类/分组/区域下，每一行（位置 + 商品）只上报一次；分类/分组/区域变了重新计。
 */
public class CommoditySecondFragmentTrack {

    private static final String PAGE = "CommoditySecondFragment";

    private NewCommodityAdapter adapter;
    // 当前的 "分类id,分组id,区域key"，它变了就清空已上报的行
    private String currentData;
    private final Set<String> shownRows = new HashSet<>();

    public static CommoditySecondFragmentTrack newInstance() {
        return new CommoditySecondFragmentTrack();
    }

    public void setAdapter(NewCommodityAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 上报 first..last（列表位置，含两端）中新出现的商品行。标题、查看更多、无数据行不上报；位置为 -1 时不上报。
     *
     * @param data "分类id,分组id,区域key"，随每条上报放进 ext
     */
    public void track(String data, int first, int last) {
        // Nothing is reported until setAdapter has run, or when the range is inverted.
        if (adapter == null || first < 0 || last < first) {
            return;
        }
        // Mapping null to "" gives a stable key, so repeated null calls don't reset shownRows each
        // time.
        if (data == null) {
            data = "";
        }
        if (!data.equals(currentData)) {
            currentData = data;
            shownRows.clear();
        }
        List<CommodityTypeBean> list = adapter.getData();
        // Header views take the first layout positions, so subtracting their count turns a
        // position into a data index; e.g. with one header, positions 3..6 are data indexes 2..5.
        int offset = adapter.getHeaderLayoutCount();
        // productIndex counts goods rows only, from 1, as the click tracking on this page does.
        int goodsIndex = 0;
        // The loop starts at 0 rather than at the first visible row so that goods rows above the
        // window still count toward goodsIndex; capping at the last data index ignores footer
        // positions.
        int end = Math.min(last - offset, list.size() - 1);
        for (int i = 0; i <= end; i++) {
            CommodityTypeBean row = list.get(i);
            if (row == null || row.getItemType() != CommodityTypeBean.ITEM_TYPE_DATA || row.getCommodityBean() == null) {
                continue;
            }
            goodsIndex++;
            // E.g. with offset 0 and first 2, a goods row at index 1 takes goodsIndex 1 but isn't
            // reported.
            if (i < first - offset) {
                continue;
            }
            CommodityBean bean = row.getCommodityBean();
            // The key pairs index with product id, so the same product in two rows is reported
            // twice; add returns false for a key already sent under this data key.
            if (shownRows.add(i + ":" + bean.getId())) {
                report(data, bean, goodsIndex);
            }
        }
    }

    public void destroy() {
        // With the adapter gone, later track calls return at once until setAdapter is called
        // again.
        adapter = null;
        currentData = null;
        shownRows.clear();
    }

    private static void report(String data, CommodityBean bean, int goodsIndex) {
        // A limit of 3 keeps extra commas in the third part; e.g. "12,34,a,b" gives 12, 34 and
        // "a,b", while "" gives one empty part, so all three ids are empty.
        String[] ids = data.split(",", 3);
        Map<String, String> ext = new HashMap<>();
        ext.put("productId", String.valueOf(bean.getId()));
        ext.put("productIndex", String.valueOf(goodsIndex));
        ext.put("oneGroupId", ids.length > 0 ? ids[0] : "");
        ext.put("twoGroupId", ids.length > 1 ? ids[1] : "");
        ext.put("threeGroupId", ids.length > 2 ? ids[2] : "");
        ext.put("exposeType", "show");
        Track.getInstance().trackExpose(PAGE, "productList", "product", ext);
    }
}
