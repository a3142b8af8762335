/*
 * Shows a shop's product catalogue as a three-level menu of categories, groups and zones, with a
 * paged product list below, sorting and filter controls, and popups for specs, category choice,
 * quality details and promotions. Most state lives in CommodityViewModel fields: categoryId,
 * groupId, zonePosition, zoneKey, pageNum, the sort strings and the filter lists. onResume resets
 * flags and calls initData. From there the observers in startObserver form a chain: user, then
 * shops, then site, then category menu, then zones, then products. Each step issues the request
 * for the next. Pull-up and pull-down on srlStore move forward and back through pages, zones and
 * category/group pairs, and scrolling drives floating-button animation, the sticky zone title
 * strip and debounced visibility tracking.
 */
package com.example.cyymall.ui.activity.standalone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.cc.track.api.Track;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.cyymall.R;
import com.example.cyymall.databinding.FragmentSecondCommodityBinding;
import com.example.cyymall.mvvm.fragment.CyyBaseVMFragment;
import com.example.cyymall.nets.config.NetConfig;
import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.CategoryAndGroupBean;
import com.example.cyymall.nets.responseBean.commodity.CategoryBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityGroupBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean;
import com.example.cyymall.nets.responseBean.commodity.PropertyTag;
import com.example.cyymall.nets.responseBean.commodity.PropertyValueDetailBean;
import com.example.cyymall.nets.responseBean.commodity.SpecBean;
import com.example.cyymall.nets.responseBean.commodity.ZoneTagBean;
import com.example.cyymall.nets.responseBean.popop.PopupItemBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity;
import com.example.cyymall.ui.activity.function.store.StoreApplyActivity;
import com.example.cyymall.ui.activity.login.ActionHolder;
import com.example.cyymall.ui.activity.login.LoginActivity;
import com.example.cyymall.ui.activity.reserve.ReserveActivity;
import com.example.cyymall.ui.activity.standalone.track.CommoditySecondFragmentTrack;
import com.example.cyymall.ui.custom_view.CenterLayoutManager;
import com.example.cyymall.ui.custom_view.CyyDialog;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.event.ClearFilterEvent;
import com.example.cyymall.ui.event.CloseCommodityPopEvent;
import com.example.cyymall.ui.event.FilterDataEventSecond;
import com.example.cyymall.ui.event.HomeJumpEvent;
import com.example.cyymall.ui.event.RefreshCartCountEvent;
import com.example.cyymall.ui.event.ShowFilterEvent;
import com.example.cyymall.ui.fragment.CommodityFragment.CommoditySearchActivity;
import com.example.cyymall.ui.fragment.CommodityFragment.CommodityViewModel;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.CategoryAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.CommodityGroupAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.HeaderAndFooterWrapper;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.NewCommodityAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.ZoneTagAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.ZoneTagTitleAdapter;
import com.example.cyymall.ui.fragment.StoreFragment.StoreListActivity;
import com.example.cyymall.ui.popup.ChooseCategoryPopup;
import com.example.cyymall.ui.popup.CommodityFilterPopup;
import com.example.cyymall.ui.popup.CommodityPopup;
import com.example.cyymall.ui.popup.PopPopup;
import com.example.cyymall.ui.popup.QualityPopupDialog;
import com.example.cyymall.ui.popup.SpecPopup;
import com.example.cyymall.ui.webView.ActivityCenterWebView;
import com.example.cyymall.ui.webView.PayActivity;
import com.example.cyymall.utils.CyyDimenUtil;
import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.CyyLogUtils;
import com.example.cyymall.utils.DataUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.ListUtils;
import com.example.cyymall.utils.RepeatedClickUtil;
import com.example.cyymall.utils.SPUtils;
import com.example.cyymall.utils.SpaceItemDecoration;
import com.example.cyymall.utils.TagSpaceItemDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * A fragment bound to FragmentSecondCommodityBinding whose CommodityViewModel holds the selection
 * and paging state. Every handler below reads or changes that state, then asks the view model for
 * data, and the matching observer draws the result.
 */
public class CommoditySecondFragment extends CyyBaseVMFragment<FragmentSecondCommodityBinding, CommodityViewModel> {
    /**
     * Zone tags shown in the expandable llPop panel. On each zone change, setZoneSelect is called
     * on this adapter, zoneTagAdapter and zoneTagTitleAdapter with the same position, so all three
     * lists highlight the same zone.
     */
    private ZoneTagAdapter zonePopTagAdapter;
    private ZoneTagAdapter zoneTagAdapter;

    /**
     * Feeds the rvZoneTitle strip from DataUtils.getZoneData(list) rather than the raw zone list.
     * In that strip, a "更多" item at position 5 opens the llPop panel instead of selecting a zone.
     */
    private ZoneTagTitleAdapter zoneTagTitleAdapter;
    private CategoryAdapter categoryAdapter;
    private NewCommodityAdapter commodityAdapter;
    private CommodityGroupAdapter commodityGroupAdapter;
    private ChooseCategoryPopup chooseCategoryPopup;
    private PopPopup popPopup;
    /**
     * Three-column vertical grids for the title strip, the full tag grid and the popup tag grid,
     * each set up in its own init method.
     */
    private GridLayoutManager tagTitleLayoutManager;
    private GridLayoutManager aLLTagLayoutManager;
    private GridLayoutManager popLayoutManager;
    private CommodityPopup commodityPopup;//商品列表具体商品加入购物车时调用
    private SpecPopup specPopup;//商品抢购弹框
    /**
     * Horizontal centring layout manager for the category strip, so smoothScrollToPosition can
     * bring the chosen category into view.
     */
    private CenterLayoutManager manager;
    /**
     * Footer view inflated once in initCommodityAdapter. It is added to or removed from
     * headerAndFooterWrapper as the list changes state, and tv is its text line, which shows the
     * page-end hints.
     */
    private View footView;
    private TextView tv;
    /**
     * The adapter actually attached to rvGroupDetail. It wraps commodityAdapter and adds the
     * footer, so refreshes after list changes are sent through this wrapper.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private CyyDialog dialog;
    private CommodityFilterPopup commodityFilterPopup;// 筛选列表
    /**
     * Counts load-more pulls made once the list is scrolled to at least its fifth item. onLoadMore
     * needs a second such pull before it leaves the current zone or group. The count goes back to
     * 0 whenever paging or the category/group pair is reset.
     */
    private int loadTime = 0;


    /**
     * Main-looper handler and runnable that return the floating reserve and customer-service
     * buttons to their place 200 ms after scrolling stops. The two scroll listeners below are
     * stored so onDestroyView can detach them.
     */
    private Handler mHandler;
    private Runnable mScrollingRunnable;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener;
    private View.OnScrollChangeListener mScrollViewChangeListener;
    /**
     * True while the floating buttons are pushed half off screen. It stops each scroll event from
     * restarting the slide-out animation, and it lets the runnable know a slide-back is due.
     */
    private boolean isAnimating = false;

    /**
     * Handler and runnable for the periodic visible-item check. pauseVisibleItemCheck and
     * resumeVisibleItemCheck act only when both are non-null.
     */
    private Handler mVisibleCheckHandler; // 用于检查可见item的handler
    private Runnable mVisibleCheckRunnable; // 用于检查可见item的Runnable
    /**
     * The RecyclerView's top offset inside the scroll view, in pixels. It is measured the first
     * time checkVisibleItems sees the field at 0, and the cached value is kept after that.
     */
    private int recyclerViewRelativeTop; // 记录RecyclerView相对于ScrollView的起始位置
    /**
     * Set to false in onPause. The categoryList observer calls the Fragment method isVisible(),
     * not this field.
     */
    private boolean isVisible;


    /**
     * Exposure tracker. initCommodityAdapter hands it the product adapter, performTracking reports
     * visible ranges to it, and onDestroy releases it.
     */
    private CommoditySecondFragmentTrack track = CommoditySecondFragmentTrack.newInstance();

    /**
     * A null argument bundle is replaced by an empty one, so getArguments() in onResume is never
     * null. On an empty bundle, getInt returns 0 for the missing "categoryId" and "groupId" keys,
     * not -1. Those zeros are then written to the view model, and the categoryList observer turns
     * an id of 0 into the first category or group.
     */
    public static CommoditySecondFragment newInstance(Bundle args) {
        CommoditySecondFragment fragment = new CommoditySecondFragment();
        Bundle bundle = args != null ? args : new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public FragmentSecondCommodityBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSecondCommodityBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {

    }

    /**
     * initListener only registers click handlers, which use the adapters and popups when clicked,
     * so it can run before initAdapter and initPopup create them. Both init methods return early
     * if the fragment is not yet added.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initListener();
        initAdapter();
        initPopup();
        super.initView(savedInstanceState);
    }
    //弹出动画
    private void initAno(){
        // Slides llPop down from one panel-height above its place to its laid-out position over
        // 300 ms. Fill-after is off because the end position is the normal layout position. The
        // dim view and tvUp become clickable so either one can close the panel again.
        Animation animation_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0);

        animation_out.setDuration(300);
        animation_out.setFillAfter(false);
        binding.llPop.startAnimation(animation_out);

        binding.view.setClickable(true);
        binding.tvUp.setClickable(true);

    }

    /**
     * Each resume triggers a full reload. isFirstLoad set to true makes the site observer request
     * the category menu rather than only checking the zone popup. isPageRefresh set to true makes
     * the categoryList observer reselect a category and group and request zones. Argument ids
     * replace the view model's ids unless they are -1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && getActivity() != null) {
            // The device id is filled at most once from the global helper. If it is still empty at
            // the later check, the JPush registration id is used instead.
            if (TextUtils.isEmpty(getViewModel().deviceId)) {
                getViewModel().deviceId = CyyGlobalUtils.getDeviceUniqueId();
            }
            Bundle bundle = getArguments();//获取Arguments的bundle对象
            getViewModel().isFirstLoad = true;
            if (bundle.getInt("categoryId") != -1) {
                getViewModel().categoryId = bundle.getInt("categoryId");
            }
            if (bundle.getInt("groupId") != -1) {
                getViewModel().groupId = bundle.getInt("groupId");
            }

            getViewModel().isPageRefresh = true;

            if (isAdded() && getActivity() != null) {
                if (TextUtils.isEmpty(getViewModel().deviceId)) {
                    getViewModel().deviceId = JPushInterface.getRegistrationID(requireActivity());
                }
                getViewModel().initData();
            }
            if (isAdded()) {
                // 恢复可见项检查
                resumeVisibleItemCheck();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // 暂停可见项检查
        pauseVisibleItemCheck();
    }

    /**
     * 暂停可见项检查
     */
    private void pauseVisibleItemCheck() {
        // Removes the pending check so no visibility tracking happens while paused.
        if (mVisibleCheckHandler != null && mVisibleCheckRunnable != null) {
            mVisibleCheckHandler.removeCallbacks(mVisibleCheckRunnable);
        }
    }

    /**
     * 恢复可见项检查
     */
    private void resumeVisibleItemCheck() {
        if (mVisibleCheckHandler != null && mVisibleCheckRunnable != null) {
            // Posts one delayed run. Repeating the check, if any, is up to the runnable itself.
            mVisibleCheckHandler.postDelayed(mVisibleCheckRunnable, 500);
        }
    }


    /**
     * Reloads the category menu for the current categoryId and groupId, with isPageRefresh set so
     * the categoryList observer selects them again. Tourists and accounts without a shop (shopNum
     * -1) use the no-auth category request. Other accounts also re-query the reserve rule before
     * fetching categories.
     */
    public void refreshFragment() {
        if (getViewModel() != null && isAdded()) {
            getViewModel().isPageRefresh = true;
            if (getViewModel().shopNum == -1 || getViewModel().isTourist.getValue()) {
                getViewModel().getCategoryNoAuth();
            } else {
                getViewModel().queryReserveRule();
                getViewModel().getCategory();
            }
        }
    }

    /**
     * Every observer is tied to this fragment's lifecycle. Several of them start the next request,
     * so the order in which results arrive, not the order of registration, decides what the user
     * sees.
     */
    @Override
    public void startObserver() {
        // Label taps request property detail. This observer turns the returned JSON remark into a
        // quality popup.
        getViewModel().mPropertyValueDetailBean.observe(this, this::handlePropertyDetailResult);
        // Shows the category chooser when the view model signals the zone popup, and only for a
        // true value.
        getViewModel().zonePopResult.observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                //展示分类选择弹出层
                showAllCategoryPopup();
            }
        });

        // Site messages for the "sku_top" slot are fetched on every user update. The "sku_foot"
        // slot is fetched only while isGetNotice is true, which the notice close button clears. A
        // null user switches to tourist mode and loads the no-auth site, categories and popups. A
        // signed-in user is cached as JSON and the shop list is fetched next.
        getViewModel().userBeanMutableLiveData.observe(this, userBean -> {
            getViewModel().getSiteMsg("sku_top");
            if (getViewModel().isGetNotice) {
                getViewModel().getSiteMsg("sku_foot");
            }
            if (userBean == null) {//没有登录
                getViewModel().isTourist.setValue(true);
                getViewModel().getSiteNameForAuth();//查询站点获取线下信息
                getViewModel().getCategoryNoAuth();//获取分类信息
                getViewModel().queryPop();//查询弹窗
            } else {
                getViewModel().isTourist.setValue(false);
                SPUtils.getInstance("bsm_sp").put("userInfo", JsonUtils.toJsonString(userBean));
                getViewModel().getShop();
            }
        });
        // Branches on the number of shops: zero, exactly one, or more. The count is stored as
        // 0→-1, 1→1, more→2 in both the "noShop" preference and shopNum, and the shopNum == -1
        // checks elsewhere rely on this.
        getViewModel().shopList.observe(this, shopBeanList -> {
            // A null or empty list means no shop. The "apply for a shop" bar is shown, the cached
            // shop is cleared, and the page falls back to tourist-style loading.
            if (shopBeanList == null || shopBeanList.size() == 0) {
                SPUtils.getInstance("bsm_sp").put("noShop", -1);
                getViewModel().shopNum = -1;
                binding.llGoShop.setVisibility(View.VISIBLE);
                CyyGlobalUtils.getmCurrUserAllInfo().setmShopBean(null);
                // postValue delivers later on the main thread, so the isTourist observer runs
                // after this callback has finished issuing its requests.
                getViewModel().isTourist.postValue(true);
                getViewModel().getSiteNameForAuth();
                getViewModel().getCategoryNoAuth();//获取分类信息
                getViewModel().queryPop();//查询弹窗
            } else if (shopBeanList.size() == 1) {
                SPUtils.getInstance("bsm_sp").put("noShop", 1);
                getViewModel().shopNum = 1;
                ShopBean shopBean = shopBeanList.get(0);
                binding.llGoShop.setVisibility(View.GONE);
                //只有一个门店时直接缓存该门店并刷新界面
                getViewModel().isPageRefresh = false;
                SPUtils.getInstance("bsm_sp").put("shop", JsonUtils.toJsonString(shopBean));
                CyyGlobalUtils.getmCurrUserAllInfo().setmShopBean(shopBean);
                getViewModel().initData();
            } else {
                // With several shops, the store picker opens unless the user status is
                // USER_STATUS_NO_SHOP. No reload is started here.
                if (CyyGlobalUtils.getUserStatus() != CyyGlobalUtils.USER_STATUS_NO_SHOP) {
                    SPUtils.getInstance("bsm_sp").put("noShop", 2);
                    getViewModel().shopNum = 2;
                    binding.llGoShop.setVisibility(View.GONE);
                    StoreListActivity.toStoreListActivity(requireActivity());
                }
            }
        });

        getViewModel().closeNoShopLiveData.observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                binding.llGoShop.setVisibility(View.GONE);
            }
        });
        getViewModel().siteName.observe(this, s -> {

        });
        // An invalid shop session clears every cached login, site and shop key. It also resets the
        // three popup-closed flags to true and empties the search history. Login then opens in a
        // fresh task.
        getViewModel().shopInvalid.observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                CyyIconToast.show("登录失效，请重新登录", Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                CyyGlobalUtils.getmCurrUserAllInfo().clearAll();
                SPUtils.getInstance("bsm_sp").put("site", "");
                SPUtils.getInstance("bsm_sp").put("shop", "");
                SPUtils.getInstance("bsm_sp").put("userInfo", "");
                SPUtils.getInstance("bsm_sp").put("noShop", 0);
                SPUtils.getInstance("bsm_sp").put("successLogin", 0);
                SPUtils.getInstance("bsm_sp").put("phone", "");
                SPUtils.getInstance("bsm_sp").put("appToken", "");
                SPUtils.getInstance("bsm_sp").put("siteList", "");
                SPUtils.getInstance("bsm_sp").put("close_shop_popup", true);
                SPUtils.getInstance("bsm_sp").put("close_commodity_popup", true);
                SPUtils.getInstance("bsm_sp").put("close_my_popup", true);
                SPUtils.getInstance("bsm_sp").put("searchHistory", JsonUtils.ListToJsonString(new ArrayList<>()));
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK discards the current back stack, so the user cannot
                // return to this page without logging in again.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // The go-home bar is shown only for a tourist with no user bean. A tourist who is signed
        // in but has no shop leaves the bar unchanged, and a non-tourist always hides it.
        getViewModel().isTourist.observe(this, aBoolean -> {
            if (aBoolean) {//游客模式
                if (getViewModel().userBeanMutableLiveData.getValue() == null) {
                    binding.llGoHome.setVisibility(View.VISIBLE);//展示回首页
                }
            } else {
                binding.llGoHome.setVisibility(View.GONE);//隐藏回首页
            }
        });
        // Only a shop whose status is "frozen" triggers the request for the number of days since
        // the last order.
        getViewModel().shopBeanLiveData.observe(this, shopBean -> {
            if (shopBean != null) {
                if ("frozen".equals(shopBean.getStatus())) {//如果是冻结状态
                    getViewModel().getDay();
                }
            }
        });

        getViewModel().dayLiveData.observe(this, day -> {
            if (day == null) {
                return;
            }
            // Reads the business manager's phone from shopBeanLiveData. This relies on the day
            // count being requested only from the frozen-shop branch, after a shop bean has been
            // set.
            initDjDialog(getViewModel().shopBeanLiveData.getValue().getBusinessMgPhone(), day);
        });
        // The site list is cached only when it is non-empty, so an empty reply keeps the previous
        // cache.
        getViewModel().siteBeanList.observe(this, siteBeans -> {
            if (siteBeans != null && siteBeans.size() != 0) {
                SPUtils.getInstance("bsm_sp").put("siteList", JsonUtils.ListToJsonString(siteBeans));
            }
        });
        // A site result stores the delivery cut-off time and siteId, which search, detail, spec
        // and popup calls pass on. It also refreshes the popup query and the notices.
        getViewModel().siteBeanLiveDate.observe(this, siteBean -> {
            if (siteBean == null) {
                return;
            }
            getViewModel().time = siteBean.getCutOffAt();
            getViewModel().siteId = siteBean.getId();
            getViewModel().queryPop();//查询弹窗
            getViewModel().getSiteMsg("sku_top");
            if (getViewModel().isGetNotice) {
                getViewModel().getSiteMsg("sku_foot");
            }
            // On a first load, the category menu is fetched. Otherwise only the zone popup check
            // runs. Cart and reserve data are refreshed in both cases.
            if (getViewModel().isFirstLoad) {
                getViewModel().getCategory();
            } else {
                getViewModel().checkZonePop();
            }

            getViewModel().orderCart();
            getViewModel().queryReserveRule();

        });
        // The floating reserve button is shown only when the "isReserve" preference is true and
        // the count is non-null and above 0. The count is then shown as text.
        getViewModel().numLiveData.observe(this, num -> {
            if (!SPUtils.getInstance("bsm_sp").getBoolean("isReserve", false)) {
                binding.clReserve.setVisibility(View.GONE);
            } else {
                if (num == null || num == 0) {
                    binding.clReserve.setVisibility(View.GONE);
                } else {
                    binding.clReserve.setVisibility(View.VISIBLE);
                    binding.tvNum.setText(num + "");
                }
            }
        });
        // A new category menu closes the zone panel. The group row is shown only when there is
        // more than one category.
        getViewModel().categoryList.observe(this, categoryBeans -> {
            binding.llPopAll.setVisibility(View.GONE);
            binding.llPop.setVisibility(View.GONE);
            if (categoryBeans != null && categoryBeans.size() > 1) {
                binding.llGroup.setVisibility(View.VISIBLE);
            } else {
                binding.llGroup.setVisibility(View.GONE);
            }
            //构造获取具体某一项
            getViewModel().categoryAndGroupBeans.clear();
            // Flattens the menu into (categoryId, groupId) pairs in display order. For example,
            // categories 10 with groups 1 and 2, and 20 with group 3, give [(10,1),(10,2),(20,3)].
            // getNextCategoryOrGroup and getPreCategoryOrGroup step through this list.
            for (CategoryBean categoryBean : categoryBeans) {
                for (CommodityGroupBean commodityGroupBean : categoryBean.getChildren()) {
                    CategoryAndGroupBean categoryAndGroupBean = new CategoryAndGroupBean();
                    categoryAndGroupBean.setCategoryId(categoryBean.getId());
                    categoryAndGroupBean.setGroupId(commodityGroupBean.getId());
                    getViewModel().categoryAndGroupBeans.add(categoryAndGroupBean);
                }
            }
            CyyLogUtils.e("", "1111:categoryAndGroupBeans=" + JsonUtils.ListToJsonString(getViewModel().categoryAndGroupBeans));

            categoryAdapter.setList(categoryBeans);
            // The scroll indicator and the expand-all button appear only when there are more than
            // five categories.
            if (categoryBeans.size() > 5) {
                binding.hIndicator.setVisibility(View.VISIBLE);
                binding.rlLaunch.setVisibility(View.VISIBLE);
            } else {
                binding.hIndicator.setVisibility(View.GONE);
                binding.rlLaunch.setVisibility(View.GONE);
            }
            // Runs only for a page refresh. The current pair is kept if it is in the menu.
            // Otherwise, or when an id is 0, the first category is chosen, then the first group of
            // that category.
            if (getViewModel().isPageRefresh) {
                // Example: with the pairs above and categoryId 20, groupId 9, the pair is not
                // found. categoryId becomes 10, and further down groupId becomes 1.
                boolean inTheGroup = DataUtils.isInTheGroup(getViewModel().categoryAndGroupBeans, getViewModel().categoryId, getViewModel().groupId);
                if (!inTheGroup) {//如果当前类型组合不在菜单内，则变更类型组合为第一
                    getViewModel().categoryId = categoryBeans.get(0).getId();
                }
                if (getViewModel().categoryId == 0) {
                    getViewModel().categoryId = categoryBeans.get(0).getId();
                }

                //查询出来该类型对应的位置
                int categoryPosition = DataUtils.getCategoryPosition(categoryBeans, getViewModel().categoryId);
                // Scrolls the category strip to the chosen category and marks it selected before
                // its groups are loaded.
                binding.recyclerCategory.smoothScrollToPosition(categoryPosition);
                DataUtils.setCategorySelect(categoryAdapter.getData(), categoryPosition);
                categoryAdapter.notifyDataSetChanged();
                // Clears sort state and the product list so no rows from the previous selection
                // remain while zones load.
                resetSortingData();
                //查询组数据
                List<CommodityGroupBean> groupBeanList = new ArrayList<>();
                groupBeanList.addAll(categoryBeans.get(categoryPosition).getChildren());
                // A category with no groups stops here. In that case no zone request is made and
                // the zone-popup check at the end is also skipped.
                if (groupBeanList.size() == 0) {
                    return;
                }
                if (!inTheGroup) {//如果当前类型组合不在菜单内，则变更类型组合为第一
                    getViewModel().groupId = groupBeanList.get(0).getId();
                }
                if (getViewModel().groupId == 0) {
                    getViewModel().groupId = groupBeanList.get(0).getId();
                }
                // groupPosition is stored so the hasNextPage observer can compare it with the
                // group count.
                int groupPositionById = DataUtils.getGroupPositionById(groupBeanList, getViewModel().groupId);
                getViewModel().groupPosition = groupPositionById;
                DataUtils.setGroupSelect(groupBeanList, groupPositionById);
                commodityGroupAdapter.setList(groupBeanList);
                commodityGroupAdapter.notifyDataSetChanged();
                getViewModel().getZoneTagList(getViewModel().groupId);
            }
            // Calls the Fragment's own isVisible(), which is true only when the fragment is added,
            // shown and attached to a window.
            if (isVisible()) {
                getViewModel().checkZonePop();
            }
        });
        // Receives the groups posted by setCategory, selects the first one and refills the group
        // row. Empty lists are ignored.
        getViewModel().groupBeanList.observe(this, commodityGroupBeans -> {
            binding.llPopAll.setVisibility(View.GONE);
            binding.llPop.setVisibility(View.GONE);
            if (commodityGroupBeans == null || commodityGroupBeans.size() == 0) {
                return;
            }
            DataUtils.setGroupSelect(commodityGroupBeans, 0);
            commodityGroupAdapter.setList(commodityGroupBeans);
            // Runs a pending store action once, then clears it so later group updates do not
            // repeat it.
            if (ActionHolder.INSTANCE.getStoreBlock() != null) {
                ActionHolder.INSTANCE.getStoreBlock().invoke();
                ActionHolder.INSTANCE.setStoreBlock(null);
            }
        });
        // Each zone result hides the zone panel before redrawing.
        getViewModel().zoneTagListLiveData.observe(this, zoneTagBeanList -> {
            binding.llPopAll.setVisibility(View.GONE);
            binding.llPop.setVisibility(View.GONE);
            // No zones means the group has a plain title bar. The zone selection is cleared to
            // position 0 with an empty key and name, and products are requested without a zone.
            if (zoneTagBeanList == null || zoneTagBeanList.size() == 0) {
                binding.rvZoneTag.setVisibility(View.GONE);
                binding.rvZoneTitle.setVisibility(View.GONE);
                binding.llTitle.setVisibility(View.VISIBLE);
                //取消选择,请求无区域数据
                getViewModel().zonePosition = 0;
                getViewModel().zoneKey = "";
                getViewModel().zoneName = "";
                getViewModel().getSkuListByCategoryTag();
                return;
            }
            binding.rvZoneTag.setVisibility(View.VISIBLE);
            binding.rvZoneTitle.setVisibility(View.VISIBLE);
            binding.llTitle.setVisibility(View.GONE);

            // With zones, the first zone is selected in all three adapters. The title strip gets
            // the derived list from getZoneData.
            getViewModel().zonePosition = 0;
            DataUtils.setZoneSelect(zoneTagBeanList, 0);
            zoneTagAdapter.setList(zoneTagBeanList);
            zonePopTagAdapter.setList(zoneTagBeanList);
            List<ZoneTagBean> zoneTagTitleList = new ArrayList<>();
            zoneTagTitleList.addAll(DataUtils.getZoneData(zoneTagBeanList));
            zoneTagTitleAdapter.setList(zoneTagTitleList);
            getViewModel().zoneKey = zoneTagBeanList.get(0).getZoneKey();
            getViewModel().zoneName = zoneTagBeanList.get(0).getZoneTagName();
            getViewModel().afterKey = "";
            // afterKey is cleared and the first zone is loaded through the "all" variant, whatever
            // its key. isLoadAllTag then hides the sticky title strip.
            getViewModel().getSkuListByCategoryTagAll();
            getViewModel().isLoadAllTag.postValue(true);

        });
        getViewModel().isLoadAllTag.observe(this, isLoadAllTag -> {
            if (isLoadAllTag != null && isLoadAllTag) {
                CyyLogUtils.e("", "height22=" + binding.rvZoneTitle.getHeight());
                // Moves the title strip 1000 px upward, out of view. The scroll-view listener
                // brings it back once the user scrolls past the tag grid.
                binding.rvZoneTitle.setTranslationY(-1000);
            }
        });
        // The first page with no rows becomes a single EMPTY placeholder. The footer is removed,
        // and whichever refresh or load animation is running is finished.
        getViewModel().commodityLiveData.observe(this, commodityTypeBeans -> {
            if (getViewModel().pageNum == 1 && ListUtils.isEmpty(commodityTypeBeans)) {
                CommodityTypeBean commodityTypeBean = new CommodityTypeBean();
                commodityTypeBean.setItemType(CommodityTypeBean.ITEM_TYPE_EMPTY);
                commodityTypeBeans.add(commodityTypeBean);
                commodityAdapter.setList(commodityTypeBeans);
                headerAndFooterWrapper.removeFootView(footView);
                headerAndFooterWrapper.notifyDataSetChanged();
                if (binding.srlStore.isRefreshing()) {
                    binding.srlStore.finishRefresh();
                    return;
                }
                if (binding.srlStore.isLoading()) {
                    binding.srlStore.finishLoadMore();
                    return;
                }
                return;
            }
            // A reply that holds only a title row gets an EMPTY row appended, so the section shows
            // its header with an empty state and no footer.
            if (commodityTypeBeans.size() == 1 && commodityTypeBeans.get(0).getItemType() == CommodityTypeBean.ITEM_TYPE_TITLE) {
                CommodityTypeBean commodityTypeBean = new CommodityTypeBean();
                commodityTypeBean.setItemType(CommodityTypeBean.ITEM_TYPE_EMPTY);
                commodityTypeBeans.add(commodityTypeBean);
                commodityAdapter.setList(commodityTypeBeans);
                headerAndFooterWrapper.removeFootView(footView);
            } else {
                // Row type 1 is used for signed-in accounts with a shop, and type 2 for tourists
                // or accounts without a shop.
                if (getViewModel().shopNum != -1 && !getViewModel().isTourist.getValue()) {
                    commodityAdapter.setType(1);
                } else {
                    commodityAdapter.setType(2);
                }
                // Page 1 replaces the list and later pages append to it. pageNum then advances, so
                // after the first page the next request asks for page 2.
                if (getViewModel().pageNum == 1) {
                    commodityAdapter.setList(commodityTypeBeans);
                } else {
                    commodityAdapter.addData(commodityTypeBeans);
                }
                getViewModel().pageNum++;
                headerAndFooterWrapper.addFootView(footView);
            }

            // The wrapper is what the RecyclerView observes, so it must be told about the change
            // or the new rows and footer would not be drawn.
            headerAndFooterWrapper.notifyDataSetChanged();
            if (binding.srlStore.isRefreshing()) {
                binding.srlStore.finishRefresh();
                return;
            }
            if (binding.srlStore.isLoading()) {
                binding.srlStore.finishLoadMore();
            }
        });

        // When the current zone has no further page, the footer hint is shown, telling the user to
        // swipe up for the next category. When more pages remain, the footer text is hidden.
        getViewModel().hasNextPage.observe(this, lastPage -> {
            if (lastPage == null) {
                return;
            }
            if (!lastPage) {
                tv.setVisibility(View.VISIBLE);
                if (getViewModel().groupPosition == commodityGroupAdapter.getData().size() - 1) {
                    if (tv != null) {
                        tv.setText("上划查看下一分类");
                    }
                } else {
                    if (tv != null) {
                        tv.setText("上划查看下一分类");
                    }
                }
            } else {
                if (tv != null) {
                    tv.setVisibility(View.GONE);
                }
            }
        });
        // Set when getNextCategoryOrGroup reaches the last pair. The footer then shows the
        // end-of-list text.
        getViewModel().isLoadAll.observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                tv.setText("没有更多了");
            }
        });
        // Shows the promotion popup only when the reply carries at least one popup item.
        getViewModel().popupBeanMutableLiveData.observe(this, popupBeanList -> {
            if (popupBeanList.getPopList() != null && !popupBeanList.getPopList().isEmpty()) {
                popPopup.setData(popupBeanList.getPopList());
                showPopPopup();
            }
        });
        // A non-empty search key is shown in the search box, which is then marked selected.
        getViewModel().keyLiveData.observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                binding.etSearch.setText(s);
                binding.etSearch.setSelected(true);
            }

        });
        // A failed request ends the refresh or load-more animation so the layout is not left
        // spinning.
        getViewModel().loadFail.observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                if (binding.srlStore.isRefreshing()) {
                    binding.srlStore.finishRefresh();
                    return;
                }
                if (binding.srlStore.isLoading()) {
                    binding.srlStore.finishLoadMore();
                }
            }
        });
        // The notice bar is shown only when the notice has text, and setSelected(true) is applied
        // to the notice text.
        getViewModel().msgLiveData.observe(this, notice -> {
            if (notice == null || TextUtils.isEmpty(notice.getContent())) {
                binding.llSiteNotice.setVisibility(View.GONE);
                return;
            }
            binding.llSiteNotice.setVisibility(View.VISIBLE);
            binding.tvNotice.setText(notice.getContent());
            binding.tvNotice.setSelected(true);
        });
    }

    /**
     * Registers click handlers and scroll handling. The handlers read view-model fields when
     * clicked, so they always use the selection at click time.
     */
    private void initListener() {
        binding.back.setOnClickListener(v -> {
            if (isAdded()){
                requireActivity().finish();
            }
        });
        binding.llGoHome.setOnClickListener(view -> startActivity(new Intent(getActivity(), LoginActivity.class)));
        binding.llGoShop.setOnClickListener(v -> StoreApplyActivity.intoStoreApplyActivity(requireActivity()));
        // Opens the customer-service page from the top bar. The URL joins the H5 base, the phone
        // and entry=kf, and memberId is added when a user is signed in. The page opens in
        // PayActivity with type 6.
        binding.ivKf.setOnClickListener(v -> {
            if (!isAdded()) {
                return;
            }
            Track.getInstance().trackClick("CommoditySecondFragment", "", "topArea", "cs", null);
            StringBuilder entryUrl = new StringBuilder();
            entryUrl.append(NetConfig.getH5Url()).append("customerCenter/sales?phone=").append(getViewModel().phone).append("&entry=kf");
            if (getViewModel().userBeanMutableLiveData.getValue() != null) {
                entryUrl.append("&memberId=").append(getViewModel().userBeanMutableLiveData.getValue().getId());
            }
            PayActivity.IntoPayActivity(requireActivity(), "", 6, getViewModel().shopId, entryUrl.toString());
        });
        // Once the floating service button is closed, the "kf" preference keeps it hidden on later
        // visits.
        boolean aBoolean = SPUtils.getInstance("bsm_sp").getBoolean("kf");
        binding.clKf.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
        binding.ivCloseKf.setOnClickListener(v -> {
            SPUtils.getInstance("bsm_sp").put("kf", true);
            binding.clKf.setVisibility(View.GONE);
        });
        // The floating service button builds the same URL as the top-bar icon but records a
        // different tracking event.
        binding.ivLxKf.setOnClickListener(v -> {
            if (!isAdded()) {
                return;
            }
            Track.getInstance().trackClick("CommoditySecondFragment", "", "productList", "levitationCs", null);

            StringBuilder entryUrl = new StringBuilder();
            entryUrl.append(NetConfig.getH5Url()).append("customerCenter/sales?phone=").append(getViewModel().phone).append("&entry=kf");
            if (getViewModel().userBeanMutableLiveData.getValue() != null) {
                entryUrl.append("&memberId=").append(getViewModel().userBeanMutableLiveData.getValue().getId());
            }
            PayActivity.IntoPayActivity(requireActivity(), "", 6, getViewModel().shopId, entryUrl.toString());
        });
        // Clearing isGetNotice also stops later user or site updates from fetching the "sku_foot"
        // notice.
        binding.ivClose.setOnClickListener(view -> {
            binding.tvNotice.setSelected(false);
            getViewModel().isGetNotice = false;
            binding.llSiteNotice.setVisibility(View.GONE);
        });
        binding.hIndicator.bindRecyclerView(binding.recyclerCategory);
        binding.rlLaunch.setOnClickListener(v -> {
            Track.getInstance().trackClick("CommoditySecondFragment", "", "group", "oneMoreGroup", null);
           showAllCategoryPopup();
        });
        // The sales sort cycles through empty, ASC, DESC and back to empty, and it clears any
        // price sort. The "All" label turns bold red only when the cycle returns to empty and no
        // filter is active. The list then reloads page 1 of the current zone through the non-"all"
        // request.
        binding.llSale.setOnClickListener(v -> {
            binding.ivPrice.setImageResource(R.mipmap.commodity_sort);
            getViewModel().sortName = "salesNum";
            getViewModel().sortPriceType = "";
            if (TextUtils.isEmpty(getViewModel().sortSaleType)) {
                binding.ivSale.setImageResource(R.mipmap.ic_sale_up);
                getViewModel().sortSaleType = "ASC";
                binding.tvAll.setTextColor(getResources().getColor(R.color.W2));
                binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("ASC".equals(getViewModel().sortSaleType)) {
                binding.ivSale.setImageResource(R.mipmap.ic_sale_down);
                getViewModel().sortSaleType = "DESC";
                binding.tvAll.setTextColor(getResources().getColor(R.color.W2));
                binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("DESC".equals(getViewModel().sortSaleType)) {
                binding.ivSale.setImageResource(R.mipmap.commodity_sort);
                getViewModel().sortSaleType = "";
                getViewModel().sortName = "";
                if (!getViewModel().filterFlag) {
                    binding.tvAll.setTextColor(getResources().getColor(R.color.Primary_FC_FE3132));
                    binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            resetData();
            getViewModel().getSkuListByCategoryTag();
        });
        // The price sort follows the same three-state cycle as the sales sort, using the key
        // "priceMin", and clears the sales order.
        binding.llPrice.setOnClickListener(v -> {
            binding.ivSale.setImageResource(R.mipmap.commodity_sort);
            getViewModel().sortName = "priceMin";
            getViewModel().sortSaleType = "";
            if (TextUtils.isEmpty(getViewModel().sortPriceType)) {
                binding.ivPrice.setImageResource(R.mipmap.ic_sale_up);
                getViewModel().sortPriceType = "ASC";
                binding.tvAll.setTextColor(getResources().getColor(R.color.W2));
                binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("ASC".equals(getViewModel().sortPriceType)) {
                binding.ivPrice.setImageResource(R.mipmap.ic_sale_down);
                getViewModel().sortPriceType = "DESC";
                binding.tvAll.setTextColor(getResources().getColor(R.color.W2));
                binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("DESC".equals(getViewModel().sortPriceType)) {
                binding.ivPrice.setImageResource(R.mipmap.commodity_sort);
                getViewModel().sortPriceType = "";
                getViewModel().sortName = "";
                if (!getViewModel().filterFlag) {
                    binding.tvAll.setTextColor(getResources().getColor(R.color.Primary_FC_FE3132));
                    binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            resetData();
            getViewModel().getSkuListByCategoryTag();
        });
        // "All" drops sorting and filters, then requests the group's zones again. The zone
        // observer restarts at the first zone.
        binding.tvAll.setOnClickListener(v -> {
            resetSortingData();
            switchResetFilterData();
            getViewModel().getZoneTagList(getViewModel().groupId);
        });
        binding.tvFilter.setOnClickListener(v -> EventBus.getDefault().post(new ShowFilterEvent()));
        binding.etSearch.setOnClickListener(v -> {
            Track.getInstance().trackClick("CommoditySecondFragment", "", "topArea", "search", null);
            navigateToSearch();
        });
        binding.tvSearch.setOnClickListener(v -> {
            Track.getInstance().trackClick("CommoditySecondFragment", "", "topArea", "search", null);
            navigateToSearch();
        });
        configureRefreshLayout();
        // This replaces the llGoShop listener set earlier, so the application screen opens only
        // while shopNum is -1.
        binding.llGoShop.setOnClickListener(v -> {
            if (isAdded() && getViewModel().shopNum == -1) {
                StoreApplyActivity.intoStoreApplyActivity(requireActivity());
            }

        });
        // Tapping the dimmed area or tvUp closes the zone panel.
        binding.view.setOnClickListener(view -> {
            binding.llPopAll.setVisibility(View.GONE);
            binding.llPop.setVisibility(View.GONE);
        });
        binding.tvUp.setOnClickListener(view -> {
            binding.llPopAll.setVisibility(View.GONE);
            binding.llPop.setVisibility(View.GONE);
        });
        initScrollHandlers();
        binding.clReserve.setOnClickListener(view -> {
            if (isAdded()) {
                Track.getInstance().trackClick("CommoditySecondFragment", "", "productList", "levitationBooking", null);
                startActivity(new Intent(requireActivity(), ReserveActivity.class));
            }

        });

    }

    /**
     * The checks run in order: fragment attached, not a double tap within the helper's window,
     * signed in, has a shop. Only then does search open, carrying the site, shop and cut-off time,
     * with type 1.
     */
    private void navigateToSearch() {
        if (!isAdded()) {
            return;
        }
        if (RepeatedClickUtil.isFastDoubleClick(1)) {
            return;
        }
        if (getViewModel().userBeanMutableLiveData.getValue() == null) {
            startActivity(new Intent(requireActivity(), LoginActivity.class));
            return;
        }
        if (getViewModel().shopNum == -1) {
            StoreApplyActivity.intoStoreApplyActivity(requireActivity());
            return;
        }
        Intent intent = new Intent(requireActivity(), CommoditySearchActivity.class);
        intent.putExtra("siteId", getViewModel().siteId);
        intent.putExtra("shopId", getViewModel().shopId);
        intent.putExtra("type", 1);
        intent.putExtra("driver_time", getViewModel().time);
        startActivity(intent);
    }

    /**
     * Auto load-more is off, so paging happens only on an explicit pull-up. Content does not
     * scroll when refresh or loading finishes.
     */
    private void configureRefreshLayout() {
        binding.srlStore.setEnableScrollContentWhenRefreshed(false);
        binding.srlStore.setEnableScrollContentWhenLoaded(false);
        binding.srlStore.setEnableAutoLoadMore(false);
        binding.srlStore.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上划
                if (getViewModel().hasNextPage.getValue() != null && !getViewModel().hasNextPage.getValue()) {
                    // When the current zone has no more pages, this pull leads to another zone or
                    // group, so the filters are cleared first.
                    switchResetFilterData();
                }
                // Only a LinearLayoutManager can report the last visible row. With any other
                // manager the pull just ends.
                RecyclerView.LayoutManager layoutManager = binding.rvGroupDetail.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    binding.srlStore.finishLoadMore();
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // If more pages remain, the next page of the current zone is loaded. The "all"
                // zone key uses the all-zone request, and any other key uses the tag request.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                //判断是否有下一页
                if (getViewModel().hasNextPage.getValue() != null && getViewModel().hasNextPage.getValue()) {
                    //加载区域列表下一页
                    if ("all".equals(getViewModel().zoneKey)) {
                        getViewModel().getSkuListByCategoryTagAll();
                    } else {
                        getViewModel().getSkuListByCategoryTag();
                    }
                    return;
                }
                //判断列表中的item是否全部显示完毕
                if (lastVisibleItemPosition >= 4) {
                    // End-of-list gate: when the last visible row is at index 4 or higher, the
                    // first pull raises loadTime to 1 and stops here. The second pull raises it to
                    // 2 and moves on. With a shorter list (last visible row below 4), the next
                    // zone or group loads on the first pull.
                    loadTime++;
                }
                // Ends the pull without loading anything while loadTime is still at most 1.
                if (lastVisibleItemPosition >= 4 && loadTime <= 1) {
                    binding.srlStore.finishLoadMore();
                    CyyLogUtils.e("", "loadTime=" + loadTime);
                    return;
                }
                if (getViewModel().zoneTagListLiveData.getValue() != null && !getViewModel().zoneTagListLiveData.getValue().isEmpty()) {
                    //判断是否是最后一个区域
                    if (getViewModel().zonePosition >= getViewModel().zoneTagListLiveData.getValue().size() - 1) {
                        //加载下一个类型
                        getNextCategoryOrGroup();
                    } else {
                        //加载下一个区域
                        getNextZone();
                    }
                } else {
                    //加载下一个类型
                    getNextCategoryOrGroup();
                }
            }

            // Pull-down moves backwards: to the previous zone, or to the previous category/group
            // pair when on the first zone or when there are no zones. If the category menu itself
            // is empty, a full first load runs instead. Filters and sort are cleared before
            // navigating.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                switchResetFilterData();
                resetSortingData();
                if (categoryAdapter.getData() != null && !categoryAdapter.getData().isEmpty()) {
                    if (getViewModel().zoneTagListLiveData.getValue() != null && !getViewModel().zoneTagListLiveData.getValue().isEmpty()) {
                        //判断是否是第一个区域
                        if (getViewModel().zonePosition == 0) {
                            getPreCategoryOrGroup();
                        } else {
                            getPreZone();
                        }
                    } else {
                        getPreCategoryOrGroup();
                    }
                } else {
                    getViewModel().isFirstLoad = true;
                    getViewModel().initData();
                }
            }
        });

    }

    private void initScrollHandlers() {
        // The handler is bound to the main looper, so the delayed runnable and the scroll
        // listeners run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        // 滚动停止后在主线程把悬浮按钮移回原位
        mScrollingRunnable = () -> {
            // 检查Activity是否存在且未结束
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Runs only while the host activity is alive and the buttons are pushed out. Both
                // buttons slide back to translationX 0 over 300 ms.
                getActivity().runOnUiThread(() -> {
                    if (isAnimating) {
                        binding.clReserve.animate().translationX(
                                0
                        ).setDuration(300).start();
                        binding.clKf.animate()
                                .translationX(0)
                                .setDuration(300)
                                .start();

                        isAnimating = false;
                    }
                });
            }
        };

        // Debounce: every scroll event cancels the pending slide-back and posts it again 200 ms
        // later, so the buttons return only after scrolling has been still for 200 ms.
        mScrollChangeListener = () -> {
            try {
                if (mHandler != null) {
                    mHandler.removeCallbacks(mScrollingRunnable);
                    mHandler.postDelayed(mScrollingRunnable, 200);
                }
            } catch (Exception e) {
                CyyLogUtils.e("CommodityFragment", "ScrollChangeListener异常: " + e.getMessage());
            }
        };

        // On each scroll-view move, visibility tracking is checked, the floating buttons are
        // pushed half out to the right, and the sticky zone title strip is repositioned.
        mScrollViewChangeListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!isAdded()) {
                return;
            }
            CyyLogUtils.e("", "scrollY=" + scrollY);
            CyyLogUtils.e("", "y=" + binding.rvZoneTag.getHeight());
            CyyLogUtils.e("", "x=" + binding.rvZoneTitle.getHeight());
            // 每次滚动都检查可见item
            checkVisibleItems();

            // The offsets use integer division. For example, with a 100 px button and 8 dp equal
            // to 24 px, clReserve moves by (100+24)/2 = 62 and clKf by 100/2+24 = 74.
            if (!isAnimating) {
                binding.clReserve.animate().translationX(
                        (binding.clReserve.getWidth() + CyyDimenUtil.dp2px(8f)) / 2
                ).setDuration(300).start();
                binding.clKf.animate().translationX(
                        (binding.clKf.getWidth()) / 2 + CyyDimenUtil.dp2px(8f)
                ).setDuration(300).start();
                isAnimating = true;
            }
            // 根据滚动距离调整区域标题的位置
            int x = binding.rvZoneTitle.getHeight();
            // x is the title strip height and y is the full tag grid height. The strip is placed
            // so it takes over from the grid as the grid scrolls away.
            int y = binding.rvZoneTag.getHeight();
            // Case x ≥ y: while scrollY < y, the strip sits at scrollY − x, so it slides down into
            // view, and it rests at 0 after that. Case x < y: it is hidden at −1000 until scrollY
            // reaches y − x, then follows scrollY − y, and it settles at 0 once scrollY ≥ y.
            // Example with x 100 and y 300: scrollY 150 is hidden, 250 gives −50, and 320 gives 0.
            if (x >= y) {
                if (y > scrollY) {
                    binding.rvZoneTitle.setTranslationY(scrollY - x);
                } else {
                    binding.rvZoneTitle.setTranslationY(0F);
                }
            } else {
                if (scrollY >= (y - x)) {
                    CyyLogUtils.e("", "y - x=" + (y - x));
                    binding.rvZoneTitle.setTranslationY(scrollY - y);
                } else {
                    binding.rvZoneTitle.setTranslationY(-1000F);
                }
                if (scrollY >= y) {
                    binding.rvZoneTitle.setTranslationY(0F);
                }
            }

        };

        // Both listeners go on the same scroll view. The view-tree listener drives only the
        // debounce, and the scroll-change listener does the per-event work.
        if (binding.scrollView != null) {
            binding.scrollView.setOnScrollChangeListener(mScrollViewChangeListener);
            binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(mScrollChangeListener);
        }
    }

    // 检查商品可见性
    private void checkVisibleItems() {
        // 检查Fragment是否已经附加到Activity
        if (!isAdded()) return;

        // Visibility is measured only for a linear layout, which rvGroupDetail uses.
        RecyclerView.LayoutManager layoutManager = binding.rvGroupDetail.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        // 计算可视区域的绝对坐标范围
        int scrollY = binding.scrollView.getScrollY();

        // 获取RecyclerView在当前窗口中的位置
        int[] recyclerViewLocation = new int[2];
        // Window positions of the list and the scroll view are compared, because the list does not
        // scroll itself. It sits inside the scroll view at its full height.
        binding.rvGroupDetail.getLocationInWindow(recyclerViewLocation);

        // 获取ScrollView在当前窗口中的位置
        int[] scrollViewLocation = new int[2];
        binding.scrollView.getLocationInWindow(scrollViewLocation);

        // 计算RecyclerView相对于ScrollView的位置偏移量
        if (recyclerViewRelativeTop == 0) {
            // Measured once, when the field is still 0. Later calls reuse the first non-zero
            // value.
            recyclerViewRelativeTop = recyclerViewLocation[1] - scrollViewLocation[1];
        }

        // 计算RecyclerView的绝对坐标范围(相对于ScrollView)
        int rvTop = scrollY - recyclerViewRelativeTop;
        // rvTop and rvBottom are the scroll viewport's edges in the list's own coordinates. For
        // example, with the list 600 px below the scroll top, scrollY 900 and a 1500 px viewport,
        // the window is 300 to 1800.
        int rvBottom = rvTop + binding.scrollView.getHeight();

        // 找到可见范围内的item
        List<Integer> visibleItems = new ArrayList<>();
        // Rows without a laid-out view are skipped. A row counts as visible when any part of it
        // overlaps the window, and its top is measured as an offset from the list's top.
        for (int i = 0; i < commodityAdapter.getItemCount(); i++) {
            View view = linearLayoutManager.findViewByPosition(i);
            if (view != null) {
                // 获取item在RecyclerView中的相对位置
                int[] itemLocation = new int[2];
                view.getLocationInWindow(itemLocation);

                // 转换为相对于RecyclerView顶部的位置
                int itemTop = itemLocation[1] - recyclerViewLocation[1];
                int itemBottom = itemTop + view.getHeight();

                // 检查item是否在可视区域内
                if (itemBottom > rvTop && itemTop < rvBottom) {
                    visibleItems.add(i);
                }
            }
        }

        // Only the first and last visible indexes and the count are reported.
        if (!visibleItems.isEmpty()) {
            int first = visibleItems.get(0);
            int last = visibleItems.get(visibleItems.size() - 1);

            performTracking(first, last, visibleItems.size());
        }
    }

    /**
     * Time of the last report in milliseconds. Reports within 1000 ms of it are dropped, not
     * delayed. For example, calls at 0, 400 and 1100 ms give reports at 0 and 1100.
     */
    private long mLastTrackTime = 0;
    private static final long TRACK_DEBOUNCE_INTERVAL = 1000;

    private void performTracking(int first, int last, int count) {
        long currentTime = System.currentTimeMillis();

        // 防抖动，避免短时间内多次触发
        if (currentTime - mLastTrackTime < TRACK_DEBOUNCE_INTERVAL) {
            return;
        }

        mLastTrackTime = currentTime;
        String trackData = buildTrackData();

        track.track(trackData, first, last);

        CyyLogUtils.d("CommodityFragment", "可见项埋点: " + trackData + ", 可见范围: " + first + "-" + last + ", 可见数量: " + count);
    }

    /**
     * Builds the key "categoryId,groupId,zoneKey", for example "10,3,all", so exposure data
     * records which selection was on screen.
     */
    private String buildTrackData() {
        StringBuilder sb = new StringBuilder();
        sb.append(getViewModel().categoryId)
                .append(",").append(getViewModel().groupId)
                .append(",").append(getViewModel().zoneKey);
        return sb.toString();
    }

    // 手动触发一次埋点检查
    public void triggerManualTrack() {
        // Runs the same visibility check on demand. It returns quietly when the fragment is not
        // added.
        if (!isAdded()) return;
        checkVisibleItems();
    }

    // 获取可见商品信息
    private List<String> getVisibleCommodityInfo() {
        // Uses the same viewport math as checkVisibleItems, but measures the list offset fresh on
        // each call. Each visible DATA row becomes an "id=…,name=…,price=…" string, and non-data
        // rows and rows without a commodity are left out.
        List<String> commodityInfo = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager = binding.rvGroupDetail.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) return commodityInfo;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        int scrollY = binding.scrollView.getScrollY();
        int[] recyclerViewLocation = new int[2];
        binding.rvGroupDetail.getLocationInWindow(recyclerViewLocation);

        int[] scrollViewLocation = new int[2];
        binding.scrollView.getLocationInWindow(scrollViewLocation);

        int recyclerViewRelativeTop = recyclerViewLocation[1] - scrollViewLocation[1];

        int rvTop = scrollY - recyclerViewRelativeTop;
        int rvBottom = rvTop + binding.scrollView.getHeight();

        for (int i = 0; i < commodityAdapter.getItemCount(); i++) {
            View view = linearLayoutManager.findViewByPosition(i);
            if (view != null) {
                int[] itemLocation = new int[2];
                view.getLocationInWindow(itemLocation);
                int itemTop = itemLocation[1] - recyclerViewLocation[1];
                int itemBottom = itemTop + view.getHeight();

                if (itemBottom > rvTop && itemTop < rvBottom) {
                    // 获取商品信息并添加到列表
                    com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean commodityTypeBean
                            = commodityAdapter.getItem(i);
                    if (commodityTypeBean != null && commodityTypeBean.getItemType() == CommodityTypeBean.ITEM_TYPE_DATA) {
                        com.example.cyymall.nets.responseBean.commodity.CommodityBean commodityBean =
                                commodityTypeBean.getCommodityBean();
                        if (commodityBean != null) {
                            commodityInfo.add("id=" + commodityBean.getId() +
                                    ",name=" + commodityBean.getSpuName() + // 使用getSpuName()作为名称
                                    ",price=" + commodityBean.getPriceMin()); // 使用getPriceMin()作为价格
                        }
                    }
                }
            }
        }

        return commodityInfo;
    }

    /**
     * Shows the category chooser only after the menu has been loaded, since it lists the current
     * categoryList value.
     */
    private void showAllCategoryPopup() {
        if (getViewModel().categoryList.getValue() != null) {
            chooseCategoryPopup.setData(getViewModel().categoryList.getValue());
            showPopup();
        }
    }
    /**
     * Advances to the pair after the current one. For example, with [(10,1),(10,2),(20,3)] and
     * current (10,2), the match at index 1 moves the selection to (20,3). The last index is
     * checked before matching, so a current pair that is last, or not found at all, marks
     * everything loaded and ends the pull.
     */
    private void getNextCategoryOrGroup() {
        if (getViewModel().categoryAndGroupBeans == null || getViewModel().categoryAndGroupBeans.isEmpty()) {
            binding.srlStore.finishLoadMore();
            return;
        }
        //遍历所有的组合，判断当前类型和组合id在集合中的位置，若不是最后一个则加载下一个组合，否则标记全部加载完毕
        for (int i = 0; i < getViewModel().categoryAndGroupBeans.size(); i++) {
            // loadTime is reset so the end-of-list gate applies again in the next group.
            loadTime = 0;
            //判断是否是最后一个
            if (i == getViewModel().categoryAndGroupBeans.size() - 1) {
                getViewModel().isLoadAll.postValue(true);
                binding.srlStore.finishLoadMore();
                return;
            }
            if (getViewModel().groupId == getViewModel().categoryAndGroupBeans.get(i).getGroupId()
                    && getViewModel().categoryAndGroupBeans.get(i).getCategoryId() == getViewModel().categoryId) {
                getViewModel().categoryId = getViewModel().categoryAndGroupBeans.get(i + 1).getCategoryId();
                getViewModel().groupId = getViewModel().categoryAndGroupBeans.get(i + 1).getGroupId();
                //加载下一个组合数据
                setCategoryAndGroupData();
                break;
            }
        }
    }


    /**
     * @description 获取上一个类型或者组
     */

    private void getPreCategoryOrGroup() {
        // Steps back one pair. On the first pair, the menu is fetched again. When the previous
        // pair is in the same category, only groupId changes and the menu is reused. Example: from
        // (10,2), the previous pair (10,1) keeps category 10 and sets groupId 1.
        if (getViewModel().categoryAndGroupBeans == null || getViewModel().categoryAndGroupBeans.isEmpty()) {
            binding.srlStore.finishRefresh();
            return;
        }
        //遍历所有的组合，判断当前类型和组合id在集合中的位置，若不是第一个则加载上一个组合，否则重新获取分类
        for (int i = 0; i < getViewModel().categoryAndGroupBeans.size(); i++) {
            //判断是否是第一个
            if (getViewModel().groupId == getViewModel().categoryAndGroupBeans.get(0).getGroupId()
                    && getViewModel().categoryAndGroupBeans.get(0).getCategoryId() == getViewModel().categoryId) {
                //重新获取所有分类
                if (getViewModel().shopNum == -1 || getViewModel().isTourist.getValue()) {
                    getViewModel().getCategoryNoAuth();
                } else {
                    getViewModel().queryReserveRule();
                    getViewModel().getCategory();
                }

                break;
            }
            if (getViewModel().groupId == getViewModel().categoryAndGroupBeans.get(i).getGroupId()
                    && getViewModel().categoryAndGroupBeans.get(i).getCategoryId() == getViewModel().categoryId) {
                if (i > 0) {
                    //判断与前一个点的大分类是否一致，若不一致则更新分类
                    if (getViewModel().categoryId != getViewModel().categoryAndGroupBeans.get(i - 1).getCategoryId()) {
                        // When the previous pair lies in another category, it becomes the
                        // current pair and the menu is re-requested. isPageRefresh true makes the
                        // categoryList observer select it and load its zones.
                        getViewModel().categoryId = getViewModel().categoryAndGroupBeans.get(i - 1).getCategoryId();
                        getViewModel().groupId = getViewModel().categoryAndGroupBeans.get(i - 1).getGroupId();
                        getViewModel().isPageRefresh = true;
                        //重新获取所有分类
                        if (getViewModel().shopNum == -1 || getViewModel().isTourist.getValue()) {
                            getViewModel().getCategoryNoAuth();
                        } else {
                            getViewModel().queryReserveRule();
                            getViewModel().getCategory();
                        }

                        break;
                    }
                    //加载上一个组合数据
                    getViewModel().groupId = getViewModel().categoryAndGroupBeans.get(i - 1).getGroupId();
                    setCategoryAndGroupData();
                }
                break;
            }
        }
    }


    /**
     * @description 加载下一个区域
     */

    private void getNextZone() {
        // Does nothing but end the pull when there is no zone list or the last zone is already
        // selected. Otherwise it moves one zone forward, highlights that zone in all three tag
        // lists, and loads the new zone's first page through the non-"all" request.
        List<ZoneTagBean> zoneTagBeans = getViewModel().zoneTagListLiveData.getValue();
        if (zoneTagBeans == null || getViewModel().zonePosition >= (zoneTagBeans.size() - 1)) {
            binding.srlStore.finishLoadMore();
            return;
        }
        // Sort and paging are reset before the zone changes, so the next request starts at page 1.
        resetSortingData();
        getViewModel().zonePosition = getViewModel().zonePosition + 1;
        DataUtils.setZoneSelect(zoneTagAdapter.getData(), getViewModel().zonePosition);
        zoneTagAdapter.notifyDataSetChanged();
        DataUtils.setZoneSelect(zonePopTagAdapter.getData(), getViewModel().zonePosition);
        zonePopTagAdapter.notifyDataSetChanged();
        DataUtils.setZoneSelect(zoneTagTitleAdapter.getData(), getViewModel().zonePosition);
        zoneTagTitleAdapter.notifyDataSetChanged();
        getViewModel().isLoadAllTag.postValue(true);
        getViewModel().zoneKey = zoneTagBeans.get(getViewModel().zonePosition).getZoneKey();
        getViewModel().zoneName = zoneTagBeans.get(getViewModel().zonePosition).getZoneTagName();
        getViewModel().afterKey = "";
        getViewModel().isLoadAllTag.postValue(true);
        getViewModel().getSkuListByCategoryTag();
    }

    /**
     * @description 加载上一个区域
     */

    private void getPreZone() {
        // Moves one zone back. At zone 0 or with no zone list it only ends the refresh. Unlike
        // getNextZone, it chooses the "all" request when the new zone's key is "all".
        List<ZoneTagBean> zoneTagBeans = getViewModel().zoneTagListLiveData.getValue();
        if (zoneTagBeans == null || getViewModel().zonePosition <= 0) {
            binding.srlStore.finishRefresh();
            return;
        }
        getViewModel().zonePosition = getViewModel().zonePosition - 1;
        DataUtils.setZoneSelect(zoneTagAdapter.getData(), getViewModel().zonePosition);
        zoneTagAdapter.notifyDataSetChanged();
        DataUtils.setZoneSelect(zonePopTagAdapter.getData(), getViewModel().zonePosition);
        zonePopTagAdapter.notifyDataSetChanged();
        DataUtils.setZoneSelect(zoneTagTitleAdapter.getData(), getViewModel().zonePosition);
        zoneTagTitleAdapter.notifyDataSetChanged();
        getViewModel().isLoadAllTag.postValue(true);
        getViewModel().zoneKey = zoneTagBeans.get(getViewModel().zonePosition).getZoneKey();
        getViewModel().zoneName = zoneTagBeans.get(getViewModel().zonePosition).getZoneTagName();
        getViewModel().afterKey = "";
        getViewModel().isLoadAllTag.postValue(true);
        if ("all".equals(getViewModel().zoneKey)) {
            getViewModel().getSkuListByCategoryTagAll();
        } else {
            getViewModel().getSkuListByCategoryTag();
        }
    }

    /**
     * @description 重置分页及商品数据
     */

    private void resetData() {
        // Puts paging back at page 1 with no next page, and empties the product rows.
        loadTime = 0;
        getViewModel().pageNum = 1;
        // setValue runs the hasNextPage observer at once, and a false value makes the footer hint
        // visible. The tv hide below runs after that observer, so the footer ends up hidden.
        getViewModel().hasNextPage.setValue(false);
        if (commodityAdapter.getData() != null) {
            commodityAdapter.getData().clear();
            commodityAdapter.notifyDataSetChanged();
        }
        if (tv != null) tv.setVisibility(View.GONE);
        if (headerAndFooterWrapper != null) {
            headerAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Sticky subscription on the main thread: the last posted close event is still delivered when
     * this subscriber registers. The event closes the product popup only when it is showing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeCommodityPop(CloseCommodityPopEvent event) {
        if (isAdded()) {
            if (commodityPopup != null && commodityPopup.isShowing()) {
                commodityPopup.dismiss();
            }
        }
    }

    /**
     * @description 重置排序条件
     */

    private void resetSortingData() {
        // Clears all three sort fields and the list, and resets both sort icons. The "All" and
        // "Filter" label styles are left as they are.
        getViewModel().sortPriceType = "";
        getViewModel().sortName = "";
        getViewModel().sortSaleType = "";
        resetData();
        binding.ivPrice.setImageResource(R.mipmap.commodity_sort);
        binding.ivSale.setImageResource(R.mipmap.commodity_sort);
    }

    /**
     * Shows the frozen-shop dialog with the day count filled in through %d. Cancel opens the store
     * list. "联系客服" posts HomeJumpEvent(3) and opens the customer-service page with the phone and
     * the shop's business manager id, using type 3.
     */
    private void initDjDialog(String phone, int day) {
        if (!isAdded()) {
            return;
        }
        String message = String.format("您好，系统检测您超过%d天未下单，已自动冻结该门店。 请联系您的客户经理解冻更新，获取您的最新权益!", day);
        dialog = new CyyDialog(requireActivity(), R.style.cyy_basic_ui_MyDialog).setMessage(message);
        dialog.setNoOnclickListener(
                getString(R.string.cyy_cancel),
                () -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (isAdded()){
                        StoreListActivity.toStoreListActivity(requireActivity());
                    }
                });
        dialog.setYesOnclickListener("联系客服", () -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (!isAdded()) {
                return;
            }
            if (getViewModel().shopBeanLiveData.getValue() == null) {
                return;
            }
            HomeJumpEvent event = new HomeJumpEvent(3);
            EventBus.getDefault().post(event);

            // Requires shopBeanLiveData to hold a shop, which was checked just above.
            String h5 = NetConfig.getH5Url() + "customerService?phone=" + phone + "&businessId=" + getViewModel().shopBeanLiveData.getValue().getBusinessMgId();
            PayActivity.IntoPayActivity(requireActivity(), "", 3, getViewModel().shopId, h5);
        }).show();
    }

    /**
     * Each show helper skips a popup that is already showing or a fragment that is not added.
     */
    private void showPopup() {
        if (chooseCategoryPopup != null && !chooseCategoryPopup.isShowing() && isAdded()) {
            chooseCategoryPopup.showPopupWindow();
        }
    }

    private void showSpecPopup() {
        if (specPopup != null && !specPopup.isShowing() && isAdded()) {
            specPopup.showPopupWindow();
        }

    }

    private void initPopup() {
        if (!isAdded()) {
            return;
        }
        // Popups are created once, here, and reused. The product popup is the exception and is
        // rebuilt on each open.
        chooseCategoryPopup = new ChooseCategoryPopup(requireActivity());
        // Choosing a category closes the chooser and selects the category through setCategory, as
        // a tap on the strip does. The tracking event then reads the category at that position.
        chooseCategoryPopup.setChooseSiteListener(position -> {
            if (!isAdded()) {
                return;
            }
            chooseCategoryPopup.dismiss();
            setCategory(position);
            CategoryBean item = categoryAdapter.getData().get(position);
            Map<String, String> ext = new HashMap<>();
            ext.put("oneGroupId", String.valueOf(item.getId()));
            Track.getInstance().trackClick("CommoditySecondFragment", "", "group", "oneGroup", ext);
        });


        specPopup = new SpecPopup(requireActivity(), "product_shopCar_second_Source");
        // Adding from the spec popup sends the chosen spec and quantity to the cart request, and a
        // null spec only closes the popup. jump opens reservations with status 1, and jumpDyd
        // opens them with no extra.
        specPopup.setPayListener(new SpecPopup.PayListener() {
            @Override
            public void add(SpecBean bean, int count) {
                if (isAdded()) {
                    specPopup.dismiss();
                    if (bean != null) {
                        getViewModel().addOrderCart(bean, count);
                    }
                }

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void jump() {
                if (!isAdded()) {
                    return;
                }
                specPopup.dismiss();
                startActivity(new Intent(requireActivity(), ReserveActivity.class).putExtra("status", 1));
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void jumpDyd() {
                if (!isAdded()) {
                    return;
                }
                specPopup.dismiss();
                startActivity(new Intent(requireActivity(), ReserveActivity.class));
            }
        });

        // Any tap on a promotion, or closing it, sets "close_commodity_popup" to false.
        popPopup = new PopPopup(requireActivity());
        popPopup.setListener(new PopPopup.ClickListener() {
            @Override
            public void onClick(PopupItemBean bean, int position) {
                if (bean==null){
                    return;
                }
                if (!isAdded()){
                    return;
                }
                String popLink = bean.getPopLink();
                SPUtils.getInstance("bsm_sp").put("close_commodity_popup",false);
                if (!TextUtils.isEmpty(popLink)){
                    // Links are routed by their path in this order, and the first match wins. A
                    // link containing the home path posts HomeJumpEvent(3). Other recognised
                    // prefixes open goods detail, a goods category, an activity or a coupon. Any
                    // other link does nothing.
                    if (popLink.contains("/pages/home/home")){
                        HomeJumpEvent homeJumpEvent = new HomeJumpEvent(3);
                        EventBus.getDefault().post(homeJumpEvent);
                        return;
                    }
                    if (popLink.startsWith("/packageGoods/pages/goods-detail/goods-detail?")) {
                        handleGoodsDetailUrl(popLink);
                        return;
                    }
                    if (popLink.startsWith("/pages/goods/goods")){
                        handleGoodsCategoryUrl(popLink);
                        return;
                    }
                    if (popLink.startsWith("/packageGoods/pages/goods-activity/goods-activity?")){
                        handleGoodsActivityUrl(popLink);
                        return;
                    }
                    if (popLink.startsWith("/packageHome/pages/coupon-single/coupon-single")){
                        handleCouponUrl(popLink);
                        return;
                    }
                }

            }

            @Override
            public void onClose(int position) {
                SPUtils.getInstance("bsm_sp").put("close_commodity_popup",false);
            }
        });


        commodityFilterPopup = new CommodityFilterPopup(requireActivity());
        commodityFilterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isAdded()) {

                }
            }
        });



    }

    /**
     * Sticky main-thread handler. It stores the new cart counts in the adapter and refreshes only
     * the rows whose counts changed, through the wrapper. It returns early for a null event, a
     * detached fragment, a missing adapter or an empty count list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCartCountEvent event) {
        if (event == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (commodityAdapter == null) {
            return;
        }
        if (!ListUtils.isNotEmpty(event.getCartCountBeanList())) {
            return;
        }
        commodityAdapter.setCartCountBeans(event.getCartCountBeanList());
        List<Integer> itemPositionByCartCount = commodityAdapter.getItemPositionByCartCount(event.getCartCountBeanList());
        if (ListUtils.isNotEmpty(itemPositionByCartCount)) {
            for (int i = 0; i < itemPositionByCartCount.size(); i++) {
                headerAndFooterWrapper.notifyItemChanged(itemPositionByCartCount.get(i));
            }
        }
    }

    /**
     * Applies or clears the filter sent by the filter screen, then reloads page 1 of the current
     * zone through the non-"all" request. This reload happens for any event type, including types
     * other than "query" and "reset".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(FilterDataEventSecond event) {
        if (event == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // "query" replaces the filter lists and drops empty property groups. For example,
        // [[a],[],[b,c]] is stored as [[a],[b,c]].
        if ("query".equals(event.getType())) {
            getViewModel().propertyIds.clear();
            getViewModel().tagIds.clear();
            if (ListUtils.isNotEmpty(event.getPropertyIds())) {
                for (List<String> propertyId : event.getPropertyIds()) {
                    if (ListUtils.isNotEmpty(propertyId)) {
                        getViewModel().propertyIds.add(propertyId);
                    }
                }

            }
            if (ListUtils.isNotEmpty(event.getTagIds())) {
                getViewModel().tagIds.addAll(event.getTagIds());
            }
            getViewModel().stockFlag = event.getStockFlag();
            // With no property ids, no tag ids and no stock flag, the filter counts as off and
            // "All" is highlighted. Otherwise "Filter" is highlighted.
            if (!ListUtils.isNotEmpty(event.getPropertyIds()) && !ListUtils.isNotEmpty(event.getTagIds()) && !event.getStockFlag()) {
                getViewModel().filterFlag = false;
                getViewModel().titleFilter = false;
                getViewModel().titleAll = true;
                binding.tvFilter.setTextColor(getResources().getColor(R.color.W2));
                binding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                binding.tvAll.setTextColor(getResources().getColor(R.color.Primary_FC_FE3132));
                binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                getViewModel().filterFlag = true;
                binding.tvFilter.setTextColor(getResources().getColor(R.color.Primary_FC_FE3132));
                binding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.tvAll.setTextColor(getResources().getColor(R.color.W2));
                binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // "reset" clears every filter criterion. "All" is highlighted again only if no price or
        // sales sort is active.
        if ("reset".equals(event.getType())) {
            getViewModel().propertyIds.clear();
            getViewModel().tagIds.clear();
            getViewModel().stockFlag = false;
            getViewModel().filterFlag = false;
            getViewModel().titleFilter = false;
            binding.tvFilter.setTextColor(getResources().getColor(R.color.W2));
            binding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (TextUtils.isEmpty(getViewModel().sortPriceType) && TextUtils.isEmpty(getViewModel().sortSaleType)) {
                getViewModel().titleAll = true;
                binding.tvAll.setTextColor(getResources().getColor(R.color.Primary_FC_FE3132));
                binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        resetData();
        getViewModel().getSkuListByCategoryTag();

    }

    /**
     * Uses the text between the first and second "=". For example, a link ending in "?id=123"
     * opens product "123". Failures to open the detail screen are logged.
     */
    private void handleGoodsDetailUrl(String url) {
        if (!isAdded()) {
            return;
        }
        String[] split = url.split("=");
        if (split.length <= 1) {
            return;
        }
        try {
            CommodityDetailActivity.intoCommodityDetail(requireActivity(), getViewModel().shopId, getViewModel().siteId, split[1], getViewModel().time);
        } catch (Exception e) {
            CyyLogUtils.e("CommodityFragment", "跳转商品详情异常: " + e.getMessage());
        }
    }

    /**
     * Expects exactly two "=". For example, "/pages/goods/goods?categoryId=5&groupId=7" splits
     * into three parts: groupId 7, and categoryId 5 from the text before "&". Any other shape
     * keeps the current ids. Either way refreshFragment reloads the menu with isPageRefresh set,
     * so the ids are selected again if they exist. A non-numeric id is logged and skips the
     * refresh.
     */
    private void handleGoodsCategoryUrl(String url) {
        try {
            String[] split = url.split("=");
            if (split.length == 3) {
                getViewModel().groupId = Integer.parseInt(split[2]);
                String[] split1 = split[1].split("&");
                if (split1.length > 1) {
                    getViewModel().categoryId = Integer.parseInt(split1[0]);
                }
            }
            refreshFragment();
        } catch (NumberFormatException e) {
            CyyLogUtils.e("CommodityFragment", "解析商品分类URL异常: " + e.getMessage());
        }
    }

    private void handleGoodsActivityUrl(String url) {
        if (!isAdded()) {
            return;
        }
        // The text after the first "=" is passed as the activity type in the activity page URL.
        String[] split = url.split("=");
        if (split.length > 1) {
            ActivityCenterWebView.IntoActivityCenterActivity(requireActivity(), "", 8, getViewModel().shopId,
                    NetConfig.getH5Url() + "activity?phone=" + getViewModel().phone + "&type=" + split[1]);
        }
    }

    private void handleCouponUrl(String url) {
        if (!isAdded()) {
            return;
        }
        // The link must contain exactly one "=". The text after it becomes the coupon id.
        String[] split = url.split("=");
        if (split.length == 2) {
            PayActivity.IntoPayActivity(requireActivity(), "", 9, getViewModel().shopId,
                    NetConfig.getH5Url() + "couponSingle?phone=" + getViewModel().phone + "&id=" + split[1]);
        }
    }

    /**
     * Builds a new product popup for a MORE row each time, scoped to the current shop, site,
     * group, cut-off time and that row's zone tag. isReset is passed through to the popup.
     */
    private void initCommodityPopup(CommodityTypeBean commodityTypeBean, boolean isReset) {
        if (!isAdded()) {
            return;
        }
        commodityPopup = new CommodityPopup(requireActivity());
        commodityPopup.setData(getViewModel().shopId, getViewModel().siteId, getViewModel().groupId, commodityTypeBean.getZoneTagId(), commodityTypeBean.getZoneTagName(), getViewModel().time, isReset);
        commodityPopup.setListener(new CommodityPopup.BuyCommodityListener() {
            @Override
            public void buy(CommodityBean commodityBean, int position) {
                if (!isAdded()) {
                    return;
                }
                // The double-tap guard is keyed on the commodity's hash. It runs before the login
                // and shop checks, which send guests to login and accounts without a shop to shop
                // application.
                if (RepeatedClickUtil.isFastDoubleClick(commodityBean.hashCode())) {
                    return;
                }
                if (getViewModel().userBeanMutableLiveData.getValue() == null) {
                    startActivity(new Intent(requireActivity(), LoginActivity.class));
                    return;
                }
                if (getViewModel().shopNum == -1) {
                    StoreApplyActivity.intoStoreApplyActivity(requireActivity());
                    return;
                }
                if (commodityBean == null) {
                    return;
                }
                //弹出规格选择框
                specPopup.setData(getViewModel().time, getViewModel().shopId, getViewModel().siteId, commodityBean.getId() + "");
                showSpecPopup();
            }

            @Override
            public void lableClick(PropertyTag tag) {
                handleLabelClick(tag);
            }

            // Opens the shared filter popup preloaded with the product popup's current selection.
            // The listener is set again each time, so filter results go to the product popup only
            // while it is showing.
            @Override
            public void showFilter(List<AllPropertiesBean.PropertyListBean.ChildrenBean> seclectedList) {
                if (commodityFilterPopup != null) {
                    commodityFilterPopup.reviewTopData(seclectedList);
                    commodityFilterPopup.showPopupWindow();
                    commodityFilterPopup.setListener(new CommodityFilterPopup.CommodityFilterListener() {
                        @Override
                        public void onFilter(List<List<AllPropertiesBean.PropertyListBean.ChildrenBean>> selectedList,
                                             List<AllPropertiesBean.PropertyListBean.ChildrenBean> newList,
                                             boolean stockFlag) {
                            if ((commodityPopup != null && commodityPopup.isShowing())) {
                                commodityPopup.getFilterData(selectedList, newList, stockFlag);
                            }
                        }

                        @Override
                        public void onReset() {
                            if ((commodityPopup != null && commodityPopup.isShowing())) {
                                commodityPopup.resetFilterData();
                            }
                        }
                    });


                }
            }

            @Override
            public void queryFilterAll() {
                if (commodityFilterPopup != null) {
                    commodityFilterPopup.resetData();

                }
            }

            @Override
            public void deleteSelected(AllPropertiesBean.PropertyListBean.ChildrenBean childrenBean) {
                if (commodityFilterPopup != null) {
                    commodityFilterPopup.deleteSelected(childrenBean);
                }
            }


        });
        commodityPopup.showPopupWindow();
    }

    /**
     * Rebuilds and shows the product popup, through initCommodityPopup.
     */
    private void showCommodityPopup(CommodityTypeBean commodityTypeBean, boolean isReset) {
        initCommodityPopup(commodityTypeBean, isReset);
    }

    private void showPopPopup() {
        if (popPopup != null && !popPopup.isShowing() && isAdded()) {
            popPopup.showPopupWindow();
        }

    }

    /**
     * @description: 设置大分类及组名数据
     */

    private void setCategoryAndGroupData() {
        // Selects the current categoryId and groupId in the already loaded menu, then requests
        // that group's zones. Ids not found in the menu fall back to position 0, and a fallback
        // group also rewrites groupId. The category strip is marked but not scrolled.
        loadTime = 0;
        resetSortingData();
        List<CategoryBean> categoryBeanList = getViewModel().categoryList.getValue();
        if (categoryBeanList == null || categoryBeanList.isEmpty()) return;
        //查询出来该类型对应的位置
        int categoryPosition = DataUtils.getCategoryPosition(categoryBeanList, getViewModel().categoryId);
        if (categoryPosition < 0 || categoryPosition >= categoryBeanList.size()) {
            categoryPosition = 0;
        }
        DataUtils.setCategorySelect(categoryBeanList, categoryPosition);
        categoryAdapter.notifyDataSetChanged();

        //查询组数据
        List<CommodityGroupBean> groupBeanList = categoryBeanList.get(categoryPosition).getChildren();
        if (groupBeanList == null || groupBeanList.isEmpty()) return;

        int groupPositionById = DataUtils.getGroupPositionById(groupBeanList, getViewModel().groupId);
        if (groupPositionById < 0 || groupPositionById >= groupBeanList.size()) {
            groupPositionById = 0;
            getViewModel().groupId = groupBeanList.get(0).getId();
        }
        getViewModel().groupPosition = groupPositionById;
        DataUtils.setGroupSelect(groupBeanList, groupPositionById);
        commodityGroupAdapter.setList(groupBeanList);
        commodityGroupAdapter.notifyDataSetChanged();
        getViewModel().getZoneTagList(getViewModel().groupId);
    }

    // 选中指定位置的大分类
    private void setCategory(int position) {
        // Selects the category at position and its first group, then requests that group's zones.
        // Positions outside the current list are ignored, and a category with no groups stops
        // after the reset.
        if (!isAdded()) return;

        List<CategoryBean> dataList = categoryAdapter.getData();
        if (dataList == null || dataList.isEmpty() || position < 0 || position >= dataList.size()) {
            return;
        }

        binding.recyclerCategory.smoothScrollToPosition(position);
        getViewModel().groupPosition = 0;

        DataUtils.setCategorySelect(dataList, position);
        categoryAdapter.notifyDataSetChanged();
        resetSortingData();

        List<CommodityGroupBean> groupBeanList = dataList.get(position).getChildren();
        if (groupBeanList == null || groupBeanList.isEmpty()) return;

        // postValue delivers the group list later on the main thread. The clear just below
        // therefore empties the group row first, and the groupBeanList observer then refills it
        // with the first group selected.
        getViewModel().groupBeanList.postValue(groupBeanList);
        getViewModel().categoryId = dataList.get(position).getId();
        getViewModel().groupId = groupBeanList.get(0).getId();

        if (commodityGroupAdapter.getData() != null) {
            commodityGroupAdapter.getData().clear();
            commodityGroupAdapter.notifyDataSetChanged();
        }
        getViewModel().getZoneTagList(getViewModel().groupId);
    }

    /**
     * All adapters are built in one pass. The product adapter comes last, so track gets an adapter
     * to watch.
     */
    private void initAdapter() {
        if (!isAdded()) {
            return;
        }

        initCategoryAdapter();
        initGroupAdapter();
        initZoneTagTitleAdapter();
        initZoneTagAdapter();
        initZonePopTagAdapter();
        initCommodityAdapter(); // 初始化商品适配器
    }

    // 初始化大分类适配器
    private void initCategoryAdapter() {
        if (!isAdded()) {
            return;
        }
        manager = new CenterLayoutManager(requireActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerCategory.setLayoutManager(manager);
        categoryAdapter = new CategoryAdapter();
        // A category tap clears filters, records the category id, and selects the category through
        // setCategory.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            switchResetFilterData();
            CategoryBean item = categoryAdapter.getData().get(position);
            Map<String, String> ext = new HashMap<>();
            ext.put("oneGroupId", String.valueOf(item.getId()));
            Track.getInstance().trackClick("CommoditySecondFragment", "", "group", "oneGroup", ext);
            setCategory(position);
        });

        binding.recyclerCategory.setAdapter(categoryAdapter);
    }

    private void initGroupAdapter() {
        if (!isAdded()) {
            return;
        }

        commodityGroupAdapter = new CommodityGroupAdapter();
        commodityGroupAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Out-of-range taps and taps on the already selected group are ignored, so reselecting
            // a group does not reload it.
            if (commodityGroupAdapter.getData() == null || position >= commodityGroupAdapter.getData().size()) {
                return;
            }
            if (commodityGroupAdapter.getData().get(position).isSelect()) {
                return;
            }
            switchResetFilterData();
            getViewModel().groupPosition = position;
            getViewModel().groupId = commodityGroupAdapter.getData().get(position).getId();
            List<CommodityGroupBean> list = commodityGroupAdapter.getData();
            DataUtils.setGroupSelect(list, position);
            // The same list is set back after setGroupSelect, so the row redraws with the new
            // highlight.
            commodityGroupAdapter.setList(list);
            resetSortingData();
            getViewModel().getZoneTagList(getViewModel().groupId);
            //埋点
            HashMap<String, String> ext = new HashMap<>();
            ext.put("oneGroupId", String.valueOf(getViewModel().categoryId));
            ext.put("twoGroupId", String.valueOf(getViewModel().groupId));
            Track.getInstance().trackClick("CommoditySecondFragment", "", "group", "twoGroup", ext);
        });
        binding.rvGroupName.setAdapter(commodityGroupAdapter);
    }

    private void initZoneTagTitleAdapter() {
        if (!isAdded()) {
            return;
        }

        zoneTagTitleAdapter = new ZoneTagTitleAdapter();
        zoneTagTitleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!isAdded()) {
                    return;
                }
                // In the title strip, position 5 holding the "更多" item opens the full zone panel
                // with the slide-in animation. Every other position selects a zone.
                if (position == 5 && zoneTagTitleAdapter.getItem(position) != null
                        && "更多".equals(zoneTagTitleAdapter.getItem(position).getZoneTagName())) {//点击的是更多
                    //弹出分类全选框
                    initAno();
                    binding.llPop.setVisibility(View.VISIBLE);
                    binding.llPopAll.setVisibility(View.VISIBLE);
                    return;
                }
                handleZoneTagClick(position, zoneTagTitleAdapter.getData());
            }
        });
        tagTitleLayoutManager = new GridLayoutManager(requireActivity(), 3);
        tagTitleLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvZoneTitle.setLayoutManager(tagTitleLayoutManager);
        binding.rvZoneTitle.addItemDecoration(new TagSpaceItemDecoration(CyyDimenUtil.dp2px(requireActivity(), 8f)));
        binding.rvZoneTitle.setAdapter(zoneTagTitleAdapter);
    }

    private void initZoneTagAdapter() {
        if (!isAdded()) {
            return;
        }
        zoneTagAdapter = new ZoneTagAdapter();
        zoneTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!isAdded()) {
                    return;
                }
                ZoneTagBean zoneTagBean = zoneTagAdapter.getData().get(position);
                // zoneKey is set before tracking so the event records the tapped zone.
                // handleZoneTagClick sets it again along with the rest of the selection.
                getViewModel().zoneKey = zoneTagBean.getZoneKey();
                //埋点
                HashMap<String, String> ext = new HashMap<>();
                ext.put("oneGroupId", String.valueOf(getViewModel().categoryId));
                ext.put("twoGroupId", String.valueOf(getViewModel().groupId));
                ext.put("threeGroupId", String.valueOf(getViewModel().zoneKey));
                Track.getInstance().trackClick("CommoditySecondFragment", "", "group", "threeGroup", ext);
                handleZoneTagClick(position, zoneTagAdapter.getData());
            }
        });
        aLLTagLayoutManager = new GridLayoutManager(requireActivity(), 3);
        aLLTagLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvZoneTag.setLayoutManager(aLLTagLayoutManager);
        binding.rvZoneTag.addItemDecoration(new TagSpaceItemDecoration(CyyDimenUtil.dp2px(requireActivity(), 8f)));
        binding.rvZoneTag.setAdapter(zoneTagAdapter);
    }

    private void initZonePopTagAdapter() {
        if (!isAdded()) {
            return;
        }
        zonePopTagAdapter = new ZoneTagAdapter();
        zonePopTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!isAdded()) {
                    return;
                }
                // A pick from the panel closes the panel first, then selects the zone the same way
                // the grid does.
                binding.llPopAll.setVisibility(View.GONE);
                binding.llPop.setVisibility(View.GONE);
                ZoneTagBean zoneTagBean = zonePopTagAdapter.getData().get(position);
                getViewModel().zoneKey = zoneTagBean.getZoneKey();
                //埋点
                HashMap<String, String> ext = new HashMap<>();
                ext.put("oneGroupId", String.valueOf(getViewModel().categoryId));
                ext.put("twoGroupId", String.valueOf(getViewModel().groupId));
                ext.put("threeGroupId", String.valueOf(getViewModel().zoneKey));
                Track.getInstance().trackClick("CommoditySecondFragment", "", "group", "threeGroup", ext);

                handleZoneTagClick(position, zonePopTagAdapter.getData());
            }
        });
        popLayoutManager = new GridLayoutManager(requireActivity(), 3);
        popLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.rvZonePop.setLayoutManager(popLayoutManager);
        binding.rvZonePop.addItemDecoration(new TagSpaceItemDecoration(CyyDimenUtil.dp2px(requireActivity(), 8f)));
        binding.rvZonePop.setAdapter(zonePopTagAdapter);
    }

    private void handleZoneTagClick(int position, List<ZoneTagBean> list) {
        // Invalid positions are ignored. A valid one clears filters and sort, applies the same
        // index to all three tag adapters, and loads the zone's first page.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        //重置已经选择的筛选数据
        switchResetFilterData();
        //选中第position个区域
        getViewModel().zonePosition = position;
        DataUtils.setZoneSelect(zoneTagAdapter.getData(), position);
        zoneTagAdapter.notifyDataSetChanged();

        DataUtils.setZoneSelect(zoneTagTitleAdapter.getData(), position);
        zoneTagTitleAdapter.notifyDataSetChanged();
        DataUtils.setZoneSelect(zonePopTagAdapter.getData(), position);
        zonePopTagAdapter.notifyDataSetChanged();
        ZoneTagBean zoneTagBean = list.get(position);
        getViewModel().zoneKey = zoneTagBean.getZoneKey();
        getViewModel().zoneName = zoneTagBean.getZoneTagName();
        resetSortingData();
        getViewModel().isLoadAllTag.postValue(true);
        // The "all" zone clears afterKey and uses the all-zone request. Other zones use the tag
        // request and leave afterKey as it is.
        if ("all".equals(zoneTagBean.getZoneKey())) {
            // 查询全部区域前清空afterKey
            getViewModel().afterKey = "";
            getViewModel().getSkuListByCategoryTagAll();
        } else {
            getViewModel().getSkuListByCategoryTag();
        }

    }

    // 初始化商品列表适配器
    private void initCommodityAdapter() {
        if (!isAdded()) {
            return;
        }

        commodityAdapter = new NewCommodityAdapter(requireActivity());
        track.setAdapter(commodityAdapter);
        // Cart counts cached under "cart_count" are shown before any cart event arrives.
        commodityAdapter.setCartCountBeans(JsonUtils.jsonStringToList(SPUtils.getInstance("bsm_sp").getString("cart_count"), CartCountBean.class));
        commodityAdapter.setListener(new NewCommodityAdapter.BuyClickListener() {
            @Override
            public void buyClick(CommodityBean bean, int position) {
                if (!isAdded()) {
                    return;
                }
                if (RepeatedClickUtil.isFastDoubleClick(bean.hashCode())) {
                    return;
                }
                if (getViewModel().userBeanMutableLiveData.getValue() == null) {
                    startActivity(new Intent(requireActivity(), LoginActivity.class));
                    return;
                }
                if (getViewModel().shopNum == -1) {
                    StoreApplyActivity.intoStoreApplyActivity(requireActivity());
                    return;
                }
                if (bean == null) {
                    return;
                }
                //统计该商品在列表中的序号
                CommodityTypeBean item;
                // productIndex counts only DATA rows before the tapped one and is 1-based. For
                // example, in rows [TITLE, DATA, DATA, MORE, DATA], a tap at position 4 counts 2
                // and reports index 3.
                int num = 0;
                for (int i = 0; i < position; i++) {
                    item = commodityAdapter.getItem(i);
                    if (item != null && item.getItemType() == CommodityTypeBean.ITEM_TYPE_DATA) {
                        num++;
                    }
                }
                //埋点
                HashMap<String, String> ext = new HashMap<>();
                ext.put("productId", String.valueOf(bean.getId()));
                ext.put("productIndex", String.valueOf(num + 1));
                ext.put("oneGroupId", String.valueOf(getViewModel().categoryId));
                ext.put("twoGroupId", String.valueOf(getViewModel().groupId));
                ext.put("threeGroupId", String.valueOf(getViewModel().zoneKey));
                Track.getInstance().trackClick("CommoditySecondFragment", "", "productList", "openAddPage", ext);
                specPopup.setData(getViewModel().time, getViewModel().shopId, getViewModel().siteId, bean.getId() + "");
                showSpecPopup();
            }

            // The in-list "All" button clears sort and filters, then reloads the current zone.
            @Override
            public void AllClick(CommodityTypeBean bean, int position) {
                resetSortingData();
                switchResetFilterData();
                getViewModel().getSkuListByCategoryTag();
            }

            // The in-list filter button marks filter mode and asks the host to show the filter
            // screen.
            @Override
            public void filterClick(CommodityTypeBean bean, int position) {
                getViewModel().titleAll = false;
                getViewModel().titleFilter = true;
                EventBus.getDefault().post(new ShowFilterEvent());
            }

            // Mirrors the "reset" branch of the filter event, and also posts ClearFilterEvent so
            // the filter screen clears its selection.
            @Override
            public void resetFilterBtnClick(CommodityTypeBean bean, int position) {
                getViewModel().propertyIds.clear();
                getViewModel().tagIds.clear();
                getViewModel().stockFlag = false;
                getViewModel().filterFlag = false;
                getViewModel().titleFilter = false;
                binding.tvFilter.setTextColor(getResources().getColor(R.color.W2));
                binding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (TextUtils.isEmpty(getViewModel().sortPriceType) && TextUtils.isEmpty(getViewModel().sortSaleType)) {
                    getViewModel().titleAll = true;
                    binding.tvAll.setTextColor(getResources().getColor(R.color.Primary_FC_FE3132));
                    binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                EventBus.getDefault().post(new ClearFilterEvent());
                resetData();
                getViewModel().getSkuListByCategoryTag();
            }

            // The in-list sort buttons cycle like the header ones and set titleAll. They do not
            // change the header icons.
            @Override
            public void sortSale(CommodityTypeBean bean) {
                getViewModel().sortName = "salesNum";
                getViewModel().sortPriceType = "";
                if (TextUtils.isEmpty(getViewModel().sortSaleType)) {
                    getViewModel().sortSaleType = "ASC";
                    getViewModel().titleAll = false;
                } else if ("ASC".equals(getViewModel().sortSaleType)) {
                    getViewModel().sortSaleType = "DESC";
                    getViewModel().titleAll = false;
                } else if ("DESC".equals(getViewModel().sortSaleType)) {
                    getViewModel().sortSaleType = "";
                    getViewModel().titleAll = true;
                }

                resetData();

                getViewModel().getSkuListByCategoryTag();
            }

            @Override
            public void sortPrice(CommodityTypeBean bean) {
                getViewModel().sortName = "priceMin";
                getViewModel().sortSaleType = "";
                if (TextUtils.isEmpty(getViewModel().sortPriceType)) {
                    getViewModel().sortPriceType = "ASC";
                    getViewModel().titleAll = false;

                } else if ("ASC".equals(getViewModel().sortPriceType)) {
                    getViewModel().sortPriceType = "DESC";
                    getViewModel().titleAll = false;

                } else if ("DESC".equals(getViewModel().sortPriceType)) {
                    getViewModel().sortPriceType = "";
                    getViewModel().titleAll = true;

                }
                resetData();
                getViewModel().getSkuListByCategoryTag();
            }

            @Override
            public void lableClick(PropertyTag propertyTag) {
                handleLabelClick(propertyTag);
            }
        });
        // A DATA row opens its detail page with the same 1-based index as buyClick. A MORE row
        // opens the product popup, with isReset true for tourists or accounts without a shop.
        // Other row types do nothing.
        commodityAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!isAdded()) {
                return;
            }
            if (RepeatedClickUtil.isFastDoubleClick(view.getId())) {
                return;
            }
            CommodityTypeBean item = commodityAdapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.getItemType() == CommodityTypeBean.ITEM_TYPE_DATA) {
                int num = 0;
                for (int i = 0; i < position; i++) {
                    CommodityTypeBean commodityTypeBean = commodityAdapter.getItem(i);
                    if (commodityTypeBean != null && commodityTypeBean.getItemType() == CommodityTypeBean.ITEM_TYPE_DATA) {
                        num++;
                    }
                }
                try {
                    HashMap<String, String> ext = new HashMap<>();
                    ext.put("productId", String.valueOf(item.getCommodityBean().getId()));
                    ext.put("productIndex", String.valueOf(num + 1));
                    ext.put("oneGroupId", String.valueOf(getViewModel().categoryId));
                    ext.put("twoGroupId", String.valueOf(getViewModel().groupId));
                    ext.put("threeGroupId", String.valueOf(getViewModel().zoneKey));
                    Track.getInstance().trackClick("CommoditySecondFragment", "", "productList", "content", ext);
                    CommodityDetailActivity.intoCommodityDetail(requireActivity(), getViewModel().shopId, getViewModel().siteId, item.getCommodityBean().getId() + "", getViewModel().time);
                } catch (Exception e) {
                    CyyLogUtils.e("CommodityFragment", "打开商品详情异常: " + e.getMessage());
                }
                return;
            }
            if (item.getItemType() == CommodityTypeBean.ITEM_TYPE_MORE) {
                HashMap<String, String> ext = new HashMap<>();
                ext.put("oneGroupId", String.valueOf(getViewModel().categoryId));
                ext.put("twoGroupId", String.valueOf(getViewModel().groupId));
                Track.getInstance().trackClick("CommoditySecondFragment", "", "productList", "moreProduct", ext);
                showCommodityPopup(item, getViewModel().isTourist.getValue() || getViewModel().shopNum == -1);
            }
        });
        // The footer is attached from the start. The product observers remove it for empty states
        // and add it back when rows arrive.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(commodityAdapter, requireActivity());
        footView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_foot, null);
        tv = footView.findViewById(R.id.text);
        headerAndFooterWrapper.addFootView(footView);

        // 添加RecyclerView分隔线
        binding.rvGroupDetail.addItemDecoration(new SpaceItemDecoration(CyyDimenUtil.dp2px(
                requireActivity(), 24.0f
        )));
        // The wrapper, not commodityAdapter, is set on the list, so header and footer rows are
        // part of what it displays.
        binding.rvGroupDetail.setAdapter(headerAndFooterWrapper);

        // 添加滚动监听器，当RecyclerView滚动时检查可见项
        binding.rvGroupDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 检查可见项埋点
                checkVisibleItems();
            }
        });
    }

    /**
     * Tags without a property value id (0) are ignored. Others request the property detail, which
     * handlePropertyDetailResult shows.
     */
    public void handleLabelClick(PropertyTag propertyTag) {
        if (propertyTag == null) {
            return;
        }
        if (propertyTag.getPropertyValueId() == 0) {
            return;
        }
        getViewModel().getPropertyValueDetail(propertyTag.getPropertyValueId(), propertyTag.getPropertyName());
    }

    @Override
    protected Class<CommodityViewModel> getViewModelClass() {
        return CommodityViewModel.class;
    }

    /**
     * Shows the quality detail as a child dialog fragment tagged "qualityDialog". A failure to
     * show it is logged.
     */
    private void showQualityPopup(String imageUrl, String name, String qualityRemark, String imgRatio) {
        if (!isAdded()) {
            return;
        }
        try {
            QualityPopupDialog popup = QualityPopupDialog.newInstance();
            popup.setImageUrl(imageUrl);
            popup.setImageRatio(imgRatio);
            popup.setTitle(name);
            popup.setContent(qualityRemark);
            popup.show(getChildFragmentManager(), "qualityDialog");
        } catch (Exception e) {
            CyyLogUtils.e("CommodityFragment", "显示品质分档弹窗异常: " + e.getMessage());
        }
    }

    @Override
    public boolean valveEventBus() {
        return true;
    }

    /**
     * Detaches both scroll listeners from the view hierarchy and removes pending callbacks, so no
     * runnable touches views after the view is gone. The null cast selects the NestedScrollView
     * overload of setOnScrollChangeListener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //需要判断非空再进行移除
        if (binding.scrollView != null) {
            binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangeListener);
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mScrollingRunnable);
        }

        if (mVisibleCheckHandler != null) {
            mVisibleCheckHandler.removeCallbacks(mVisibleCheckRunnable);
        }

    }

    /**
     * Releases the tracker, unregisters from EventBus, and drops the handlers, runnables and
     * listeners. Only popups that are showing are dismissed and nulled, and those not showing keep
     * their references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        track.destroy();
        // 1. 取消事件总线注册
        EventBus.getDefault().unregister(this);

        // 2. 清理Handler和Runnable
        if (mHandler != null) {
            mHandler.removeCallbacks(mScrollingRunnable);
            mHandler = null; // 置null帮助GC
        }
        mScrollingRunnable = null;
        mScrollChangeListener = null;
        mScrollViewChangeListener = null;

        if (mVisibleCheckHandler != null) {
            mVisibleCheckHandler.removeCallbacks(mVisibleCheckRunnable);
            mVisibleCheckHandler = null;
        }
        mVisibleCheckRunnable = null;

        // 3. 关闭并清理弹窗（避免窗口泄漏）
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (commodityPopup != null && commodityPopup.isShowing()) {
            commodityPopup.dismiss();
            commodityPopup = null;
        }
        if (popPopup != null && popPopup.isShowing()) {
            popPopup.dismiss();
            popPopup = null;
        }
        if (specPopup != null && specPopup.isShowing()) {
            specPopup.dismiss();
            specPopup = null;
        }
        if (chooseCategoryPopup != null && chooseCategoryPopup.isShowing()) {
            chooseCategoryPopup.dismiss();
            chooseCategoryPopup = null;
        }


    }

    /**
     * Expects the remark to be JSON with "imgUrl", "imgRatio" and "text". Missing keys become
     * empty strings, and an empty remark or malformed JSON shows no popup.
     */
    private void handlePropertyDetailResult(PropertyValueDetailBean bean) {
        if (!isAdded()) {
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getRemark())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(bean.getRemark());
            String imgUrl = jsonObject.optString("imgUrl", "");
            String imgRatio = jsonObject.optString("imgRatio", "");
            String text = jsonObject.optString("text", "");
            showQualityPopup(imgUrl, bean.getPropertyName(), text, imgRatio);
        } catch (JSONException e) {
            CyyLogUtils.e("CommodityFragment", "解析属性详情JSON异常: " + e.getMessage());
        }
    }

    /**
     * Clears the view model's filter state, makes "All" bold red and "Filter" plain, and posts
     * ClearFilterEvent so the filter screen drops its selection as well.
     */
    private void switchResetFilterData() {
        // 重置筛选数据
        getViewModel().resetFilterData();

        binding.tvAll.setTextColor(getResources().getColor(R.color.Primary_FC_FE3132));
        binding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        binding.tvFilter.setTextColor(getResources().getColor(R.color.W2));
        binding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        EventBus.getDefault().post(new ClearFilterEvent());
    }

}
