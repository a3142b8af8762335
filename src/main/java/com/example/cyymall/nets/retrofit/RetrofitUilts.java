/*
 * Builds one Retrofit client and exposes each endpoint as a method that takes the request data and
 * a BaseObserver. Each method joins a NetConfig service prefix with a path constant and passes the
 * result as the relative @Url to ApiService. It then hands the returned Observable to subscribe,
 * which runs the call on the io scheduler and delivers results to the observer on the main thread.
 * An OkHttp interceptor attaches the stored appToken to each request when it is sent. The shared
 * instance is rebuilt whenever the resolved base URL changes, and uploads check the local file
 * before any request can go out.
 */
package com.example.cyymall.nets.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.example.cyymall.nets.config.NetConfig;
import com.example.cyymall.nets.requestBean.AddCartReq;
import com.example.cyymall.nets.requestBean.CartEditReq;
import com.example.cyymall.nets.requestBean.CartReq;
import com.example.cyymall.nets.requestBean.CategoryCommodityReq;
import com.example.cyymall.nets.requestBean.CategoryReq;
import com.example.cyymall.nets.requestBean.CommodityDetailReq;
import com.example.cyymall.nets.requestBean.CustomerReq;
import com.example.cyymall.nets.requestBean.DeliveryRequireReq;
import com.example.cyymall.nets.requestBean.DeviceRecordReq;
import com.example.cyymall.nets.requestBean.GetShopReq;
import com.example.cyymall.nets.requestBean.HomeAreaInfoReq;
import com.example.cyymall.nets.requestBean.MessageReq;
import com.example.cyymall.nets.requestBean.NoticeReq;
import com.example.cyymall.nets.requestBean.OrderNumReq;
import com.example.cyymall.nets.requestBean.OrderPromoSkuReq;
import com.example.cyymall.nets.requestBean.PurchaseReq;
import com.example.cyymall.nets.requestBean.SearchCommodityReq;
import com.example.cyymall.nets.requestBean.TagAllCommodityReq;
import com.example.cyymall.nets.requestBean.TagCommodityReq;
import com.example.cyymall.nets.requestBean.ZoneTagReq;
import com.example.cyymall.nets.responseBean.DayBean;
import com.example.cyymall.nets.responseBean.HotSearchBean;
import com.example.cyymall.nets.responseBean.SitNoticeNew;
import com.example.cyymall.nets.responseBean.UserBean;
import com.example.cyymall.nets.responseBean.cart.CartBean;
import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.cart.DeliveryBean;
import com.example.cyymall.nets.responseBean.cart.RuleBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.AreaBean;
import com.example.cyymall.nets.responseBean.commodity.CategoryBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.PropertyValueDetailBean;
import com.example.cyymall.nets.responseBean.commodity.SpecBean;
import com.example.cyymall.nets.responseBean.commodity.TagCommodityBean;
import com.example.cyymall.nets.responseBean.commodity.ZoneTagBean;
import com.example.cyymall.nets.responseBean.order.AllCouponBean;
import com.example.cyymall.nets.responseBean.order.CanTakeCountBean;
import com.example.cyymall.nets.responseBean.order.OrderPromoSkuBean;
import com.example.cyymall.nets.responseBean.order.ReserveCountBean;
import com.example.cyymall.nets.responseBean.popop.PopupBean;
import com.example.cyymall.nets.responseBean.reserve.CanTackCommodityCount;
import com.example.cyymall.nets.responseBean.reserve.ReserveRuleBean;
import com.example.cyymall.nets.responseBean.store.ShopBean;
import com.example.cyymall.nets.responseBean.store.SiteBean;
import com.example.cyymall.nets.responseBean.version.AppVersionBean;
import com.example.cyymall.utils.SPUtils;
import com.example.networklibrary.observer.BaseObserver;
import com.example.networklibrary.response.ResListBean;
import com.example.networklibrary.response.ResPageBean;
import com.example.networklibrary.response.ResTagPageBean;
import com.example.networklibrary.response.ResponseBodyBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口（单例）。请求在 io 线程发出，结果回到主线程交给 BaseObserver。
 * baseUrl 默认取 NetConfig.getBaseUrl()，可用系统属性 cyymall.baseUrl 指向本地替身服务。
 * observer 的类型参数写明返回体类型，Kotlin 调用方写 BaseObserver(object : ResponseCallback<X>() {...}) 时靠它推断。
 */
public class RetrofitUilts {
    /**
     * Read on every getInstance call, so setting or changing this system property takes effect on
     * the next call.
     */
    private static final String BASE_URL_PROPERTY = "cyymall.baseUrl";

    /**
     * volatile so a thread taking the unlocked fast path in getInstance sees a fully constructed
     * instance, not a partly built one.
     */
    private static volatile RetrofitUilts instance;

    /**
     * Already normalised to end with "/"; getInstance compares it with currentBaseUrl() to decide
     * whether to rebuild.
     */
    private final String baseUrl;
    /**
     * Built once per instance; every endpoint method of this instance shares it and its OkHttp
     * client.
     */
    private final ApiService service;

    private RetrofitUilts(String baseUrl) {
        this.baseUrl = baseUrl;
        // The interceptor runs for every call made through this client, uploads and guest paths
        // included.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read at send time rather than at construction, so a token saved or cleared
                    // after the instance was built is used by the next request.
                    String token = getAppToken();
                    // With no stored token (null or empty) the request goes out unchanged, with no
                    // appToken header at all.
                    if (!TextUtils.isEmpty(token)) {
                        // header() replaces any appToken header already on the request instead of
                        // adding a second one.
                        request = request.newBuilder().header("appToken", token).build();
                    }
                    // The response is returned as received, so status codes and I/O errors reach
                    // Retrofit unaltered.
                    return chain.proceed(request);
                })
                .build();
        // Retrofit rejects a base URL that does not end with "/", which currentBaseUrl guarantees.
        // The RxJava2 adapter lets ApiService methods return Observable, a return type Retrofit
        // would otherwise refuse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // create() only returns a proxy; no request is made here, and each ApiService call just
        // builds a cold Observable.
        service = retrofit.create(ApiService.class);
    }

    /**
     * Returns the same shared instance as getInstance(); the context is not consulted.
     */
    public static RetrofitUilts getInstance(Context context) {
        return getInstance();
    }

    /**
     * 共用一个实例。只有 cyymall.baseUrl 变了（如测试换了替身服务的端口）才重新创建。
     */
    public static RetrofitUilts getInstance() {
        // Resolved before the check so the cached instance is compared against the current
        // property value on every call.
        String url = currentBaseUrl();
        RetrofitUilts current = instance;
        // Lock-free check first; when an instance already exists for this URL, the lock is never
        // taken.
        if (current == null || !current.baseUrl.equals(url)) {
            synchronized (RetrofitUilts.class) {
                // Re-read under the lock: another thread may have built an instance for this URL
                // while this one waited.
                current = instance;
                if (current == null || !current.baseUrl.equals(url)) {
                    // The old instance is simply replaced; code still holding a reference to it
                    // keeps sending to its previous base URL.
                    current = new RetrofitUilts(url);
                    instance = current;
                }
            }
        }
        return current;
    }

    /**
     * Example: a resolved value ending in "api" is returned as "api/", so it equals the stored
     * baseUrl on later calls and causes no rebuild.
     */
    private static String currentBaseUrl() {
        // The property wins over NetConfig.getBaseUrl(); when the property is unset, the NetConfig
        // value is used.
        String url = System.getProperty(BASE_URL_PROPERTY, NetConfig.getBaseUrl());
        // A property that is set but empty is treated as unset.
        if (TextUtils.isEmpty(url)) {
            url = NetConfig.getBaseUrl();
        }
        // Retrofit 要求 baseUrl 以 / 结尾
        return url.endsWith("/") ? url : url + "/";
    }

    private static String getAppToken() {
        // Preferences "bsm_sp", key "appToken"; called by the interceptor for each request, on the
        // thread executing the call.
        return SPUtils.getInstance("bsm_sp").getString("appToken");
    }

    private static <T> void subscribe(Observable<T> observable, BaseObserver<T> observer) {
        // subscribeOn(io) keeps the blocking Retrofit call off the main thread, and
        // observeOn(main) moves every callback, errors included, onto the main thread.
        // subscribe(Observer) returns nothing, so cancelling is left to the observer through the
        // Disposable it gets in onSubscribe.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 给类型参数写成 data 类型（而不是返回体类型）的 observer 用，如 BaseObserver<AreaBean>。
     * 运行时收到的仍是 ResponseBodyBean，BaseObserver 照常拆开后把 data 交给回调，所以这里只是换个声明类型。
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void subscribeData(Observable<ResponseBodyBean<T>> observable, BaseObserver<T> observer) {
        // The raw casts let an observer typed on T be passed where subscribe expects
        // BaseObserver<ResponseBodyBean<T>>; generics are erased, so no runtime check happens at
        // this point.
        subscribe((Observable) observable, (BaseObserver) observer);
    }

    /**
     * 店铺访问记录
     */
    public void shopVisit(int shopId, BaseObserver<ResponseBodyBean<Object>> observer) {
        // shopId is a primitive, so the shopId query parameter is always sent, 0 included.
        subscribe(service.shopVisit(NetConfig.getDefault() + NetConfig.SHOP_VISIT, shopId), observer);
    }

    /**
     * 获取用户信息
     */
    public void getUser(BaseObserver<ResponseBodyBean<UserBean>> observer) {
        // Takes no parameters: which user comes back depends only on the appToken header the
        // interceptor adds.
        subscribe(service.getUser(NetConfig.getDefault() + NetConfig.GET_USER), observer);
    }

    /**
     * 查询版本弹框，type 为平台，如 "az"
     */
    public void queryVersionPop(String type, BaseObserver<ResponseBodyBean<AppVersionBean>> observer) {
        // Retrofit leaves a @Query parameter out of the URL when its value is null, so a null type
        // sends no type parameter.
        subscribe(service.queryVersionPop(NetConfig.getDefault() + NetConfig.QUERY_VERSION_POP, type), observer);
    }

    /**
     * 购物车列表
     */
    public void orderCart(CartReq req, BaseObserver<ResponseBodyBean<CartBean>> observer) {
        // The default Gson behind the converter skips null fields, so unset fields of req are
        // absent from the JSON body rather than sent as null.
        subscribe(service.orderCart(NetConfig.getOrder() + NetConfig.ORDER_CART, req), observer);
    }

    /**
     * 购物车中各sku的数量
     */
    public void queryCartSkuCount(CartReq req, BaseObserver<ResponseBodyBean<List<CartCountBean>>> observer) {
        // Same CartReq body as orderCart but a different order-service path, returning per-sku
        // counts instead of the whole cart.
        subscribe(service.queryCartSkuCount(NetConfig.getOrder() + NetConfig.QUERY_ORDER_CART, req), observer);
    }

    /**
     * 未读消息数量
     */
    public void noReadCount(MessageReq req, BaseObserver<ResponseBodyBean<Integer>> observer) {
        // data is a boxed Integer, which is null when the response's data is null or absent.
        subscribe(service.noReadCount(NetConfig.getDefault() + NetConfig.NO_READ_COUNT, req), observer);
    }

    /**
     * 会员权益记录（设备上报）
     */
    public void memberPrivilegeRecord(DeviceRecordReq req, BaseObserver<ResponseBodyBean<Object>> observer) {
        subscribe(service.memberPrivilegeRecord(NetConfig.getDefault() + NetConfig.MEMBER_RECORD, req), observer);
    }

    /**
     * 商品全量属性：品牌、分类、场景和标签
     */
    public void getAllProperties(BaseObserver<ResponseBodyBean<AllPropertiesBean>> observer) {
        subscribe(service.getAllProperties(NetConfig.getPlatform() + NetConfig.GET_ALL_PROPERTIES), observer);
    }

    /**
     * 站点的热门搜索词，templateData 为 [{"keyword":...}] 的 JSON 文本
     */
    public void getBySiteId(int siteId, BaseObserver<ResponseBodyBean<HotSearchBean>> observer) {
        subscribe(service.getBySiteId(NetConfig.getDefault() + NetConfig.GET_BY_SITE_ID, siteId), observer);
    }

    /**
     * 常购商品：当前用户在该门店、站点买过的商品，分页
     */
    public void getPurchase(PurchaseReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        subscribe(service.getPurchase(NetConfig.getProduct() + NetConfig.GET_PURCHASE, req), observer);
    }

    /**
     * 搜索框的提示词
     */
    public void querySearchKeyword(BaseObserver<ResponseBodyBean<String>> observer) {
        subscribe(service.querySearchKeyword(NetConfig.getProduct() + NetConfig.QUERY_SEARCH_KEYWORD), observer);
    }

    /**
     * 按名称搜索商品（可带属性、标签、有货筛选和排序），分页
     */
    public void getSkuList(SearchCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        subscribe(service.getSkuList(NetConfig.getProduct() + NetConfig.GET_SKU_LIST, req), observer);
    }

    /**
     * 按 sku 编码（req.skuCodes）查商品，筛选、排序、分页同 getSkuList
     */
    public void getListBySkuCodes(SearchCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        // Same SearchCommodityReq type and product prefix as getSkuList; only the path differs.
        subscribe(service.getListBySkuCodes(NetConfig.getProduct() + NetConfig.GET_LIST_BY_SKU_CODES, req), observer);
    }

    /**
     * 加入购物车：cartItemList 的每一行加进该门店、站点的购物车（已有的 sku 数量累加），返回加入后的购物车。
     * 与购物车列表 orderCart 是不同的接口。
     */
    public void addOrderCart(AddCartReq req, BaseObserver<ResponseBodyBean<CartBean>> observer) {
        // Unlike orderCart and editOrderCart on the order service, this goes to the
        // product-service path INSERT_ALL_GROUP.
        subscribe(service.addOrderCart(NetConfig.getProduct() + NetConfig.INSERT_ALL_GROUP, req), observer);
    }

    /**
     * 属性值说明，remark 为 {"imgUrl","imgRatio","text"} 的 JSON 文本
     */
    public void getPropertyValueDetail(int propValueId, BaseObserver<ResponseBodyBean<PropertyValueDetailBean>> observer) {
        subscribe(service.getPropertyValueDetail(NetConfig.getPlatform() + NetConfig.GET_BY_PROPVALUELD, propValueId), observer);
    }

    /**
     * 活动区（左区、右区）信息和其中第 pageNum 页商品。
     * observer 按调用方（SearchViewModel）的写法以 data 类型 AreaBean 声明。
     */
    public void homepageAreaInfo(HomeAreaInfoReq req, BaseObserver<AreaBean> observer) {
        // Goes through subscribeData because the observer is declared on AreaBean; what is
        // actually received is still ResponseBodyBean<AreaBean>.
        subscribeData(service.homepageAreaInfo(NetConfig.getProduct() + NetConfig.MENU_HOMEPAGE_AREA_INFO, req), observer);
    }

    /**
     * 商品详情：该商品可选的销售规格（规格弹窗用）
     */
    public void getDetail(CommodityDetailReq req, BaseObserver<ResponseBodyBean<List<SpecBean>>> observer) {
        subscribe(service.getDetail(NetConfig.getProduct() + NetConfig.GET_DETAIL, req), observer);
    }

    /**
     * 当前会员的门店，按名称过滤，分页
     */
    public void getShopList(GetShopReq req, BaseObserver<ResponseBodyBean<ResPageBean<ShopBean>>> observer) {
        subscribe(service.getShopList(NetConfig.getDefault() + NetConfig.GET_SHOP_LIST, req), observer);
    }

    /**
     * 门店的站点列表
     */
    public void getSiteList(int shopId, BaseObserver<ResListBean<SiteBean>> observer) {
        // The only endpoint whose response wrapper is ResListBean rather than ResponseBodyBean, so
        // its observer is typed to match.
        subscribe(service.getSiteList(NetConfig.getDefault() + NetConfig.GET_SITE_LIST, shopId), observer);
    }

    /**
     * 校验站点：站点仍属于门店时返回该站点，否则返回门店现在的（第一个）站点
     */
    public void storeValidate(int shopId, int siteId, BaseObserver<ResponseBodyBean<SiteBean>> observer) {
        subscribe(service.storeValidate(NetConfig.getDefault() + NetConfig.STORE_VALIDATE, shopId, siteId), observer);
    }

    /**
     * 门店详情（含状态，如 frozen）。checkMember 为 true 时，当前会员不属于该门店也按失败（A00001）返回
     */
    public void findByShopId(int shopId, boolean checkMember, BaseObserver<ResponseBodyBean<ShopBean>> observer) {
        // checkMember is sent as the query text true or false.
        subscribe(service.findByShopId(NetConfig.getDefault() + NetConfig.FIND_BY_SHOP_ID, shopId, checkMember), observer);
    }

    /**
     * 门店冻结弹窗信息：多少天未下单
     */
    public void frozenShopPop(int shopId, BaseObserver<ResponseBodyBean<DayBean>> observer) {
        subscribe(service.frozenShopPop(NetConfig.getDefault() + NetConfig.FROZEN_SHOP_POP, shopId), observer);
    }

    /**
     * 分类：一级分类及其分组
     */
    public void getCategory(CategoryReq req, BaseObserver<ResponseBodyBean<List<CategoryBean>>> observer) {
        subscribe(service.getCategory(NetConfig.getProduct() + NetConfig.GET_CATEGORY, req), observer);
    }

    /**
     * 分类（游客，不需要 appToken）
     */
    public void getCategoryNoAuth(CategoryReq req, BaseObserver<ResponseBodyBean<List<CategoryBean>>> observer) {
        // Same ApiService method as getCategory; only the @Url path changes, and the request still
        // passes through the token interceptor.
        subscribe(service.getCategory(NetConfig.getProduct() + NetConfig.GET_CATEGORY_NO_AUTH, req), observer);
    }

    /**
     * 分组（req.categoryId）的专区列表
     */
    public void getZoneTagList(ZoneTagReq req, BaseObserver<ResponseBodyBean<List<ZoneTagBean>>> observer) {
        subscribe(service.getZoneTagList(NetConfig.getProduct() + NetConfig.GET_ZONE_TAG_LIST, req), observer);
    }

    /**
     * 分组的专区列表（游客）
     */
    public void getZoneTagListNoAuth(ZoneTagReq req, BaseObserver<ResponseBodyBean<List<ZoneTagBean>>> observer) {
        // Each guest variant pairs with the logged-in method above it, with the same request type
        // and response and only a different path constant.
        subscribe(service.getZoneTagList(NetConfig.getProduct() + NetConfig.GET_ZONE_TAG_LIST_NO_AUTH, req), observer);
    }

    /**
     * 分组下各专区的前几个商品和商品总数，按游标 afterKey 翻页，每页 pageSize 个专区
     */
    public void skuListByCategoryTagAll(TagAllCommodityReq req, BaseObserver<ResponseBodyBean<ResTagPageBean<TagCommodityBean>>> observer) {
        subscribe(service.skuListByCategoryTagAll(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY_TAG_ALL, req), observer);
    }

    /**
     * 分组下各专区的商品（游客）
     */
    public void skuListByCategoryTagAllNoAuth(TagAllCommodityReq req, BaseObserver<ResponseBodyBean<ResTagPageBean<TagCommodityBean>>> observer) {
        subscribe(service.skuListByCategoryTagAll(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY_TAG_ALL_NO_AUTH, req), observer);
    }

    /**
     * 分组某专区（zoneKey 为 all 时是全部专区）的商品，筛选、排序、分页同 getSkuList
     */
    public void skuListByCategoryTag(TagCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        subscribe(service.skuListByCategoryTag(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY_TAG, req), observer);
    }

    /**
     * 分组某专区的商品（游客）
     */
    public void skuListByCategoryTagNoAuth(TagCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        subscribe(service.skuListByCategoryTag(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY_TAG_NO_AUTH, req), observer);
    }

    /**
     * 分类（req.categoryId 为分组或一级分类的 id）的商品，筛选、排序、分页同 getSkuList
     */
    public void skuListByCategory(TagCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        subscribe(service.skuListByCategory(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY, req), observer);
    }

    /**
     * 分类的商品，只分页
     */
    public void skuListByCategory(CategoryCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        // Same path as the TagCommodityReq overload; the compiler picks between them by the static
        // type of req, and Gson serializes whichever fields that class has.
        subscribe(service.skuListByCategory(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY, req), observer);
    }

    /**
     * 分类的商品（游客）
     */
    public void skuListByCategoryNoAuth(TagCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        subscribe(service.skuListByCategory(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY_NO_AUTH, req), observer);
    }

    /**
     * 分类的商品，只分页（游客）
     */
    public void skuListByCategoryNoAuth(CategoryCommodityReq req, BaseObserver<ResponseBodyBean<ResPageBean<CommodityBean>>> observer) {
        // Guest counterpart of the CategoryCommodityReq overload, chosen the same way by the
        // static type of req.
        subscribe(service.skuListByCategory(NetConfig.getProduct() + NetConfig.SKU_LIST_BY_CATEGORY_NO_AUTH, req), observer);
    }

    /**
     * 还没有门店的用户看到的站点名称
     */
    public void getSiteNameForAuth(BaseObserver<ResponseBodyBean<String>> observer) {
        subscribe(service.getSiteNameForAuth(NetConfig.getProduct() + NetConfig.GET_SITE_NAME_FOR_AUTH), observer);
    }

    /**
     * 营销弹窗：按投放对象（shop、tourist）和站点查，没有时 data 为 null
     */
    public void queryPop(CategoryReq req, BaseObserver<ResponseBodyBean<PopupBean>> observer) {
        subscribe(service.queryPop(NetConfig.getDefault() + NetConfig.QUERY_POP, req), observer);
    }

    /**
     * 站点某位置（sku_top、sku_foot）的公告，游客也可查
     */
    public void getSiteMsg(NoticeReq req, BaseObserver<ResponseBodyBean<List<SitNoticeNew>>> observer) {
        subscribe(service.getSiteMsg(NetConfig.getPlatform() + NetConfig.GET_SITE_ID_NEW, req), observer);
    }

    /**
     * 预约购物车
     */
    public void reserveOrderCart(CartEditReq req, BaseObserver<ResponseBodyBean<CartBean>> observer) {
        // Takes the same CartEditReq as editOrderCart but targets the separate reserve-cart path.
        subscribe(service.reserveOrderCart(NetConfig.getOrder() + NetConfig.RESERVE_ORDER_CART, req), observer);
    }

    /**
     * 站点的预约规则，没有规则（不能预约）时 data 为 null
     */
    public void queryReserveRule(CategoryReq req, BaseObserver<ResponseBodyBean<ReserveRuleBean>> observer) {
        subscribe(service.queryReserveRule(NetConfig.getOrder() + NetConfig.QUERY_RESERVE_RULE, req), observer);
    }

    /**
     * 服务记录添加（如点击客服），没有返回数据
     */
    public void serviceRecordAdd(CustomerReq req, BaseObserver<ResponseBodyBean<Object>> observer) {
        subscribe(service.serviceRecordAdd(NetConfig.getDefault() + NetConfig.SERVICE_RECORD_ADD, req), observer);
    }

    /**
     * 是否为该用户（手机号，游客为设备标识）自动弹出分类选择
     */
    public void checkZonePop(String username, BaseObserver<ResponseBodyBean<Boolean>> observer) {
        // A null username leaves the username parameter out of the URL.
        subscribe(service.checkZonePop(NetConfig.getProduct() + NetConfig.ZONE_POP, username), observer);
    }

    /**
     * 编辑购物车，返回编辑后的购物车。与 orderCart 同一路径，req.cartModel 决定操作：
     * mix 按 skuPrefix（没有时按 skuCode）设置各行的数量和勾选，数量为 0 的行删除，没发来的行不变；
     * delete 删除这些行；clear.off.sell / clear.off.stock 删除下架 / 缺货的行；append 加入这些行（数量累加）。
     */
    public void editOrderCart(CartEditReq req, BaseObserver<ResponseBodyBean<CartBean>> observer) {
        subscribe(service.editOrderCart(NetConfig.getOrder() + NetConfig.ORDER_CART, req), observer);
    }

    /**
     * 站点（req.siteId）的准时达规则，没有规则时 data 为 null
     */
    public void queryOnTimeRule(CategoryReq req, BaseObserver<ResponseBodyBean<RuleBean>> observer) {
        subscribe(service.queryOnTimeRule(NetConfig.getPlatform() + NetConfig.QUERY_ON_TIME_RULE, req), observer);
    }

    /**
     * 站点的配送规则（截单时间）
     */
    public void queryDeliveryRule(int siteId, BaseObserver<ResponseBodyBean<DeliveryBean>> observer) {
        subscribe(service.queryDeliveryRule(NetConfig.getPlatform() + NetConfig.DELIVERY_RULE, siteId), observer);
    }

    /**
     * 把商品（req.skuId）加入当前会员在该门店、站点的菜单，没有返回数据
     */
    public void addMenu(CommodityDetailReq req, BaseObserver<ResponseBodyBean<Object>> observer) {
        subscribe(service.addMenu(NetConfig.getProduct() + NetConfig.ADD_MENU, req), observer);
    }

    /**
     * 预约待收货数量：这些门店、站点里预约商品的总件数
     */
    public void getAdvanceItemCount(OrderNumReq req, BaseObserver<ResponseBodyBean<ReserveCountBean>> observer) {
        subscribe(service.getAdvanceItemCount(NetConfig.getOrder() + NetConfig.GET_ADVANCE_ITEM_COUNT, req), observer);
    }

    /**
     * 一键取货：该门店、站点预约的商品全部移进购物车，没有返回数据
     */
    public void onKeyTakeV2(int shopId, int siteId, BaseObserver<ResponseBodyBean<Object>> observer) {
        // A POST with both ids as query parameters and no @Body, so Retrofit sends an empty
        // request body.
        subscribe(service.onKeyTakeV2(NetConfig.getOrder() + NetConfig.ON_KEY_TAKE_V2, shopId, siteId), observer);
    }

    /**
     * 一键取货能取的商品有几种
     */
    public void queryOneKeyTakeCount(int shopId, String siteId, BaseObserver<ResponseBodyBean<CanTackCommodityCount>> observer) {
        // siteId is passed as text; a null value drops that query parameter.
        subscribe(service.queryOneKeyTakeCount(NetConfig.getOrder() + NetConfig.ONE_KEY_TAKE_COUNT, shopId, siteId), observer);
    }

    /**
     * 预约核销的数量：这些门店、站点里预约的商品有几种
     */
    public void queryTakeCommodityCount(OrderNumReq req, BaseObserver<ResponseBodyBean<CanTakeCountBean>> observer) {
        // Uses the same OrderNumReq body as getAdvanceItemCount; the two differ only in path and
        // response bean.
        subscribe(service.queryTakeCommodityCount(NetConfig.getOrder() + NetConfig.ADVANCE_ORDER_COUNT, req), observer);
    }

    /**
     * 当前会员在门店（req.shopId）的优惠券，分可用和不可用两组
     */
    public void queryCoupon(CategoryReq req, BaseObserver<ResponseBodyBean<AllCouponBean>> observer) {
        // The only endpoint built on the getBiz() prefix.
        subscribe(service.queryCoupon(NetConfig.getBiz() + NetConfig.COUPON_LIST, req), observer);
    }

    /**
     * 参加促销活动（req.promotionCode）的商品，分页；价格单位为分
     */
    public void selectOrderPromoSku(OrderPromoSkuReq req, BaseObserver<ResponseBodyBean<ResPageBean<OrderPromoSkuBean>>> observer) {
        subscribe(service.selectOrderPromoSku(NetConfig.getOrder() + NetConfig.SELECT_ORDER_PROMO_SKU, req), observer);
    }

    /**
     * 门店有未配送完的订单时按失败返回，否则成功，没有返回数据
     */
    public void checkShopOrder(int shopId, BaseObserver<ResponseBodyBean<Object>> observer) {
        subscribe(service.checkShopOrder(NetConfig.getDefault() + NetConfig.GET_CHECK_SHOPORDER, shopId), observer);
    }

    /**
     * 上传本地图片（path 为文件路径），data 为上传后的地址
     */
    public void uploadImage(String path, String size, BaseObserver<ResponseBodyBean<String>> observer) {
        // The upload Observable and the file part are built before ifFile runs. Building them
        // sends nothing, and the file is read only when the request is written, so a bad path only
        // yields the error Observable.
        subscribe(ifFile(path, service.uploadImage(NetConfig.getOss() + NetConfig.UPLOAD_OSS, filePart(path), textPart(size))), observer);
    }

    /**
     * 上传本地视频（path 为文件路径），data 为上传后的地址
     */
    public void uploadVideo(String path, String effect, BaseObserver<ResponseBodyBean<String>> observer) {
        // Same flow as uploadImage, but with the UPLOAD_BIG_OSS path and an effect field instead
        // of size.
        subscribe(ifFile(path, service.uploadVideo(NetConfig.getOss() + NetConfig.UPLOAD_BIG_OSS, filePart(path), textPart(effect))), observer);
    }

    /**
     * 保存门店的配送要求，没有返回数据
     */
    public void updateDeliverGuide(DeliveryRequireReq req, BaseObserver<ResponseBodyBean<Object>> observer) {
        subscribe(service.updateDeliverGuide(NetConfig.getDefault() + NetConfig.UPDATE_DELIVER_GUIDE, req), observer);
    }

    /**
     * 配送要求页的用户须知（当前会员门店的），没有时 data 为 null
     */
    public void getUserNotice(BaseObserver<ResponseBodyBean<String>> observer) {
        // Takes no parameters; which store's notice comes back depends on the appToken header.
        subscribe(service.getUserNotice(NetConfig.getDefault() + NetConfig.GET_USER_NOTICE), observer);
    }

    /**
     * path 是文件时就是 upload；否则不发请求，observer 立即收到 onFault（msg 为原因）
     */
    private static <T> Observable<T> ifFile(String path, Observable<T> upload) {
        // isFile() is false for a nonexistent path, a directory and the empty path used for null,
        // so all three take the error branch; a null path shows as "null" in the message.
        return new File(path == null ? "" : path).isFile() ? upload
                : Observable.error(new FileNotFoundException("不是文件：" + path));
    }

    /**
     * 表单里的文件 "file"。文件在发送时（io 线程）才读。
     */
    private static MultipartBody.Part filePart(String path) {
        // null is mapped to an empty path because new File(null) would throw; uploadImage and
        // uploadVideo call this even for paths ifFile will reject.
        File file = new File(path == null ? "" : path);
        // Guessed from the file name's extension; a name with no recognised extension yields null,
        // which falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        // The file name sent is only the last path segment, e.g. a path ending in /a/b.jpg sends
        // b.jpg.
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * 表单里的一个文本字段；null 时不发这个字段。
     */
    private static RequestBody textPart(String value) {
        // The null case works because Retrofit omits a @Part whose value is null.
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
