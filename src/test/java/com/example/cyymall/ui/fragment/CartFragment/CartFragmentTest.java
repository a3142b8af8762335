/*
 * Runs MainActivity's cart tab under Robolectric and checks both the screen and the cart data held
 * by the SignedInShop rule's server. Each test calls openCartTab to build and start the activity
 * and click the cart item of the bottom navigation. tearDown later destroys that same controller,
 * so every test must open the tab before it ends. lines, line and findRows read line rows straight
 * out of the view tree, and serverQty reads quantities from the first "carts" entry of the server
 * data. Each change is awaited with SignedInShop.waitFor until the screen or the server shows it.
 */
package com.example.cyymall.ui.fragment.CartFragment;

import static com.example.cyymall.SignedInShop.badge;
import static com.example.cyymall.SignedInShop.find;
import static com.example.cyymall.SignedInShop.inPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyy.cyymall.ui.custom_view.CyyBottomNavigationView;
import com.example.cyymall.R;
import com.example.cyymall.SignedInShop;
import com.example.cyymall.nets.responseBean.cart.PromoBean;
import com.example.cyymall.ui.fragment.CartFragment.adapter.ExChangeAdapter;
import com.example.cyymall.ui.activity.main.MainActivity;
import com.example.cyymall.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartFragmentTest {

    @Rule
    public SignedInShop shop = new SignedInShop();

    /**
     * Set by openCartTab; tearDown dereferences it, so a test that never opens the tab cannot pass
     * teardown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Item 2 of this view is the cart tab, both for opening it and for reading its badge.
     */
    private CyyBottomNavigationView nav;

    @After
    public void tearDown() {
        // The signed-out test also calls this midway, so only the activity it opens afterwards is
        // left for @After to destroy.
        controller.pause().stop().destroy();
    }

    private void openCartTab() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        activity = controller.get();
        nav = activity.findViewById(R.id.bottomNavigator);
        // Index 2 is the third navigation item; clicking it switches MainActivity to the cart tab.
        nav.getItemView(2).performClick();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The names of the cart's lines, group by group. */
    private List<String> lines() {
        // Rows arrive in view-tree order, so names come out group by group, top to bottom.
        List<View> rows = new ArrayList<>();
        findRows(view(R.id.rvCart), rows);
        List<String> names = new ArrayList<>();
        for (View row : rows) names.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    /** The row of the line with that name. */
    private View line(String name) {
        List<View> rows = new ArrayList<>();
        findRows(view(R.id.rvCart), rows);
        // The index found among the names picks the row because lines() walks the same tree in the
        // same order as the walk just above.
        int i = lines().indexOf(name);
        if (i < 0) throw new AssertionError("no line " + name + " in " + lines());
        return rows.get(i);
    }

    /**
     * Depth-first walk. A ViewGroup whose parent has the id rvStore is taken as one line row and
     * is not searched further. Any other group is searched child by child, and plain views are
     * skipped. rvCart therefore holds groups, and each group holds its lines in an inner rvStore
     * list.
     */
    private static void findRows(View view, List<View> rows) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (((View) group.getParent()).getId() == R.id.rvStore) {
                rows.add(group);
                return;
            }
            for (int i = 0; i < group.getChildCount(); i++) findRows(group.getChildAt(i), rows);
        }
    }

    /**
     * Takes the first item with a matching skuCode; a deleted or never-added SKU reads as 0 alike.
     */
    private int serverQty(String skuCode) {
        for (JsonElement item : shop.first("carts").getAsJsonArray("items")) {
            if (skuCode.equals(item.getAsJsonObject().get("skuCode").getAsString())) return item.getAsJsonObject().get("skuQty").getAsInt();
        }
        return 0;
    }

    @Test
    public void cartShowsItsLinesAndEditsReachTheServerAndTheBadge() {
        openCartTab();
        // The three starting lines in group order; both apple lines belong to the same product.
        SignedInShop.waitFor("cart", () -> lines().equals(List.of("纯牛奶", "红富士苹果", "红富士苹果（限购拆分）")));
        line("纯牛奶").findViewById(R.id.tvAdd).performClick();
        // The server is checked first and the etNum field second, so both the request and the
        // redraw are awaited.
        SignedInShop.waitFor("qty 2", () -> serverQty("SKU5002") == 2);
        SignedInShop.waitFor("shown 2", () -> "2".equals(((TextView) line("纯牛奶").findViewById(R.id.etNum)).getText().toString()));
        line("纯牛奶").findViewById(R.id.tvReduce).performClick();
        SignedInShop.waitFor("qty 1", () -> serverQty("SKU5002") == 1);

        // Once the quantity is back to 1 the badge reads 3, and it drops to 2 after the line is
        // deleted below.
        SignedInShop.waitFor("badge 3", () -> "3".equals(badge(nav.getItemView(2))));
        // the row's swipe menu: 收藏, 删除
        ((View) find(line("纯牛奶"), v -> v instanceof TextView && v.isShown() && "删除".contentEquals(((TextView) v).getText())).getParent()).performClick();
        // Deletion must both zero the server quantity and remove the row.
        SignedInShop.waitFor("deleted", () -> serverQty("SKU5002") == 0 && !lines().contains("纯牛奶"));
        SignedInShop.waitFor("badge 2", () -> "2".equals(badge(nav.getItemView(2))));
    }

    /**
     * A 640dp-high screen, shorter than the class default, so later groups start off screen and
     * need scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void swipeMenuOfAGroupScrolledIntoViewActsOnItsOwnLine() {
        // one promotion, and so one group, a good: more groups than the screen holds
        JsonArray items = shop.first("carts").getAsJsonArray("items");
        // The loop runs for ids 5004 through 5012. Each pass copies the first promotion, narrows
        // it to one SKU, and adds a selected cart item with quantity 1, which gives one extra
        // group per good.
        JsonArray promotions = shop.server.data().getAsJsonArray("promotions");
        for (int id = 5004; id <= 5012; id++) {
            JsonObject promotion = promotions.get(0).getAsJsonObject().deepCopy();
            promotion.add("skuCodes", JsonParser.parseString("['SKU" + id + "']"));
            promotions.add(promotion);
            items.add(JsonParser.parseString("{skuId:'" + id + "',skuCode:'SKU" + id + "',skuQty:1,selectFlag:true}"));
        }
        openCartTab();
        RecyclerView cart = view(R.id.rvCart);
        // The cart adapter counts groups, and 9 are awaited here.
        SignedInShop.waitFor("cart", () -> cart.getAdapter() != null && cart.getAdapter().getItemCount() == 9);
        while (!lines().contains("旺旺雪饼")) cart.scrollBy(0, 200);
        ((View) find(line("旺旺雪饼"), v -> v instanceof TextView && v.isShown() && "删除".contentEquals(((TextView) v).getText())).getParent()).performClick();
        SignedInShop.waitFor("deleted", () -> !lines().contains("旺旺雪饼"));
        // The item count goes from 3 + 9 = 12 down to 11, and SKU5012 is the one at 0. Only the
        // scrolled-to line is removed, not a line that reused its row view.
        shop.settle();
        assertEquals(0, serverQty("SKU5012"));
        assertEquals(11, items.size());
    }

    @Test
    public void deliveryRuleAndReservationShowAndOneKeyTakeFillsTheCart() {
        openCartTab();
        // The delivery rule text must name the 22:00 time.
        SignedInShop.waitFor("rule", () -> ((TextView) view(R.id.tvRule)).getText().toString().contains("22:00"));
        TextView take = view(R.id.tvKeyTake);
        // The one-key-take button shows once the reservation loads, and its text carries the count
        // 2.
        SignedInShop.waitFor("reserve", () -> take.getVisibility() == View.VISIBLE && take.getText().toString().contains("2"));
        take.performClick();
        // Taking the reservation sets SKU5010 to 24 on the server and adds its line.
        SignedInShop.waitFor("taken", () -> serverQty("SKU5010") == 24 && lines().contains("百事可乐"));
    }

    @Test
    public void couponPopupListsUsableAndUnusableCoupons() {
        openCartTab();
        // The coupon count label starts with 3, matching the three usable coupons asserted below.
        SignedInShop.waitFor("coupons", () -> ((TextView) view(R.id.tvCouponNum)).getText().toString().startsWith("3"));
        view(R.id.llCoupon).performClick();
        SignedInShop.waitFor("popup", () -> inPopup(R.id.rvCoupon1) != null);
        assertEquals(3, ((RecyclerView) inPopup(R.id.rvCoupon1)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) inPopup(R.id.rvCoupon2)).getAdapter().getItemCount());
    }

    @Test
    public void promotionGoodsCanBeAdded() {
        openCartTab();
        SignedInShop.waitFor("promo group", () -> lines().contains("纯牛奶"));
        // the first group's header: the 满减 promotion of 纯牛奶
        view(R.id.llCD).performClick();
        RecyclerView promoSkus = view(R.id.rvPromoSku);
        // The promotion's goods list must be shown and hold 4 goods before any of them is looked
        // up.
        SignedInShop.waitFor("promotion goods", () -> promoSkus.isShown() && promoSkus.getAdapter().getItemCount() == 4);
        List<PromoBean> goods = ((ExChangeAdapter) promoSkus.getAdapter()).getData();
        // A linear search through the adapter data; it throws IndexOutOfBoundsException if the
        // yogurt is missing.
        int position = 0;
        while (!"君乐宝酸奶".equals(goods.get(position).getSkuName())) position++;
        promoSkus.scrollToPosition(position);
        // The lambda below needs an effectively final copy, because position was changed in the
        // loop.
        int shown = position;
        // scrollToPosition binds the holder only on the next layout, so the lookup waits for it.
        SignedInShop.waitFor("scrolled", () -> promoSkus.findViewHolderForAdapterPosition(shown) != null);
        View yogurt = promoSkus.findViewHolderForAdapterPosition(shown).itemView;
        yogurt.findViewById(R.id.tvAdd).performClick();
        SignedInShop.waitFor("added", () -> serverQty("SKU5013") == 1 && lines().contains("君乐宝酸奶"));
    }

    @Test
    public void signedOutAndNoShopStatesShowTheirPages() {
        // An empty stored phone makes the cart show the tourist page.
        SPUtils.getInstance("bsm_sp").put("phone", "");
        openCartTab();
        SignedInShop.waitFor("tourist", () -> view(R.id.llTourist).getVisibility() == View.VISIBLE);
        // Destroys the first activity before a second one is built with new preferences.
        tearDown();

        // With a phone set but no shop, the no-shop page appears instead, and the tourist page
        // stays hidden.
        SPUtils.getInstance("bsm_sp").put("phone", "13800000001");
        SPUtils.getInstance("bsm_sp").put("shop", "");
        openCartTab();
        SignedInShop.waitFor("no shop", () -> view(R.id.llNoShop).getVisibility() == View.VISIBLE);
        assertTrue(view(R.id.llTourist).getVisibility() != View.VISIBLE);
    }
}
