/*
 * Runs CommoditySearchActivity under Robolectric against the SignedInShop rule's server data.
 * start builds the screen for shop 11, site 21, type 1 and a 22:00 driver_time, can pass a keyword
 * under "kewWord", and waits until the hint, hot-search chips and buy bar are in place. Every
 * controller built goes into controllers so tearDown destroys each one, including a MainActivity
 * that one test starts alongside. Results come from the list adapter's data through results and
 * names, and history from the "searchHistory" preference. The tests cover keyword sources, history
 * edits, sorting, filter chips, paging, adding to the cart, navigation and exposure logging.
 */
package com.example.cyymall.ui.fragment.CommodityFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.example.cyymall.SignedInShop.nextStarted;
import static com.example.cyymall.SignedInShop.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyy.cyymall.ui.secondActivity.pro.SecondProActivity;
import com.example.cyymall.R;
import com.example.cyymall.SignedInShop;
import com.example.cyymall.databinding.ActivityCommoditySearchBinding;
import com.example.cyymall.nets.requestBean.Area;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity;
import com.example.cyymall.ui.activity.main.MainActivity;
import com.example.cyymall.ui.custom_view.CyyDialog;
import com.example.cyymall.ui.popup.QualityPopupDialog;
import com.example.cyymall.ui.popup.SpecPopup;
import com.example.cyymall.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommoditySearchActivityTest {

    @Rule
    public SignedInShop shop = new SignedInShop();

    /**
     * Holds every activity started in a test, of any class, so teardown reaches all of them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private CommoditySearchActivity activity;
    private ActivityCommoditySearchBinding b;

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    /** Starts the screen as the "news.ground" message does (with a keyword) or as the commodity screens do. */
    private void start(String keyword) {
        SignedInShop.forgetLastClick();
        Intent intent = new Intent().putExtra("shopId", 11).putExtra("siteId", 21).putExtra("type", 1)
                .putExtra("driver_time", "22:00");
        if (keyword != null) intent.putExtra("kewWord", keyword);
        ActivityController<CommoditySearchActivity> c = Robolectric.buildActivity(CommoditySearchActivity.class, intent).setup();
        controllers.add(c);
        activity = c.get();
        b = activity.binding;
        // Each test may rely on this: the hint reads 纯牛奶, hot-search chips exist, and the buy bar
        // is visible.
        waitFor(() -> b.etSearch.getHint() != null && "纯牛奶".equals(b.etSearch.getHint().toString())
                && b.flHotSearch.getChildCount() > 0 && b.clBuy.getVisibility() == View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private List<CommodityBean> results() {
        // Unchecked cast: the result list's adapter is taken to be a BaseQuickAdapter of
        // CommodityBean, and its data is the live list, not a snapshot.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<CommodityBean, ?>) b.recyclerView.getAdapter()).getData();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (CommodityBean bean : results()) names.add(bean.getSpuName());
        return names;
    }

    private void search(String keyword) {
        b.etSearch.setText(keyword);
        b.tvSearch.performClick();
    }

    private void waitForNames(String... expected) {
        waitFor("names " + List.of(expected), () -> names().equals(List.of(expected)));
        assertEquals(List.of(expected), names());
    }

    /** The row at position, the list laid out 480 wide. */
    private static View row(RecyclerView list, int height, int position) {
        // An exact 480-wide measure and layout at the given height binds holders only for rows
        // that fit. A position below that height has no holder, and itemView would then throw a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> history() {
        // Strips brackets and quotes from the stored string and splits on commas, so ["可乐","苹果"]
        // becomes a list of 可乐 and 苹果.
        return List.of(SPUtils.getInstance("bsm_sp").getString("searchHistory").replaceAll("[\\[\\]\"]", "").split(","));
    }

    @Test
    public void keywordFromMessageIsSearchedAndKept() {
        start("牛奶");
        waitForNames("纯牛奶", "光明低脂牛奶", "三元鲜牛奶");
        assertEquals("牛奶", b.etSearch.getText().toString());
        assertEquals(View.VISIBLE, b.llStore.getVisibility());
        // A keyword passed in the intent is recorded as the only history entry.
        assertEquals(List.of("牛奶"), history());
    }

    @Test
    public void typedHotAndHistoryKeywordsSearchAndHistoryClears() {
        start(null);
        // The history is cleared through the confirm dialog first, so later history assertions
        // start from "[]".
        b.tvDeleteAll.performClick();
        ((CyyDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvYes).performClick();
        assertEquals("[]", SPUtils.getInstance("bsm_sp").getString("searchHistory"));
        search("苹果");
        waitForNames("红富士苹果", "阿克苏苹果");

        // The fourth hot chip is expected to read 可乐; its click both fills the field and searches.
        TextView hot = (TextView) b.flHotSearch.getChildAt(3);
        assertEquals("可乐", hot.getText().toString());
        hot.performClick();
        waitForNames("百事可乐", "可口可乐");
        assertEquals("可乐", b.etSearch.getText().toString());
        // The newest keyword comes first.
        assertEquals(List.of("可乐", "苹果"), history());

        // Tapping the second history chip, 苹果, searches it again and moves it back to the front.
        b.flHistory.getChildAt(1).performClick();
        waitForNames("红富士苹果", "阿克苏苹果");
        assertEquals(List.of("苹果", "可乐"), history());

        b.ivDeleteHistory.performClick();
        // After ivDeleteHistory, the first chip's close icon removes 苹果 alone, leaving 可乐.
        b.flHistory.getChildAt(0).findViewById(R.id.ivClose).performClick();
        waitFor(() -> history().equals(List.of("可乐")));
        b.tvDeleteAll.performClick();
        CyyDialog dialog = (CyyDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvYes).performClick();
        // Clearing all history hides the whole history block.
        waitFor(() -> b.llHistory.getVisibility() == View.GONE);
        assertEquals("[]", SPUtils.getInstance("bsm_sp").getString("searchHistory"));
    }

    @Test
    public void emptyKeywordFallsBackToHint() {
        start(null);
        // An empty search falls back to the hint 纯牛奶 and writes it into the field.
        search("");
        waitForNames("纯牛奶");
        assertEquals("纯牛奶", b.etSearch.getText().toString());
    }

    @Test
    public void priceSortCyclesAscendingDescendingNone() {
        start("牛奶");
        waitForNames("纯牛奶", "光明低脂牛奶", "三元鲜牛奶");
        // The first price click sorts ascending, which keeps the default order here, and shows the
        // up icon.
        b.llPrice.performClick();
        waitForNames("纯牛奶", "光明低脂牛奶", "三元鲜牛奶");
        assertEquals(R.mipmap.ic_sale_up, shadowOf(b.ivPrice.getDrawable()).getCreatedFromResId());
        // The second price click reverses the order.
        b.llPrice.performClick();
        waitForNames("三元鲜牛奶", "光明低脂牛奶", "纯牛奶");
        // Sorting by sales reorders the results again and resets the price icon to the neutral
        // sort icon.
        b.llSale.performClick();
        waitForNames("光明低脂牛奶", "三元鲜牛奶", "纯牛奶");
        assertEquals(R.mipmap.commodity_sort, shadowOf(b.ivPrice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filterPanelQueriesChipsDeleteAndReset() {
        start("奶");
        waitForNames("纯牛奶", "蒙牛原味酸奶", "光明低脂牛奶", "三元鲜牛奶", "君乐宝酸奶");
        b.tvFilter.performClick();
        assertEquals(View.VISIBLE, b.layoutFilterPanel.getRoot().getVisibility());
        RecyclerView groups = b.layoutFilterPanel.rvFilterList;
        // Three filter groups are awaited. The first option of the third group is chosen along
        // with the stock toggle, leaving one result and two chips.
        waitFor(() -> groups.getChildCount() == 3);
        RecyclerView tags = groups.getChildAt(2).findViewById(R.id.rvPropertyOptions);
        tags.getChildAt(0).findViewById(R.id.container).performClick();
        b.layoutFilterPanel.llStock.performClick();
        b.layoutFilterPanel.btnConfirm.performClick();
        waitForNames("君乐宝酸奶");
        assertEquals(View.VISIBLE, b.llTopSelected.getVisibility());
        assertEquals(2, b.rvTop.getAdapter().getItemCount());

        // Deleting the chip at position 1 widens the results to two and leaves one chip; a height
        // of 100 is enough to bind that position.
        row(b.rvTop, 100, 1).findViewById(R.id.ivDelete).performClick();
        waitForNames("光明低脂牛奶", "君乐宝酸奶");
        assertEquals(1, b.rvTop.getAdapter().getItemCount());

        // Reset restores all five results and hides the chip bar.
        b.tvReSet.performClick();
        waitForNames("纯牛奶", "蒙牛原味酸奶", "光明低脂牛奶", "三元鲜牛奶", "君乐宝酸奶");
        assertEquals(View.GONE, b.llTopSelected.getVisibility());
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        JsonArray goods = shop.server.data().getAsJsonArray("goods");
        // Adds 11 copies of the first good, ids 6000 to 6010, named 富士苹果0 to 富士苹果10. Together with
        // 红富士苹果 the keyword matches 12: a first page of 10, then 2 after load-more, the last of
        // them 富士苹果10 at index 11.
        for (int i = 0; i < 11; i++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", 6000 + i);
            copy.addProperty("spuName", "富士苹果" + i);
            goods.add(copy);
        }
        start("富士");
        waitFor(() -> results().size() == 10);
        b.srlStore.autoLoadMore();
        waitFor(() -> results().size() == 12);
        assertEquals("富士苹果10", results().get(11).getSpuName());
    }

    @Test
    public void buyAddsToCartAndTheBadgeFollows() {
        // A MainActivity also runs; its controller is kept so teardown destroys it too.
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        start("鲜牛奶");
        waitForNames("三元鲜牛奶");
        waitFor(() -> "3".equals(b.tvMessageBadge.getText().toString()));

        // The first row's buy icon opens the spec popup. One plus click raises the quantity to 2,
        // and adding to the cart appends SKU5007 with 2 as the last cart item, while the badge
        // goes from 3 to 4.
        row(b.recyclerView, 2000, 0).findViewById(R.id.ivBuy).performClick();
        SpecPopup popup = activity.specPopup;
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RecyclerView specs = content.findViewById(R.id.rvSpec);
        waitFor(() -> specs.getAdapter() != null && specs.getAdapter().getItemCount() == 1);
        content.findViewById(R.id.tvPlus).performClick();
        content.findViewById(R.id.tvAddCart).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray items = shop.first("carts").getAsJsonArray("items");
        JsonObject added = items.get(items.size() - 1).getAsJsonObject();
        assertEquals("SKU5007", added.get("skuCode").getAsString());
        assertEquals(2, added.get("skuQty").getAsInt());
        waitFor(() -> "4".equals(b.tvMessageBadge.getText().toString()));
    }

    @Test
    public void rowOpensDetailAndRedTagOpensQualityPopup() {
        start("苹果");
        waitForNames("红富士苹果", "阿克苏苹果");
        View row = row(b.recyclerView, 2000, 1);
        row.performClick();
        Intent detail = nextStarted();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row at position 1 opens the detail screen with its skuId passed as the string 5003.
        assertEquals("5003", detail.getStringExtra("skuId"));

        ViewGroup tagRow = row.findViewById(R.id.flPropertyList);
        // The first tag chip opens a QualityPopupDialog fragment, found among the activity's
        // fragments by its type.
        tagRow.getChildAt(0).performClick();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QualityPopupDialog));
        QualityPopupDialog quality = (QualityPopupDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QualityPopupDialog).findFirst().get();
        View view = quality.getDialog().findViewById(R.id.tvQualityContent);
        assertEquals("精选大果，无磕碰无斑点，单果重 250 克以上。", ((TextView) view).getText().toString());
        assertEquals("品质", ((TextView) quality.getDialog().findViewById(R.id.tvQualityTitle)).getText().toString());
    }

    @Test
    public void activityBoxesOpenSecondProAndBoughtGoodsOpenPurchase() {
        start(null);
        waitFor(() -> b.clActivityLeft.getVisibility() == View.VISIBLE && b.clActivityRight.getVisibility() == View.VISIBLE);
        b.clActivityLeft.performClick();
        Intent left = nextStarted();
        assertEquals(SecondProActivity.class.getName(), left.getComponent().getClassName());
        assertEquals(Area.LEFT, left.getSerializableExtra("area"));
        // The user, shop and site extras are JSON strings, and each must contain its id followed
        // by a comma: 1001, 11 and 21.
        for (String[] signedIn : new String[][]{{"user", "1001"}, {"shop", "11"}, {"site", "21"}}) {
            assertTrue(left.getStringExtra(signedIn[0]).contains("\"id\":" + signedIn[1] + ","));
        }
        b.clActivityRight.performClick();
        assertEquals(Area.RIGHT, nextStarted().getSerializableExtra("area"));

        // Four bought goods are listed, and tvMore opens PurchaseActivity with siteId and shopId
        // as int extras.
        assertEquals(4, b.rvBuy.getAdapter().getItemCount());
        b.tvMore.performClick();
        Intent more = nextStarted();
        assertEquals(PurchaseActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(21, more.getIntExtra("siteId", 0));
        assertEquals(11, more.getIntExtra("shopId", 0));
    }

    @Test
    public void visibleRowsAreReportedAfterASecond() {
        start("苹果");
        waitForNames("红富士苹果", "阿克苏苹果");
        // Laying the rows out makes them visible. The main looper is then advanced 1100 ms, just
        // past one second, before the Track log is read for an expose entry of product 5001.
        row(b.recyclerView, 2000, 0);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        List<String> logs = new ArrayList<>();
        ShadowLog.getLogsForTag("Track").forEach(l -> logs.add(l.msg));
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.startsWith("expose") && l.contains("productId=5001")));
        assertNotNull(activity);
    }
}
