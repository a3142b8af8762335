package com.example.cyymall.nets.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.example.cyymall.nets.config.NetConfig;
import com.example.cyymall.nets.requestBean.AddCartReq;
import com.example.cyymall.nets.requestBean.CartReq;
import com.example.cyymall.nets.requestBean.CommodityDetailReq;
import com.example.cyymall.nets.requestBean.DeviceRecordReq;
import com.example.cyymall.nets.requestBean.HomeAreaInfoReq;
import com.example.cyymall.nets.requestBean.MessageReq;
import com.example.cyymall.nets.requestBean.PurchaseReq;
import com.example.cyymall.nets.requestBean.SearchCommodityReq;
import com.example.cyymall.nets.responseBean.HotSearchBean;
import com.example.cyymall.nets.responseBean.UserBean;
import com.example.cyymall.nets.responseBean.cart.CartBean;
import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.AreaBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.PropertyValueDetailBean;
import com.example.cyymall.nets.responseBean.commodity.SpecBean;
import com.example.cyymall.nets.responseBean.version.AppVersionBean;
import com.example.cyymall.utils.SPUtils;
import com.example.networklibrary.observer.BaseObserver;
import com.example.networklibrary.response.ResPageBean;
import com.example.networklibrary.response.ResponseBodyBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口（单例）。请求在 io 线程发出，结果回到主线程交给 BaseObserver。
 * baseUrl 默认取 NetConfig.getBaseUrl()，可用系统属性 cyymall.baseUrl 指向本地替身服务。
 * observer 的类型参数写明返回体类型，Kotlin 调用方写 BaseObserver(object : ResponseCallback<X>() {...}) 时靠它推断。
 */
public class RetrofitUilts {
    private static final String BASE_URL_PROPERTY = "cyymall.baseUrl";

    private static volatile RetrofitUilts instance;

    private final String baseUrl;
    private final ApiService service;

    private RetrofitUilts(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = getAppToken();
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("appToken", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static RetrofitUilts getInstance(Context context) {
        return getInstance();
    }

    /**
     * 共用一个实例。只有 cyymall.baseUrl 变了（如测试换了替身服务的端口）才重新创建。
     */
    public static RetrofitUilts getInstance() {
        String url = currentBaseUrl();
        RetrofitUilts current = instance;
        if (current == null || !current.baseUrl.equals(url)) {
            synchronized (RetrofitUilts.class) {
                current = instance;
                if (current == null || !current.baseUrl.equals(url)) {
                    current = new RetrofitUilts(url);
                    instance = current;
                }
            }
        }
        return current;
    }

    private static String currentBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, NetConfig.getBaseUrl());
        if (TextUtils.isEmpty(url)) {
            url = NetConfig.getBaseUrl();
        }
        // Retrofit 要求 baseUrl 以 / 结尾
        return url.endsWith("/") ? url : url + "/";
    }

    private static String getAppToken() {
        return SPUtils.getInstance("bsm_sp").getString("appToken");
    }

    private static <T> void subscribe(Observable<T> observable, BaseObserver<T> observer) {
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
        subscribe((Observable) observable, (BaseObserver) observer);
    }

    /**
     * 店铺访问记录
     */
    public void shopVisit(int shopId, BaseObserver<ResponseBodyBean<Object>> observer) {
        subscribe(service.shopVisit(NetConfig.getDefault() + NetConfig.SHOP_VISIT, shopId), observer);
    }

    /**
     * 获取用户信息
     */
    public void getUser(BaseObserver<ResponseBodyBean<UserBean>> observer) {
        subscribe(service.getUser(NetConfig.getDefault() + NetConfig.GET_USER), observer);
    }

    /**
     * 查询版本弹框，type 为平台，如 "az"
     */
    public void queryVersionPop(String type, BaseObserver<ResponseBodyBean<AppVersionBean>> observer) {
        subscribe(service.queryVersionPop(NetConfig.getDefault() + NetConfig.QUERY_VERSION_POP, type), observer);
    }

    /**
     * 购物车列表
     */
    public void orderCart(CartReq req, BaseObserver<ResponseBodyBean<CartBean>> observer) {
        subscribe(service.orderCart(NetConfig.getOrder() + NetConfig.ORDER_CART, req), observer);
    }

    /**
     * 购物车中各sku的数量
     */
    public void queryCartSkuCount(CartReq req, BaseObserver<ResponseBodyBean<List<CartCountBean>>> observer) {
        subscribe(service.queryCartSkuCount(NetConfig.getOrder() + NetConfig.QUERY_ORDER_CART, req), observer);
    }

    /**
     * 未读消息数量
     */
    public void noReadCount(MessageReq req, BaseObserver<ResponseBodyBean<Integer>> observer) {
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
        subscribe(service.getListBySkuCodes(NetConfig.getProduct() + NetConfig.GET_LIST_BY_SKU_CODES, req), observer);
    }

    /**
     * 加入购物车：cartItemList 的每一行加进该门店、站点的购物车（已有的 sku 数量累加），返回加入后的购物车。
     * 与购物车列表 orderCart 是不同的接口。
     */
    public void addOrderCart(AddCartReq req, BaseObserver<ResponseBodyBean<CartBean>> observer) {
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
        subscribeData(service.homepageAreaInfo(NetConfig.getProduct() + NetConfig.MENU_HOMEPAGE_AREA_INFO, req), observer);
    }

    /**
     * 商品详情：该商品可选的销售规格（规格弹窗用）
     */
    public void getDetail(CommodityDetailReq req, BaseObserver<ResponseBodyBean<List<SpecBean>>> observer) {
        subscribe(service.getDetail(NetConfig.getProduct() + NetConfig.GET_DETAIL, req), observer);
    }
}
