/*
 * Renders the cart screen from CartViewModel LiveData and sends each user action back to that view
 * model. initView builds the two adapters and click listeners before super.initView, and every
 * onResume calls initData so the screen is reloaded. Each observer redraws one area from the
 * current LiveData values. Several areas combine more than one LiveData, and their observers all
 * call the same show method, which reads every value again. showCart writes the displayed CartBean
 * back into the view model's cartBean field, which the edit calls and getCartLine later read. Row
 * actions arrive through CartAdapter.OnExchangeListener, change the PromoBean in place where
 * needed, and then call an edit method with MODEL_EDIT or MODEL_DELETE.
 */
package com.example.cyymall.ui.fragment.CartFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.cyymall.R;
import com.example.cyymall.databinding.FragmentCartBinding;
import com.example.cyymall.mvvm.fragment.CyyBaseVMFragment;
import com.example.cyymall.nets.responseBean.cart.CartBean;
import com.example.cyymall.nets.responseBean.cart.PromoBean;
import com.example.cyymall.nets.responseBean.cart.PromoSelectBean;
import com.example.cyymall.nets.responseBean.cart.RuleBean;
import com.example.cyymall.nets.responseBean.order.AllCouponBean;
import com.example.cyymall.nets.responseBean.order.CanTakeCountBean;
import com.example.cyymall.nets.responseBean.order.OrderPromoSkuBean;
import com.example.cyymall.nets.responseBean.reserve.CanTackCommodityCount;
import com.example.cyymall.nets.responseBean.store.SiteBean;
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity;
import com.example.cyymall.ui.activity.function.store.StoreApplyActivity;
import com.example.cyymall.ui.activity.login.LoginActivity;
import com.example.cyymall.ui.fragment.CartFragment.adapter.CartAdapter;
import com.example.cyymall.ui.fragment.CartFragment.adapter.ExChangeAdapter;
import com.example.cyymall.ui.popup.CouponPopup;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.ListUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 购物车 tab。每次显示（onResume）都让 CartViewModel 重新加载：未登录显示登录页，没有门店显示申请开店页，
 * 否则显示门店/站点、配送规则、预约提货、优惠券和按促销分组的购物车。商品的勾选、数量、删除、收藏、换购和凑单
 * 都交给 CartViewModel，它把服务端返回的新购物车重新发给 cartBeanMutableLiveData。
 */
public class CartFragment extends CyyBaseVMFragment<FragmentCartBinding, CartViewModel> implements CartAdapter.OnExchangeListener {
    // 改数量、勾选、全选、换购、凑单都用这个 cartModel；删除用 "delete"
    private static final String MODEL_EDIT = "mix";
    /**
     * Used only by deleteStore, which sends a one-element list holding the line to remove.
     */
    private static final String MODEL_DELETE = "delete";

    /**
     * Shows the cart's promotion groups; its data list is the copy made in showCart, and
     * addStoreClick checks group indexes against it.
     */
    private CartAdapter cartAdapter;
    /**
     * Holds the add-on products from orderPromoSkuMutableLiveData, already converted to yuan by
     * toPromoBeans.
     */
    private ExChangeAdapter promoSkuAdapter;
    /**
     * Kept so that onDestroyView can dismiss a popup that is still showing.
     */
    private CouponPopup couponPopup;

    public static CartFragment newInstance(Bundle args) {
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentCartBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        return FragmentCartBinding.inflate(inflater, container, false);
    }

    @Override
    protected Class<CartViewModel> getViewModelClass() {
        return CartViewModel.class;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The observers use the adapters, so they are built before super.initView starts observing.
        initAdapter();
        initListener();
        super.initView(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs when returning from LoginActivity or StoreApplyActivity, which are
        // started below, so their result is reloaded.
        getViewModel().initData();
    }

    private void initAdapter() {
        cartAdapter = new CartAdapter();
        // The fragment itself handles every row callback: quantity, select, delete, collect, item
        // click and exchange.
        cartAdapter.setOnExchangeListener(this);
        binding.rvCart.setAdapter(cartAdapter);

        // 凑单商品：活动商品总能加购
        promoSkuAdapter = new ExChangeAdapter(1);
        promoSkuAdapter.setListener(new ExChangeAdapter.AddPromoListener() {
            @Override
            public void addStoreClick(PromoBean promoBean) {
                // 已在购物车里就给那一行 +1（editPromoCart 按 skuPrefix 找行），否则以 1 件、勾选的新行加入
                PromoBean line = getCartLine(promoBean.getSkuCode());
                if (line == null) {
                    promoBean.setSkuQty(0);
                    promoBean.setSelectFlag(true);
                    line = promoBean;
                }
                getViewModel().editPromoCart(MODEL_EDIT, line);
            }

            @Override
            public void onItemClick(PromoBean promoBean) {
                CartFragment.this.onItemClick(promoBean);
            }
        });
        binding.rvPromoSku.setAdapter(promoSkuAdapter);
    }

    private void initListener() {
        binding.tvLogin.setOnClickListener(v -> startActivity(new Intent(requireActivity(), LoginActivity.class)));
        binding.tvApplyShop.setOnClickListener(v -> StoreApplyActivity.intoStoreApplyActivity(requireActivity()));
        binding.tvKeyTake.setOnClickListener(v -> getViewModel().onKeyTake());
        binding.llCoupon.setOnClickListener(v -> showCouponPopup());
        binding.ivPromoClose.setOnClickListener(v -> binding.llPromoSku.setVisibility(View.GONE));
        // Sends the opposite of the current select-all value; a null value counts as unselected,
        // so the first tap asks to select every line.
        binding.llSelectAll.setOnClickListener(v ->
                getViewModel().editCart(MODEL_EDIT, !Boolean.TRUE.equals(getViewModel().selectFlag.getValue())));
        // 只清除购物车里有的失效类型
        binding.tvClear.setOnClickListener(v -> {
            boolean offSell = false;
            boolean offStock = false;
            // getLines expands limit-split rows, so the statuses of sub-lines are checked too; a
            // cart holding both kinds sends two separate clear requests.
            for (PromoBean line : getLines(getViewModel().cartBean)) {
                offSell |= "off.sell".equals(line.getStatus());
                offStock |= "off.stock".equals(line.getStatus());
            }
            if (offSell) {
                getViewModel().orderCart("clear.off.sell");
            }
            if (offStock) {
                getViewModel().orderCart("clear.off.stock");
            }
        });
    }

    @Override
    public void startObserver() {
        // On the tourist view the shop and site names are blanked, so names from an earlier
        // session do not stay on screen.
        getViewModel().isTourist.observe(getViewLifecycleOwner(), tourist -> {
            boolean isTourist = Boolean.TRUE.equals(tourist);
            binding.llTourist.setVisibility(isTourist ? View.VISIBLE : View.GONE);
            if (isTourist) {
                binding.tvShopName.setText("");
                binding.tvSiteName.setText("");
            }
        });
        getViewModel().showNoShopLiveData.observe(getViewLifecycleOwner(), noShop ->
                binding.llNoShop.setVisibility(Boolean.TRUE.equals(noShop) ? View.VISIBLE : View.GONE));
        // The view model never posts showNoShopLiveData=false; a posted shop is what ends the no-shop page.
        getViewModel().shopBeanLiveDate.observe(getViewLifecycleOwner(), shopBean -> {
            // A null shop changes nothing: the last name and the no-shop visibility stay as they
            // were.
            if (shopBean == null) {
                return;
            }
            binding.llNoShop.setVisibility(View.GONE);
            binding.tvShopName.setText(shopBean.getName());
        });
        // A null site clears the name. Each non-null site requests the pickup time, which comes
        // back through timeLiveData into showRule.
        getViewModel().siteBeanLiveDate.observe(getViewLifecycleOwner(), siteBean -> {
            binding.tvSiteName.setText(siteBean == null ? "" : siteBean.getSiteName());
            if (siteBean != null) {
                getViewModel().getTime();
            }
        });
        // Rule and time feed one text line, so either value arriving redraws it from both current
        // values.
        getViewModel().ruleBeanMutableLiveData.observe(getViewLifecycleOwner(), ruleBean -> showRule());
        getViewModel().timeLiveData.observe(getViewLifecycleOwner(), time -> showRule());
        // These four sources feed one area; showReserve reads all four again on each change.
        getViewModel().isReserve.observe(getViewLifecycleOwner(), reserve -> showReserve());
        getViewModel().numLiveData.observe(getViewLifecycleOwner(), num -> showReserve());
        getViewModel().countLiveData.observe(getViewLifecycleOwner(), count -> showReserve());
        getViewModel().canTackCommodityCountMutableLiveData.observe(getViewLifecycleOwner(), count -> showReserve());
        getViewModel().allCouponBeanMutableLiveData.observe(getViewLifecycleOwner(), this::showCoupon);
        // A null list becomes an empty one and hides the panel. After the user closes it with
        // ivPromoClose, the panel shows again when a non-empty list is posted.
        getViewModel().orderPromoSkuMutableLiveData.observe(getViewLifecycleOwner(), skus -> {
            List<PromoBean> list = toPromoBeans(skus);
            promoSkuAdapter.setList(list);
            binding.llPromoSku.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        });
        // Updated both by the view model and by showCart's setValue below.
        getViewModel().selectFlag.observe(getViewLifecycleOwner(), select ->
                binding.ivSelectAll.setImageResource(Boolean.TRUE.equals(select) ? R.mipmap.ic_cart_selected : R.mipmap.login_dis_agree));
        getViewModel().cartBeanMutableLiveData.observe(getViewLifecycleOwner(), this::showCart);
    }

    /**
     * A null cart is drawn as an empty CartBean, so the empty page shows and the bottom bar hides.
     */
    private void showCart(CartBean cartBean) {
        if (cartBean == null) {
            cartBean = new CartBean();
        }
        // The view model's edit methods work on this field, and it never sets it itself.
        getViewModel().cartBean = cartBean;
        // The adapter gets its own copy of the group list, not the bean's list.
        List<PromoSelectBean> groups = new ArrayList<>(cartBean.getPromoSelectList());
        cartAdapter.setList(groups);
        cartAdapter.seNewtList(groups);
        boolean empty = groups.isEmpty();
        binding.llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.llBottom.setVisibility(empty ? View.GONE : View.VISIBLE);

        // 合计与全选：只算可售（normal）的行
        BigDecimal total = BigDecimal.ZERO;
        int normalCount = 0;
        boolean allSelected = true;
        for (PromoBean line : getLines(cartBean)) {
            if (line.getStatus() != null && !"normal".equals(line.getStatus())) {
                continue;
            }
            normalCount++;
            if (line.getSelectFlag()) {
                total = total.add(BigDecimal.valueOf(line.getSalePrice()).multiply(BigDecimal.valueOf(line.getSkuQty())));
            } else {
                allSelected = false;
            }
        }
        // Rounded half-up to two decimals, so 19.995 shows as 20.00.
        binding.tvTotal.setText(getString(R.string.cart_total, total.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        // A cart with no normal lines shows select-all as unchecked, even though allSelected is
        // still true.
        getViewModel().selectFlag.setValue(normalCount > 0 && allSelected);
    }

    /**
     * 凑单商品转成购物车行：OrderPromoSkuBean 与 PromoBean 字段同名，只是价格为整数的分，这里换成元
     */
    private static List<PromoBean> toPromoBeans(List<OrderPromoSkuBean> skus) {
        // Null gives an empty list, which hides the add-on panel.
        if (skus == null) {
            return new ArrayList<>();
        }
        // Goes through JSON so Gson can map the same-named fields onto PromoBean. Each price that
        // is present is read as a long in cents and moved two places left, for example 1990
        // becoming 19.90.
        JsonArray array = JsonParser.parseString(JsonUtils.ListToJsonString(skus)).getAsJsonArray();
        for (JsonElement element : array) {
            JsonObject sku = element.getAsJsonObject();
            for (String price : new String[]{"listPrice", "salePrice", "exchangePrice", "promoPrice"}) {
                if (sku.has(price)) {
                    sku.addProperty(price, BigDecimal.valueOf(sku.get(price).getAsLong()).movePointLeft(2));
                }
            }
        }
        return JsonUtils.jsonStringToList(array.toString(), PromoBean.class);
    }

    /**
     * 购物车里该 skuCode 的第一行，没有时为 null
     */
    private PromoBean getCartLine(String skuCode) {
        // Only top-level cart items are searched, not limit-split sub-lines; a null skuCode never
        // matches, so the product is then added as a new line.
        for (PromoBean item : getViewModel().cartBean.getCartItemList()) {
            if (skuCode != null && skuCode.equals(item.getSkuCode())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 购物车的每一行，限购拆分的行换成拆出的子行（与 CartAdapter 显示的一致）
     */
    private static List<PromoBean> getLines(CartBean cartBean) {
        // A null cart gives an empty list. An item with two split sub-lines adds those two and
        // leaves out the parent; an item with none adds itself.
        List<PromoBean> lines = new ArrayList<>();
        if (cartBean == null) {
            return lines;
        }
        for (PromoBean item : cartBean.getCartItemList()) {
            if (ListUtils.isNotEmpty(item.getLimitSplitSubList())) {
                lines.addAll(item.getLimitSplitSubList());
            } else {
                lines.add(item);
            }
        }
        return lines;
    }

    /**
     * Joins the rule text and the formatted time with two spaces; with only one of them there is
     * no separator, and with neither the line is hidden.
     */
    private void showRule() {
        RuleBean rule = getViewModel().ruleBeanMutableLiveData.getValue();
        String time = getViewModel().timeLiveData.getValue();
        StringBuilder text = new StringBuilder();
        if (rule != null && !TextUtils.isEmpty(rule.getText())) {
            text.append(rule.getText());
        }
        if (!TextUtils.isEmpty(time)) {
            if (text.length() > 0) {
                text.append("  ");
            }
            text.append(getString(R.string.cart_rule, time));
        }
        binding.tvRule.setText(text);
        binding.tvRule.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Missing values show as 0. The key-take button shows only when the takeable count is above 0;
     * the reserve area shows when isReserve is true or that count is above 0.
     */
    private void showReserve() {
        Integer num = getViewModel().numLiveData.getValue();
        CanTakeCountBean count = getViewModel().countLiveData.getValue();
        CanTackCommodityCount take = getViewModel().canTackCommodityCountMutableLiveData.getValue();
        int takeCount = take == null ? 0 : take.getCount();
        binding.tvReserve.setText(getString(R.string.cart_reserve, num == null ? 0 : num, count == null ? 0 : count.getCount()));
        binding.tvKeyTake.setText(getString(R.string.cart_key_take_num, takeCount));
        binding.tvKeyTake.setVisibility(takeCount > 0 ? View.VISIBLE : View.GONE);
        boolean reserve = Boolean.TRUE.equals(getViewModel().isReserve.getValue());
        binding.llReserve.setVisibility(reserve || takeCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void showCoupon(AllCouponBean bean) {
        // Null coupon data hides the coupon row; otherwise the row shows the number of available
        // coupons.
        if (bean == null) {
            binding.llCoupon.setVisibility(View.GONE);
            return;
        }
        binding.llCoupon.setVisibility(View.VISIBLE);
        binding.tvCouponNum.setText(getString(R.string.cart_coupon_num, bean.getAvailableCouponList().size()));
    }

    private void showCouponPopup() {
        // A new popup is built on each tap with the current coupon value, and it is stored so
        // onDestroyView can close it.
        couponPopup = new CouponPopup(requireActivity());
        couponPopup.setData(getViewModel().allCouponBeanMutableLiveData.getValue());
        couponPopup.showPopupWindow();
    }

    /**
     * Prefers the pickup time from timeLiveData and falls back to the current site's cutOffAt only
     * when that time is empty; the result can still be null or empty.
     */
    private String getCutOffAt() {
        String time = getViewModel().timeLiveData.getValue();
        SiteBean site = getViewModel().siteBeanLiveDate.getValue();
        if (TextUtils.isEmpty(time) && site != null) {
            time = site.getCutOffAt();
        }
        return time;
    }

    @Override
    public void addStoreClick(int index, PromoBean promoBean) {
        // index is a group position in cartAdapter; an out-of-range index does nothing, so no edit
        // is sent.
        if (index < 0 || index >= cartAdapter.getData().size()) {
            return;
        }
        // 不在这一组里时换购商品作为新行加入（1 件），并勾选上
        promoBean.setSelectFlag(true);
        // Both the group and the product are sent, so the view model can tell whether the product
        // is already in that group.
        getViewModel().editPromoCart(MODEL_EDIT, cartAdapter.getData().get(index), promoBean);
    }

    @Override
    public void goHG(int index, PromoSelectBean promoBean) {
        // Both callbacks ask for the add-on products of the group's promotion; the result comes
        // back through orderPromoSkuMutableLiveData into promoSkuAdapter.
        exChange(index, promoBean);
    }

    @Override
    public void exChange(int index, PromoSelectBean promoBean) {
        String code = promoBean.getPromo() == null ? null : promoBean.getPromo().getPromotionCode();
        // Without a promotion or promotion code, no request is made.
        if (!TextUtils.isEmpty(code)) {
            getViewModel().selectOrderPromoSku(code);
        }
    }

    @Override
    public void addStore(PromoBean promoBean) {
        // The line's quantity is changed in place before sending, so the request carries the new
        // quantity.
        promoBean.setSkuQty(promoBean.getSkuQty() + 1);
        getViewModel().editCart(MODEL_EDIT, promoBean);
    }

    @Override
    public void reduceStore(PromoBean promoBean) {
        // 最少 1 件；要去掉这一行用侧滑删除
        if (promoBean.getSkuQty() <= 1) {
            return;
        }
        promoBean.setSkuQty(promoBean.getSkuQty() - 1);
        getViewModel().editCart(MODEL_EDIT, promoBean);
    }

    @Override
    public void changeNum(PromoBean promoBean) {
        // CartStoreAdapter has already written the typed number into the line.
        if (promoBean.getSkuQty() < 1) {
            promoBean.setSkuQty(1);
        }
        getViewModel().editCart(MODEL_EDIT, promoBean);
    }

    @Override
    public void onItemClick(PromoBean promoBean) {
        // Opens the product with the view model's shop and site ids and the cut-off time from
        // getCutOffAt.
        CommodityDetailActivity.intoCommodityDetail(requireActivity(), getViewModel().shopId, getViewModel().siteId,
                promoBean.getSkuId(), getCutOffAt());
    }

    @Override
    public void collect(PromoBean promoBean) {
        // Sends only the sku id.
        getViewModel().addMenu(promoBean.getSkuId());
    }

    @Override
    public void deleteStore(PromoBean promoBean) {
        // Only the line to delete is sent with the "delete" model.
        getViewModel().editOrderCart(MODEL_DELETE, Collections.singletonList(promoBean));
    }

    @Override
    public void selectStore(PromoBean promoBean) {
        // CartStoreAdapter has already flipped the line's selectFlag.
        getViewModel().editSelectCart(MODEL_EDIT, promoBean);
    }

    @Override
    public void onDestroyView() {
        // The popup is dismissed before the view goes away and the reference is dropped, so it
        // does not outlive this view.
        if (couponPopup != null && couponPopup.isShowing()) {
            couponPopup.dismiss();
        }
        couponPopup = null;
        super.onDestroyView();
    }
}
