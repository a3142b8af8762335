/*
 * Drives the commodity-browsing screen. It works out the user, shop and site, loads the category
 * tree and zone tags for the chosen group, then fetches commodity pages and posts each result to a
 * LiveData field that the UI observes. Requests are built from mutable public fields such as
 * shopId, siteId, groupId, zoneKey, afterKey, pageNum and the sort and filter fields, so callers
 * set these before calling a loader. The usual chain is getShop to checkStatus and getSite, then
 * storeValidate, then getCategory, then getZoneTagList, then the commodity loaders. Loaders that
 * check `shopNum == -1` or the tourist flag switch to NoAuth endpoints, which send no shop or
 * site.
 */
package com.example.cyymall.ui.fragment.CommodityFragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.cc.track.api.Track;
import com.cc.track.bean.AddCarMulit;
import com.cc.track.bean.AddCarReq;
import com.example.cyymall.R;
import com.example.cyymall.mvvm.CyyBaseViewModel;
import com.example.cyymall.nets.requestBean.AddCartBean;
import com.example.cyymall.nets.requestBean.AddCartReq;
import com.example.cyymall.nets.requestBean.CartEditReq;
import com.example.cyymall.nets.requestBean.CategoryCommodityReq;
import com.example.cyymall.nets.requestBean.CategoryReq;
import com.example.cyymall.nets.requestBean.CustomerReq;
import com.example.cyymall.nets.requestBean.GetShopReq;
import com.example.cyymall.nets.requestBean.NoticeReq;
import com.example.cyymall.nets.requestBean.TagAllCommodityReq;
import com.example.cyymall.nets.requestBean.TagCommodityReq;
import com.example.cyymall.nets.requestBean.ZoneTagReq;
import com.example.cyymall.nets.responseBean.DayBean;
import com.example.cyymall.nets.responseBean.SitNoticeNew;
import com.example.cyymall.nets.responseBean.UserBean;
import com.example.cyymall.nets.responseBean.cart.CartBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.CategoryAndGroupBean;
import com.example.cyymall.nets.responseBean.commodity.CategoryBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityGroupBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean;
import com.example.cyymall.nets.responseBean.commodity.PropertyValueDetailBean;
import com.example.cyymall.nets.responseBean.commodity.SpecBean;
import com.example.cyymall.nets.responseBean.commodity.TagCommodityBean;
import com.example.cyymall.nets.responseBean.commodity.ZoneTagBean;
import com.example.cyymall.nets.responseBean.popop.PopupBean;
import com.example.cyymall.nets.responseBean.reserve.ReserveRuleBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.event.CartNumEvent;
import com.example.cyymall.ui.event.ChangeShopOrSiteEvent;
import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.DataUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.ListUtils;
import com.example.cyymall.utils.SPUtils;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;
import com.example.networklibrary.response.ResListBean;
import com.example.networklibrary.response.ResPageBean;
import com.example.networklibrary.response.ResTagPageBean;
import com.example.networklibrary.response.ResponseBodyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * showOrHideLoading, which brackets most requests here, is inherited from CyyBaseViewModel.
 * Network callbacks publish with postValue, so observers see results on the main thread after
 * dispatch.
 */
public class CommodityViewModel extends CyyBaseViewModel {

    /**
     * Filled by getPropertyValueDetail, with the requested property name copied onto the response
     * before posting.
     */
    public MutableLiveData<PropertyValueDetailBean> mPropertyValueDetailBean=new MutableLiveData<>();
    /**
     * Posted by checkZonePop. A failed call posts false, so observers get a value on either
     * outcome.
     */
    public MutableLiveData<Boolean> zonePopResult=new MutableLiveData<>();
    /**
     * Posted by getSiteList with the server list as returned, even when it is null or empty.
     */
    public MutableLiveData<List<SiteBean>> siteBeanList = new MutableLiveData<>();
    /**
     * The site to use, posted by getSite for a fresh lookup and by storeValidate for a cached or
     * replacement site.
     */
    public MutableLiveData<SiteBean> siteBeanLiveDate = new MutableLiveData<>();
    /**
     * Filled by getShop only when no shop is cached. That request asks for page 1 with page size
     * 2, so at most two shops arrive.
     */
    public MutableLiveData<List<ShopBean>> shopList = new MutableLiveData<>();
    /**
     * Posted by both category loaders. On a page refresh the list is reposted without changing the
     * selection.
     */
    public MutableLiveData<List<CategoryBean>> categoryList = new MutableLiveData<>();
    /**
     * Children of the first category, posted only on a first (non-refresh) category load.
     */
    public MutableLiveData<List<CommodityGroupBean>> groupBeanList = new MutableLiveData<>();
    /**
     * Its current value also picks the endpoint in getSkuListByCategoryTag and its NoAuth twin:
     * empty or null uses the plain category endpoint.
     */
    public MutableLiveData<List<ZoneTagBean>> zoneTagListLiveData = new MutableLiveData<>(); //分类树+标签
    /**
     * Shared output of the tag-all (cursor) loaders and the paged tag loaders, after DataUtils
     * reshapes the raw lists.
     */
    public MutableLiveData<List<CommodityTypeBean>> commodityLiveData = new MutableLiveData<>(); //所有商品
    /**
     * Raw commodity page from skuListByCategory and skuListByCategoryNoAuth, posted without any
     * DataUtils reshaping.
     */
    public MutableLiveData<List<CommodityBean>> commodityList = new MutableLiveData<>();
    /**
     * Posted by checkStatus after the refreshed shop has been cached and stored globally.
     */
    public MutableLiveData<ShopBean> shopBeanLiveData = new MutableLiveData<>();
    /**
     * Posted by getSiteNameForAuth, and only when the returned name is non-empty.
     */
    public MutableLiveData<String> siteName = new MutableLiveData<>();
    /**
     * Posted by queryPop only when the server returns a non-null popup.
     */
    public MutableLiveData<PopupBean> popupBeanMutableLiveData = new MutableLiveData<>();


    public List<CategoryAndGroupBean> categoryAndGroupBeans = new ArrayList<>();
    /**
     * 1-based page number sent by the paged loaders and getCategoryReq. This class reads it but
     * never changes it, so callers advance or reset it.
     */
    public int pageNum = 1;
    /**
     * Set by getCategory and getCategoryNoAuth to the id of the first top-level category.
     */
    public int categoryId = 0;
    /**
     * The id sent as categoryId in every commodity request. Category loads set it to the first
     * child of the first category.
     */
    public int groupId = 0;

    /**
     * Set from the server's hasNextPage flag by every commodity loader.
     */
    public MutableLiveData<Boolean> hasNextPage = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isLoadAll = new MutableLiveData<>(false);

    public int groupPosition = 0; //二级分类的位置
    public int zonePosition = 0; //二级以下分类的位置

    /**
     * Only "salesNum" and "priceMin" produce an order. Any other value, or an empty matching sort
     * type, sends the request unsorted.
     */
    public String sortName; //排序的列
    public String sortSaleType; //销量排序规则
    public String sortPriceType; //价格排序规则
    public int curPosition = -1; //上次选中的位置
    /**
     * getCategory resets this to false before it sends its request.
     */
    public boolean changeSiteAndSite = false; //组合变化，切换站点,切换shop,处理当前数据
    /**
     * getCategory sets this to false on success and back to true on failure.
     */
    public boolean isFirstLoad = true;
    /**
     * Cursor for the tag-all loaders. It is replaced after every successful page and becomes ""
     * when the server returns none, so the next request omits it.
     */
    public String  afterKey;
    /**
     * Passed through to DataUtils.getCommodityData when paged tag results are shaped.
     */
    public String zoneName;
    /**
     * Optional zone filter. It is sent on tag and tag-all requests only when non-empty.
     */
    public String zoneKey;
    public String time; //截单时间
    /**
     * One-shot flag: when true, the next queryPop clears it and sends nothing.
     */
    public boolean isNotGetPopup = false;

    /**
     * The auth checks unbox this with getValue(), so it must always hold a non-null Boolean.
     */
    public MutableLiveData<Boolean> isTourist = new MutableLiveData<>(false);
    /**
     * getShop sets 1 when a cached shop is found. A value of -1 sends the commodity and zone
     * loaders to their NoAuth versions.
     */
    public int shopNum; //多少个门店
    /**
     * 0 means no site. queryPop and serviceRecordAdd leave it out, queryReserveRule skips the
     * call, and getSiteMsg treats 0 as tourist.
     */
    public int siteId;
    /**
     * 0 means no shop. queryPop switches its publish target to "tourist", and orderCart fills it
     * from global user info.
     */
    public int shopId;
    /**
     * Posted by getUser from the server, from the failure payload, or from the cached "userInfo"
     * JSON. serviceRecordAdd and checkZonePop read it back.
     */
    public MutableLiveData<UserBean> userBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Posted by querySearchKeyword with whatever the server returns, including null.
     */
    public MutableLiveData<String> keyLiveData = new MutableLiveData<String>();
    /**
     * Set to true by any failed commodity request so the UI can end its loading state.
     */
    public MutableLiveData<Boolean> loadFail = new MutableLiveData();

    /**
     * When true, both category loaders repost a non-empty list and stop. Selection, groupId and
     * zone tags stay as they are.
     */
    public boolean isPageRefresh = false;
    /**
     * Posted true for code "A00004" from getUser and "A00001" from checkStatus.
     */
    public MutableLiveData<Boolean> shopInvalid = new MutableLiveData<>();

    public MutableLiveData<Boolean> isLoadAllTag = new MutableLiveData<>();
    /**
     * Posted true by getShop when a cached shop is found.
     */
    public MutableLiveData<Boolean> closeNoShopLiveData = new MutableLiveData<>();
    public MutableLiveData<String> phoneString = new MutableLiveData<>();


    /**
     * Number of distinct cart lines, not a sum of quantities. orderCart posts 0 for a null or
     * empty cart.
     */
    public MutableLiveData<Integer> numLiveData = new MutableLiveData<Integer>(0);
    public boolean isNeedRefresh = true;

    public boolean isGetNotice = true;


    /**
     * Read from the "bsm_sp" preferences in initData. When empty, getUser's failure path treats
     * the caller as a guest, and queryPop signs with the Android ID.
     */
    public String phone;

    /**
     * Posted by getAllProperties only for non-null responses.
     */
    public MutableLiveData<AllPropertiesBean> allPropertiesBeanLiveData = new MutableLiveData<>();

    // Filter data properties
    public List<List<String>> propertyIds = new ArrayList<>();
    /**
     * Tag filter as strings. The paged loaders trim each entry, skip blank or non-numeric ones,
     * and send the rest as integers.
     */
    public List<String> tagIds = new ArrayList<>();
    /**
     * Sent as the string "true" or "false" on every paged tag request.
     */
    public boolean stockFlag = false;
    public boolean filterFlag = false;
    /**
     * titleAll and titleFilter are passed unchanged to DataUtils.getCommodityData. resetFilterData
     * restores them to true and false.
     */
    public boolean titleAll = true;
    public boolean titleFilter = false;

    /**
     * msgLiveData takes notices of type "sku_foot", and msgTopLiveData takes every other type. An
     * empty result posts null so the last notice is cleared.
     */
    public MutableLiveData<SitNoticeNew> msgLiveData = new MutableLiveData<>();
    public MutableLiveData<SitNoticeNew> msgTopLiveData = new MutableLiveData<>();
    /**
     * Posted by getDay with the shop's no-order day count, and only for a non-null response.
     */
    public MutableLiveData<Integer> dayLiveData = new MutableLiveData<>();



    /**
     * Fallback user name for checkZonePop when no user has been loaded. Nothing in this class
     * assigns it.
     */
    public String deviceId;

    /**
     * phone is read before getUser runs because getUser's failure handler branches on whether it
     * is empty. The keyword request and the user request are sent independently.
     */
    public void initData() {
        if (SPUtils.getInstance("bsm_sp") != null){
            phone = SPUtils.getInstance("bsm_sp").getString("phone", "");
        }
        querySearchKeyword();
        //判断是否是游客
        getUser();
    }

    /**
     * On success the user is stored globally and posted. On failure the outcome depends on phone
     * and the error code, so the screen can still get a user while offline.
     */
    public void getUser() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getUser(new BaseObserver<>(new ResponseCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean response, int responseCode) {
                        CyyGlobalUtils.getmCurrUserAllInfo().setmUserBean(response);
                        userBeanMutableLiveData.postValue(response);
                    }

                    @Override
                    public void onFault(String code, UserBean data, String msg) {
                        // With no stored phone the caller is a guest, and the failure payload,
                        // which may be null, is used as the user.
                        if (TextUtils.isEmpty(phone)) {
                            CyyGlobalUtils.getmCurrUserAllInfo().setmUserBean(data);
                            userBeanMutableLiveData.postValue(data);
                            return;
                        }
                        // A00004 marks the shop as invalid. No user is posted, and observers of
                        // shopInvalid take over.
                        if ("A00004".equals(code)) {
                            shopInvalid.postValue(true);
                            return;
                        }
                        // A logged-in user whose request failed falls back to the user JSON cached
                        // under "userInfo".
                        UserBean userBean = JsonUtils.toJavaBean(SPUtils.getInstance("bsm_sp").getString("userInfo"), UserBean.class);
                        CyyGlobalUtils.getmCurrUserAllInfo().setmUserBean(userBean);
                        userBeanMutableLiveData.postValue(userBean);

                    }
                }));
    }

    /**
     * A cached shop skips the network: shopNum becomes 1, checkStatus refreshes the shop in the
     * background, and getSite continues the chain. Without a cached shop only shopList is posted,
     * and the observer decides what happens next.
     */
    public void getShop() {
        ShopBean shopBean = JsonUtils.toJavaBean(SPUtils.getInstance("bsm_sp").getString("shop"), ShopBean.class);
        if (shopBean != null) {
            // Posted before the id is read, so a no-shop prompt can close at once.
            closeNoShopLiveData.postValue(true);
            shopId = shopBean.getId();
            shopNum = 1;
            checkStatus();
            //如果有，再获取
            getSite(); //默认获取第一个site
            return;
        }
        showOrHideLoading(true);
        // An empty name with page 1 and size 2 returns at most two shops and no name filter.
        GetShopReq getShopReq = new GetShopReq();
        getShopReq.setShopName("");
        getShopReq.setPageNum(1);
        getShopReq.setPageSize(2);

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getShopList(getShopReq, new BaseObserver<>(new ResponseCallback<ResPageBean<ShopBean>>() {
                    @Override
                    public void onSuccess(ResPageBean<ShopBean> response, int responseCode) {
                        showOrHideLoading(false);
                        shopList.postValue(response.getList());

                    }

                    @Override
                    public void onFault(String code, ResPageBean<ShopBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);
                    }

                }));
    }

    /**
     * Non-empty results are cached as JSON under "siteList". The list is posted either way, so
     * observers must handle null or empty.
     */
    public void getSiteList() {
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getSiteList(shopId, new BaseObserver<ResListBean<SiteBean>>(new ResponseCallback<List<SiteBean>>() {
                    @Override
                    public void onSuccess(List<SiteBean> response, int responseCode) {
                        showOrHideLoading(false);
                        if (response != null && response.size() != 0) {
                            SPUtils.getInstance("bsm_sp").put("siteList", JsonUtils.ListToJsonString(response));
                        }
                        siteBeanList.postValue(response);
                    }

                    @Override
                    public void onFault(String code, List<SiteBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);
                    }
                }));
    }

    /**
     * A cached site is checked with storeValidate instead of being used directly. Otherwise the
     * site list for shopId is fetched, DataUtils.getSite picks one, and it is cached under "site"
     * before it is posted.
     */
    public void getSite() {
        SiteBean siteBean = JsonUtils.toJavaBean(SPUtils.getInstance("bsm_sp").getString("site"), SiteBean.class);
        if (siteBean != null) {
            storeValidate(shopId, siteBean);
            return;
        }
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getSiteList(shopId, new BaseObserver<ResListBean<SiteBean>>(new ResponseCallback<List<SiteBean>>() {
                    @Override
                    public void onSuccess(List<SiteBean> response, int responseCode) {
                        showOrHideLoading(false);
                        SiteBean site = DataUtils.getSite(response);
                        SPUtils.getInstance("bsm_sp").put("site", JsonUtils.toJsonString(site));
                        siteBeanLiveDate.postValue(site);
                    }

                    @Override
                    public void onFault(String code, List<SiteBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);
                    }
                }));
    }


    /**
     * The server returns the site to use. A matching id posts the cached siteBean unchanged. A
     * different id replaces the cache, tells the user, broadcasts ChangeShopOrSiteEvent, and posts
     * the replacement.
     */
    public void storeValidate(int shopId, SiteBean siteBean) {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .storeValidate(shopId, siteBean.getId(), new BaseObserver<>(new ResponseCallback<SiteBean>() {
                    @Override
                    public void onSuccess(SiteBean response, int responseCode) {
                        // A null response posts nothing, so whatever waits on siteBeanLiveDate
                        // does not continue.
                        if (response == null)
                            return;

                        if (response.getId() == siteBean.getId()) {
                            siteBeanLiveDate.postValue(siteBean);
                            return;
                        }

                        // The replacement is cached before the event is posted, so any receiver
                        // reading "site" from preferences sees the new site.
                        SPUtils.getInstance("bsm_sp").put("site", JsonUtils.toJsonString(response));
                        CyyIconToast.showInfo("原站点已失效，已为您切换至" + response.getSiteName());
                        EventBus.getDefault().post(new ChangeShopOrSiteEvent());

                        siteBeanLiveDate.postValue(response);
                    }

                    @Override
                    public void onFault(String code, SiteBean data, String msg) {
                        // Only a toast on failure. No site is posted, so the chain stops here.
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                    }
                }));
    }


    /**
     * Loads categories for shopId and siteId. A first load selects index 0, posts the category and
     * group lists, and continues to getZoneTagList with the first group id.
     */
    public void getCategory() {
        changeSiteAndSite = false;
        showOrHideLoading(true);
        CategoryReq categoryReq = new CategoryReq();
        categoryReq.setShopId(shopId);
        categoryReq.setSiteId(siteId);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getCategory(categoryReq, new BaseObserver<>(new ResponseCallback<List<CategoryBean>>() {
                    @Override
                    public void onSuccess(List<CategoryBean> response, int responseCode) {
                        showOrHideLoading(false);
                        isFirstLoad = false;
                        // Refresh mode keeps the user's current selection. Only a non-empty list
                        // is reposted, and no zone tags are requested.
                        if (isPageRefresh) {
                            if (response != null && response.size() > 0) {
                                categoryList.postValue(response);
                            }
                            return;
                        }
                        if (response != null && response.size() > 0) {
                            // The first category and its first child group become the selection,
                            // and zone tags for that group load next. A first category without
                            // children stops after its (empty) group list.
                            DataUtils.setCategorySelect(response, 0);
                            categoryList.postValue(response);
                            groupBeanList.postValue(response.get(0).getChildren());
                            categoryId = response.get(0).getId();
                            // Stops after posting the empty group list. groupId keeps its previous
                            // value, and no zone tag request is made.
                            if (response.get(0).getChildren().isEmpty()) return;
                            groupId = response.get(0).getChildren().get(0).getId();
                            getZoneTagList(groupId);


                        }
                    }

                    @Override
                    public void onFault(String code, List<CategoryBean> data, String msg) {
                        isFirstLoad = true;
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);
                    }
                }));
    }


    /**
     * The parameter hides the categoryId field, so that field is not changed here. Callers pass a
     * group id, such as groupId from getCategory.
     */
    public void getZoneTagList(int categoryId) {
        // Example: shopNum of -1, or isTourist set to true, routes to getZoneTagListNoAuth, which
        // sends neither shop nor site.
        if (shopNum == -1 || isTourist.getValue()) {
            getZoneTagListNoAuth(categoryId);
            return;
        }
        showOrHideLoading(true);
        ZoneTagReq zoneTagReq = new ZoneTagReq();
        zoneTagReq.setShopId(shopId);
        zoneTagReq.setSiteId(siteId);
        zoneTagReq.setCategoryId(categoryId);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getZoneTagList(zoneTagReq, new BaseObserver<>(new ResponseCallback<List<ZoneTagBean>>() {
                    @Override
                    public void onSuccess(List<ZoneTagBean> data, int responseCode) {
                        showOrHideLoading(false);
                        zoneTagListLiveData.postValue(data);
                    }

                    @Override
                    public void onFault(String code, List<ZoneTagBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);

                    }
                }));
    }

    /**
     * Cursor-paged listing across all tags of groupId, three per request. afterKey carries the
     * position from one call to the next instead of pageNum.
     */
    public void getSkuListByCategoryTagAll() {
        if (shopNum == -1 || isTourist.getValue()) {
            getSkuListByCategoryTagAllNoAuth();
            return;
        }
        TagAllCommodityReq tagAllCommodityReq = new TagAllCommodityReq();

        tagAllCommodityReq.setCategoryId(groupId);
        tagAllCommodityReq.setShopId(shopId);
        tagAllCommodityReq.setSiteId(siteId);
        // The tag-all loaders use page size 3, while the paged loaders and getCategoryReq use 10.
        tagAllCommodityReq.setPageSize(3);

        //默认"afterKey": "",
        if (!TextUtils.isEmpty(afterKey)) {
            tagAllCommodityReq.setAfterKey(afterKey);
        }
        if (!TextUtils.isEmpty(zoneKey)) {
            tagAllCommodityReq.setZoneKey(zoneKey);
        }
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .skuListByCategoryTagAll(tagAllCommodityReq, new BaseObserver<>(new ResponseCallback<ResTagPageBean<TagCommodityBean>>() {
                    @Override
                    public void onSuccess(ResTagPageBean<TagCommodityBean> data, int responseCode) {
                        showOrHideLoading(false);
                        //标签数据
                        if (data != null) {
                            // Example: a page that returns afterKey "k2" stores it, and the next
                            // call sends it. A page that returns null or "" stores "", and the
                            // next call sends no afterKey.
                            hasNextPage.postValue(data.isHasNextPage());
                            if (!TextUtils.isEmpty(data.getAfterKey())) {
                                afterKey = data.getAfterKey();
                            } else {
                                afterKey = "";
                            }
                            // A null data object posts nothing and leaves afterKey unchanged. Only
                            // hasNextPage and the reshaped list are posted.
                            List<CommodityTypeBean> commodityTypeList = DataUtils.getAllCommodityData(data.getList());

                            commodityLiveData.postValue(commodityTypeList);
                        }
                    }

                    @Override
                    public void onFault(String code, ResTagPageBean<TagCommodityBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        loadFail.postValue(true);
                        showOrHideLoading(false);

                    }
                }));
    }

    /**
     * Builds one page request from the sort fields, groupId, pageNum, zoneKey and the filter
     * fields. The endpoint then depends on whether zone tags are loaded.
     */
    public void getSkuListByCategoryTag() {
        if (shopNum == -1 || isTourist.getValue()) {
            getSkuListByCategoryTagNoAuth();
            return;
        }
        TagCommodityReq tagCommodityReq = new TagCommodityReq();
        // Example: sortName "salesNum" with a non-empty sortSaleType sends orders=[sortSaleType]
        // and columns=["salesNum"], and sortPriceType is ignored. With "priceMin" the roles swap.
        // An empty matching type sends no order.
        if ("salesNum".equals(sortName)){
            if (!TextUtils.isEmpty(sortSaleType)){
                List<String> sort = new ArrayList<>();
                sort.add(sortSaleType);
                tagCommodityReq.setOrders(sort);
                List<String> column = new ArrayList<>();
                column.add(sortName);
                tagCommodityReq.setColumns(column);
            }
        }else if ("priceMin".equals(sortName)){
            if (!TextUtils.isEmpty(sortPriceType)){
                List<String> sort = new ArrayList<>();
                sort.add(sortPriceType);
                tagCommodityReq.setOrders(sort);
                List<String> column = new ArrayList<>();
                column.add(sortName);
                tagCommodityReq.setColumns(column);
            }
        }
        tagCommodityReq.setCategoryId(groupId);
        tagCommodityReq.setShopId(shopId);
        tagCommodityReq.setSiteId(siteId);
        tagCommodityReq.setPageNum(pageNum);
        if (!TextUtils.isEmpty(zoneKey)) {
            tagCommodityReq.setZoneKey(zoneKey);
        }
        tagCommodityReq.setPageSize(10);
        
        // Add filter data to request
        if (ListUtils.isNotEmpty(propertyIds)) {
            try {
                List<List<Integer>> propertyLists = propertyIds.stream()
                    .map(inner -> inner.stream()
                        .filter(s -> s != null && !s.isEmpty())
                        .map(Integer::parseInt)
                        .collect(Collectors.toList())
                    ).collect(Collectors.toList());
                tagCommodityReq.setPropertyIds(propertyLists);
            }catch (Exception e){
                throw new RuntimeException(e); }
        }
        // Example: [" 5 ", "x", ""] becomes [5]. Unlike property ids, a bad tag id is only logged
        // and skipped. If every entry is skipped, an empty list is still sent.
        if (ListUtils.isNotEmpty(this.tagIds)){
            List<Integer> intTagIds = new ArrayList<>();
            for (String tagId : this.tagIds) {
                if (tagId != null && !tagId.trim().isEmpty()) {
                    try {
                        intTagIds.add(Integer.parseInt(tagId.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            tagCommodityReq.setTagIds(intTagIds);
        }
        tagCommodityReq.setStockFlag(String.valueOf(stockFlag));
        showOrHideLoading(true);
        // One observer serves both endpoints below, so the success and failure handling is the
        // same whichever endpoint is used.
        BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> baseObserver = new BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>>(new ResponseCallback<ResPageBean<CommodityBean>>() {
            @Override
            public void onSuccess(ResPageBean<CommodityBean> data, int responseCode) {
                showOrHideLoading(false);
                if (data != null) {
                    hasNextPage.postValue(data.isHasNextPage());

                    // The current pageNum and sort fields go to DataUtils with the raw list. These
                    // are read when the response arrives, not when the request was built.
                    List<CommodityTypeBean> commodityList = DataUtils.getCommodityData(data.getList(),zoneName,pageNum, sortName, sortSaleType, sortPriceType,titleAll,titleFilter);

                    commodityLiveData.postValue(commodityList);
                }
            }

            @Override
            public void onFault(String code, ResPageBean<CommodityBean> data, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                loadFail.postValue(true);
                showOrHideLoading(false);

            }
        });

        // getValue returns only values already dispatched to the main thread. A zone tag list that
        // was just posted may still look empty here.
        if (zoneTagListLiveData.getValue() == null || zoneTagListLiveData.getValue().size() == 0) {
            RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                    .skuListByCategory(tagCommodityReq, baseObserver);
        } else {
            RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                    .skuListByCategoryTag(tagCommodityReq, baseObserver);
        }
    }

    /**
     * Same flow as getCategory, but with no shop or site, and it does not touch isFirstLoad or
     * changeSiteAndSite.
     */
    public void getCategoryNoAuth() {
        showOrHideLoading(true);
        CategoryReq categoryReq = new CategoryReq();
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getCategoryNoAuth(categoryReq, new BaseObserver<>(new ResponseCallback<List<CategoryBean>>() {
                    @Override
                    public void onSuccess(List<CategoryBean> response, int responseCode) {
                        showOrHideLoading(false);
                        if (isPageRefresh) {
                            if (response != null && response.size() > 0) {
                                categoryList.postValue(response);
                            }
                            return;
                        }
                        if (response != null && response.size() > 0) {
                            DataUtils.setCategorySelect(response, 0);
                            categoryList.postValue(response);
                            groupBeanList.postValue(response.get(0).getChildren());
                            categoryId = response.get(0).getId();
                            // A first category without children stops here, and groupId keeps its
                            // previous value.
                            if (response.get(0).getChildren().isEmpty()) return;
                            groupId = response.get(0).getChildren().get(0).getId();
                            getZoneTagListNoAuth(groupId);
                        }
                    }

                    @Override
                    public void onFault(String code, List<CategoryBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);
                    }
                }));
    }

    /**
     * NoAuth version of the zone tag request, which sends only the category id.
     */
    public void getZoneTagListNoAuth(int categoryId) {
        showOrHideLoading(true);
        ZoneTagReq zoneTagReq = new ZoneTagReq();
        zoneTagReq.setCategoryId(categoryId);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getZoneTagListNoAuth(zoneTagReq, new BaseObserver<>(new ResponseCallback<List<ZoneTagBean>>() {
                    @Override
                    public void onSuccess(List<ZoneTagBean> data, int responseCode) {
                        showOrHideLoading(false);
                        zoneTagListLiveData.postValue(data);
                    }

                    @Override
                    public void onFault(String code, List<ZoneTagBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);
                    }
                }));
    }

    /**
     * Shared page request for the plain category loaders: 10 items from the current pageNum for
     * shopId and siteId. The NoAuth path sends these ids as well.
     */
    private CategoryCommodityReq getCategoryReq(int categoryId) {
        CategoryCommodityReq categoryCommodityReq = new CategoryCommodityReq();
        categoryCommodityReq.setCategoryId(categoryId); //二级分类的id
        categoryCommodityReq.setPageNum(pageNum);
        categoryCommodityReq.setPageSize(10);
        categoryCommodityReq.setShopId(shopId);
        categoryCommodityReq.setSiteId(siteId);
        return categoryCommodityReq;
    }

    /**
     * NoAuth twin of getSkuListByCategoryTagAll, with the same afterKey cursor handling and no
     * shop or site.
     */
    public void getSkuListByCategoryTagAllNoAuth() {
        TagAllCommodityReq tagAllCommodityReq = new TagAllCommodityReq();

        tagAllCommodityReq.setCategoryId(groupId);
        tagAllCommodityReq.setPageSize(3);
        //默认"afterKey": "",
        if (!TextUtils.isEmpty(afterKey)) {
            tagAllCommodityReq.setAfterKey(afterKey);
        }
        if (!TextUtils.isEmpty(zoneKey)) {
            tagAllCommodityReq.setZoneKey(zoneKey);
        }
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .skuListByCategoryTagAllNoAuth(tagAllCommodityReq, new BaseObserver<>(new ResponseCallback<ResTagPageBean<TagCommodityBean>>() {
                    @Override
                    public void onSuccess(ResTagPageBean<TagCommodityBean> data, int responseCode) {
                        showOrHideLoading(false);
                        //标签数据
                        if (data != null) {
                            hasNextPage.postValue(data.isHasNextPage());
                            if (!TextUtils.isEmpty(data.getAfterKey())) {
                                afterKey = data.getAfterKey();
                            } else {
                                afterKey = "";
                            }
                            List<CommodityTypeBean> commodityTypeList = DataUtils.getAllCommodityData(data.getList());
                            commodityLiveData.postValue(commodityTypeList);
                        }
                    }

                    @Override
                    public void onFault(String code, ResTagPageBean<TagCommodityBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        loadFail.postValue(true);
                        showOrHideLoading(false);

                    }
                }));
    }

    /**
     * NoAuth twin of getSkuListByCategoryTag. The sort, property, tag and stock rules are the
     * same, and shop and site are left out.
     */
    public void getSkuListByCategoryTagNoAuth() {
        TagCommodityReq tagCommodityReq = new TagCommodityReq();

        if ("salesNum".equals(sortName)){
            if (!TextUtils.isEmpty(sortSaleType)){
                List<String> sort = new ArrayList<>();
                sort.add(sortSaleType);
                tagCommodityReq.setOrders(sort);
                List<String> column = new ArrayList<>();
                column.add(sortName);
                tagCommodityReq.setColumns(column);
            }
        }else if ("priceMin".equals(sortName)){
            if (!TextUtils.isEmpty(sortPriceType)){
                List<String> sort = new ArrayList<>();
                sort.add(sortPriceType);
                tagCommodityReq.setOrders(sort);
                List<String> column = new ArrayList<>();
                column.add(sortName);
                tagCommodityReq.setColumns(column);
            }
        }
        tagCommodityReq.setCategoryId(groupId);
        tagCommodityReq.setPageNum(pageNum);
        if (!TextUtils.isEmpty(zoneKey)) {
            tagCommodityReq.setZoneKey(zoneKey);
        }
        tagCommodityReq.setPageSize(10);
        if (ListUtils.isNotEmpty(propertyIds)) {
            try {
                List<List<Integer>> propertyLists = propertyIds.stream()
                    .map(inner -> inner.stream()
                        .filter(s -> s != null && !s.isEmpty())
                        .map(Integer::parseInt)
                        .collect(Collectors.toList())
                    ).collect(Collectors.toList());
                tagCommodityReq.setPropertyIds(propertyLists);
            }catch (Exception e){
                // As in the auth version, a non-numeric property id escapes as a RuntimeException
                // before any request is sent.
                throw new RuntimeException(e); }
        }
        if (ListUtils.isNotEmpty(this.tagIds)){
            List<Integer> intTagIds = new ArrayList<>();
            for (String tagId : this.tagIds) {
                if (tagId != null && !tagId.trim().isEmpty()) {
                    try {
                        intTagIds.add(Integer.parseInt(tagId.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            tagCommodityReq.setTagIds(intTagIds);
        }
        tagCommodityReq.setStockFlag(String.valueOf(stockFlag));
        showOrHideLoading(true);
        BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> baseObserver = new BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>>(new ResponseCallback<ResPageBean<CommodityBean>>() {
            @Override
            public void onSuccess(ResPageBean<CommodityBean> data, int responseCode) {
                showOrHideLoading(false);
                if (data != null) {
                    hasNextPage.postValue(data.isHasNextPage());

                    List<CommodityTypeBean> commodityList = DataUtils.getCommodityData(data.getList(), zoneName, pageNum, sortName, sortSaleType, sortPriceType,titleAll,titleFilter);

                    commodityLiveData.postValue(commodityList);
                }
            }

            @Override
            public void onFault(String code, ResPageBean<CommodityBean> data, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                loadFail.postValue(true);
                showOrHideLoading(false);

            }
        });
        // Like the auth version, this chooses the endpoint from the zone tag list that has been
        // dispatched so far.
        if (zoneTagListLiveData.getValue() == null || zoneTagListLiveData.getValue().size() == 0) {

            RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                    .skuListByCategoryNoAuth(tagCommodityReq, baseObserver);
        } else {
            RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                    .skuListByCategoryTagNoAuth(tagCommodityReq, baseObserver);
        }
    }

    /**
     * Fetches one plain page of the given category and posts the raw list to commodityList, not
     * commodityLiveData. Guests and shopNum of -1 use the NoAuth endpoint.
     */
    public void skuListByCategory(int categoryId) {
        if (shopNum == -1 || isTourist.getValue()) {
            skuListByCategoryNoAuth(categoryId);
            return;
        }
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .skuListByCategory(getCategoryReq(categoryId), new BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>>(new ResponseCallback<ResPageBean<CommodityBean>>() {
                    @Override
                    public void onSuccess(ResPageBean<CommodityBean> data, int responseCode) {
                        showOrHideLoading(false);
                        if (data != null) {
                            hasNextPage.postValue(data.isHasNextPage());
                            commodityList.postValue(data.getList());
                        }
                    }

                    @Override
                    public void onFault(String code, ResPageBean<CommodityBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        loadFail.postValue(true);
                        showOrHideLoading(false);

                    }
                }));
    }

    /**
     * NoAuth plain page request. It still sends the shop and site ids from getCategoryReq.
     */
    public void skuListByCategoryNoAuth(int categoryId) {
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .skuListByCategoryNoAuth(getCategoryReq(categoryId), new BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>>(new ResponseCallback<ResPageBean<CommodityBean>>() {
                    @Override
                    public void onSuccess(ResPageBean<CommodityBean>  data, int responseCode) {
                        showOrHideLoading(false);
                        if (data != null) {
                            hasNextPage.postValue(data.isHasNextPage());
                            commodityList.postValue(data.getList());
                        }
                    }

                    @Override
                    public void onFault(String code, ResPageBean<CommodityBean> data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        loadFail.postValue(true);
                        showOrHideLoading(false);
                    }
                }));
    }




    /**
     * Failures are ignored, and an empty name is not posted, so the last shown name stays.
     */
    public void getSiteNameForAuth() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getSiteNameForAuth(new BaseObserver<>(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String siteNameStr, int responseCode) {
                        if (!TextUtils.isEmpty(siteNameStr)) {
                            siteName.postValue(siteNameStr);
                        }
                    }

                    @Override
                    public void onFault(String code, String data, String msg) {

                    }
                }));
    }

    /**
     * Example: with shopId 0, siteId 12 and an empty phone, the request carries siteId 12 and
     * target "tourist" and is signed with the Android ID. A non-zero shopId switches the target to
     * "shop".
     */
    public void queryPop() {
        // The skip flag is cleared as it is used, so exactly one call is skipped per time it is
        // set.
        if (isNotGetPopup) {
            isNotGetPopup = false;
            return;
        }
        CategoryReq req = new CategoryReq();
        if (shopId != 0) {
            req.setShopId(shopId);
        }
        if (siteId != 0) {
            req.setSiteId(siteId);
        }
        req.setPublishTarget(shopId == 0 ? "tourist" : "shop");
        req.setChannel("az.app.cyy");
        req.setSign(TextUtils.isEmpty(phone) ? CyyGlobalUtils.getAndroidID() : phone);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .queryPop(req, new BaseObserver<>(new ResponseCallback<PopupBean>() {
                    @Override
                    public void onSuccess(PopupBean response, int responseCode) {
                        if (response != null) {
                            popupBeanMutableLiveData.postValue(response);
                        }
                    }

                    @Override
                    public void onFault(String code, PopupBean data, String msg) {

                    }
                }));
    }

    /**
     * The notice target is chosen by siteId here, while queryPop uses shopId. Failures are
     * ignored, and the last notice stays.
     */
    public void getSiteMsg(String type) {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .getSiteMsg(new NoticeReq("az.app.cyy", siteId == 0 ? "tourist" : "shop", siteId, type), new BaseObserver<>(new ResponseCallback<List<SitNoticeNew>>() {
                    @Override
                    public void onSuccess(List<SitNoticeNew> response, int responseCode) {
                        // "sku_foot" feeds msgLiveData. Every other type feeds msgTopLiveData. An
                        // empty or null list posts null so the previous notice is cleared.
                        if (TextUtils.equals("sku_foot", type)) {
                            if (response != null && !response.isEmpty()){
                                msgLiveData.postValue(response.get(0));
                            } else {
                                msgLiveData.postValue(null);
                            }
                        } else {
                            if (response != null && !response.isEmpty()){
                                msgTopLiveData.postValue(response.get(0));
                            } else {
                                msgTopLiveData.postValue(null);
                            }
                        }
                    }

                    @Override
                    public void onFault(String code, List<SitNoticeNew> data, String msg) {

                    }
                }));
    }
    

    /**
     * The response is posted unchecked, so observers may receive null.
     */
    public void querySearchKeyword() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .querySearchKeyword(new BaseObserver<>(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response, int responseCode) {
                        keyLiveData.postValue(response);
                    }

                    @Override
                    public void onFault(String code, String data, String msg) {

                    }
                }));
    }

    /**
     * Refreshes the shop for shopId. A success overwrites the cached "shop" JSON and the global
     * shop before posting. Code "A00001" marks the shop invalid, and any other failure shows a
     * toast.
     */
    public void checkStatus() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .findByShopId(shopId, true, new BaseObserver<>(new ResponseCallback<ShopBean>() {
                    @Override
                    public void onSuccess(ShopBean response, int responseCode) {
                        if (response != null) {
                            SPUtils.getInstance("bsm_sp").put("shop", JsonUtils.toJsonString(response));
                            CyyGlobalUtils.getmCurrUserAllInfo().setmShopBean(response);
                            shopBeanLiveData.postValue(response);
                        }
                    }

                    @Override
                    public void onFault(String code, ShopBean data, String msg) {
                        if ("A00001".equals(code)) {
                            shopInvalid.postValue(true);
                        } else {
                            CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        }
                    }
                }));
    }

    /**
     * Failures are ignored, and dayLiveData is left unchanged.
     */
    public void getDay() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .frozenShopPop(shopId, new BaseObserver<>(new ResponseCallback<DayBean>() {
                    @Override
                    public void onSuccess(DayBean response, int responseCode) {
                        if (response != null)
                            dayLiveData.postValue(response.getNoOrderDays());
                    }

                    @Override
                    public void onFault(String code, DayBean data, String msg) {

                    }
                }));
    }


    /**
     * Adds one SKU line in "append" mode for siteId and shopId. On success it records a tracking
     * event from the values sent, confirms with a toast, and broadcasts CartNumEvent so cart
     * badges can refresh. The returned CartBean is not read.
     */
    public void addOrderCart(SpecBean specBean, int count) {
        showOrHideLoading(true);
        List<AddCartBean> cartItemList = new ArrayList<>();
        AddCartBean addCartBean = new AddCartBean();
        addCartBean.setSkuQty(count);
        addCartBean.setSelectFlag(true);
        addCartBean.setListPrice(specBean.getListPrice());
        addCartBean.setSalePrice(specBean.getSalePrice());
        addCartBean.setSkuCode(specBean.getSkuCode());
        addCartBean.setSkuSaleUnit(specBean.getSkuSaleUnitName());
        addCartBean.setSkuName(specBean.getSkuName());
        addCartBean.setUnitRate(specBean.getUnitRate());


        cartItemList.add(addCartBean);
        AddCartReq addCartReq = new AddCartReq();
        addCartReq.setSiteId(siteId);
        addCartReq.setShopId(shopId);
        addCartReq.setCartItemList(cartItemList);
        addCartReq.setCartModel("append");

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .addOrderCart(addCartReq, new BaseObserver<>(new ResponseCallback<CartBean>() {
                    @Override
                    public void onSuccess(CartBean data, int responseCode) {
                        showOrHideLoading(false);
                        AddCarReq addCarReq = new AddCarReq();
                        addCarReq.setSkuName(addCartBean.getSkuName());
                        addCarReq.setSkuCode(addCartBean.getSkuCode());
                        addCarReq.setSkuSaleUnit(addCartBean.getSkuSaleUnit());
                        // Unit rate and quantity are turned into strings for the tracking request.
                        addCarReq.setSkuSpecNum(addCartBean.getUnitRate()+"");
                         addCarReq.setSkuQty(addCartBean.getSkuQty()+"");
                        addCarReq.setSkuFrom("product_shopCar_Source");
                        Track.getInstance().trackAddCar(AddCarMulit.createAddCarMulit(addCarReq));
                        CyyIconToast.show("加入购物车成功", R.mipmap.cyy_toast_info);
                        CartNumEvent event = new CartNumEvent();
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onFault(String code, CartBean data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                        showOrHideLoading(false);
                    }
                }));
    }

    /**
     * Missing ids are filled from the global user info and written back to the fields, so later
     * calls reuse them. The posted count is the number of cart lines.
     */
    public void orderCart() {
        CartEditReq req = new CartEditReq();
        if (siteId == 0 && CyyGlobalUtils.getmCurrUserAllInfo().getmSiteBean() != null) {
            siteId = CyyGlobalUtils.getmCurrUserAllInfo().getmSiteBean().getId();
        }
        if (shopId == 0 && CyyGlobalUtils.getmCurrUserAllInfo().getmShopBean() != null) {
            shopId = CyyGlobalUtils.getmCurrUserAllInfo().getmShopBean().getId();
        }
        req.setSiteId(siteId);
        req.setShopId(shopId);
        req.setCartModel("append");
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .reserveOrderCart(req, new BaseObserver<>(new ResponseCallback<CartBean>() {
                    @Override
                    public void onSuccess(CartBean response, int responseCode) {
                        if (response != null && response.getCartItemList() != null && response.getCartItemList().size() != 0) {
                            numLiveData.postValue(response.getCartItemList().size());
                        } else {
                            numLiveData.postValue(0);
                        }
                    }

                    @Override
                    public void onFault(String code, CartBean data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                    }
                }));

    }


    /**
     * Requires both ids and otherwise sends nothing. On success the "isReserve" preference is true
     * exactly when a rule comes back. A failure leaves the stored flag as it was.
     */
    public void queryReserveRule() {
        if (siteId == 0 || shopId == 0) {
            return;
        }
        CategoryReq req = new CategoryReq();
        req.setSiteId(siteId);
        req.setShopId(shopId);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .queryReserveRule(req, new BaseObserver<>(new ResponseCallback<ReserveRuleBean>() {
                    @Override
                    public void onSuccess(ReserveRuleBean response, int responseCode) {
                        if (response == null) {
                            SPUtils.getInstance("bsm_sp").put("isReserve", false);
                        } else {
                            SPUtils.getInstance("bsm_sp").put("isReserve", true);
                        }
                    }

                    @Override
                    public void onFault(String code, ReserveRuleBean data, String msg) {
                        CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                    }
                }));
    }

    /**
     * Records a customer-service click with nothing to return. Ids of 0 are left out, and memberId
     * is sent only once a user has been loaded.
     */
    public void serviceRecordAdd() {
        CustomerReq req = new CustomerReq();
        if (siteId != 0) {
            req.setSiteId(siteId);
        }
        if (shopId != 0) {
            req.setShopId(shopId);
        }
        req.setBehavior("click-service");
        req.setChannel("az.app.cyy");
        if (userBeanMutableLiveData.getValue() != null) {
            req.setMemberId(userBeanMutableLiveData.getValue().getId());
        }
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
                .serviceRecordAdd(req, new BaseObserver<>(new ResponseCallback<ReserveRuleBean>() {
                    @Override
                    public void onSuccess(ReserveRuleBean response, int responseCode) {

                    }

                    @Override
                    public void onFault(String code, ReserveRuleBean data, String msg) {

                    }
                }));

    }




    /**
     * A non-positive id is rejected locally with a toast and no request. The response does not
     * carry the name, so the name passed in is set on it before posting.
     */
    public void getPropertyValueDetail(int propertyId, String propertyName) {
        if (propertyId <= 0) {
            CyyIconToast.show("属性值ID无效");
            return;
        }
        showOrHideLoading(true);
        RetrofitUilts.getInstance().getPropertyValueDetail(propertyId, new BaseObserver<>(new ResponseCallback<PropertyValueDetailBean>() {
            @Override
            public void onSuccess(PropertyValueDetailBean response, int responseCode) {
                showOrHideLoading(false);
                // A null response hides the loading indicator and posts nothing.
                if (response == null) return;
                    response.setPropertyName(propertyName);
                    mPropertyValueDetailBean.postValue(response);
            }
            @Override
            public void onFault(String code, PropertyValueDetailBean data, String msg) {
                showOrHideLoading(false);
                CyyIconToast.show(msg);
            }
        }));
    }

    /**
     * Uses the loaded user's member phone when available, otherwise deviceId.
     */
    public void checkZonePop() {
        UserBean userBean = userBeanMutableLiveData.getValue();
        String username = userBean == null ? deviceId : userBean.getMemberPhone();
        RetrofitUilts.getInstance().checkZonePop(username,new BaseObserver<>(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response, int responseCode) {
                zonePopResult.postValue(response);
            }

            @Override
            public void onFault(String code, Boolean data, String msg) {
                zonePopResult.postValue(false);
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    /**
     * A null response posts nothing, and a failure only shows a toast.
     */
    public void getAllProperties() {
        RetrofitUilts.getInstance().getAllProperties(new BaseObserver<>(new ResponseCallback<AllPropertiesBean>() {
            @Override
            public void onSuccess(AllPropertiesBean response, int responseCode) {
                if (response != null) {
                    allPropertiesBeanLiveData.postValue(response);
                }
            }

            @Override
            public void onFault(String code, AllPropertiesBean data, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    /**
     * Lists are cleared in place, so any caller holding a reference to them also sees them empty.
     * Sort fields, zoneKey, afterKey and pageNum are not reset here.
     */
    public void resetFilterData() {
        propertyIds.clear();
        tagIds.clear();
        stockFlag = false;
        filterFlag = false;
        titleAll = true;
        titleFilter = false;
    }
}
