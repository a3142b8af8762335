/*
 * Drives MainActivity under Robolectric against the local ShopServer with a signed-in device. It
 * covers bottom tabs, tab badges, the notification and version prompts, routing from intent
 * extras, the filter side panel, home back-to-top, the commodity pop-up and double-back exit.
 * start builds the activity, registers this test on the default EventBus so that posted
 * FilterDataEvent and ScrollToTopEvent objects land in posted in arrival order, and waits for the
 * start-up filter groups. Several tests edit server.data() in place so that later requests answer
 * differently. Some tests call tearDown mid-test so that a second activity can start on the same
 * stored state.
 */
package com.example.cyymall.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.cyymall.SignedInShop.badge;
import static com.example.cyymall.SignedInShop.inPopup;
import static com.example.cyymall.SignedInShop.nextStarted;
import static com.example.cyymall.SignedInShop.rows;
import static com.example.cyymall.SignedInShop.shownDialog;
import static com.example.cyymall.SignedInShop.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyy.cyymall.ui.custom_view.CyyBottomNavigationView;
import com.example.cyymall.R;
import com.example.cyymall.SignedInShop;
import com.example.cyymall.ui.activity.balance.BalanceActivity;
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity;
import com.example.cyymall.ui.activity.coupon.MyCouponActivity;
import com.example.cyymall.ui.activity.evaluate.EvaluateListActivity;
import com.example.cyymall.ui.activity.login.LoginActivity;
import com.example.cyymall.ui.activity.logistics.LogisticsActivity;
import com.example.cyymall.ui.activity.message.MessageActivity;
import com.example.cyymall.ui.activity.order.OrderActivity;
import com.example.cyymall.ui.activity.order.OrderDetailActivity;
import com.example.cyymall.ui.activity.reserve.ReserveActivity;
import com.example.cyymall.ui.custom_view.AppVersionDialog;
import com.example.cyymall.ui.custom_view.CyyDialog;
import com.example.cyymall.ui.event.CartNumEvent;
import com.example.cyymall.ui.event.ClearFilterEvent;
import com.example.cyymall.ui.event.FilterDataEvent;
import com.example.cyymall.ui.event.FilterDataEventSecond;
import com.example.cyymall.ui.event.HideFilterEvent;
import com.example.cyymall.ui.event.HomeJumpEvent;
import com.example.cyymall.ui.event.MessageNumEvent;
import com.example.cyymall.ui.event.ReserveCartNumEvent;
import com.example.cyymall.ui.event.ScrollToTopEvent;
import com.example.cyymall.ui.event.ShowFilterEvent;
import com.example.cyymall.ui.fragment.CommodityFragment.CommoditySearchActivity;
import com.example.cyymall.ui.webView.PayActivity;
import com.example.cyymall.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit runs the rule's before ahead of the test and its after only once tearDown has run, so
     * the activity is destroyed while the server still answers.
     */
    @Rule
    public SignedInShop shop = new SignedInShop();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CyyBottomNavigationView nav;
    private ViewPager2 pager;
    /**
     * The subscribers use the default posting thread mode and are called synchronously, so a
     * click's event is in posted as soon as performClick returns.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onFilterData(FilterDataEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onScrollToTop(ScrollToTopEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Pausing, stopping and destroying ends the activity before the next start builds another
        // one; nulling controller keeps a later tearDown from repeating these calls.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    private void start(Intent intent) {
        // setup takes the activity through create, start and resume before any view is looked up.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        nav = activity.findViewById(R.id.bottomNavigator);
        pager = activity.findViewById(R.id.viewPage);
        // The test registers only after setup, so events posted during the activity's own start-up
        // are not recorded.
        EventBus.getDefault().register(this);
        // the start-up requests have answered once the filter groups arrived
        waitFor(() -> activity.getViewModel().allPropertiesBeanLiveData.getValue() != null);
    }

    @Test
    public void bottomBarSwitchesTabsAndCartTabReloads() {
        start(new Intent());
        String[] titles = {"首页", "商品", "购物车", "我的"};
        for (int i = 0; i < titles.length; i++) {
            // texts returns only shown, on-screen TextViews, so each title must be visible in its
            // tab.
            assertTrue(SignedInShop.texts(nav.getItemView(i)).contains(titles[i]));
        }
        assertEquals(0, nav.getSelectedItemPosition());
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());

        nav.getItemView(3).performClick();
        assertEquals(3, nav.getSelectedItemPosition());
        assertEquals(3, pager.getCurrentItem());

        // Counting cart requests first makes the wait pass only on a request sent after the tab
        // click, not on one from start-up.
        int cartLoads = shop.server.hits("mall-order/app/order/cart");
        nav.getItemView(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> shop.server.hits("mall-order/app/order/cart") > cartLoads);
    }

    @Test
    public void notificationPromptShowsOnceAndOpensSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // With notifications reported off before start, a CyyDialog prompt is expected during
        // start-up, and close_location is expected to be set in bsm_sp.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        start(new Intent());
        CyyDialog prompt = shownDialog(CyyDialog.class);
        assertNotNull(prompt);
        assertEquals("示例商城想给您发送通知", ((TextView) prompt.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(SPUtils.getInstance("bsm_sp").getBoolean("close_location", false));

        // tvYes must dismiss the prompt and open the system notification settings for this
        // package.
        prompt.findViewById(R.id.tvYes).performClick();
        assertFalse(prompt.isShowing());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Ending the first activity and clearing the shown-dialog list lets shownDialog see only
        // the second activity's dialogs. close_location is still stored, and no prompt is
        // expected.
        tearDown();
        ShadowDialog.reset();
        start(new Intent());
        assertNull(shownDialog(CyyDialog.class));
    }

    @Test
    public void newerForcedVersionShowsDialogWhoseConfirmDownloads() {
        // The version entry is edited in the server data before start. newVersion "101" with
        // forceFlag set is expected to show a dialog without tvCancel.
        JsonObject version = shop.server.data().getAsJsonObject("appVersion").getAsJsonObject("az");
        version.addProperty("newVersion", "101");
        version.addProperty("forceFlag", true);
        start(new Intent());
        // The dialog appears after start's own wait, so it needs a wait of its own.
        waitFor(() -> shownDialog(AppVersionDialog.class) != null);
        AppVersionDialog dialog = shownDialog(AppVersionDialog.class);
        assertEquals("1. 修复已知问题", ((TextView) dialog.findViewById(R.id.tvRemark)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvCancel).getVisibility());

        // tvUpdate must dismiss the dialog and leave exactly one request in the shadow
        // DownloadManager.
        dialog.findViewById(R.id.tvUpdate).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void sameVersionShowsNoDialogAndMalformedVersionShowsToast() {
        start(new Intent());
        // With the version in the server data unchanged, no dialog is expected.
        assertNull(shownDialog(AppVersionDialog.class));

        shop.server.data().getAsJsonObject("appVersion").getAsJsonObject("az").addProperty("newVersion", "1.0.1");
        // newIntent is expected to make the activity check the version again. The dotted "1.0.1"
        // must produce the format-error toast and still no dialog.
        controller.newIntent(new Intent());
        waitFor(() -> "后台版本号设置格式异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownDialog(AppVersionDialog.class));
    }

    @Test
    public void intentExtrasSelectTabsAndOpenDetailOrLogin() {
        // The waits let the tab change after setup or newIntent has returned.
        start(new Intent().putExtra("goMy", true));
        waitFor(() -> pager.getCurrentItem() == 3);
        assertEquals(3, nav.getSelectedItemPosition());

        // goCommodity with a skuId is expected both to select the commodity tab and to open the
        // detail screen. The detail intent must carry the skuId along with shopId and cutOffAt.
        controller.newIntent(new Intent().putExtra("goCommodity", true).putExtra("skuId", "5001"));
        waitFor(() -> pager.getCurrentItem() == 1);
        Intent detail = nextStarted();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("skuId"));
        assertEquals(11, detail.getIntExtra("shopId", 0));
        assertEquals("22:00", detail.getStringExtra("cutOffAt"));

        tearDown();
        // A second activity, started with userInfo stored empty and an activityId extra, is
        // expected to open LoginActivity.
        SPUtils.getInstance("bsm_sp").put("userInfo", "");
        start(new Intent().putExtra("activityId", "7"));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void messageTypesOpenTheirScreens() {
        start(new Intent());
        // Each row pairs a type extra with the screen it is expected to open; the extra is JSON
        // written with single quotes and mostly unquoted keys. The indexes read after the loop
        // refer to rows of this table.
        Object[][] routes = {
                {"{templateType:'coupon.get'}", MyCouponActivity.class},
                {"{templateType:'order.price.adjust'}", OrderActivity.class},
                {"{templateType:'order.delivery',orderId:'OD1'}", LogisticsActivity.class},
                {"{templateType:'news.ground',skuName:'苹果'}", CommoditySearchActivity.class},
                {"{templateType:'goods.short',orderId:'OD2'}", OrderDetailActivity.class},
                {"{templateType:'point.use'}", BalanceActivity.class},
                {"{templateType:'integral.recharge'}", PayActivity.class},
                {"{templateType:'shop.apply.result',verifyResult:'fail'}", PayActivity.class},
                {"{templateType:'promotion'}", MessageActivity.class},
                {"{templateType:'coupon.delete'}", PayActivity.class},
                {"{templateType:'reserve.goods.take'}", ReserveActivity.class},
                {"{templateType:'order.evaluate.notice'}", EvaluateListActivity.class},
        };
        List<Intent> opened = new ArrayList<>();
        for (Object[] route : routes) {
            controller.newIntent(new Intent().putExtra("type", (String) route[0]));
            // The wait only peeks, so the intent stays queued for nextStarted; the next row starts
            // only after this row's intent has been taken.
            waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent intent = nextStarted();
            // The type string serves as the assertion message, so a failure names its row.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            opened.add(intent);
        }
        // The row 3 keyword extra uses the key kewWord. Row 5 (point.use) must carry type 2, and
        // row 7 (shop.apply.result with fail) a url ending in the sales path. Row 8 (promotion)
        // must carry cutOffAt, and row 10 (reserve.goods.take) status 1.
        assertEquals("苹果", opened.get(3).getStringExtra("kewWord"));
        assertEquals(2, opened.get(5).getIntExtra("type", 0));
        assertTrue(opened.get(7).getStringExtra("url").endsWith("customerCenter/sales?phone=13800000001&afsMgId=201"));
        assertEquals("22:00", opened.get(8).getStringExtra("cutOffAt"));
        assertEquals(1, opened.get(10).getIntExtra("status", 0));

        // With verifyResult 'ok', the same type selects the commodity tab instead of opening a
        // screen.
        controller.newIntent(new Intent().putExtra("type", "{templateType:'shop.apply.result',verifyResult:'ok'}"));
        waitFor(() -> pager.getCurrentItem() == 1);
        // An unknown type must open nothing within a second of looper time. nextStarted can be
        // null here only because the loop took every earlier intent.
        controller.newIntent(new Intent().putExtra("type", "{templateType:'no.such.type'}"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(nextStarted());
    }

    @Test
    public void badgesFollowServerCountsAndEvents() {
        start(new Intent());
        // badge reads the first text of a tab that shows exactly two, so after start the counts
        // are expected as 3 on the cart tab and 2 on the home tab.
        waitFor(() -> "3".equals(badge(nav.getItemView(2))) && "2".equals(badge(nav.getItemView(0))));

        // MessageNumEvent updates the home badge synchronously. A count of 0 leaves the tab with
        // fewer than two texts, so badge reads empty.
        EventBus.getDefault().post(new MessageNumEvent(5));
        assertEquals("5", badge(nav.getItemView(0)));
        EventBus.getDefault().post(new MessageNumEvent(0));
        assertEquals("", badge(nav.getItemView(0)));

        // The cart is edited in the live server data, so each event is expected to fetch the count
        // again. Removing one item and posting CartNumEvent gives 2, and doing the same with
        // ReserveCartNumEvent gives 1.
        JsonArray items = shop.first("carts").getAsJsonArray("items");
        items.remove(0);
        EventBus.getDefault().post(new CartNumEvent());
        waitFor(() -> "2".equals(badge(nav.getItemView(2))));
        items.remove(0);
        EventBus.getDefault().post(new ReserveCartNumEvent());
        waitFor(() -> "1".equals(badge(nav.getItemView(2))));
    }

    @Test
    public void filterPanelPostsChosenFiltersAndResets() {
        start(new Intent());
        View panel = activity.findViewById(R.id.layoutFilterPanel);
        // ShowFilterEvent shows the panel and the stock row synchronously. The three groups fill
        // in asynchronously, so the test waits for them.
        EventBus.getDefault().post(new ShowFilterEvent());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llStock).getVisibility());
        RecyclerView groups = activity.findViewById(R.id.rvFilterList);
        waitFor(() -> groups.getChildCount() == 3);

        View brand = groups.getChildAt(0);
        RecyclerView brandOptions = brand.findViewById(R.id.rvPropertyOptions);
        // The first group is expected to show 9 options collapsed and 11 expanded, with its toggle
        // reading 展开 and then 收起.
        waitFor(() -> brandOptions.getChildCount() == 9);
        assertEquals("展开", ((TextView) brand.findViewById(R.id.tv_expand)).getText().toString());
        brand.findViewById(R.id.ll_expand).performClick();
        waitFor(() -> brandOptions.getChildCount() == 11);
        assertEquals("收起", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_expand)).getText().toString());

        // Options 1 and 9 are picked while the group is expanded, and the group is then collapsed,
        // so option 9 is selected but off screen when the query is built.
        brandOptions.getChildAt(1).findViewById(R.id.container).performClick();
        brandOptions.getChildAt(9).findViewById(R.id.container).performClick();
        brand.findViewById(R.id.ll_expand).performClick();
        waitFor(() -> brandOptions.getChildCount() == 9);
        RecyclerView tagOptions = groups.getChildAt(2).findViewById(R.id.rvPropertyOptions);
        tagOptions.getChildAt(0).findViewById(R.id.container).performClick();
        // The stock toggle swaps ivStock to ic_cart_selected; the check compares the resource the
        // drawable was created from.
        activity.findViewById(R.id.llStock).performClick();
        assertEquals(R.mipmap.ic_cart_selected,
                shadowOf(((ImageView) activity.findViewById(R.id.ivStock)).getDrawable()).getCreatedFromResId());

        // Confirm posts the query at once. One of the id lists in getPropertyIds must be exactly
        // the two picked ids, in pick order. The panel hides after an animation, which the 400 ms
        // of looper time covers.
        activity.findViewById(R.id.btnConfirm).performClick();
        FilterDataEvent query = (FilterDataEvent) posted.get(0);
        assertEquals("query", query.getType());
        assertTrue(query.getStockFlag());
        assertTrue(query.getPropertyIds().contains(List.of("102", "110")));
        assertEquals(List.of("301"), query.getTagIds());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());

        EventBus.getDefault().post(new ShowFilterEvent());
        // Reset must post a reset event, turn the stock icon back and clear stockFlag. Expanding
        // afterwards must show option 9, which was off screen during the reset, in the W1 colour.
        activity.findViewById(R.id.btnReset).performClick();
        assertEquals("reset", ((FilterDataEvent) posted.get(1)).getType());
        assertEquals(R.mipmap.login_dis_agree,
                shadowOf(((ImageView) activity.findViewById(R.id.ivStock)).getDrawable()).getCreatedFromResId());
        assertFalse(activity.getViewModel().stockFlag);
        brand.findViewById(R.id.ll_expand).performClick();
        waitFor(() -> brandOptions.getChildCount() == 11);
        TextView hidden = brandOptions.getChildAt(9).findViewById(R.id.tvOptionName);
        assertEquals(activity.getColor(R.color.W1), hidden.getCurrentTextColor());

        // After a new stock choice and a new option pick, ClearFilterEvent alone must undo both,
        // so the next confirm posts empty ids and stockFlag false.
        activity.findViewById(R.id.llStock).performClick();
        brandOptions.getChildAt(0).findViewById(R.id.container).performClick();
        EventBus.getDefault().post(new ClearFilterEvent());
        assertFalse(activity.getViewModel().stockFlag);
        EventBus.getDefault().post(new ShowFilterEvent());
        activity.findViewById(R.id.btnConfirm).performClick();
        FilterDataEvent cleared = (FilterDataEvent) posted.get(2);
        assertTrue(cleared.getPropertyIds().isEmpty() && cleared.getTagIds().isEmpty());
        assertFalse(cleared.getStockFlag());

        // HideFilterEvent must hide a shown panel within the same animation time.
        EventBus.getDefault().post(new ShowFilterEvent());
        EventBus.getDefault().post(new HideFilterEvent());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void homeJumpAndBackToTopFromTheHomeList() {
        start(new Intent());
        // HomeJumpEvent selects a tab synchronously, both in the bar and in the pager.
        EventBus.getDefault().post(new HomeJumpEvent(2));
        assertEquals(2, nav.getSelectedItemPosition());
        assertEquals(2, pager.getCurrentItem());
        EventBus.getDefault().post(new HomeJumpEvent(0));

        RecyclerView home = activity.findViewById(R.id.rvHome);
        // The home list is expected to hold two areas; the first is titled 今日特价 and has 7 goods.
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() == 2);
        TextView firstArea = home.getChildAt(0).findViewById(R.id.tvAreaTitle);
        assertEquals("今日特价", firstArea.getText().toString());
        RecyclerView goods = home.getChildAt(0).findViewById(R.id.rvAreaGoods);
        assertEquals(7, goods.getAdapter().getItemCount());

        ImageView icon = nav.getItemView(0).getIconView();
        // Scrolling more than one screen height is expected to swap the home icon to tab_top. A
        // home click then posts ScrollToTopEvent, returns the list to the top and restores
        // ic_store_select.
        home.scrollBy(0, activity.getResources().getDisplayMetrics().heightPixels + 10);
        assertEquals(R.mipmap.tab_top, shadowOf(icon.getDrawable()).getCreatedFromResId());
        nav.getItemView(0).performClick();
        assertTrue(posted.get(0) instanceof ScrollToTopEvent);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(home.canScrollVertically(-1));
        assertEquals(R.mipmap.ic_store_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Another click while already at the top posts nothing, so posted still holds only the one
        // event.
        nav.getItemView(0).performClick();
        assertEquals(1, posted.size());
    }

    @Test
    public void commodityTabFollowsTheMainFilterPanel() {
        start(new Intent());
        nav.getItemView(1).performClick();
        RecyclerView goods = activity.findViewById(R.id.rvGroupDetail);
        // The rows are expected to read as a title row, two goods and the footer.
        waitFor(() -> rows(goods).equals(List.of("当季热卖", "红富士苹果", "阿克苏苹果", "foot")));

        EventBus.getDefault().post(new ShowFilterEvent());
        RecyclerView groups = activity.findViewById(R.id.rvFilterList);
        waitFor(() -> groups.getChildCount() == 3);
        // Picking the first option of the second group and confirming is expected to narrow the
        // list to one goods.
        RecyclerView origin = groups.getChildAt(1).findViewById(R.id.rvPropertyOptions);
        origin.getChildAt(0).findViewById(R.id.container).performClick();
        activity.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> rows(goods).equals(List.of("当季热卖", "红富士苹果", "foot")));

        // A FilterDataEventSecond reset must send no new request for this list within 500 ms. Only
        // the main panel's btnReset brings both goods back.
        String path = "mall-product/app/product/skuListByCategoryTag";
        int loads = shop.server.hits(path);
        FilterDataEventSecond other = new FilterDataEventSecond();
        other.setType("reset");
        EventBus.getDefault().post(other);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(loads, shop.server.hits(path));
        activity.findViewById(R.id.btnReset).performClick();
        waitFor(() -> rows(goods).equals(List.of("当季热卖", "红富士苹果", "阿克苏苹果", "foot")));
    }

    @Test
    public void commodityTabShowsThePopWhoseGoodsPictureOpensTheGoods() {
        start(new Intent());
        nav.getItemView(1).performClick();
        // The pop-up is found through the window roots and is expected to hold two pictures.
        waitFor("pop", () -> inPopup(R.id.llPopItems) != null && ((ViewGroup) inPopup(R.id.llPopItems)).getChildCount() == 2);
        ViewGroup items = (ViewGroup) inPopup(R.id.llPopItems);
        JsonArray pops = shop.first("pops").getAsJsonArray("popList");
        for (int i = 0; i < 2; i++) {
            // Each picture's top-left pixel must match the first pixel of the file the server
            // serves for that entry's imgUrl, which ties every ImageView to its own image in
            // order.
            byte[] served = shop.server.files().get(pops.get(i).getAsJsonObject().get("imgUrl").getAsString());
            int colour = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0);
            ImageView picture = (ImageView) items.getChildAt(i);
            waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == colour);
        }

        // Clicking the first picture must open its goods and close the pop-up.
        items.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5010", detail.getStringExtra("skuId"));
        waitFor("pop closed", () -> inPopup(R.id.llPopItems) == null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        start(new Intent());
        // The first back press only shows the toast. The second, with no looper time in between,
        // must finish the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
