/*
 * Loads each Area's block for the shop and site stored through SPUtils, one request per Area, and
 * shows the blocks that came back with goods as rows of a RecyclerView, each row holding a nested
 * list of its SKUs. Responses are kept in an array indexed by Area ordinal, so rows stay in Area
 * order whatever order the answers arrive in. Tapping a SKU opens its detail page, while the buy
 * action fills a lazily built SpecPopup whose add callback posts the chosen spec to the cart. The
 * fragment stays on EventBus from onCreate to onDestroy, longer than its view, so code reached
 * from events and responses checks the view fields for null.
 */
package com.cyy.cyymall.ui.fragment.homeFragment.childFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.track.api.Track;
import com.cc.track.bean.AddCarMulit;
import com.cc.track.bean.AddCarReq;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyy.cyymall.ui.event.ScrollStateEvent;
import com.example.cyymall.R;
import com.example.cyymall.nets.requestBean.AddCartBean;
import com.example.cyymall.nets.requestBean.AddCartReq;
import com.example.cyymall.nets.requestBean.Area;
import com.example.cyymall.nets.requestBean.HomeAreaInfoReq;
import com.example.cyymall.nets.responseBean.cart.CartBean;
import com.example.cyymall.nets.responseBean.commodity.AreaBean;
import com.example.cyymall.nets.responseBean.commodity.AreaSku;
import com.example.cyymall.nets.responseBean.commodity.SpecBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity;
import com.example.cyymall.ui.activity.reserve.ReserveActivity;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.event.CartNumEvent;
import com.example.cyymall.ui.event.ScrollToTopEvent;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.ListSearchProductAdapter;
import com.example.cyymall.ui.popup.SpecPopup;
import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.SPUtils;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页内容：当前门店的活动区（左区、右区）标题及其商品。
 * 列表滚动距离跨过一屏高度时（上下两个方向）发 ScrollStateEvent；收到 ScrollToTopEvent 回到顶部。
 */
public class HomeChildFragment extends Fragment {

    public interface ProClickListener {
        void proClick(AreaSku sku);

        void buyClick(AreaSku sku);
    }

    /**
     * Passed both to SpecPopup and to the add-to-cart tracking, so both report the same source.
     */
    private static final String SHOP_CAR_SOURCE = "home_shopCar_Source";

    /**
     * One value per fragment instance; each request id joins it with the area code, and each shown
     * AreaBean gets it as its uuid.
     */
    private final String uuid = CyyGlobalUtils.generateCustomUUID();
    // 按 Area 顺序存放各区，null 表示该区无数据
    private final AreaBean[] areas = new AreaBean[Area.values().length];
    private RecyclerView rvHome;
    private BaseQuickAdapter<AreaBean, BaseViewHolder> areaAdapter;
    private SpecPopup specPopup;
    /**
     * Set by loadAreas from the stored shop and site; if either is missing they stay 0 and "" and
     * the click and cart code sends those.
     */
    private int shopId;
    private int siteId;
    private String cutOffAt = "";
    /**
     * Pixels scrolled since the list was last at its top.
     */
    private int scrollDistance;
    /**
     * The last state posted in a ScrollStateEvent; a new event is posted only when the computed
     * state differs from it.
     */
    private boolean overThreshold;

    /**
     * Shared by every nested goods adapter; it reads shopId, siteId and cutOffAt at click time, so
     * it uses whatever values are current then.
     */
    private final ProClickListener proClickListener = new ProClickListener() {
        @Override
        public void proClick(AreaSku sku) {
            CommodityDetailActivity.intoCommodityDetail(requireContext(), shopId, siteId, "" + sku.getId(), cutOffAt);
        }

        @Override
        public void buyClick(AreaSku sku) {
            // One popup is reused: setData swaps in the new sku, and a tap while it is already
            // open only changes its data instead of showing it again.
            SpecPopup popup = getSpecPopup();
            popup.setData(cutOffAt, shopId, siteId, "" + sku.getId());
            if (!popup.isShowing()) {
                popup.showPopupWindow();
            }
        }
    };

    public HomeChildFragment() {
        super(R.layout.fragment_home_child);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events can arrive while there is no view;
        // onScrollToTop checks rvHome for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        areaAdapter = new BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_home_area) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AreaBean item) {
                holder.setText(R.id.tvAreaTitle, item.getAreaTitle());
                RecyclerView rvAreaGoods = holder.getView(R.id.rvAreaGoods);
                // Rows are recycled, so the nested list gets its layout manager and adapter only
                // on its first bind; later binds just submit the new row's SKUs to the adapter
                // already in place.
                if (rvAreaGoods.getAdapter() == null) {
                    rvAreaGoods.setLayoutManager(new LinearLayoutManager(getContext()));
                    // Keeps the inner list out of nested scrolling, so drags over it scroll the
                    // outer list.
                    rvAreaGoods.setNestedScrollingEnabled(false);
                    rvAreaGoods.setAdapter(new ListSearchProductAdapter(proClickListener));
                }
                ((ListSearchProductAdapter) rvAreaGoods.getAdapter()).submitList(item.getAreaSkus());
            }
        };
        rvHome = view.findViewById(R.id.rvHome);
        rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHome.setAdapter(areaAdapter);
        // A new view starts at the top, so the distance is reset; overThreshold is kept, so the
        // next change is compared against the last state posted.
        scrollDistance = 0;
        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 到顶时清零，避免数据变化后累计值偏差
                updateScrollState(recyclerView.canScrollVertically(-1) ? scrollDistance + dy : 0);
            }
        });
        // Runs on every view creation, so a recreated view fetches every area again.
        loadAreas();
    }

    /**
     * 门店、站点取自 SP "bsm_sp" 的 "shop" / "site"；没有时不请求。
     */
    private void loadAreas() {
        // A null result for either value stops the load before any request, leaving the list
        // empty.
        ShopBean shop = JsonUtils.toJavaBean(SPUtils.getInstance("bsm_sp").getString("shop"), ShopBean.class);
        SiteBean site = JsonUtils.toJavaBean(SPUtils.getInstance("bsm_sp").getString("site"), SiteBean.class);
        if (shop == null || site == null) {
            return;
        }
        shopId = shop.getId();
        siteId = site.getId();
        // A null cut-off becomes "", so the detail page and popup always get a non-null string.
        cutOffAt = site.getCutOffAt() == null ? "" : site.getCutOffAt();
        for (Area area : Area.values()) {
            // Requests run in parallel, and each callback keeps its own area from the loop.
            RetrofitUilts.getInstance().homepageAreaInfo(
                    new HomeAreaInfoReq(area.getCode(), 1, 10, shopId, siteId, uuid + area.getCode()),
                    new BaseObserver<>(new ResponseCallback<AreaBean>() {
                        @Override
                        public void onSuccess(AreaBean bean, int code) {
                            // showArea returns early once areaAdapter is null, so a response
                            // arriving after onDestroyView changes nothing.
                            showArea(area, bean);
                        }

                        @Override
                        public void onFault(String errorCode, AreaBean bean, String msg) {
                            // A failed request clears that area's slot, so a block shown from an
                            // earlier success disappears too.
                            showArea(area, null);
                        }
                    }));
        }
    }

    // 没有商品的区不显示；商品补上所属区的 areaCode、strategyId、areaTitle
    private void showArea(Area area, AreaBean bean) {
        if (areaAdapter == null) {
            return;
        }
        if (bean != null && bean.getAreaSkus() != null && !bean.getAreaSkus().isEmpty()) {
            bean.setUuid(uuid);
            for (AreaSku sku : bean.getAreaSkus()) {
                sku.setAreaCode(area.getCode());
                sku.setStrategyId(bean.getStrategyId());
                sku.setAreaTitle(bean.getAreaTitle());
            }
            // Indexing by ordinal fixes the order: if the second area answers first the rows are
            // [second], and when the first arrives they become [first, second].
            areas[area.ordinal()] = bean;
        } else {
            areas[area.ordinal()] = null;
        }
        // Rebuilt from all slots on every response and handed to setList, which replaces the rows
        // wholesale.
        List<AreaBean> list = new ArrayList<>();
        for (AreaBean a : areas) {
            if (a != null) {
                list.add(a);
            }
        }
        areaAdapter.setList(list);
    }

    // 仅在跨过一屏高度时发事件
    private void updateScrollState(int distance) {
        scrollDistance = distance;
        // Read on every call, so the threshold follows the current display height.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // With heightPixels 2000, a distance of 2000 is not over and 2001 is; going from 1500 to
        // 2100 posts true, and going on to 2600 posts nothing.
        boolean over = distance > screenHeight;
        if (over != overThreshold) {
            overThreshold = over;
            EventBus.getDefault().post(new ScrollStateEvent(over, distance, screenHeight));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(ScrollToTopEvent event) {
        if (rvHome != null) {
            // The distance is reset here directly instead of waiting for the scroll listener, so
            // the below-threshold event is posted right away.
            rvHome.scrollToPosition(0);
            updateScrollState(0);
        }
    }

    private SpecPopup getSpecPopup() {
        // Built on the first buy tap and kept until onDestroyView; requireActivity throws if the
        // fragment is not attached.
        if (specPopup == null) {
            specPopup = new SpecPopup(requireActivity(), SHOP_CAR_SOURCE);
            specPopup.setPayListener(new SpecPopup.PayListener() {
                @Override
                public void add(SpecBean spec, int num) {
                    // Each action closes the popup before acting on the choice.
                    specPopup.dismiss();
                    addOrderCart(spec, num);
                }

                @Override
                public void jump() {
                    specPopup.dismiss();
                    // jump passes status 1, while jumpDyd opens the same activity without that
                    // extra.
                    startActivity(new Intent(requireContext(), ReserveActivity.class).putExtra("status", 1));
                }

                @Override
                public void jumpDyd() {
                    specPopup.dismiss();
                    startActivity(new Intent(requireContext(), ReserveActivity.class));
                }
            });
        }
        return specPopup;
    }

    /**
     * 与搜索页加购相同：单个 sku、"append" 模式；成功后埋点、提示并发 CartNumEvent。
     */
    private void addOrderCart(SpecBean spec, int num) {
        // The quantity is the num chosen in the popup; prices, code, unit and rate are copied from
        // the selected spec.
        AddCartBean cartBean = new AddCartBean();
        cartBean.setSkuQty(num);
        cartBean.setSelectFlag(true);
        cartBean.setListPrice(spec.getListPrice());
        cartBean.setSalePrice(spec.getSalePrice());
        cartBean.setSkuCode(spec.getSkuCode());
        cartBean.setSkuSaleUnit(spec.getSkuSaleUnitName());
        cartBean.setSkuName(spec.getSkuName());
        cartBean.setUnitRate(spec.getUnitRate());
        AddCartReq req = new AddCartReq();
        req.setSiteId(siteId);
        req.setShopId(shopId);
        req.setCartItemList(Collections.singletonList(cartBean));
        req.setCartModel("append");
        RetrofitUilts.getInstance().addOrderCart(req, new BaseObserver<>(new ResponseCallback<CartBean>() {
            @Override
            public void onSuccess(CartBean bean, int code) {
                // The tracking data is built from the request bean rather than the response, with
                // the rate and quantity turned into strings.
                AddCarReq carReq = new AddCarReq();
                carReq.setSkuName(cartBean.getSkuName());
                carReq.setSkuCode(cartBean.getSkuCode());
                carReq.setSkuSaleUnit(cartBean.getSkuSaleUnit());
                carReq.setSkuSpecNum("" + cartBean.getUnitRate());
                carReq.setSkuQty("" + cartBean.getSkuQty());
                carReq.setSkuFrom(SHOP_CAR_SOURCE);
                Track.getInstance().trackAddCar(AddCarMulit.createAddCarMulit(carReq));
                CyyIconToast.show("添加成功", Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                // The event carries no data; the toast is shown before it is posted.
                EventBus.getDefault().post(new CartNumEvent());
            }

            @Override
            public void onFault(String errorCode, CartBean bean, String msg) {
                // The error message from the failure callback is shown as given.
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup belongs to the old view's activity window; dropping it makes the next buy tap
        // build a fresh one.
        if (specPopup != null) {
            specPopup.dismiss();
            specPopup = null;
        }
        // overThreshold 保留：新视图回到顶部时会补发低于阈值的事件
        rvHome = null;
        // Clearing the adapter is what makes showArea ignore late responses.
        areaAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
