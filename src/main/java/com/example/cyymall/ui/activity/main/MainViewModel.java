/*
 * Backs the main screen with state and network calls. initData restores the user, phone, shop and
 * site from the "bsm_sp" preferences, and the shop and site ids decide which cart and message
 * requests run. getData reads the launch Intent and posts its extras to LiveData for the activity
 * to observe. initFragment builds the four tab pages. Request results go either to LiveData or to
 * EventBus events. getData only reports the device once initData has filled phone, so initData
 * should run first.
 */
package com.example.cyymall.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.cyy.cyymall.ui.fragment.homeFragment.HomeFragment;
import com.example.cyymall.mvvm.CyyBaseViewModel;
import com.example.cyymall.nets.requestBean.CartReq;
import com.example.cyymall.nets.requestBean.DeviceRecordReq;
import com.example.cyymall.nets.requestBean.MessageReq;
import com.example.cyymall.nets.responseBean.UserBean;
import com.example.cyymall.nets.responseBean.cart.CartBean;
import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;
import com.example.cyymall.nets.responseBean.version.AppVersionBean;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.event.RefreshCartCountEvent;
import com.example.cyymall.ui.event.ReserveCartNumEventNew;
import com.example.cyymall.ui.fragment.CartFragment.CartFragment;
import com.example.cyymall.ui.fragment.CommodityFragment.CommodityFragment;
import com.example.cyymall.ui.fragment.MyFragment.MyFragment;
import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.ListUtils;
import com.example.cyymall.utils.SPUtils;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainViewModel extends CyyBaseViewModel {
    public MutableLiveData<UserBean> userBeanMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<String> shopLiveData = new MutableLiveData<>();
    public MutableLiveData<AppVersionBean> appVersionBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Explicitly starts as null, so observers calling getValue must handle null until a position
     * is posted; nothing in this class posts to it.
     */
    public MutableLiveData<Integer> positionLiveData = new MutableLiveData<>(null);
    public MutableLiveData<List<ShopBean>> shopListBeanMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<CartBean> cartBeanMutableLiveData = new MutableLiveData<>();

    public ShopBean shopBean;
    public SiteBean siteBean;
    /**
     * Both ids stay 0 until initData finds a cached site or shop, and every guard below treats 0
     * as "none selected".
     */
    public int siteId;
    public int shopId;
    public UserBean userBean;
    public MutableLiveData<List<Fragment>> fragmentLiveData = new MutableLiveData<>();
    /**
     * The same list instance is reused and posted, so an observer holding it sees later changes
     * without another post.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    public MutableLiveData<Integer> messageNum = new MutableLiveData<>();

    public MutableLiveData<AllPropertiesBean> allPropertiesBeanLiveData = new MutableLiveData<>();

    public String phone; //手机号

    public boolean stockFlag = false;

    //首页初始化四个fragment分页
    public void initFragment() {
        // Clearing first keeps exactly four pages when initFragment is called again, instead of
        // growing to eight.
        fragmentList.clear();
        // The add order fixes tab indexes: 0 home, 1 commodity, 2 cart, 3 my.
        HomeFragment homeFragment = HomeFragment.newInstance(new Bundle());
        fragmentList.add(homeFragment);
        CommodityFragment commodityFragment = CommodityFragment.newInstance(new Bundle());
        fragmentList.add(commodityFragment);
        CartFragment cartFragment = CartFragment.newInstance(new Bundle());
        fragmentList.add(cartFragment);
        MyFragment myFragment = MyFragment.newInstance(new Bundle());
        fragmentList.add(myFragment);
        // postValue lets this run off the main thread; observers get the list on a later
        // main-thread pass.
        fragmentLiveData.postValue(fragmentList);
    }

    public MutableLiveData<String> skuIdData = new MutableLiveData<>();
    public MutableLiveData<String> idData = new MutableLiveData<>();

    public MutableLiveData<String> activityIdData = new MutableLiveData<>();
    public MutableLiveData<String> messageType = new MutableLiveData<>();
    /*
     * 区分fragment位置
     * */
    public int position = 1;

    public MutableLiveData<Boolean> goCommodityLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> goMyLiveData = new MutableLiveData<>();

    /**
     * Each string extra is posted only when non-empty. Absent extras leave the matching LiveData
     * untouched, so a stale value from an earlier launch can remain.
     */
    public void getData(Intent intent) {
        String skuId = "";
        String id = "";
        String type = "";
        boolean goMain = false;
        // With a null intent the locals keep their defaults: nothing is posted, goMain stays
        // false, and the popup flags below are still written.
        if (intent != null) {
            // getStringExtra gives null for a missing key, and TextUtils.isEmpty treats null and
            // "" alike, so a missing key posts nothing.
            skuId = intent.getStringExtra("skuId");
            id = intent.getStringExtra("id");
            goMain = intent.getBooleanExtra("goMain", false);
            // A plain field, not LiveData. An Intent without "position" resets it to 1 even if it
            // was 3 before.
            position = intent.getIntExtra("position", 1);
            type = intent.getStringExtra("type");

            boolean goCommodity = intent.getBooleanExtra("goCommodity", false);
            if (goCommodity)
                goCommodityLiveData.postValue(true);

            boolean goMy = intent.getBooleanExtra("goMy", false);
            if (goMy)
                goMyLiveData.postValue(true);

            String activityId = intent.getStringExtra("activityId");
            if (!TextUtils.isEmpty(activityId))
                activityIdData.postValue(activityId);

        }


        // Runs whenever goMain is not true, including a null intent, marking all three first-use
        // popups as closed.
        if (!goMain) {
            //清除掉底部按钮首次引导弹窗
            SPUtils.getInstance("bsm_sp").put("close_shop_popup", true);
            SPUtils.getInstance("bsm_sp").put("close_commodity_popup", true);
            SPUtils.getInstance("bsm_sp").put("close_my_popup", true);
        }


        if (!TextUtils.isEmpty(skuId))
            skuIdData.postValue(skuId);
        if (!TextUtils.isEmpty(id))
            idData.postValue(id);
        if (!TextUtils.isEmpty(type))
            messageType.postValue(type);

        // The version check runs on every getData call, whatever the Intent holds.
        getVersion();

        // phone is only assigned in initData; if that hasn't run, phone is null and the record is
        // skipped.
        if (!TextUtils.isEmpty(phone)) {
            //上报设备记录
            setDeviceRecord();
        }
    }

    public void initData() {

        String user = SPUtils.getInstance("bsm_sp").getString("userInfo");
        // Unlike shop and site below, the parsed user is stored without a null check.
        userBean = JsonUtils.toJavaBean(user, UserBean.class);

        //手机号
        phone = SPUtils.getInstance("bsm_sp").getString("phone", "");

        String shopStr = SPUtils.getInstance("bsm_sp").getString("shop");
        shopBean = JsonUtils.toJavaBean(shopStr, ShopBean.class);
        // A missing or unparsable shop leaves shopId at its previous value, which is 0 on first
        // use.
        if (shopBean != null)
            shopId = shopBean.getId();
        String siteStr = SPUtils.getInstance("bsm_sp").getString("site");
        siteBean = JsonUtils.toJavaBean(siteStr, SiteBean.class);
        if (siteBean != null)
            siteId = siteBean.getId();
        // The cart and unread-count requests need both ids. queryCartSkuCount makes the same check
        // itself, so calling it outside the guard changes nothing. getAllProperties always runs.
        if (shopId != 0 && siteId != 0) {
            orderCart();
            getNoReadCount();
        }
        queryCartSkuCount();

        getAllProperties();

    }

    /**
     * Sends the current shopId even when it is 0. The result and any failure are ignored.
     */
    public void shopVisit() {

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .shopVisit(shopId, new BaseObserver<>(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result, int status) {

                    }

                    @Override
                    public void onFault(String errorCode, Object data, String msg) {
                    }
                }));

    }

    public void getUser() {
        // Loading is hidden in both callbacks, so the indicator is cleared whether the request
        // succeeds or fails.
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getUser(new BaseObserver<>(new ResponseCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean result, int status) {
                        showOrHideLoading(false);
                        userBeanMutableLiveData.postValue(result);
                    }

                    @Override
                    public void onFault(String errorCode, UserBean data, String msg) {
                        showOrHideLoading(false);
                    }
                }));
    }

    public void getVersion() {
        // Same show and hide pairing as getUser, so the two calls can overlap their loading
        // toggles.
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .queryVersionPop("az", new BaseObserver<>(new ResponseCallback<AppVersionBean>() {
                    @Override
                    public void onSuccess(AppVersionBean result, int status) {
                        showOrHideLoading(false);
                        appVersionBeanMutableLiveData.postValue(result);
                    }

                    @Override
                    public void onFault(String errorCode, AppVersionBean data, String msg) {
                        showOrHideLoading(false);
                    }
                }));
    }

    /**
     * 获取当前购物车数量
     */
    public void orderCart() {
        // Without both ids this does nothing silently: no LiveData post and no badge event.
        if (shopId != 0 && siteId != 0) {
            CartReq cartReq = new CartReq();
            cartReq.setSiteId(siteId);
            cartReq.setShopId(shopId);
            cartReq.setCartModel("append");
            RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                    .orderCart(cartReq, new BaseObserver<>(new ResponseCallback<CartBean>() {
                        @Override
                        public void onSuccess(CartBean result, int status) {
                            cartBeanMutableLiveData.postValue(result);
                            //发送通知给底部导航，更新购物车商品数量
                            ReserveCartNumEventNew rcn = new ReserveCartNumEventNew(result.getCartItemList().size());
                            EventBus.getDefault().post(rcn);
                        }

                        // On failure both the cart LiveData and the badge keep their last values.
                        @Override
                        public void onFault(String errorCode, CartBean data, String msg) {

                        }
                    }));

        }
    }


    /**
     * 获取当前店铺规格条码从数量
     */
    public void queryCartSkuCount() {
        // Same guard as orderCart: with either id at 0 neither the cache nor the event is touched.
        if (shopId != 0 && siteId != 0) {
            CartReq cartReq = new CartReq();
            cartReq.setSiteId(siteId);
            cartReq.setShopId(shopId);
            RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                    .queryCartSkuCount(cartReq, new BaseObserver<>(new ResponseCallback<List<CartCountBean>>() {
                        @Override
                        public void onSuccess(List<CartCountBean> result, int status) {
                            Log.e("TAG", "获取购物车中各sku对应的总数 onSuccess: "+JsonUtils.ListToJsonString(result));
                            // A non-empty list is cached as JSON under "cart_count". An empty or
                            // null list stores "" and is swapped for a new empty list, so the
                            // event never carries null.
                            if (!ListUtils.isEmpty(result)) {
                                SPUtils.getInstance("bsm_sp").put("cart_count", JsonUtils.ListToJsonString(result));
                            } else {
                                SPUtils.getInstance("bsm_sp").put("cart_count", "");
                                result = new ArrayList<>();
                            }
                            // Posted in both branches, so listeners clear per-SKU counts when the
                            // cart empties.
                            EventBus.getDefault().post(new RefreshCartCountEvent(result));
                        }

                        @Override
                        public void onFault(String errorCode, List<CartCountBean> data, String msg) {
                            // Failures are only logged. The cached "cart_count" and listeners keep
                            // their previous state.
                            Log.e("TAG", "onFault: "+msg );
                        }
                    }));
        }
    }

    /*
     * 获取未读消息数量
     * */
    public void getNoReadCount() {
        MessageReq messageReq = new MessageReq();
        // Unlike the cart calls, this sends the request even with both ids at 0 and only sets the
        // non-zero ones on the request.
        if (shopId != 0)
            messageReq.setShopId(shopId);
        if (siteId != 0)
            messageReq.setSiteId(siteId);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .noReadCount(messageReq, new BaseObserver<>(new ResponseCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result, int status) {
                        // A null count is dropped, so messageNum keeps its last value.
                        if (result != null)
                            messageNum.postValue(result);
                    }

                    @Override
                    public void onFault(String errorCode, Integer data, String msg) {

                    }
                }));
    }

    /*
     * 设备记录上报
     * */
    public void setDeviceRecord() {
        // Only the type "device" is set on the request. Both outcomes are ignored, and getData
        // calls this only when phone is non-empty.
        DeviceRecordReq deviceRecordReq = new DeviceRecordReq();
        deviceRecordReq.setType("device");
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .memberPrivilegeRecord(deviceRecordReq, new BaseObserver<>(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result, int status) {

                    }

                    @Override
                    public void onFault(String errorCode, Object data, String msg) {

                    }
                }));
    }

    /**
     * Empty body: calling it has no effect.
     */
    public void getActivityId() {
    }

    /**
     * 获取商品全量属性，品牌、分类、场景
     */
    public void getAllProperties() {
        // A null success result leaves allPropertiesBeanLiveData unchanged. A failure shows the
        // server message in a short icon-less toast.
        RetrofitUilts.getInstance().getAllProperties(new BaseObserver<>(new ResponseCallback<AllPropertiesBean>() {
            @Override
            public void onSuccess(AllPropertiesBean result, int status) {
                if (result != null){
                    allPropertiesBeanLiveData.postValue(result);
                }
            }

            @Override
            public void onFault(String errorCode, AllPropertiesBean data, String msg) {
                CyyIconToast.show(msg,Toast.LENGTH_SHORT,CyyIconToast.TYPE_NONE);
            }
        }));

    }
}
