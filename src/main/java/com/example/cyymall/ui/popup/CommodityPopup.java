/*
 * Shows a bottom popup that lists the goods of one category page by page, with sales or price
 * sorting and attribute, tag and stock filters. setData stores the shop, site, category and zone,
 * resets sorting and paging, and starts the first load. Every reload goes through
 * getSkuListByCategoryTag, which builds a request from the shared sort fields, filter id lists,
 * stockFlag and pageNum. Filters arrive through getFilterData and show as removable chips. Host
 * actions go out through BuyCommodityListener, and EventBus cart-count events refresh only the
 * affected rows.
 */
package com.example.cyymall.ui.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cyymall.R;
import com.example.cyymall.databinding.CommodityPopBinding;
import com.example.cyymall.nets.requestBean.TagCommodityReq;
import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean;
import com.example.cyymall.nets.responseBean.commodity.PropertyTag;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.event.RefreshCartCountEvent;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterSelectedAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.NewCommodityAdapter;
import com.example.cyymall.utils.CyyDimenUtil;
import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.DataUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.ListUtils;
import com.example.cyymall.utils.QuecScreenUtil;
import com.example.cyymall.utils.SPUtils;
import com.example.cyymall.utils.SpaceItemDecoration;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;
import com.example.networklibrary.response.ResPageBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Owns the paging and filter state for one category list. setData must run after onViewCreated,
 * because it uses mBinding and adapter, which are only assigned there.
 */
public class CommodityPopup extends BasePopupWindow {

    /**
     * Kept for resources, inflating the empty layouts and starting the detail screen.
     */
    private Context context;
    private CommodityPopBinding mBinding;
    private BuyCommodityListener mListener;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the converted goods rows; its data is replaced on page 1 and appended to on later
     * pages.
     */
    private NewCommodityAdapter adapter;
    /**
     * Next page to request, starting at 1. It advances only after a page that returned at least
     * one row, so an empty later page is asked for again on the next load-more.
     */
    private int pageNum = 1;
    /**
     * Sent only by the signed-in request; the tourist request leaves shopId and siteId out.
     */
    private int shopId;
    private int siteId;
    private int groupId;
    /**
     * Optional; the request gets a zone key only when this is non-empty.
     */
    private String zoneKey;
    /**
     * Not used in any request; it is only passed on when a row opens the detail screen.
     */
    private String time;
    /**
     * Either "salesNum", "priceMin" or empty. The request carries a sort only when this matches
     * one of the two and that column's direction field is non-empty.
     */
    private String sortName;
    /**
     * Price sort direction: "ASC", "DESC" or empty. Tapping the sales header clears it, so at most
     * one of the two directions is set at a time.
     */
    private String sortPriceType;
    private String sortSaleType;//销量
    /**
     * Copied from each successful response; onLoadMore requests another page only while this is
     * true.
     */
    private boolean hasNextPage = false;
    /**
     * Chooses the request that sends no shop or site and the adapter row type 2 instead of 1.
     */
    private boolean isTourist = false;
    /**
     * Chip list of the filters currently applied; its data is cleared in place by the "all" tab
     * and by resetFilterData.
     */
    private FilterSelectedAdapter selectedAdapter;
    //属性Id集合
    public List<List<String>> propertyIds = new ArrayList<>();
    //标签Id
    public List<String> tagIds = new ArrayList<>();
    //库存标签
    public boolean stockFlag = false;
    /**
     * True while at least one filter chip was applied through getFilterData. It keeps the "all"
     * tab from being highlighted when a sort is cleared, and it picks which empty layout is shown.
     */
    public boolean filterFlag = false;

    public CommodityPopup(Context context) {
        super(context);
        this.context = context;
        // The height cap is set before the content view, so the layout is measured against three
        // quarters of the screen from its first show.
        setMaxHeight(getMaxHeight());
        setContentView(R.layout.commodity_pop);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mBinding = CommodityPopBinding.bind(contentView);
        // Registered here and unregistered in onDestroy, so events only arrive while the popup's
        // view exists.
        EventBus.getDefault().register(this);
        // The adapters must exist before the listeners are set up, because resetData and the chip
        // callbacks use adapter directly.
        initAdapter();
        initListener();
    }

    protected void initListener() {
        // Each tap on the sales header moves its direction one step: empty to "ASC" to "DESC" and
        // back to empty. For example, three taps from the start end with sortName and sortSaleType
        // both empty, which means no sort.
        mBinding.llSale.setOnClickListener(view -> {
            // Starting a sales sort drops any price sort, both the icon here and sortPriceType
            // below.
            mBinding.ivPrice.setImageResource(R.mipmap.commodity_sort);
            sortName = "salesNum";
            sortPriceType = "";
            if (TextUtils.isEmpty(sortSaleType)) {//默认排序
                mBinding.ivSale.setImageResource(R.mipmap.ic_sale_up);
                sortSaleType = "ASC";
                mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.W2));
                mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("ASC".equals(sortSaleType)) {
                mBinding.ivSale.setImageResource(R.mipmap.ic_sale_down);
                sortSaleType = "DESC";
                mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.W2));
                mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("DESC".equals(sortSaleType)) {
                mBinding.ivSale.setImageResource(R.mipmap.commodity_sort);
                sortSaleType = "";
                sortName = "";
                // With no sort left, the "all" tab is highlighted again, but only if no filter is
                // active. Otherwise the filter tab keeps the highlight.
                if (!filterFlag){
                    mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.Primary_FC_FE3132));
                    mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            // Paging is reset but the filters are kept (false), so the new sort applies to the
            // same filtered set.
            resetData(false);
            getSkuListByCategoryTag();
        });
        // Same three-step cycle as the sales header, for the "priceMin" column. It clears any
        // sales sort first.
        mBinding.llPrice.setOnClickListener(view -> {
            mBinding.ivSale.setImageResource(R.mipmap.commodity_sort);
            sortName = "priceMin";
            sortSaleType = "";
            if (TextUtils.isEmpty(sortPriceType)) {//默认排序
                mBinding.ivPrice.setImageResource(R.mipmap.ic_sale_up);
                sortPriceType = "ASC";
                mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.W2));
                mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("ASC".equals(sortPriceType)) {
                mBinding.ivPrice.setImageResource(R.mipmap.ic_sale_down);
                sortPriceType = "DESC";
                mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.W2));
                mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if ("DESC".equals(sortPriceType)) {
                mBinding.ivPrice.setImageResource(R.mipmap.commodity_sort);
                sortPriceType = "";
                sortName = "";
                if (!filterFlag){
                    mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.Primary_FC_FE3132));
                    mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            resetData(false);
            getSkuListByCategoryTag();
        });
        mBinding.ivClose.setOnClickListener(view -> dismiss());
        mBinding.srlStore.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the server reported no further page, the load-more indicator is closed at
                // once so it does not keep spinning.
                if (hasNextPage) {
                    getSkuListByCategoryTag();
                } else {
                    mBinding.srlStore.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh keeps sort and filters and only starts again from page 1.
                resetData(false);
                getSkuListByCategoryTag();
            }
        });

        mBinding.tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && selectedAdapter != null) {
                    // Hands the host the current chips, so the filter screen can open with them
                    // preselected.
                    mListener.showFilter(selectedAdapter.getData());
                }
            }
        });

        // The "all" tab clears everything: the chips, both sort directions with their icons, the
        // filter id lists, stockFlag, filterFlag and the loaded rows. It then reloads page 1 and
        // tells the host to clear its filter selection too.
        mBinding.tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAdapter != null) {
                    selectedAdapter.getData().clear();
                    mBinding.llTopSelected.setVisibility(View.GONE);
                }

                mBinding.tvFilter.setTextColor(context.getResources().getColor(R.color.W2));
                mBinding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.Primary_FC_FE3132));
                mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                resetSortingData();
                resetData(true);
                getSkuListByCategoryTag();
                if (mListener != null) {
                    mListener.queryFilterAll();
                }
            }
        });
        // Reset clears the filters only; any active sort stays in place.
        mBinding.tvReSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilterData();
                if (mListener != null) {
                    mListener.queryFilterAll();
                }
            }
        });
    }

    /**
     * Starts the list over from page 1 with an empty adapter. When type is true it also clears the
     * filter criteria, but it leaves the chip list as it is, so callers that pass true clear the
     * chips themselves.
     */
    private void resetData(Boolean type) {
        pageNum = 1;
        if (type) {
            propertyIds.clear();
            tagIds.clear();
            stockFlag = false;
            filterFlag = false;
        }
        hasNextPage = false;
        // The rows are cleared right away, so the old list disappears before the new page arrives.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        //商品数据适配器
        adapter = new NewCommodityAdapter(getContext(), true);
        //设置空布局
        adapter.setEmptyView(R.layout.item_no_data);
        //设置条目点击监听
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转商品详情
            CommodityDetailActivity.intoCommodityDetail(context, shopId, siteId, CommodityPopup.this.adapter.getItem(position).getCommodityBean().getId() + "",
                    time);
        });
        // Cart counts saved earlier as a JSON list are loaded at start, so the rows can show
        // counts before any RefreshCartCountEvent arrives.
        String jsonArray = SPUtils.getInstance("bsm_sp").getString("cart_count");
        List<CartCountBean> cartCountBeanList = JsonUtils.jsonStringToList(jsonArray, CartCountBean.class);
        adapter.setCartCountBeans(cartCountBeanList);
        //设置商品item条目内部点击监听
        adapter.setListener(new NewCommodityAdapter.BuyClickListener() {
            @Override
            public void AllClick(CommodityTypeBean bean, int position) {
            }

            @Override
            public void filterClick(CommodityTypeBean bean, int position) {

            }

            @Override
            public void resetFilterBtnClick(CommodityTypeBean bean, int position) {
            }

            @Override
            public void buyClick(CommodityBean bean, int position) {
                //点击购买条目
                if (mListener != null) {
                    // Buying is left to the host; the popup only passes on the bean and its row
                    // position.
                    mListener.buy(bean, position);
                }
            }

            @Override
            public void sortPrice(CommodityTypeBean bean) {

            }

            @Override
            public void sortSale(CommodityTypeBean bean) {
            }

            @Override
            public void lableClick(PropertyTag lable) {
                if (mListener != null) {
                    mListener.lableClick(lable);
                }
            }
        });
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvCommodity.setLayoutManager(layoutManager);
        // Adds 16dp of spacing between goods rows, converted to pixels for the current screen
        // density.
        mBinding.rvCommodity.addItemDecoration(new SpaceItemDecoration(CyyDimenUtil.dp2px(getContext(), 16)));
        mBinding.rvCommodity.setAdapter(adapter);

        //选种的筛选条件
        selectedAdapter = new FilterSelectedAdapter();
        mBinding.rvTop.setAdapter(selectedAdapter);
        selectedAdapter.setOnOptionClickListener(new FilterSelectedAdapter.OnOptionClickListener() {
            @Override
            public void onDeleteClick(AllPropertiesBean.PropertyListBean.ChildrenBean bean, int position) {
                // When the last chip is removed, the top chip bar is hidden and the filter tab is
                // dimmed. The "all" tab is highlighted only if no sort is active either.
                selectedAdapter.removeAt(position);
                if (ListUtils.isEmpty(selectedAdapter.getData())) {
                    mBinding.llTopSelected.setVisibility(View.GONE);
                    mBinding.tvFilter.setTextColor(context.getResources().getColor(R.color.W2));
                    mBinding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    if (TextUtils.isEmpty(sortPriceType) && TextUtils.isEmpty(sortSaleType)) {
                        mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.Primary_FC_FE3132));
                        mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
                if (mListener != null) {
                    // The host is told before the local id lists change, so it can drop the same
                    // choice from its own selection.
                    mListener.deleteSelected(bean);
                }

                // The stock chip is recognised by the exact name that getFilterData gives it, so
                // the two literals must stay the same. Deleting it only turns stockFlag off.
                if ("仅看有货商品".equals(bean.getName())) {
                    stockFlag = false;
                } else {
                    if (bean.getType().equals("property")) {
                        // The loop variable is one group of the field of the same name. Every
                        // group is scanned, and any id equal to the chip's is removed from it.
                        for (List<String> propertyIds : propertyIds) {
                            propertyIds.removeIf(id -> id.equals(bean.getId()));
                        }
                    } else if (bean.getType().equals("tag")) {
                        // Removes only the first tag id equal to the chip's id.
                        tagIds.remove(bean.getId());
                    }
                }

                // Same reset as resetData(false): the remaining filters and sort stay, and the
                // list reloads from page 1.
                pageNum = 1;
                hasNextPage = false;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getSkuListByCategoryTag();
            }
        });
    }

    /**
     * 设置监听
     */
    public void setListener(BuyCommodityListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置数据并加载商品列表
     *
     * @param shopId 店铺id
     */
    public void setData(int shopId, int siteId, int groupId, String zoneKey, String categoryName, String time, boolean isTourist) {
        // Only sort and paging are reset here. Filter ids, stockFlag and the chips persist across
        // calls until reset or the "all" tab clears them.
        this.shopId = shopId;
        this.siteId = siteId;
        this.groupId = groupId;
        this.zoneKey = zoneKey;
        this.time = time;
        pageNum = 1;
        hasNextPage = false;
        mBinding.ivPrice.setImageResource(R.mipmap.commodity_sort);
        mBinding.ivSale.setImageResource(R.mipmap.commodity_sort);
        sortPriceType = "";
        sortSaleType = "";
        mBinding.tvName.setText(categoryName);
        sortName = "";
        this.isTourist = isTourist;
        // Tourist rows use adapter type 2 and signed-in rows type 1. The same flag also routes
        // every load to the tourist request.
        if (isTourist){
            adapter.setType(2);
        }else{
            adapter.setType(1);
        }
        // An adapter with no rows gets an empty list, while existing rows stay until the first
        // page's response replaces them.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            adapter.setList(new ArrayList<>());
        }
        getSkuListByCategoryTag();
    }

    /**
     * 获取当前分组的商品列表
     */
    public void getSkuListByCategoryTag() {
        // In tourist mode the whole request is built by getSkuListByCategoryTagNoAuth instead, so
        // changes to the request fields must be made in both methods.
        if (isTourist){
            getSkuListByCategoryTagNoAuth();
            return;
        }
        TagCommodityReq req = new TagCommodityReq();

        // A sort is sent as two parallel one-element lists. For example, sortName "priceMin" with
        // sortPriceType "DESC" gives orders ["DESC"] and columns ["priceMin"]. With an empty
        // direction, neither list is set.
        if ("salesNum".equals(sortName)) {
            if (!TextUtils.isEmpty(sortSaleType)) {
                List<String> orders = new ArrayList<>();
                orders.add(sortSaleType);
                req.setOrders(orders);
                List<String> columns = new ArrayList<>();
                columns.add(sortName);
                req.setColumns(columns);
            }
        } else {
            if ("priceMin".equals(sortName)) {
                if (!TextUtils.isEmpty(sortPriceType)) {
                    List<String> orders = new ArrayList<>();
                    orders.add(sortPriceType);
                    req.setOrders(orders);
                    List<String> columns = new ArrayList<>();
                    columns.add(sortName);
                    req.setColumns(columns);
                }
            }
        }
        if (!TextUtils.isEmpty(zoneKey)) {
            req.setZoneKey(zoneKey);
        }
        req.setCategoryId(groupId);
        req.setShopId(shopId);
        req.setSiteId(siteId);
        req.setPageNum(pageNum);
        // Pages are 10 rows each; hasNextPage from the response decides whether more are fetched.
        req.setPageSize(10);
        if (ListUtils.isNotEmpty(propertyIds)) {
            try {
                // Each attribute group becomes a list of ints, and empty or null ids are dropped.
                // For example, [["3","7"],["12"]] becomes [[3,7],[12]]. An id that is not a number
                // makes this call throw a RuntimeException before any request is sent.
                List<List<Integer>> propertyLists = propertyIds.stream().map(group ->
                        group.stream()
                                .filter(id -> id != null && !id.isEmpty())
                                .map(Integer::parseInt)
                                .collect(Collectors.toList())
                ).collect(Collectors.toList());
                req.setPropertyIds(propertyLists);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        if (ListUtils.isNotEmpty(tagIds)) {
            // Tag ids are trimmed before parsing, so " 5" becomes 5. Blank ids are skipped, and a
            // non-numeric id is only logged and left out, so the request still goes out.
            List<Integer> intTagIds = new ArrayList<>();
            for (String s : tagIds) {
                if (s != null && !s.trim().isEmpty()) {
                    try {
                        intTagIds.add(Integer.parseInt(s.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            req.setTagIds(intTagIds);
        }
        // The stock filter is sent as the text "true" or "false".
        req.setStockFlag(String.valueOf(stockFlag));
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).skuListByCategoryTag(req, new BaseObserver<>(new ResponseCallback<ResPageBean<CommodityBean>>() {
            @Override
            public void onSuccess(ResPageBean<CommodityBean> data, int page) {
                // Whichever indicator started the load, refresh or load-more, is closed before the
                // rows are applied.
                if (mBinding.srlStore.isRefreshing()) {
                    mBinding.srlStore.finishRefresh();
                } else if (mBinding.srlStore.isLoading()) {
                    mBinding.srlStore.finishLoadMore();
                }
                // A null body changes nothing besides closing the indicators; rows, pageNum and
                // hasNextPage keep their old values.
                if (data != null) {
                    hasNextPage = data.isHasNextPage();
                    // Response items are converted into adapter rows by DataUtils with fixed
                    // arguments; only the converted list is used from here on.
                    List<CommodityTypeBean> commodityDataList = DataUtils.getCommodityData(data.getList(), "", 0, "", "", "", false, false);
                    if (commodityDataList != null && commodityDataList.size() > 0) {
                        // Page 1 replaces all rows, including any left from an earlier query, and
                        // later pages append to them.
                        if (pageNum == 1) {
                            adapter.setList(commodityDataList);
                        } else {
                            adapter.addData(commodityDataList);
                            adapter.notifyDataSetChanged();
                        }
                        pageNum++;
                    } else {
                        // An empty first page shows the empty layout that matches filterFlag.
                        if (pageNum == 1) {
                            adapter.setList(new ArrayList<>());
                            showEmptyViewIfNeeded();
                        } else {
                            adapter.addData(new ArrayList<>());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFault(String errCode, ResPageBean<CommodityBean> commodityBeanResPageBean, String errMsg) {
                // On failure the indicators are closed and the server message is shown. Rows and
                // pageNum stay as they were, so a refresh or load-more asks for the same page
                // again.
                if (mBinding.srlStore.isRefreshing()) {
                    mBinding.srlStore.finishRefresh();
                } else if (mBinding.srlStore.isLoading()) {
                    mBinding.srlStore.finishLoadMore();
                }
                CyyIconToast.show(errMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    /**
     * 游客模式获取当前分组的商品列表
     */
    public void getSkuListByCategoryTagNoAuth() {
        // Builds the same request as getSkuListByCategoryTag without shop and site ids, sends it
        // to the tourist endpoint, and handles the reply the same way.
        TagCommodityReq req = new TagCommodityReq();
        if ("salesNum".equals(sortName)) {
            if (!TextUtils.isEmpty(sortSaleType)) {
                List<String> orders = new ArrayList<>();
                orders.add(sortSaleType);
                req.setOrders(orders);
                List<String> columns = new ArrayList<>();
                columns.add(sortName);
                req.setColumns(columns);
            }
        } else {
            if ("priceMin".equals(sortName)) {
                if (!TextUtils.isEmpty(sortPriceType)) {
                    List<String> orders = new ArrayList<>();
                    orders.add(sortPriceType);
                    req.setOrders(orders);
                    List<String> columns = new ArrayList<>();
                    columns.add(sortName);
                    req.setColumns(columns);
                }
            }
        }
        if (!TextUtils.isEmpty(zoneKey)) {
            req.setZoneKey(zoneKey);
        }
        req.setCategoryId(groupId);
        req.setPageNum(pageNum);
        req.setPageSize(10);
        // Same conversion as in the signed-in request; a non-numeric attribute id throws here as
        // well.
        if (ListUtils.isNotEmpty(propertyIds)) {
            try {
                List<List<Integer>> propertyLists = propertyIds.stream().map(group ->
                        group.stream()
                                .filter(id -> id != null && !id.isEmpty())
                                .map(Integer::parseInt)
                                .collect(Collectors.toList())
                ).collect(Collectors.toList());
                req.setPropertyIds(propertyLists);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        if (ListUtils.isNotEmpty(tagIds)) {
            List<Integer> intTagIds = new ArrayList<>();
            for (String s : tagIds) {
                if (s != null && !s.trim().isEmpty()) {
                    try {
                        intTagIds.add(Integer.parseInt(s.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            req.setTagIds(intTagIds);
        }
        req.setStockFlag(String.valueOf(stockFlag));


        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).skuListByCategoryTagNoAuth(req, new BaseObserver<>(new ResponseCallback<ResPageBean<CommodityBean>>() {
            @Override
            public void onSuccess(ResPageBean<CommodityBean> data, int page) {
                if (mBinding.srlStore.isRefreshing()) {
                    mBinding.srlStore.finishRefresh();
                } else if (mBinding.srlStore.isLoading()) {
                    mBinding.srlStore.finishLoadMore();
                }
                if (data != null) {
                    // Same page handling as the signed-in reply: replace on page 1, append after,
                    // and advance pageNum only on non-empty pages.
                    hasNextPage = data.isHasNextPage();
                    List<CommodityTypeBean> commodityDataList = DataUtils.getCommodityData(data.getList(), "", 0, "", "", "", false, false);
                    if (commodityDataList != null && commodityDataList.size() > 0) {
                        if (pageNum == 1) {
                            adapter.setList(commodityDataList);
                        } else {
                            adapter.addData(commodityDataList);
                            adapter.notifyDataSetChanged();
                        }
                        pageNum++;
                    } else {
                        if (pageNum == 1) {
                            adapter.setList(new ArrayList<>());
                            showEmptyViewIfNeeded();
                        } else {
                            adapter.addData(new ArrayList<>());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFault(String errCode, ResPageBean<CommodityBean> commodityBeanResPageBean, String errMsg) {
                if (mBinding.srlStore.isRefreshing()) {
                    mBinding.srlStore.finishRefresh();
                } else if (mBinding.srlStore.isLoading()) {
                    mBinding.srlStore.finishLoadMore();
                }
                CyyIconToast.show(errMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    /**
     * An empty layout is inflated when the adapter has none, or has not the one filterFlag asks
     * for: with filterFlag, the layout whose button clears all filters.
     */
    private void showEmptyViewIfNeeded() {
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            View emptyView = adapter.getEmptyLayout();
            // The current layout counts as a filter layout when it contains jumpBtn. For example,
            // if filterFlag is true and the shown layout has no jumpBtn, the filter layout is
            // inflated; if both agree, the existing layout is reused.
            if (emptyView == null || filterFlag != (emptyView.findViewById(R.id.jumpBtn) != null)) {
                if (filterFlag) {
                    emptyView = View.inflate(context, R.layout.item_no_store_filter, null);
                    View jumpBtn = emptyView.findViewById(R.id.jumpBtn);
                    jumpBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The filter layout's button clears all filters and reloads, then asks
                            // the host to clear its selection too.
                            resetFilterData();
                            if (mListener != null) {
                                mListener.queryFilterAll();
                            }
                        }
                    });
                } else {
                    //设置空布局
                    emptyView = View.inflate(context, R.layout.item_no_data, null);
                    TextView emptyTip = emptyView.findViewById(R.id.emptyTip);
                    // The plain layout gets its tip text set whenever it is inflated here.
                    emptyTip.setText("暂无此类商品");
                }

                adapter.setEmptyView(emptyView);
            }
            // The adapter is refreshed even when the empty layout is reused, so it shows for the
            // now-empty list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取最大高度
     */
    private int getMaxHeight() {
        // Three quarters of the screen height in pixels; for example, a 2400-pixel screen gives
        // 1800. Integer division drops any remainder.
        return QuecScreenUtil.getScreenHeight() * 3 / 4;
    }

    /**
     * Runs on the main thread. Because it is sticky, an event posted before registration is
     * delivered on register, but it is ignored unless the popup is showing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshCartCountEvent event) {
        if (event != null && isShowing()) {
            if (adapter != null) {
                if (ListUtils.isNotEmpty(event.getCartCountBeanList())) {
                    adapter.setCartCountBeans(event.getCartCountBeanList());
                    // Only the rows the adapter maps to changed cart counts are redrawn, instead
                    // of the whole list.
                    List<Integer> updateList = adapter.getItemPositionByCartCount(event.getCartCountBeanList());
                    if (ListUtils.isNotEmpty(updateList)) {
                        for (int i = 0; i < updateList.size(); i++) {
                            adapter.notifyItemChanged(updateList.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * 跳筛选页面点确定回调的数据
     */
    public void getFilterData(List<List<AllPropertiesBean.PropertyListBean.ChildrenBean>> attrFilterList,
                              List<AllPropertiesBean.PropertyListBean.ChildrenBean> labelFilterList, boolean stockFlag) {
        // Replaces all filter state with the host's choices. For example, attribute groups [[A
        // "3", B "7"], []], labels [T "20"] and stockFlag true give chips A, B, T plus the stock
        // chip, propertyIds [["3","7"]] and tagIds ["20"].
        propertyIds.clear();
        tagIds.clear();
        this.stockFlag = stockFlag;
        List<AllPropertiesBean.PropertyListBean.ChildrenBean> selectList = new ArrayList<>();
        for (List<AllPropertiesBean.PropertyListBean.ChildrenBean> list : attrFilterList) {
            selectList.addAll(list);
        }
        selectList.addAll(labelFilterList);
        List<AllPropertiesBean.PropertyListBean.ChildrenBean> selected = selectedAdapter.getData();
        // The chip adapter's own list is cleared and refilled in place, then handed back to it.
        selected.clear();

        if (ListUtils.isNotEmpty(selectList) || stockFlag) {
            mBinding.llTopSelected.setVisibility(View.VISIBLE);
            selected.addAll(selectList);
            if (stockFlag) {
                // The stock choice has no bean from the filter screen, so a chip is made from the
                // fixed name that onDeleteClick checks for.
                selected.add(new AllPropertiesBean.PropertyListBean.ChildrenBean("仅看有货商品"));
            }

        } else {
            mBinding.llTopSelected.setVisibility(View.GONE);
        }
        selectedAdapter.setList(selected);

        if (ListUtils.isNotEmpty(attrFilterList)) {
            for (List<AllPropertiesBean.PropertyListBean.ChildrenBean> list : attrFilterList) {
                List<String> ids = new ArrayList<>();
                for (AllPropertiesBean.PropertyListBean.ChildrenBean bean : list) {
                    ids.add(bean.getId());
                }
                // Empty attribute groups are skipped, so propertyIds only holds groups with at
                // least one id.
                if (!ids.isEmpty()) {
                    propertyIds.add(ids);
                }
            }
        }


        if (ListUtils.isNotEmpty(labelFilterList)) {
            for (AllPropertiesBean.PropertyListBean.ChildrenBean bean : labelFilterList) {
                tagIds.add(bean.getId());
            }
        }

        // Any chip or the stock flag means a filter is active: the filter tab takes the highlight
        // from the "all" tab, and empty results show the layout with the clear button.
        if (ListUtils.isNotEmpty(selectList) || stockFlag) {
            filterFlag = true;
            //筛选
            mBinding.tvFilter.setTextColor(context.getResources().getColor(R.color.Primary_FC_FE3132));
            mBinding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.W2));
            mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            filterFlag = false;
            mBinding.tvFilter.setTextColor(context.getResources().getColor(R.color.W2));
            mBinding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.Primary_FC_FE3132));
            mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Only the page number is reset here; the page-1 reply replaces the old rows when it
        // arrives.
        pageNum = 1;
        getSkuListByCategoryTag();
    }

    /**
     * Clears every filter and its chips and reloads page 1. Any active sort and its icon stay,
     * which is why the "all" tab is highlighted only when neither direction is set.
     */
    public void resetFilterData() {
        if (selectedAdapter != null) {
            selectedAdapter.getData().clear();
            mBinding.llTopSelected.setVisibility(View.GONE);
        }
        mBinding.tvFilter.setTextColor(context.getResources().getColor(R.color.W2));
        mBinding.tvFilter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (TextUtils.isEmpty(sortPriceType) && TextUtils.isEmpty(sortSaleType)) {
            mBinding.tvAll.setTextColor(context.getResources().getColor(R.color.Primary_FC_FE3132));
            mBinding.tvAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        propertyIds.clear();
        tagIds.clear();
        stockFlag = false;
        filterFlag = false;
        pageNum = 1;
        getSkuListByCategoryTag();
    }

    /**
     * Clears both sort directions and their icons without reloading; the caller starts the next
     * load.
     */
    private void resetSortingData() {
        sortPriceType = "";
        sortName = "";
        sortSaleType = "";
        mBinding.ivPrice.setImageResource(R.mipmap.commodity_sort);
        mBinding.ivSale.setImageResource(R.mipmap.commodity_sort);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated, so this popup receives no more events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加入购物车监听回调
     */
    public interface BuyCommodityListener {
        /**
         * 购买、加减操作
         */
        void buy(CommodityBean bean, int position);

        /**
         * Called when a chip is deleted, before the popup drops its id from propertyIds or tagIds
         * and reloads.
         */
        void deleteSelected(AllPropertiesBean.PropertyListBean.ChildrenBean bean);

        /**
         * Receives the chip adapter's live list, which the popup clears and refills on later
         * filter changes.
         */
        void showFilter(List<AllPropertiesBean.PropertyListBean.ChildrenBean> beanList);

        /**
         * Passed on from a tag tapped inside a goods row.
         */
        void lableClick(PropertyTag lable);

        /**
         * Called after the popup has cleared its own filters, through the "all" tab, reset or the
         * empty layout's button, so the host can clear its selection too.
         */
        void queryFilterAll();
    }
}
