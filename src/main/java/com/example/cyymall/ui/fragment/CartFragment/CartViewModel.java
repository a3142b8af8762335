/*
 * Drives the cart screen: reads the login phone, shop and site from the "bsm_sp" preferences,
 * keeps their ids in shopId and siteId, and publishes server results through public LiveData
 * fields. initData starts the count, rule and coupon queries plus storeValidate. storeValidate
 * either loads the cart with orderCart or, when the server returns another site, saves that site
 * and runs initData again. The edit methods change the item list of the cartBean field in place
 * and send the whole list through editOrderCart. Its success posts the new cart, and its failure
 * reloads the cart. Requests read the two ids, so initData must run first; until it does, both are
 * zero.
 */
package com.example.cyymall.ui.fragment.CartFragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.cc.track.api.Track;
import com.example.cyymall.mvvm.CyyBaseViewModel;
import com.example.cyymall.nets.requestBean.CartEditReq;
import com.example.cyymall.nets.requestBean.CartReq;
import com.example.cyymall.nets.requestBean.CategoryReq;
import com.example.cyymall.nets.requestBean.CommodityDetailReq;
import com.example.cyymall.nets.requestBean.OrderNumReq;
import com.example.cyymall.nets.requestBean.OrderPromoSkuReq;
import com.example.cyymall.nets.responseBean.cart.CartBean;
import com.example.cyymall.nets.responseBean.cart.DeliveryBean;
import com.example.cyymall.nets.responseBean.cart.PromoBean;
import com.example.cyymall.nets.responseBean.cart.PromoSelectBean;
import com.example.cyymall.nets.responseBean.cart.RuleBean;
import com.example.cyymall.nets.responseBean.order.AllCouponBean;
import com.example.cyymall.nets.responseBean.order.CanTakeCountBean;
import com.example.cyymall.nets.responseBean.order.OrderPromoSkuBean;
import com.example.cyymall.nets.responseBean.order.ReserveCountBean;
import com.example.cyymall.nets.responseBean.reserve.CanTackCommodityCount;
import com.example.cyymall.nets.responseBean.reserve.ReserveRuleBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.event.CartNumEvent;
import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.SPUtils;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;
import com.example.networklibrary.response.ResListBean;
import com.example.networklibrary.response.ResPageBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车
 */
public class CartViewModel extends CyyBaseViewModel {
    public MutableLiveData<List<SiteBean>> siteBeanList = new MutableLiveData<>();//站点列表数据
    public MutableLiveData<SiteBean> siteBeanLiveDate = new MutableLiveData<>();//站点数据
    public MutableLiveData<ShopBean> shopBeanLiveDate = new MutableLiveData<>();//门店数据
    /**
     * Set by initData from the stored site. Zero means no site, and orderCart sends nothing while
     * this or shopId is zero.
     */
    public int siteId;
    /**
     * Set by initData from the stored shop. Every request in this class reads it, so it stays zero
     * until initData has run.
     */
    public int shopId;
    public MutableLiveData<String> timeLiveData = new MutableLiveData<>();//配送时间
    public MutableLiveData<CartBean> cartBeanMutableLiveData = new MutableLiveData<>();//购物车
    public MutableLiveData<List<String>> noticeListLiveData = new MutableLiveData<>();//通知列表
    /**
     * Starts false, so observers get a value before any cart loads.
     */
    public MutableLiveData<Boolean> selectFlag = new MutableLiveData<>(false);//全选布尔值

    public MutableLiveData<Boolean> showNoShopLiveData = new MutableLiveData<>();//是否显示无门店页面
    public MutableLiveData<Boolean> isTourist = new MutableLiveData<>();//是否是游客

    public MutableLiveData<Integer> numLiveData = new MutableLiveData<>();//预约订单数
    /**
     * Starts false. queryReserveRule sets it from whether the server returned a rule.
     */
    public MutableLiveData<Boolean> isReserve = new MutableLiveData<>(false);//预约订单开关
    public MutableLiveData<CanTakeCountBean> countLiveData = new MutableLiveData<>();//预约核销的数量
    public MutableLiveData<AllCouponBean> allCouponBeanMutableLiveData = new MutableLiveData<>();//优惠券信息
    public MutableLiveData<List<OrderPromoSkuBean>> orderPromoSkuMutableLiveData = new MutableLiveData<>();//促销商品
    public MutableLiveData<RuleBean> ruleBeanMutableLiveData = new MutableLiveData<>();//配送规则

    public CartViewModel() {

    }

    /**
     * 初始化数据
     */
    public void initData() {

        // An empty or missing phone marks a guest: isTourist gets true and nothing further loads.
        // This includes the shop, the ids and the cart.
        if (SPUtils.getInstance("bsm_sp") != null) {
            if (TextUtils.isEmpty(SPUtils.getInstance("bsm_sp").getString("phone", ""))) {
                isTourist.postValue(true);
                return;
            } else {
                isTourist.postValue(false);
            }

        }
        //初始化站点
        ShopBean shopBean = JsonUtils.toJavaBean(SPUtils.getInstance("bsm_sp").getString("shop"), ShopBean.class);
        // With no stored shop, or a user status of USER_STATUS_NO_SHOP, the no-shop page flag is
        // posted and the method stops. The ids keep whatever values they had.
        if (shopBean == null || CyyGlobalUtils.getUserStatus() == CyyGlobalUtils.USER_STATUS_NO_SHOP) {
            showNoShopLiveData.postValue(true);
            return;
        }
        shopBeanLiveDate.postValue(shopBean);

        // The site is posted even when it is null, so observers of siteBeanLiveDate must accept
        // null.
        SiteBean siteBean = JsonUtils.toJavaBean(SPUtils.getInstance("bsm_sp").getString("site"), SiteBean.class);
        siteBeanLiveDate.postValue(siteBean);
        // Without a stored site, siteId keeps its previous value, which is zero on a first run.
        if (siteBean != null) {
            siteId = siteBean.getId();
        }
        if (shopBean != null) {
            shopId = shopBean.getId();
        }
        // The queries below all send these ids, so none of them start while either id is zero.
        // Only storeValidate leads on to loading the cart.
        if (shopId == 0 || siteId == 0) return;
        getNum();
        onKeyTakeCount();
        queryReserveRule();
        queryOnTimeRule();
        storeValidate(shopId, siteId);
        queryCoupon();
    }

    /**
     * 获取站点列表
     */
    public void getSiteList() {
        // Caches a non-empty result under "siteList" in the preferences. The result is posted even
        // when it is null or empty. A failure shows the server message and hides the loading
        // indicator.
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).getSiteList(shopId, new BaseObserver<ResListBean<SiteBean>>(new ResponseCallback<List<SiteBean>>() {
            @Override
            public void onSuccess(List<SiteBean> bean, int code) {
                showOrHideLoading(false);
                if (bean != null && bean.size() != 0) {
                    SPUtils.getInstance("bsm_sp").put("siteList", JsonUtils.ListToJsonString(bean));
                }
                siteBeanList.postValue(bean);
            }

            @Override
            public void onFault(String errorCode, List<SiteBean> bean, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                showOrHideLoading(false);

            }
        }));

    }


    /**
     * 校验站点
     *
     * @param shopId
     * @param siteId
     */
    public void storeValidate(int shopId, int siteId) {
        // The parameters shadow the fields, so the comparison below uses the siteId that was
        // passed in. A null response does nothing. Example: with stored site 5, a response for
        // site 8 shows the switch toast, saves site 8, and reruns initData. That run sets siteId
        // to 8 and validates again; this time the ids match and the cart loads.
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).storeValidate(shopId, siteId, new BaseObserver<>(new ResponseCallback<SiteBean>() {
            @Override
            public void onSuccess(SiteBean bean, int code) {

                if (bean == null) return;
                // The server confirmed the current site, so the cart is loaded in the "mix" model.
                if (bean.getId() == siteId) {
                    orderCart("mix");
                    return;
                }

                // The site is saved before initData runs again, because initData reads its site
                // from the preferences.
                CyyIconToast.showInfo("原站点已失效，已经为您切换至" + bean.getSiteName());
                SPUtils.getInstance("bsm_sp").put("site", JsonUtils.toJsonString(bean));
                initData();


            }

            @Override
            public void onFault(String errorCode, SiteBean bean, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    /**
     * 查询购物车列表
     */
    public void orderCart(String model) {
        // Shows the loading indicator only when a request is actually sent. Both callbacks hide it
        // again.
        if (shopId == 0 || siteId == 0) return;
        showOrHideLoading(true);
        CartReq cartReq = new CartReq();
        cartReq.setSiteId(siteId);
        cartReq.setShopId(shopId);
        cartReq.setCartModel(model);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).orderCart(cartReq, new BaseObserver<>(new ResponseCallback<CartBean>() {
            @Override
            public void onSuccess(CartBean bean, int code) {
                showOrHideLoading(false);
                // Only these two models show the 已删除 (deleted) toast on success. "mix" and other
                // models show none.
                if ("clear.off.sell".equals(model) || "clear.off.stock".equals(model)) {
                    CyyIconToast.showCenter("已删除");
                }

                // Only the LiveData changes here; the cartBean field read by the edit methods is
                // not assigned in this method.
                cartBeanMutableLiveData.postValue(bean);

            }

            @Override
            public void onFault(String errorCode, CartBean bean, String msg) {
                showOrHideLoading(false);
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    /**
     * 新增优惠商品到购物车
     */
    public void editPromoCart(String model, PromoSelectBean bean, PromoBean itemBean) {
        // Works on the list returned by bean.getList(), not on cartBean. An item whose skuCode is
        // already present has that entry's quantity raised by one; otherwise the item's own
        // quantity is raised by one and it is appended. Example: with A at 2, adding A gives 3;
        // adding B at 0 appends B at 1. If two entries share the code, both are raised.
        List<PromoBean> list = bean.getList();
        boolean isFlag = true;
        for (int i = 0; i < list.size(); i++) {
            if (itemBean.getSkuCode().equals(list.get(i).getSkuCode())) {
                isFlag = false;

                list.get(i).setSkuQty(list.get(i).getSkuQty() + 1);
                list.set(i, list.get(i));
            }
        }
        if (isFlag) {
            itemBean.setSkuQty(itemBean.getSkuQty() + 1);
            list.add(itemBean);
        }
        editOrderCart(model, list);
    }

    /**
     * 新增优惠商品到购物车
     */
    public void editPromoCart(String model, PromoBean itemBean) {
        // Same add-or-increment rule as the overload above, but it matches on skuPrefix in
        // cartBean's item list. The list is changed in place before the request is sent.
        if (cartBean == null) return;
        List<PromoBean> list = cartBean.getCartItemList();
        boolean isFlag = true;
        for (int i = 0; i < list.size(); i++) {
            if (itemBean.getSkuPrefix().equals(list.get(i).getSkuPrefix())) {
                isFlag = false;
                list.get(i).setSkuQty(list.get(i).getSkuQty() + 1);
            }
        }
        if (isFlag) {
            itemBean.setSkuQty(itemBean.getSkuQty() + 1);

            list.add(itemBean);
        }
        editOrderCart(model, list);

    }

    /**
     * 编辑商品加入购物车
     */
    public void editCart(String model, PromoBean itemBean) {
        // Replaces every entry whose skuPrefix matches with itemBean itself. An item with no match
        // leaves the list as it is, and the list is still sent.
        if (cartBean == null) return;
        List<PromoBean> list = cartBean.getCartItemList();
        for (int i = 0; i < list.size(); i++) {
            if (itemBean.getSkuPrefix().equals(list.get(i).getSkuPrefix())) {
                list.set(i, itemBean);
            }
        }
        editOrderCart(model, list);
    }

    /**
     * 编辑勾选状态
     */
    public void editSelectCart(String model, PromoBean itemBean) {
        // Copies only the select flag onto matching entries. Quantities and other fields of the
        // cached items are left alone.
        if (cartBean == null) return;
        List<PromoBean> list = cartBean.getCartItemList();
        for (int i = 0; i < list.size(); i++) {
            if (itemBean.getSkuPrefix().equals(list.get(i).getSkuPrefix())) {
                list.get(i).setSelectFlag(itemBean.getSelectFlag());
            }
        }
        editOrderCart(model, list);
    }

    /**
     * 全选,全不选(select)状态
     */
    public void editCart(String model, boolean isSelect) {
        // An empty or missing item list returns before any request, so no loading indicator
        // appears.
        if (cartBean == null || cartBean.getCartItemList() == null || cartBean.getCartItemList().size() == 0)
            return;
        List<PromoBean> list = cartBean.getCartItemList();
        for (int i = 0; i < list.size(); i++) {

            list.get(i).setSelectFlag(isSelect);
        }
        editOrderCart(model, list);
    }


    /**
     * 编辑购物车信息
     */
    public void editOrderCart(String model, List<PromoBean> list) {
        // Sends the entire item list with the given model, not just the changed item. On success,
        // only the "delete" model shows the deleted toast.
        showOrHideLoading(true);
        CartEditReq cartReq = new CartEditReq();
        cartReq.setSiteId(siteId);
        cartReq.setShopId(shopId);
        cartReq.setCartItemList(list);
        cartReq.setCartModel(model);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).editOrderCart(cartReq, new BaseObserver<>(new ResponseCallback<CartBean>() {
            @Override
            public void onSuccess(CartBean bean, int code) {
                showOrHideLoading(false);
                if ("delete".equals(model)) {
                    CyyIconToast.showCenter("已删除");
                }

                com.cc.track.bean.CartReq trackReq = new com.cc.track.bean.CartReq();
                ArrayList<com.cc.track.bean.CartReq.CartItemList> temp = new ArrayList<>();
                // The tracking items are built from the list that was sent, not from the cart the
                // server returned. The (int) casts drop any fractional part of the two prices; for
                // example, 12.9 becomes 12.
                for (PromoBean item : cartReq.getCartItemList()) {
                    temp.add(new com.cc.track.bean.CartReq.CartItemList(Long.valueOf(item.getAddTime()), item.getCanBuyFlag(), (int) item.getExchangePrice(), item.isFirstBuyFlag(), item.getFreeShippingFlag(), item.getImgUrl(), item.getInvalidateFlag(), item.getIsPreSell(), item.getItemGoodFlag(), item.getLimitQty(), Double.valueOf(item.getListPrice()), item.getMaxSkuQty(), item.getMinPurchase(), item.getMinSaleUnit(), item.getOverSkuQty(), item.getPreSaleFlag(), (int) item.getPromoPrice(), item.getRowNum(), Double.valueOf(item.getSalePrice()), item.getSelectFlag(), item.getSkuCode(), item.getSkuId(), item.getSkuName(), item.getSkuPrefix(), item.getSkuQty(), item.getSkuSaleUnit(), item.getSkuSpecNum(), item.getStatus(), item.getStockQty()));
                }
                trackReq.setCartItemList(temp);
                trackReq.setCartModel(model);
                Track.getInstance().trackUpdateCar(trackReq);
                // A CartNumEvent is posted on the default EventBus after every successful edit,
                // before the new cart is published.
                CartNumEvent numEvent = new CartNumEvent();
                EventBus.getDefault().post(numEvent);
                cartBeanMutableLiveData.postValue(bean);
            }

            @Override
            public void onFault(String errorCode, CartBean bean, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                // The edit methods already changed the local list, so the cart is reloaded from
                // the server to undo those unconfirmed changes. The reload shows its own loading.
                showOrHideLoading(false);
                orderCart("mix");
            }
        }));
    }


    /**
     * 查询即时配送规则
     */
    public void queryOnTimeRule() {
        // Each id is set only when it is non-zero; a zero id leaves the request's default in
        // place. Failures are ignored, so ruleBeanMutableLiveData keeps its last value.
        CategoryReq categoryReq = new CategoryReq();
        if (shopId != 0) {
            categoryReq.setShopId(shopId);
        }
        if (siteId != 0) {
            categoryReq.setSiteId(siteId);
        }

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).queryOnTimeRule(categoryReq, new BaseObserver<>(new ResponseCallback<RuleBean>() {
            @Override
            public void onSuccess(RuleBean bean, int code) {
                ruleBeanMutableLiveData.postValue(bean);
            }

            @Override
            public void onFault(String errorCode, RuleBean bean, String msg) {

            }
        }));
    }

    /**
     * 获取收货时间
     */
    public void getTime() {
        // Sends only siteId. cutOffAt is posted only for a non-null response; a failure just hides
        // the loading indicator.
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).queryDeliveryRule(siteId, new BaseObserver<>(new ResponseCallback<DeliveryBean>() {
            @Override
            public void onSuccess(DeliveryBean bean, int code) {
                showOrHideLoading(false);
                if (bean != null) {
                    timeLiveData.postValue(bean.getCutOffAt());
                }

            }

            @Override
            public void onFault(String errorCode, DeliveryBean bean, String msg) {
                showOrHideLoading(false);
            }
        }));
    }

    /**
     * 添加菜单
     */
    public void addMenu(String skuId) {
        // The response is not used; both callbacks only hide the loading indicator.
        showOrHideLoading(true);
        CommodityDetailReq commodityDetailReq = new CommodityDetailReq();
        commodityDetailReq.setShopId(shopId);
        commodityDetailReq.setSiteId(siteId);
        commodityDetailReq.setSkuId(skuId);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).addMenu(commodityDetailReq, new BaseObserver<>(new ResponseCallback() {
            @Override
            public void onSuccess(Object bean, int code) {
                showOrHideLoading(false);
            }

            @Override
            public void onFault(String errorCode, Object bean, String msg) {
                showOrHideLoading(false);
            }
        }));
    }


    /**
     * 获取预约待收货数量
     */
    public void getNum() {
        // Each non-zero id is sent as a one-element string list. For example, shopId 12 becomes
        // ["12"]. Failures are ignored, and a null response posts nothing.
        OrderNumReq req = new OrderNumReq();
        if (shopId != 0) {
            List<String> list = new ArrayList<>();
            list.add("" + shopId);
            req.setShopIdList(list);
        }
        if (siteId != 0) {
            List<String> list = new ArrayList<>();
            list.add("" + siteId);
            req.setSiteIdList(list);
        }
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).getAdvanceItemCount(req, new BaseObserver<>(new ResponseCallback<ReserveCountBean>() {
            @Override
            public void onSuccess(ReserveCountBean bean, int code) {
                if (bean != null) {
                    numLiveData.postValue(bean.getAdvanceCount());
                }
            }

            @Override
            public void onFault(String errorCode, ReserveCountBean bean, String msg) {

            }
        }));
    }

    /**
     * 一键加入购物车
     */
    public void onKeyTake() {
        // A success reloads the cart in the "mix" model so the added items appear. A failure only
        // hides the loading indicator and shows no message.
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).onKeyTakeV2(shopId, siteId, new BaseObserver<>(new ResponseCallback() {
            @Override
            public void onSuccess(Object bean, int code) {
                showOrHideLoading(false);
                orderCart("mix");
            }

            @Override
            public void onFault(String errorCode, Object bean, String msg) {
                showOrHideLoading(false);
            }
        }));
    }


    /**
     * 获取一键加入购物车数目
     */
    public void onKeyTakeCount() {
        // shopId is sent as an int and siteId as a string. The result goes to
        // canTackCommodityCountMutableLiveData, declared just below; failures are ignored.
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).queryOneKeyTakeCount(shopId, "" + siteId, new BaseObserver<>(new ResponseCallback<CanTackCommodityCount>() {
            @Override
            public void onSuccess(CanTackCommodityCount bean, int code) {
                canTackCommodityCountMutableLiveData.postValue(bean);
            }

            @Override
            public void onFault(String errorCode, CanTackCommodityCount bean, String msg) {

            }
        }));
    }

    public MutableLiveData<CanTackCommodityCount> canTackCommodityCountMutableLiveData = new MutableLiveData<>();


    /**
     * Any successful response also starts getOrderNum, and a failure does not. A null rule turns
     * reservations off and any rule turns them on, both in isReserve and under "isReserve" in the
     * preferences. setValue, unlike the postValue calls elsewhere, must run on the main thread, so
     * this callback needs to arrive there.
     */
    public void queryReserveRule() {
        CategoryReq categoryReq = new CategoryReq();
        categoryReq.setSiteId(siteId);
        categoryReq.setShopId(shopId);

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).queryReserveRule(categoryReq, new BaseObserver<>(new ResponseCallback<ReserveRuleBean>() {
            @Override
            public void onSuccess(ReserveRuleBean bean, int code) {
                getOrderNum();
                if (bean == null) {
                    isReserve.setValue(false);
                    SPUtils.getInstance("bsm_sp").put("isReserve", false);
                } else {
                    SPUtils.getInstance("bsm_sp").put("isReserve", true);
                    isReserve.setValue(true);
                }
            }

            @Override
            public void onFault(String errorCode, ReserveRuleBean bean, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }


    /**
     * 获取预约核销的数量
     */
    public void getOrderNum() {
        // Builds its request the same way as getNum but queries a different count. The response is
        // posted even when it is null, and failures are ignored.
        OrderNumReq req = new OrderNumReq();
        if (shopId != 0) {
            List<String> list = new ArrayList<>();
            list.add("" + shopId);
            req.setShopIdList(list);
        }
        if (siteId != 0) {
            List<String> list = new ArrayList<>();
            list.add("" + siteId);
            req.setSiteIdList(list);
        }
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).queryTakeCommodityCount(req, new BaseObserver<>(new ResponseCallback<CanTakeCountBean>() {
            @Override
            public void onSuccess(CanTakeCountBean bean, int code) {
                countLiveData.postValue(bean);
            }

            @Override
            public void onFault(String errorCode, CanTakeCountBean bean, String msg) {

            }
        }));
    }


    /**
     * 获取优惠券
     */
    private void queryCoupon() {
        // Sends only shopId; the site does not take part. initData is the only caller shown here.
        CategoryReq categoryReq = new CategoryReq();
        categoryReq.setShopId(shopId);

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).queryCoupon(categoryReq, new BaseObserver<>(new ResponseCallback<AllCouponBean>() {
            @Override
            public void onSuccess(AllCouponBean bean, int code) {
                allCouponBeanMutableLiveData.postValue(bean);
            }

            @Override
            public void onFault(String errorCode, AllCouponBean bean, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }


    /**
     * 查询促销商品
     */
    public void selectOrderPromoSku(String promotionCode) {
        // The ids are sent as strings, so an unset id goes out as "0". The page's list is posted
        // only for a non-null response, and the loading indicator is hidden either way.
        showOrHideLoading(true);
        OrderPromoSkuReq req = new OrderPromoSkuReq();
        req.setShopId(String.valueOf(shopId));
        req.setSiteId(String.valueOf(siteId));
        req.setPromotionCode(promotionCode);

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).selectOrderPromoSku(req, new BaseObserver<>(new ResponseCallback<ResPageBean<OrderPromoSkuBean>>() {
            @Override
            public void onSuccess(ResPageBean<OrderPromoSkuBean> bean, int code) {
                if (bean != null) {
                    orderPromoSkuMutableLiveData.postValue(bean.getList());
                }
                showOrHideLoading(false);
            }

            @Override
            public void onFault(String errorCode, ResPageBean<OrderPromoSkuBean> bean, String msg) {
                showOrHideLoading(false);
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    /**
     * Starts as an empty CartBean so the edit methods' null checks pass. Its item list is what
     * those methods change and send. The request callbacks in this class publish to
     * cartBeanMutableLiveData and do not assign this field.
     */
    public CartBean cartBean = new CartBean();//购物车变量

    public List<String> noticeList = new ArrayList<>();  //通知信息
}
