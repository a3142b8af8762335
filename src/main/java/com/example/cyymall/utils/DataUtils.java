/*
 * Static helpers that turn catalog responses into what the product page lists show. The select
 * helpers set isSelect so that only the entry at a position is marked, and the position lookups
 * return -1 when nothing matches. getZoneData builds the zone title row and adds a private "更多"
 * placeholder cell when there are many zones; setZoneSelect recognizes that cell.
 * getAllCommodityData and getCommodityData flatten zones and products into typed CommodityTypeBean
 * rows (title, data, more) through newRow. A null list gives an empty result, false, -1, 0, null
 * or "" instead of throwing.
 */
package com.example.cyymall.utils;

import android.text.TextUtils;

import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.commodity.CategoryAndGroupBean;
import com.example.cyymall.nets.responseBean.commodity.CategoryBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityGroupBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean;
import com.example.cyymall.nets.responseBean.commodity.TagCommodityBean;
import com.example.cyymall.nets.responseBean.commodity.ZoneTagBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品页的数据整理：分类/分组/区域的选中，区域标题行，商品列表行，购物车数量
 */
public class DataUtils {

    /**
     * 区域标题行最多显示的区域数；超过时前 ZONE_TITLE_SHOWN 个之后放一个“更多”
     */
    private static final int ZONE_TITLE_MAX = 6;
    /**
     * With ZONE_TITLE_MAX at 6 this is 5: zones at indexes 0-4 are shown, and the "更多" cell takes
     * index 5.
     */
    private static final int ZONE_TITLE_SHOWN = ZONE_TITLE_MAX - 1;
    private static final String ZONE_MORE_NAME = "更多";

    /**
     * 分类 catId 下的分组 groupId 是否在菜单组合中
     */
    public static boolean isInTheGroup(List<CategoryAndGroupBean> list, int catId, int groupId) {
        if (list == null) {
            return false;
        }
        for (CategoryAndGroupBean bean : list) {
            // Null entries are skipped; the first match ends the search.
            if (bean != null && bean.getCategoryId() == catId && bean.getGroupId() == groupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * id 为 categoryId 的分类的位置，没有时为 -1
     */
    public static int getCategoryPosition(List<CategoryBean> list, int categoryId) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Null entries are skipped and the first matching id wins; a duplicate id later in the
            // list is never returned.
            if (list.get(i) != null && list.get(i).getId() == categoryId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 只选中 position 处的分类
     */
    public static void setCategorySelect(List<CategoryBean> list, int position) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                // Every other entry is deselected, so a position of -1 from a failed lookup
                // deselects them all.
                list.get(i).setSelect(i == position);
            }
        }
    }

    /**
     * id 为 groupId 的分组的位置，没有时为 -1
     */
    public static int getGroupPositionById(List<CommodityGroupBean> list, int groupId) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getId() == groupId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 只选中 position 处的分组
     */
    public static void setGroupSelect(List<CommodityGroupBean> list, int position) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                // As in setCategorySelect, a position out of range, such as -1, clears every
                // group.
                list.get(i).setSelect(i == position);
            }
        }
    }

    /**
     * 只选中 position 处的区域。list 可以是 getZoneData 的标题行：position 落在“更多”或它之后
     * （该区域收在“更多”里）时选中“更多”；超出较短列表时其余都不选中。
     */
    public static void setZoneSelect(List<ZoneTagBean> list, int position) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ZoneTagBean bean = list.get(i);
            if (bean == null) {
                continue;
            }
            if (bean instanceof MoreZoneTagBean) {
                // The "更多" cell at index 5 is selected for any position of 5 or more, for example
                // position 8 of the full zone list; ordinary cells match only their own index.
                bean.setSelect(position >= i);
            } else {
                bean.setSelect(i == position);
            }
        }
    }

    /**
     * 区域标题行：不超过 6 个区域时原样全部显示；更多时显示前 5 个，第 6 格（下标 5）为“更多”。
     * 返回新列表，区域对象与 list 中的相同，顺序不变。
     */
    public static List<ZoneTagBean> getZoneData(List<ZoneTagBean> list) {
        List<ZoneTagBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        // Six or fewer zones are copied as they are, with no "更多" cell; for example, 6 zones give
        // 6 cells.
        if (list.size() <= ZONE_TITLE_MAX) {
            result.addAll(list);
            return result;
        }
        // For example, 9 zones give cells 0-4 plus "更多", 6 cells in total; zones 5-8 are left out
        // of the row.
        result.addAll(list.subList(0, ZONE_TITLE_SHOWN));
        result.add(new MoreZoneTagBean());
        return result;
    }

    /**
     * 要使用的站点：列表中的第一个；列表为空时为 null
     */
    public static SiteBean getSite(List<SiteBean> list) {
        // Null entries are skipped, so the first non-null site is returned.
        if (list == null) {
            return null;
        }
        for (SiteBean siteBean : list) {
            if (siteBean != null) {
                return siteBean;
            }
        }
        return null;
    }

    /**
     * “全部”区域的列表行：每个区域一行标题（不带排序栏），其商品各一行，区域总数多于已给出的商品时再加一行
     * “查看更多”，其 zoneTagId 为该区域的 zoneKey。没有商品也没有总数的区域不出现。
     */
    public static List<CommodityTypeBean> getAllCommodityData(List<TagCommodityBean> list) {
        List<CommodityTypeBean> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (TagCommodityBean zone : list) {
            if (zone == null) {
                continue;
            }
            List<CommodityBean> skuList = zone.getSkuList();
            int shown = skuList == null ? 0 : skuList.size();
            // A zone with no products and a total of 0 or less is left out completely, title
            // included.
            if (shown == 0 && zone.getTotal() <= 0) {
                continue;
            }
            CommodityTypeBean title = newRow(CommodityTypeBean.ITEM_TYPE_TITLE, zone.getZoneKey(), zone.getZoneTagName());
            // Title rows in this combined view get no sort bar.
            title.setHasSort(false);
            result.add(title);
            if (skuList != null) {
                for (CommodityBean commodityBean : skuList) {
                    if (commodityBean == null) {
                        continue;
                    }
                    CommodityTypeBean data = newRow(CommodityTypeBean.ITEM_TYPE_DATA, zone.getZoneKey(), zone.getZoneTagName());
                    data.setCommodityBean(commodityBean);
                    result.add(data);
                }
            }
            // For example, a total of 12 with 4 products listed adds a more row. shown also counts
            // null entries, which add no data rows.
            if (zone.getTotal() > shown) {
                result.add(newRow(CommodityTypeBean.ITEM_TYPE_MORE, zone.getZoneKey(), zone.getZoneTagName()));
            }
        }
        return result;
    }

    /**
     * 一页商品的列表行。第 1 页且有区域名时，先加一行带排序/筛选栏的标题，记下当前的排序与“全部”/“筛选”状态；
     * 其后每个商品一行。pageNum 传 0 时不加标题（弹窗里的列表）。
     */
    public static List<CommodityTypeBean> getCommodityData(List<CommodityBean> list, String zoneName, int pageNum,
                                                           String sortName, String sortSaleType, String sortPriceType,
                                                           boolean titleAll, boolean titleFilter) {
        List<CommodityTypeBean> result = new ArrayList<>();
        // Only page 1 gets a header, so later pages append directly below the existing rows;
        // pageNum 0 or an empty zoneName skips it.
        if (pageNum == 1 && !TextUtils.isEmpty(zoneName)) {
            CommodityTypeBean title = newRow(CommodityTypeBean.ITEM_TYPE_TITLE, null, zoneName);
            title.setHasSort(true);
            title.setSortName(sortName);
            title.setSortSaleType(sortSaleType);
            title.setSortPriceType(sortPriceType);
            // isAll and isFilter are public fields set directly, not through setters.
            title.isAll = titleAll;
            title.isFilter = titleFilter;
            result.add(title);
        }
        if (list != null) {
            for (CommodityBean commodityBean : list) {
                if (commodityBean == null) {
                    continue;
                }
                // Data rows here have a null zoneTagId, unlike the rows from getAllCommodityData,
                // which carry the zone key.
                CommodityTypeBean data = newRow(CommodityTypeBean.ITEM_TYPE_DATA, null, zoneName);
                data.setCommodityBean(commodityBean);
                result.add(data);
            }
        }
        return result;
    }

    /**
     * 购物车中该 sku 的数量，不在购物车中为 0
     */
    public static int isInCart(List<CartCountBean> list, String skuCode) {
        if (list == null || TextUtils.isEmpty(skuCode)) {
            return 0;
        }
        for (CartCountBean bean : list) {
            // The first matching sku wins; a bean whose skuCode is null never matches.
            if (bean != null && skuCode.equals(bean.getSkuCode())) {
                return bean.getCount();
            }
        }
        return 0;
    }

    /**
     * 去掉小数末尾的 0：10.0 为 "10"，9.50 为 "9.5"，0.01 为 "0.01"
     */
    public static String formatDoubleRemoveZero(double value) {
        // NaN and the infinities have no BigDecimal form and would throw NumberFormatException, so
        // they return Double's own text, such as "NaN" or "Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1" rather than its full
        // binary expansion. toPlainString avoids exponent notation: 100.0 strips to 1E+2 and
        // prints as "100".
        String text = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    /**
     * 站点名用"、"连起来（优惠券适用的站点）：取 siteName，没有时取 name；空名称跳过。列表为空时为空串。
     */
    public static String getSiteName(List<SiteBean> list) {
        StringBuilder builder = new StringBuilder();
        if (list == null) {
            return "";
        }
        for (SiteBean site : list) {
            // An empty siteName falls back to name; for example, the sites ("A", -) and ("", "B")
            // give "A、B".
            String name = TextUtils.isEmpty(site.getSiteName()) ? site.getName() : site.getSiteName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // The separator goes only between names, so skipped sites leave no leading or doubled
            // separator.
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * Shared by both row builders, which then set only the fields specific to each row type.
     */
    private static CommodityTypeBean newRow(int itemType, String zoneKey, String zoneName) {
        CommodityTypeBean bean = new CommodityTypeBean();
        bean.setItemType(itemType);
        bean.setZoneTagId(zoneKey);
        bean.setZoneTagName(zoneName);
        return bean;
    }

    /**
     * 标题行的“更多”格：点开全部区域，本身不是区域
     */
    private static class MoreZoneTagBean extends ZoneTagBean {
        /**
         * Overriding the getters lets the cell show "更多" without setting any field; setZoneSelect
         * recognizes the cell by its type, not by this key.
         */
        @Override
        public String getZoneKey() {
            return "";
        }

        @Override
        public String getZoneTagName() {
            return ZONE_MORE_NAME;
        }
    }
}
