/*
 * Drives the commodity browsing screen under Robolectric against the fake backend from the
 * SignedInShop rule. It checks which lists, dialogs, popups and started activities appear for
 * members, guests, users without a shop, frozen shops and expired sessions. Each test launches
 * through start, which also registers the test on the default EventBus so onHomeJump can record
 * jump events; tearDown undoes both. Server answers arrive asynchronously, so checks wait through
 * waitFor, waitForRows or reload rather than asserting at once. A test that launches twice calls
 * tearDown itself and edits shop.server.data() before the second start.
 */
package com.example.cyymall.ui.activity.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.example.cyymall.SignedInShop.inPopup;
import static com.example.cyymall.SignedInShop.nextStarted;
import static com.example.cyymall.SignedInShop.rows;
import static com.example.cyymall.SignedInShop.shownDialog;
import static com.example.cyymall.SignedInShop.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cyymall.R;
import com.example.cyymall.SignedInShop;
import com.example.cyymall.ui.activity.function.store.StoreApplyActivity;
import com.example.cyymall.ui.activity.login.LoginActivity;
import com.example.cyymall.ui.activity.reserve.ReserveActivity;
import com.example.cyymall.ui.custom_view.CyyDialog;
import com.example.cyymall.ui.event.HomeJumpEvent;
import com.example.cyymall.ui.event.RefreshCartCountEvent;
import com.example.cyymall.ui.fragment.CommodityFragment.CommoditySearchActivity;
import com.example.cyymall.ui.popup.QualityPopupDialog;
import com.example.cyymall.ui.webView.PayActivity;
import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.NewCommodityAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommodityActivityTest {

    /**
     * Shared by every test: server data, settle, hits and first(...) all come from here, and edits
     * made through them before start decide what the launched activity receives.
     */
    @Rule
    public SignedInShop shop = new SignedInShop();

    private ActivityController<CommodityActivity> controller;
    private CommodityActivity activity;
    /**
     * A fresh list per test instance, so posted.get(0) is the first jump posted since start
     * registered this test.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onHomeJump(HomeJumpEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Runs the activity down through the lifecycle in order so the first activity is destroyed
        // before a second start in the same test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void start(int categoryId, int groupId) {
        SignedInShop.forgetLastClick();
        // setup() runs create, start and resume, so views can be looked up as soon as this
        // returns.
        controller = Robolectric.buildActivity(CommodityActivity.class,
                new Intent().putExtra("category_id", categoryId).putExtra("group_id", groupId)).setup();
        activity = controller.get();
        // Registered only after launch, so jump events posted during setup are not recorded in
        // posted.
        EventBus.getDefault().register(this);
    }

    /**
     * Generic return lets callers assign straight to RecyclerView, TextView and so on without a
     * cast; a wrong target type fails with ClassCastException at the assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void waitForRows(int listId, String... expected) {
        // Settling first lets work queued by the previous action run before polling starts.
        shop.settle();
        // The message text is built once, before waiting, so its "but" part shows the rows at the
        // start of the wait, not at its end.
        waitFor(List.of(expected) + " but " + rows(view(listId)), () -> rows(view(listId)).equals(List.of(expected)));
        // Repeats the check as a plain equality assertion once the wait is over.
        assertEquals(List.of(expected), rows(view(listId)));
    }

    /** Clicks and waits for the goods list to be asked for again and to show the expected rows. */
    private void reload(int clickId, String... expected) {
        // Only the goods-list path is counted; requests to other paths, such as the zone popup's
        // tag path, cannot end the wait.
        String path = "mall-product/app/product/skuListByCategory";
        shop.settle();
        // Taken after settle so earlier requests are already in the count: with 3 hits before, the
        // wait needs at least a fourth.
        int before = shop.server.hits(path);
        view(clickId).performClick();
        waitFor("reloaded", () -> shop.server.hits(path) > before);
        waitForRows(R.id.rvGroupDetail, expected);
    }

    private View rowNamed(int listId, String name) {
        RecyclerView list = view(listId);
        // indexOf returns the first match, so for the name that appears twice in the milk zones
        // this picks the upper row; it also assumes row i of rows is child i.
        int i = rows(list).indexOf(name);
        if (i < 0) throw new AssertionError("no row " + name + " in " + rows(list));
        return list.getChildAt(i);
    }

    private void startAndWaitForMilkZones() {
        // the reserve rule was seen on an earlier visit, so the reserve count shows however its answers interleave
        SPUtils.getInstance("bsm_sp").put("isReserve", true);
        start(2, 21);
        // Zone header rows come before their goods, a "more" row follows the first zone's goods at
        // index 3, and "foot" closes the list.
        waitForRows(R.id.rvGroupDetail, "热卖", "纯牛奶", "三元鲜牛奶", "more", "低温鲜奶", "光明低脂牛奶", "三元鲜牛奶", "foot");
    }

    @Test
    public void startUpLoadsUserShopSiteCategoriesAndTheLaunchGroup() {
        startAndWaitForMilkZones();
        assertEquals(List.of("水果坚果", "乳品", "速食零食"), rows(view(R.id.recyclerCategory)));
        assertEquals(List.of("牛奶", "酸奶"), rows(view(R.id.rvGroupName)));
        assertEquals(List.of("全部", "热卖", "低温鲜奶"), rows(view(R.id.rvZoneTag)));
        // The notice and reserve count come from separate answers, so each is awaited on its own.
        waitFor("notice", () -> view(R.id.llSiteNotice).getVisibility() == View.VISIBLE);
        waitFor("reserve count", () -> "2".equals(((TextView) view(R.id.tvNum)).getText().toString()));
        // A signed-in member with a shop sees neither the go-home nor the go-shop button.
        assertEquals(View.GONE, view(R.id.llGoHome).getVisibility());
        assertEquals(View.GONE, view(R.id.llGoShop).getVisibility());

        // a device that kept no shop lists the user's one shop; a first category without groups shows no goods
        tearDown();
        // Empties the first category's groups, so launching category 1, group 11 leaves only the
        // "foot" row.
        shop.server.data().getAsJsonArray("categories").get(0).getAsJsonObject().add("children", new JsonArray());
        SPUtils.getInstance("bsm_sp").put("shop", "");
        start(1, 11);
        waitForRows(R.id.rvGroupDetail, "foot");
        assertEquals(List.of("水果坚果", "乳品", "速食零食"), rows(view(R.id.recyclerCategory)));
    }

    @Test
    public void guestSeesTheCatalogueAndGoHome() {
        SPUtils sp = SPUtils.getInstance("bsm_sp");
        // Session keys are overwritten with empty strings rather than removed.
        for (String key : new String[]{"appToken", "userInfo", "phone", "shop", "site"}) sp.put(key, "");
        start(1, 11);
        waitForRows(R.id.rvGroupDetail, "当季热卖", "红富士苹果", "阿克苏苹果", "foot");
        assertEquals(View.VISIBLE, view(R.id.llGoHome).getVisibility());
        view(R.id.llGoHome).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void memberWithoutShopGoesToShopApplication() {
        // An empty memberIds list on the first shop together with no stored shop leaves the user
        // without a shop of their own.
        shop.first("shops").add("memberIds", new JsonArray());
        SPUtils.getInstance("bsm_sp").put("shop", "");
        start(1, 11);
        waitFor("go shop", () -> view(R.id.llGoShop).getVisibility() == View.VISIBLE);
        view(R.id.llGoShop).performClick();
        assertEquals(StoreApplyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void frozenShopAsksToContactServiceOrChangeShop() {
        shop.first("shops").addProperty("status", "frozen");
        // The 45 days set here are expected to show up inside the dialog's message text.
        shop.first("shops").addProperty("noOrderDays", 45);
        start(2, 21);
        waitFor("frozen dialog", () -> shownDialog(CyyDialog.class) != null);
        CyyDialog dialog = shownDialog(CyyDialog.class);
        String message = ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
        assertTrue(message, message.contains("超过45天未下单"));
        dialog.findViewById(R.id.tvYes).performClick();
        // A single tap on the yes button both posts the jump event with position 3 and starts the
        // service page, and this check reads the event straight after the tap.
        assertEquals(3, ((HomeJumpEvent) posted.get(0)).getPosition());
        Intent service = nextStarted();
        assertEquals(PayActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").endsWith("customerService?phone=13900000301&businessId=301"));
    }

    @Test
    public void invalidSessionSignsOut() {
        // The backend is expected to reject this token, which drives the sign-out path.
        SPUtils.getInstance("bsm_sp").put("appToken", "expired");
        start(2, 21);
        // Peeking does not consume the started intent, so nextStarted below still receives it.
        waitFor("login", () -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Signing out leaves the stored token as an empty string.
        assertEquals("", SPUtils.getInstance("bsm_sp").getString("appToken"));
    }

    /** Whether the picture is cut round at its corner and shows the colour inside. */
    private static boolean corners(Bitmap bitmap, int colour) {
        // Pixel value 0 is fully transparent; for a 100 by 100 bitmap this checks (0,0) for
        // transparency and (50,50) for the given colour.
        return bitmap.getPixel(0, 0) == 0 && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
    }

    /** The goods rows whose mark shows. */
    private List<String> marked() {
        RecyclerView list = view(R.id.rvGroupDetail);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without this view, such as headers and "foot", give null and are skipped; the
            // name is taken at the same index, assuming children match rows.
            View mark = list.getChildAt(i).findViewById(R.id.ivMarkPic);
            if (mark != null && mark.getVisibility() == View.VISIBLE) names.add(rows(list).get(i));
        }
        return names;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoryGroupAndZoneTapsLoadTheirGoods() {
        JsonArray goods = shop.server.data().getAsJsonArray("goods");
        // Stores the picture and mark paths as a JSON string inside imgUrl; only this good is then
        // expected to show a mark.
        goods.get(1).getAsJsonObject().addProperty("imgUrl", "{\"imgUrl\":\"goods/5002.png\",\"markUrl\":\"goods/5001.png\"}");
        goods.get(4).getAsJsonObject().addProperty("imgUrl", "");
        startAndWaitForMilkZones();
        assertEquals(List.of("纯牛奶"), marked());
        // the marked picture takes its rounded corners
        byte[] served = shop.server.files().get("goods/5002.png");
        // The served picture's corner colour is what the displayed bitmap should show at its
        // centre, while its own corner is cut away.
        int colour = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0);
        ImageView milk = rowNamed(R.id.rvGroupDetail, "纯牛奶").findViewById(R.id.ivPic);
        waitFor("rounded", () -> milk.getDrawable() instanceof BitmapDrawable && corners(((BitmapDrawable) milk.getDrawable()).getBitmap(), colour));
        ((RecyclerView) view(R.id.rvZoneTag)).getChildAt(2).performClick();
        waitForRows(R.id.rvGroupDetail, "低温鲜奶", "光明低脂牛奶", "三元鲜牛奶", "foot");
        assertEquals(List.of(), marked());
        ((RecyclerView) view(R.id.rvGroupName)).getChildAt(1).performClick();
        waitForRows(R.id.rvGroupDetail, "品牌酸奶", "蒙牛原味酸奶", "君乐宝酸奶", "foot");
        assertEquals(List.of(), marked());
        ImageView noPicture = rowNamed(R.id.rvGroupDetail, "蒙牛原味酸奶").findViewById(R.id.ivPic);
        // A good whose picture came out empty shows the placeholder drawable created from
        // occupy_shop.
        assertEquals(R.mipmap.occupy_shop, shadowOf(noPicture.getDrawable()).getCreatedFromResId());
        ((RecyclerView) view(R.id.recyclerCategory)).getChildAt(0).performClick();
        waitForRows(R.id.rvGroupDetail, "当季热卖", "红富士苹果", "阿克苏苹果", "foot");
        assertEquals(List.of("苹果", "梨·坚果"), rows(view(R.id.rvGroupName)));
    }

    @Test
    public void headerSortCyclesForAGroupWithoutZones() {
        start(1, 12);
        waitFor("sort bar", () -> view(R.id.llTitle).getVisibility() == View.VISIBLE);
        waitForRows(R.id.rvGroupDetail, "库尔勒香梨", "山东大花生", "foot");
        // The first price tap keeps the order and the second reverses it; reload waits for a fresh
        // request each time, so an unchanged list still shows a reload happened.
        reload(R.id.llPrice, "库尔勒香梨", "山东大花生", "foot");
        reload(R.id.llPrice, "山东大花生", "库尔勒香梨", "foot");
        // Switching to sales sort keeps the reversed order for these two goods.
        reload(R.id.llSale, "山东大花生", "库尔勒香梨", "foot");
    }

    @Test
    public void filterPanelQueryAndResetReloadTheList() {
        start(1, 12);
        waitForRows(R.id.rvGroupDetail, "库尔勒香梨", "山东大花生", "foot");
        view(R.id.tvFilter).performClick();
        View panel = view(R.id.layoutFilterPanel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView groups = view(R.id.rvFilterList);
        waitFor("groups", () -> groups.getChildCount() == 3);
        // Child 1 is the second of the three filter groups; its first option alone leaves one good
        // after confirming.
        RecyclerView origin = groups.getChildAt(1).findViewById(R.id.rvPropertyOptions);
        origin.getChildAt(0).findViewById(R.id.container).performClick();
        view(R.id.btnConfirm).performClick();
        waitForRows(R.id.rvGroupDetail, "山东大花生", "foot");

        view(R.id.tvFilter).performClick();
        // Reset restores the unfiltered list of both goods.
        view(R.id.btnReset).performClick();
        waitForRows(R.id.rvGroupDetail, "库尔勒香梨", "山东大花生", "foot");
    }

    @Test
    public void pullUpAtTheEndMovesToTheNextGroup() {
        start(1, 11);
        waitForRows(R.id.rvGroupDetail, "当季热卖", "红富士苹果", "阿克苏苹果", "foot");
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = view(R.id.srlStore);
        // Up to three load-more attempts, stopping once the next group's first good appears; each
        // idles the looper and waits for loading to finish.
        for (int i = 0; i < 3 && !rows(view(R.id.rvGroupDetail)).contains("库尔勒香梨"); i++) {
            refresh.autoLoadMore();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            waitFor("load finished", () -> !refresh.isLoading());
        }
        waitForRows(R.id.rvGroupDetail, "库尔勒香梨", "山东大花生", "foot");
        // The layout must be back to its idle state before the pull-down below is started.
        waitFor("idle", () -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // Pulling down on group 12 goes back to group 11 of the same category.
        refresh.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitForRows(R.id.rvGroupDetail, "当季热卖", "红富士苹果", "阿克苏苹果", "foot");

        // from the first group of 乳品 back to the last group of 水果坚果
        tearDown();
        startAndWaitForMilkZones();
        com.scwang.smart.refresh.layout.SmartRefreshLayout milk = view(R.id.srlStore);
        // Pulling down on the first group of one category moves to the last group of the previous
        // one and swaps the group names to that category's.
        milk.autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitForRows(R.id.rvGroupDetail, "库尔勒香梨", "山东大花生", "foot");
        assertEquals(List.of("苹果", "梨·坚果"), rows(view(R.id.rvGroupName)));
    }

    @Test
    public void buyAddsToCartAndTheRowBadgeFollows() {
        startAndWaitForMilkZones();
        View milk = rowNamed(R.id.rvGroupDetail, "纯牛奶");
        milk.findViewById(R.id.ivBuy).performClick();
        // Opening the spec popup for this good lists two specs.
        waitFor("spec popup", () -> inPopup(R.id.rvSpec) != null && ((RecyclerView) inPopup(R.id.rvSpec)).getChildCount() == 2);
        inPopup(R.id.tvAddCart).performClick();
        // Reads the backend's cart: the second item's quantity reaching 2 shows the add reached
        // the server.
        waitFor("added", () -> shop.first("carts").getAsJsonArray("items").get(1).getAsJsonObject().get("skuQty").getAsInt() == 2);

        List<CartCountBean> counts = JsonUtils.jsonStringToList("[{\"skuCode\":\"SKU5002\",\"count\":2}]", CartCountBean.class);
        // The badge is driven by this event, not by the add itself.
        EventBus.getDefault().post(new RefreshCartCountEvent(counts));
        waitFor("badge", () -> {
            TextView badge = rowNamed(R.id.rvGroupDetail, "纯牛奶").findViewById(R.id.tvBuyNum);
            return badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString());
        });
    }

    private static List<String> popupGoods(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's bound data rather than child views, so goods not laid out still
        // count; the casts assume the list is a SwipeRecyclerView backed by NewCommodityAdapter.
        for (CommodityTypeBean row : ((NewCommodityAdapter) ((SwipeRecyclerView) list).getOriginAdapter()).getData()) {
            names.add(row.getCommodityBean().getSpuName());
        }
        return names;
    }

    @Test
    public void redTagOpensQualityPopup() {
        start(1, 11);
        waitForRows(R.id.rvGroupDetail, "当季热卖", "红富士苹果", "阿克苏苹果", "foot");
        ViewGroup tags = rowNamed(R.id.rvGroupDetail, "阿克苏苹果").findViewById(R.id.flPropertyList);
        tags.getChildAt(0).performClick();
        // The quality popup is added to this fragment's child manager under the tag
        // "qualityDialog", so it is looked up there, not on the activity.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor("quality popup", () -> fragment.getChildFragmentManager().findFragmentByTag("qualityDialog") != null);
        QualityPopupDialog quality = (QualityPopupDialog) fragment.getChildFragmentManager().findFragmentByTag("qualityDialog");
        Dialog dialog = quality.getDialog();
        assertEquals("品质", ((TextView) dialog.findViewById(R.id.tvQualityTitle)).getText().toString());
    }

    @Test
    public void moreRowOpensZonePopupWithItsOwnSortAndFilter() {
        startAndWaitForMilkZones();
        RecyclerView list = view(R.id.rvGroupDetail);
        // Child 3 is the "more" row after the first zone, which opens that zone in a popup.
        list.getChildAt(3).performClick();
        waitFor("zone popup", () -> inPopup(R.id.rvCommodity) != null);
        RecyclerView popupList = (RecyclerView) inPopup(R.id.rvCommodity);
        waitFor("zone goods", () -> popupList.getAdapter() != null && popupList.getAdapter().getItemCount() == 3);
        assertEquals("热卖", ((TextView) inPopup(R.id.tvName)).getText().toString());
        String path = "mall-product/app/product/skuListByCategoryTag";
        // Two price taps in turn: the first puts "纯牛奶" on top, the second "三元鲜牛奶"; each waits for
        // a new request on the tag path.
        for (String first : new String[]{"纯牛奶", "三元鲜牛奶"}) {
            shop.settle();
            int before = shop.server.hits(path);
            inPopup(R.id.llPrice).performClick();
            waitFor("sorted", () -> shop.server.hits(path) > before && !popupGoods(popupList).isEmpty() && first.equals(popupGoods(popupList).get(0)));
        }
        inPopup(R.id.tvFilter).performClick();
        // The filter popup starts with all 11 tag options showing; picking group 2 narrows them to
        // 2.
        waitFor("filter popup", () -> inPopup(R.id.rvGroup) != null && ((RecyclerView) inPopup(R.id.rvTag)).getChildCount() == 11);
        RecyclerView groups = (RecyclerView) inPopup(R.id.rvGroup);
        groups.getChildAt(2).performClick();
        waitFor("tag options", () -> ((RecyclerView) inPopup(R.id.rvTag)).getChildCount() == 2);
        // Counted before the tag tap so only a request made after confirming ends the wait.
        int before = shop.server.hits(path);
        ((RecyclerView) inPopup(R.id.rvTag)).getChildAt(0).findViewById(R.id.container).performClick();
        inPopup(R.id.btnConfirm).performClick();
        waitFor("filtered by tag 新品", () -> shop.server.hits(path) > before && popupGoods(popupList).equals(List.of("光明低脂牛奶")));

        // confirmed before any filter groups came: nothing to filter by
        tearDown();
        // With no tag ids on any good and no property data, the filter popup has no groups to
        // offer.
        for (JsonElement good : shop.server.data().getAsJsonArray("goods")) good.getAsJsonObject().remove("tagIds");
        shop.server.data().add("properties", JsonNull.INSTANCE);
        startAndWaitForMilkZones();
        ((RecyclerView) view(R.id.rvGroupDetail)).getChildAt(3).performClick();
        waitFor("zone popup", () -> inPopup(R.id.rvCommodity) != null);
        RecyclerView zone = (RecyclerView) inPopup(R.id.rvCommodity);
        waitFor("zone goods", () -> zone.getAdapter() != null && zone.getAdapter().getItemCount() == 3);
        inPopup(R.id.tvFilter).performClick();
        waitFor("filter popup", () -> inPopup(R.id.btnConfirm) != null);
        int loads = shop.server.hits(path);
        inPopup(R.id.btnConfirm).performClick();
        // Confirming with nothing chosen closes the filter popup and reloads the zone, which still
        // lists all three goods.
        waitFor("reloaded", () -> inPopup(R.id.btnConfirm) == null && shop.server.hits(path) > loads);
        shop.settle();
        assertEquals(List.of("纯牛奶", "三元鲜牛奶", "光明低脂牛奶"), popupGoods(zone));
    }

    @Test
    public void categoryChooserAndZoneTitleRowSwitchTheList() {
        JsonArray categories = shop.server.data().getAsJsonArray("categories");
        // Adds copies of the first category with ids 4 to 6, making six in all, the count the
        // chooser must show.
        for (int i = 4; i <= 6; i++) {
            JsonObject extra = categories.get(0).getAsJsonObject().deepCopy();
            extra.addProperty("id", i);
            extra.addProperty("name", "分类" + i);
            categories.add(extra);
        }
        startAndWaitForMilkZones();
        assertEquals(View.VISIBLE, view(R.id.rlLaunch).getVisibility());
        view(R.id.rlLaunch).performClick();
        waitFor("chooser", () -> inPopup(R.id.rvCategory) != null && ((RecyclerView) inPopup(R.id.rvCategory)).getChildCount() == 6);
        ((RecyclerView) inPopup(R.id.rvCategory)).getChildAt(2).performClick();
        waitForRows(R.id.rvGroupDetail, "袋装面", "康师傅红烧牛肉面", "统一老坛酸菜牛肉面", "foot");
        ((RecyclerView) view(R.id.rvZoneTitle)).getChildAt(1).performClick();
        waitForRows(R.id.rvGroupDetail, "酸辣口味", "统一老坛酸菜牛肉面", "foot");
    }

    @Test
    public void floatingButtonsOpenSearchReserveServiceAndBack() {
        startAndWaitForMilkZones();
        view(R.id.tvSearch).performClick();
        Intent search = nextStarted();
        assertEquals(CommoditySearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the shop id and the delivery time from the loaded shop data.
        assertEquals(11, search.getIntExtra("shopId", 0));
        assertEquals("22:00", search.getStringExtra("driver_time"));

        view(R.id.clReserve).performClick();
        assertEquals(ReserveActivity.class.getName(), nextStarted().getComponent().getClassName());
        view(R.id.ivLxKf).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("customerCenter/sales?phone=13800000001&entry=kf&memberId=1001"));
        // Closing the service button hides it and records "kf" as true in preferences.
        view(R.id.ivCloseKf).performClick();
        assertEquals(View.GONE, view(R.id.clKf).getVisibility());
        assertTrue(SPUtils.getInstance("bsm_sp").getBoolean("kf"));
        view(R.id.back).performClick();
        // Back only finishes the activity; isFinishing is true before destroy runs.
        assertTrue(activity.isFinishing());
    }
}
