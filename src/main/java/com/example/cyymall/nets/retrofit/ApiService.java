/*
 * Retrofit interface for the app's endpoints, turned into a working proxy by RetrofitUilts.create.
 * No method carries a path in its @GET or @POST annotation, so the @Url argument alone supplies
 * it, resolved against the client's base URL. @Body objects become JSON through the Gson
 * converter, @Query values are appended to the URL, and the two @Multipart methods send form
 * parts. Each method returns a cold RxJava2 Observable that sends nothing until subscribed.
 * Several Java methods are reused for more than one server path, such as the logged-in and guest
 * variants that differ only in the @Url passed in.
 */
package com.example.cyymall.nets.retrofit;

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
import com.example.networklibrary.response.ResListBean;
import com.example.networklibrary.response.ResPageBean;
import com.example.networklibrary.response.ResTagPageBean;
import com.example.networklibrary.response.ResponseBodyBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 接口定义。路径由 RetrofitUilts 按 NetConfig 拼好后以 @Url 传入（相对于 baseUrl），
 * 因为服务前缀 NetConfig.getDefault() 等是方法，不能写进注解。
 */
public interface ApiService {

    //店铺访问记录
    @GET
    Observable<ResponseBodyBean<Object>> shopVisit(@Url String url, @Query("shopId") int shopId);

    //获取用户信息
    @GET
    Observable<ResponseBodyBean<UserBean>> getUser(@Url String url);

    //查询版本弹框
    @GET
    Observable<ResponseBodyBean<AppVersionBean>> queryVersionPop(@Url String url, @Query("type") String type);

    //购物车列表
    @POST
    Observable<ResponseBodyBean<CartBean>> orderCart(@Url String url, @Body CartReq req);

    //购物车中各sku的数量
    @POST
    Observable<ResponseBodyBean<List<CartCountBean>>> queryCartSkuCount(@Url String url, @Body CartReq req);

    //未读消息数量
    @POST
    Observable<ResponseBodyBean<Integer>> noReadCount(@Url String url, @Body MessageReq req);

    //会员权益记录
    @POST
    Observable<ResponseBodyBean<Object>> memberPrivilegeRecord(@Url String url, @Body DeviceRecordReq req);

    //商品全量属性
    @GET
    Observable<ResponseBodyBean<AllPropertiesBean>> getAllProperties(@Url String url);

    //站点的热门搜索词
    @GET
    Observable<ResponseBodyBean<HotSearchBean>> getBySiteId(@Url String url, @Query("siteId") int siteId);

    //常购商品（买过的商品）
    @POST
    Observable<ResponseBodyBean<ResPageBean<CommodityBean>>> getPurchase(@Url String url, @Body PurchaseReq req);

    //搜索框提示词
    @GET
    Observable<ResponseBodyBean<String>> querySearchKeyword(@Url String url);

    //按名称搜索商品
    @POST
    Observable<ResponseBodyBean<ResPageBean<CommodityBean>>> getSkuList(@Url String url, @Body SearchCommodityReq req);

    //根据sku编码获取列表
    @POST
    Observable<ResponseBodyBean<ResPageBean<CommodityBean>>> getListBySkuCodes(@Url String url, @Body SearchCommodityReq req);

    //购物车添加或修改
    @POST
    Observable<ResponseBodyBean<CartBean>> addOrderCart(@Url String url, @Body AddCartReq req);

    //属性值说明
    @GET
    Observable<ResponseBodyBean<PropertyValueDetailBean>> getPropertyValueDetail(@Url String url, @Query("propValueId") int propValueId);

    //活动区信息
    @POST
    Observable<ResponseBodyBean<AreaBean>> homepageAreaInfo(@Url String url, @Body HomeAreaInfoReq req);

    //商品详情：可选的销售规格
    @POST
    Observable<ResponseBodyBean<List<SpecBean>>> getDetail(@Url String url, @Body CommodityDetailReq req);

    //会员的门店列表
    @POST
    Observable<ResponseBodyBean<ResPageBean<ShopBean>>> getShopList(@Url String url, @Body GetShopReq req);

    //门店的站点列表
    @GET
    Observable<ResListBean<SiteBean>> getSiteList(@Url String url, @Query("shopId") int shopId);

    //校验站点是否仍属于门店
    @GET
    Observable<ResponseBodyBean<SiteBean>> storeValidate(@Url String url, @Query("shopId") int shopId, @Query("siteId") int siteId);

    //门店详情
    @GET
    Observable<ResponseBodyBean<ShopBean>> findByShopId(@Url String url, @Query("shopId") int shopId, @Query("checkMember") boolean checkMember);

    //门店冻结弹窗信息
    @GET
    Observable<ResponseBodyBean<DayBean>> frozenShopPop(@Url String url, @Query("shopId") int shopId);

    //分类（一级分类及其分组），登录与游客共用
    @POST
    Observable<ResponseBodyBean<List<CategoryBean>>> getCategory(@Url String url, @Body CategoryReq req);

    //分组的专区列表，登录与游客共用
    @POST
    Observable<ResponseBodyBean<List<ZoneTagBean>>> getZoneTagList(@Url String url, @Body ZoneTagReq req);

    //分组下各专区的商品（游标翻页），登录与游客共用
    @POST
    Observable<ResponseBodyBean<ResTagPageBean<TagCommodityBean>>> skuListByCategoryTagAll(@Url String url, @Body TagAllCommodityReq req);

    //分组某专区的商品（分页），登录与游客共用
    @POST
    Observable<ResponseBodyBean<ResPageBean<CommodityBean>>> skuListByCategoryTag(@Url String url, @Body TagCommodityReq req);

    //分类商品（分页），登录与游客共用
    @POST
    Observable<ResponseBodyBean<ResPageBean<CommodityBean>>> skuListByCategory(@Url String url, @Body TagCommodityReq req);

    /**
     * Overload of skuListByCategory taking a CategoryCommodityReq body; Retrofit handles each
     * overload as its own method, so both work with the same URL. The JSON body has whatever
     * fields CategoryCommodityReq holds, and the Java compiler picks between the two overloads by
     * the static type of req.
     */
    @POST
    Observable<ResponseBodyBean<ResPageBean<CommodityBean>>> skuListByCategory(@Url String url, @Body CategoryCommodityReq req);

    //未开店用户的站点名称
    @GET
    Observable<ResponseBodyBean<String>> getSiteNameForAuth(@Url String url);

    //营销弹窗
    @POST
    Observable<ResponseBodyBean<PopupBean>> queryPop(@Url String url, @Body CategoryReq req);

    //站点公告
    @POST
    Observable<ResponseBodyBean<List<SitNoticeNew>>> getSiteMsg(@Url String url, @Body NoticeReq req);

    //预约购物车
    @POST
    Observable<ResponseBodyBean<CartBean>> reserveOrderCart(@Url String url, @Body CartEditReq req);

    //站点的预约规则
    @POST
    Observable<ResponseBodyBean<ReserveRuleBean>> queryReserveRule(@Url String url, @Body CategoryReq req);

    //服务记录添加
    @POST
    Observable<ResponseBodyBean<Object>> serviceRecordAdd(@Url String url, @Body CustomerReq req);

    //是否自动弹出分类选择
    @GET
    Observable<ResponseBodyBean<Boolean>> checkZonePop(@Url String url, @Query("username") String username);

    //编辑购物车（与购物车列表同一路径，cartModel 决定操作）
    @POST
    Observable<ResponseBodyBean<CartBean>> editOrderCart(@Url String url, @Body CartEditReq req);

    //站点的准时达规则
    @POST
    Observable<ResponseBodyBean<RuleBean>> queryOnTimeRule(@Url String url, @Body CategoryReq req);

    //站点的配送规则（截单时间）
    @GET
    Observable<ResponseBodyBean<DeliveryBean>> queryDeliveryRule(@Url String url, @Query("siteId") int siteId);

    //添加菜单
    @POST
    Observable<ResponseBodyBean<Object>> addMenu(@Url String url, @Body CommodityDetailReq req);

    //预约待收货数量
    @POST
    Observable<ResponseBodyBean<ReserveCountBean>> getAdvanceItemCount(@Url String url, @Body OrderNumReq req);

    //一键取货：预约的商品加入购物车
    @POST
    Observable<ResponseBodyBean<Object>> onKeyTakeV2(@Url String url, @Query("shopId") int shopId, @Query("siteId") int siteId);

    //一键取货能取的商品数
    @GET
    Observable<ResponseBodyBean<CanTackCommodityCount>> queryOneKeyTakeCount(@Url String url, @Query("shopId") int shopId, @Query("siteId") String siteId);

    //预约核销的数量
    @POST
    Observable<ResponseBodyBean<CanTakeCountBean>> queryTakeCommodityCount(@Url String url, @Body OrderNumReq req);

    //优惠券列表
    @POST
    Observable<ResponseBodyBean<AllCouponBean>> queryCoupon(@Url String url, @Body CategoryReq req);

    //参加促销活动的商品
    @POST
    Observable<ResponseBodyBean<ResPageBean<OrderPromoSkuBean>>> selectOrderPromoSku(@Url String url, @Body OrderPromoSkuReq req);

    //门店是否有未配送完的订单
    @GET
    Observable<ResponseBodyBean<Object>> checkShopOrder(@Url String url, @Query("shopId") int shopId);

    //上传文件，data 为文件的地址；图片带 size，视频带 effect
    @Multipart
    @POST
    Observable<ResponseBodyBean<String>> uploadImage(@Url String url, @Part MultipartBody.Part file, @Part("size") RequestBody size);

    @Multipart
    @POST
    Observable<ResponseBodyBean<String>> uploadVideo(@Url String url, @Part MultipartBody.Part file, @Part("effect") RequestBody effect);

    //保存门店的配送要求
    @POST
    Observable<ResponseBodyBean<Object>> updateDeliverGuide(@Url String url, @Body DeliveryRequireReq req);

    //配送要求页的用户须知
    @GET
    Observable<ResponseBodyBean<String>> getUserNotice(@Url String url);
}
