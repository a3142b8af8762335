/*
 * Gathers server endpoint paths as string constants, plus static methods that return fixed base
 * addresses, service names and one default image path. Interface fields are implicitly public
 * static final, so they are read without an instance and nothing here holds mutable state. No
 * method takes input or joins values, so combining a path with a base address happens outside this
 * interface. Many endpoints come in variants of one action, marked by an extra ua segment, a
 * NoAuth suffix, an advance prefix or a v2 suffix, and each variant must be used exactly as
 * written.
 */
package com.example.cyymall.nets.config;

public interface NetConfig {



    //上传oss
    String UPLOAD_OSS = "/oss/uploadOss";
    /**
     * Adds a common segment before the same uploadOss action that UPLOAD_OSS ends in.
     */
    String UPLOAD_BIG_OSS = "/oss/common/uploadOss";


    //授权登录
    String LOGIN = "/app/auth/ua/registerMember/v2";
    //退出登录
    String LOGOUT = "/app/auth/logOut";
    //发送短信
    String SEND_CODE = "/app/auth/ua/sendCodeV2";
    //发送退出登录验证码
    String SEND_LOGOUT = "/app/auth/sendLogOut";
    //发送更新密码验证码
    String SEND_RESET_PASSWORD_CODE = "/app/auth/ua/password/sendCodeV2";
    //更新密码
    String UPDATE_PASSWORD = "/app/auth/ua/updatePassword";
    //获取用户信息
    String GET_USER = "/member/getInfo/V2";
    //绑定用户信息
    String BIND = "/shop/member/bind";
    //发送微信授权信息
    String WX_OAUTH_INFO = "/app/auth/ua/wxOauthInfo";

    /**
     * Sits directly under member/ua, whereas LOGIN lives under app/auth with a ua segment and a v2
     * suffix.
     */
    String REGISTER_MEMBER = "/member/ua/registerMember";
    //查询其他单的购物车商品数量
    String QUERY_ORDER_CART = "/app/order/queryCartSkuCount";
    //购物车列表
    String ORDER_CART = "/app/order/cart";
    //参加促销活动的商品（凑单）
    String SELECT_ORDER_PROMO_SKU = "/app/order/selectOrderPromoSku";
    /**
     * Same cart action as ORDER_CART under an advance prefix; PRE_RESERVE_SETTLE_ORDER,
     * CONFIRM_RESERVE_ORDER and RESERVE_CANCEL_ORDER mirror the plain order paths the same way.
     */
    String RESERVE_ORDER_CART = "/advance/app/order/cart";
    /**
     * Stays under the plain app/order/cart path, unlike RESERVE_ORDER_CART, despite naming an
     * advance action.
     */
    String ADVANCE_TAKE = "/app/order/cart/advanceTake";
    //购物车添加或修改
    String INSERT_ALL_GROUP = "/app/product/group/insertAllGroup";
    //购物车添加分组
    String INSERT_GROUP = "/app/product/group/insert";
    //购物车排序分组
    String SORT_GROUP = "/app/product/group/sortGroup";
    //购物车删除分组
    String DELETE_GROUP = "/app/product/group/deleteGroup";
    //购物车顶部菜单
    String MENU_LIST = "/app/product/menu/list";
    //移除菜单
    String DELETE_MENU = "/app/product/group/deleteMenu";
    //查询按钮
    String CHECK_STATUS = "/app/product/checkStatus";
    String DELETE_SKU = "/app/product/group/deleteSku";
    //添加菜单
    String ADD_MENU = "/app/product/group/addMenu";
    //预下单的接口
    String PRE_SETTLE_ORDER = "/app/order/preSettleOrder";
    //提交订单
    String CONFIRM_ORDER = "/app/order/confirmOrder";
    //判断用户存不存在订单
    String GET_CHECK_SHOPORDER = "/shop/positionAmend/checkShopOrder/app";
    /**
     * Extends the MENU_LIST path with a sku/list segment.
     */
    String MENU_SKU_LIST = "/app/product/menu/sku/list";
    //取消订单
    String CANCEL_ORDER = "/app/order/cancelOrder";
    //确认收货
    String CONFIRM_RECEIVE = "/app/order/confirmReceive";
    String APPLY_LIST = "/shop/apply/list";
    //门店详情
    String GET_SITE_ID = "/platform/site/content/getBySiteId";
    /**
     * Swaps the getBySiteId action of GET_SITE_ID for querySiteContent and appends a ua segment;
     * both constants remain, so callers choose by name.
     */
    String GET_SITE_ID_NEW = "/platform/site/content/querySiteContent/ua";

    //订单详情
    String QUERY_ORDER_DETAIL = "/order/queryOrderDetail";
    //查询订单量
    String QUERY_ORDER_COUNT = "/order/queryOrderCount";
    //查询订单
    String QUERY_PAGE = "/order/queryPage";
    //查询物流路径信息
    String QUERY_ORDER_DELIVERY = "/order/queryOrderDelivery";
    //再次购买
    String BUY_AGAIN = "/app/order/buyAgain";
    /**
     * Inserts a validate segment before the buyAgain action of BUY_AGAIN.
     */
    String VALIDATE_BUY_AGAIN = "/app/order/validate/buyAgain";
    //地址识别
    String ADDRESS_RECOGNITION = "/shop/addressRecognition";
    //校验是否在配送范围
    String CHECK_POSITION = "/shop/checkPosition";
    //获取分类信息
    String GET_CATEGORY = "/app/product/getCategory";
    /**
     * Differs from GET_CATEGORY only by the NoAuth suffix on its last segment.
     */
    String GET_CATEGORY_NO_AUTH = "/app/product/getCategoryNoAuth";
    String GET_SITE_NAME_FOR_AUTH = "/app/product/getSiteNameForAuth";
    /**
     * 获取商品列表多条件筛选
     */
    String SKU_LIST_BY_CATEGORY_TAG_ALL = "/app/product/skuListByCategoryTagAll";
    /**
     * Unlike GET_CATEGORY_NO_AUTH, this NoAuth variant also gains a ua segment, so NoAuth paths
     * are not built one way and each must be copied as written.
     */
    String SKU_LIST_BY_CATEGORY_TAG_ALL_NO_AUTH = "/app/product/ua/skuListByCategoryTagAllNoAuth";
    String SKU_LIST_BY_CATEGORY_TAG_NO_AUTH = "/app/product/ua/skuListByCategoryTagNoAuth";

    /**
     * Base form of SKU_LIST_BY_CATEGORY_TAG_NO_AUTH, lacking both the ua segment and the NoAuth
     * suffix.
     */
    String SKU_LIST_BY_CATEGORY_TAG = "/app/product/skuListByCategoryTag";

    String DELIVERY_RULE = "/platform/site/queryDeliveryRule";
    /**
     * Shares the platform/site prefix with DELIVERY_RULE; only the queried rule action differs.
     */
    String QUERY_ON_TIME_RULE = "/platform/site/queryOnTimeRule";
    //获取省级地址
    String LIST_THREE = "/platform/region/listThree";
    //省市信息
    String GET_PROVINCE_TOP = "/app/product/getProvinceTop";
    //获取赚区或者馆
    String GET_ZONE_TAG_LIST = "/app/product/getZoneTagList";

    /**
     * Follows the pattern of SKU_LIST_BY_CATEGORY_TAG_NO_AUTH: a ua segment plus a NoAuth suffix
     * on the action.
     */
    String GET_ZONE_TAG_LIST_NO_AUTH = "/app/product/ua/getZoneTagListNoAuth";
    //获取分类商品列表
    String SKU_LIST_BY_CATEGORY = "/app/product/skuListByCategory";
    String SKU_LIST_BY_CATEGORY_NO_AUTH = "/app/product/skuListByCategoryNoAuth";
    String SKU_LIST_BY_FIRST_CATEGORY = "/app/product/skuListByFirstCategory";
    /**
     * Built like SKU_LIST_BY_CATEGORY_NO_AUTH, with the NoAuth suffix and no ua segment.
     */
    String SKU_LIST_BY_FIRST_CATEGORY_NO_AUTH = "/app/product/skuListByFirstCategoryNoAuth";
    //猜你在找
    String GET_LIKE = "/app/product/getGuess";
    /**
     * Same getGuess action as GET_LIKE with a ua segment placed before it.
     */
    String GET_LIKE_UA = "/app/product/ua/getGuess";
    //历史记录
    String GET_PURCHASE = "/app/product/getPurchase";
    //根据sku编码获取列表
    String GET_LIST_BY_SKU_CODES = "/app/product/getListBySkuCodes";
    //商品详情
    String GET_DETAIL = "/app/product/getDetail";
    /**
     * Gains a NoAuth suffix on the getDetail action of GET_DETAIL.
     */
    String GET_DETAIL_NOA_UTH = "/app/product/getDetailNoAuth";
    //根据省名称查询市
    String GET_PROVINCE = "/app/product/getProvinceTopName";
    String GET_LIST_BY_GROUP = "/app/product/getListByGroup";
    //分组列表
    String GROUP_LIST = "/app/product/group/list";
    /**
     * Holds the same path as GROUP_LIST, so both names reach one endpoint.
     */
    String GET_GROUP_LIST = "/app/product/group/list";
    String GET_SKU_LIST = "/app/product/getSkuList";
    String CALCULATE_SKU_PRE_ORDER_QTY = "/app/product/calculateSkuPreOrderQty";
    String QUERY_SEARCH_KEYWORD = "/app/product/querySearchKeyword/ua";
    String GET_BY_SITE_ID = "/search/keyword/getBySiteId";
    //首页
    String HOMEPAGE_GROUP_LIST = "/app/homepage/group/list";
    /**
     * ua form of HOMEPAGE_GROUP_LIST, with the segment placed right after homepage.
     */
    String HOMEPAGE_UA_GROUP_LIST = "/app/homepage/ua/group/list";
    /**
     * The three area constants share the app/homepage/area prefix and differ in their trailing
     * segments.
     */
    String MENU_HOMEPAGE_AREA_INFO = "/app/homepage/area/info";
    String MENU_HOMEPAGE_AREA_SKU = "/app/homepage/area/sku/page";
    String MENU_HOMEPAGE_AREA_SKU_GROUP = "/app/homepage/area/activity/list";
    String MENU_HOMEPAGE_SKU_LIST = "/app/homepage/group/sku/page";
    /**
     * Pairs with MENU_HOMEPAGE_SKU_LIST the way HOMEPAGE_UA_GROUP_LIST pairs with
     * HOMEPAGE_GROUP_LIST.
     */
    String MENU_HOMEPAGE_SKU_LIST_UA = "/app/homepage/ua/group/sku/page";
    String KINGANDAD = "/index/merge/kingAndAd";
    String ADVERTISE_LIST = "/platform/advertise/app/advertiseList";
    /**
     * Places the ua segment last, after the action, unlike the homepage paths where it follows the
     * module.
     */
    String ADVERTISE_LIST_UA = "/platform/advertise/app/advertiseList/ua";
    String GET_APP_PAGE_FUNCTION_LIST = "/member/pageConfig/getAppPageFunctionList";
    /**
     * The NEW variants replace getAppPageFunctionList with getAppPageModuleList; the two ua
     * constants after this one mirror the same pair.
     */
    String GET_APP_PAGE_FUNCTION_LIST_NEW = "/member/pageConfig/getAppPageModuleList";
    String GET_APP_PAGE_UA_FUNCTION_LIST = "/member/pageConfig/ua/getAppPageFunctionList";
    String GET_APP_PAGE_UA_FUNCTION_LIST_NEW = "/member/pageConfig/ua/getAppPageModuleList";
    //优惠券列表
    String COUPON_LIST = "/coupon/couponList";
    //立即下单(预下单)
    String PRE_RESERVE_SETTLE_ORDER = "/advance/app/order/preSettleOrder";
    //立即下单(确认)
    String CONFIRM_RESERVE_ORDER = "/advance/app/order/confirmOrder";
    //取消预约单
    String RESERVE_CANCEL_ORDER = "/advance/app/order/cancelOrder";
    //继续支付(待支付)
    String CONTINUE_PAY = "/advance/app/order/continuePay";
    //继续支付(待付尾款)
    String CONFIRM_CONTINUE_PAY = "/advance/app/order/confirmContinuePay";
    //查询预约单条目
    String QUERY_RESERVED_LIST = "/advance/order/queryPage/v2";
    //查询KTH订单的统计
    String QUERY_KTH_ORDER_COUNT = "/advance/order/queryOrderCount/v2";
    //查询预约单条目
    String QUERY_RESERVE_PAGE = "/advance/order/queryPage";
    //查询预约单的数量
    String QUERY_RESERVE_ORDER_COUNT = "/advance/order/queryOrderCount";
    //预约单详情
    String QUERY_RESERVE_ORDER_DETAIL = "/advance/order/queryOrderDetail";
    String QUERY_RESERVE_ALL_PAGE = "/advance/order/queryAllPage";
    //条目详情
    String QUERY_TAKE_DETAIL = "/advance/order/queryTakeDetail";
    //条目可选择的商品的数量
    String GET_ADVANCE_ITEM_COUNT = "/advance/app/order/getAdvanceItemCount";
    //条目可选择的商品的数量
    String GET_ADVANCE_ITEM_COUNT_V2 = "/advance/app/order/getAdvanceItemCount/v2";
    String GET_SKU_DETAIL_CAN_TAKE_INFO = "/advance/order/getSkuDetailCanTakeInfo";
    //获取当前预约单剩余时间(尾款)
    String QUERY_OVER_TIME_BY_ITEM_ID = "/advance/order/queryOverTimeByItemId";
    String QUERY_RESERVE_RULE = "/advance/order/queryReserveRule";
    /**
     * Versioned by a trailing v2 segment, as QUERY_RESERVED_LIST and GET_ADVANCE_ITEM_COUNT_V2
     * are.
     */
    String QUERY_TAKE_DETAIL_BY_ITEM_ID = "/advance/order/queryTakeDetailByItemId/v2";
    //一键取货
    String ON_KEY_TAKE = "/app/order/advance/onKeyTake";
    //一键取货列表
    String ON_KEY_TAKE_V2 = "/app/order/advance/onKeyTake/v2";
    //一键取货所有数量
    String ON_KEY_TAKE_COUNT = "/app/order/advance/onKeyTake/count";
    //KTH预约单的一键取货所有数量
    String ONE_KEY_TAKE_COUNT = "/app/order/advance/onKeyTake/count/v2";
    String ADVANCE_ORDER_COUNT = "/advance/order/count";
    String DOWN_LOAD_APP_IMAGE = "/app/order/downloadAppImage";
    //售后订单详情
    String QUERY_REFUND_DETAIL = "/afsOrder/queryRefundDetail";
    String QUERY_REFUND_PAGE = "/afsOrder/queryPage";
    //取消售后单
    String REFUND_CANCEL = "/afsOrder/cancel";
    //保存售后单
    String REFUND_SAVE = "/afsOrder/save";
    //查看售后信息
    String GET_BY_ID = "/afsOrder/getById";
    //修改售后信息
    String REFUND_UPDATE = "/afsOrder/update";
    String EVAL_REFUND_ORDER = "/afsOrder/evalRefundOrder";
    //评价订单列表
    String QUERY_ORDER_EVALUATED_LIST = "/evaluate/evaluated/list";
    //删除订单评价信息
    String DELETE_ORDER_EVALUATED_LIST = "/evaluate/delete";
    String QUERY_ORDER_EVALUATE_COUNT = "/evaluate/toEvaluated/list";
    //评分词条点评
    String EVALUATE_WORD_REVIEW = "/evaluate/wordReview";
    //评论记录
    String OVER_VIEW_EVALUATE = "/evaluate/overViewEvaluate";
    //评论类型及等级
    String LIST_EVALUATE_TYPE_AND_LEVEL = "/evaluate/listEvaluateTypeAndLevel";
    //提交订单评价
    String ADD_EVALUATE_PAGE = "/evaluate/add";
    //提交订单列表评价
    String ADD_EVALUATE_CACHE = "/evaluate/addCache";
    //获取待评价订单数量
    String waitEvaluateOrder = "/evaluate/waitEvaluateOrder";
    //追加评论
    String APPEND_EVALUATE_PAGE = "/evaluate/append";
    //评价查询
    String GET_EVALUATE_PAGE = "/evaluate/page";
    String GET_LATEST_EVALUATE = "/evaluate/skuInfo/latestEvaluate";
    //再次购买
    String BUY_AGAIN_WITH_SITE_ID = "/app/order/buyAgainWithSiteId";
    String PAY_ACTION_CLOSE = "/pay/app/payActionClose";
    //注册会员
    String MEMBER_APPLY = "/member/memberApply";
    //进级会员
    String MEMBER_REDO_APPLY = "/member/memberRedoApply";
    //完善信息
    String MEMBER_MODIFY_APPLY = "/member/memberModifyApply";
    //完善信息v2
    String MODIFY_INFO = "/member/modifyInfo";
    String GET_SITE_LIST = "/shop/member/store/list";
    /**
     * Shares the shop/member/store prefix with GET_SITE_LIST, with validate in place of list.
     */
    String STORE_VALIDATE = "/shop/member/store/validate";

    //会员添加
    String MEMBER_RECORD = "/memberPrivilegeRecord/add";
    //会员点数变动
    String MEMBER_POINT_SHOPSINFOPAGE = "/member/point/shopsInfoPage";
    /**
     * Leaves out the store segment that GET_SITE_LIST carries.
     */
    String GET_SHOP_LIST = "/shop/member/list";
    //获取用户账户余额
    String MEMBER_ACCOUNT = "/shop/member/account";
    //余额变动详情查询
    String MEMBER_BALANCE_CHANGELOG = "/member/memberBalanceChangeLog";
    //积分变动详情查询
    String MEMBER_POINT_CHANGELOG = "/member/memberPointChangeLog";
    //会员权益
    String MEMBER_ACCOUNT_INFO = "/member/getMemberAccountInfo";
    //提交建议反馈
    String PROPOSE_COMMIT = "/propose/commit";
    //建议反馈分页查询
    String MEMBER_PAGE = "/propose/memberPage";
    //建议反馈详情
    String QUERY_BY_ID = "/propose/queryById";
    //建议点赞
    String LIKE = "/propose/like";
    //建议点赞分页查询
    String LIKE_PAGE = "/propose/likePage";
    //会员广告
    String AD_ADD = "/member/behavior/ad/add";
    String ANOTHER_ORDER_ADD = "/member/anotherOrder/add";
    //添加浏览记录
    String BEHAVIOR_ADD = "/member/behavior/add";
    //服务记录添加
    String SERVICE_RECORD_ADD = "/member/serviceRecord/ua/add";
    //查询日志
    String QUERY_APPLY_LOG = "/shop/queryApplyLog";
    //冻结信息
    String FROZEN_SHOP_POP = "/shop/frozenShopPop";
    //解冻合同信息
    String GET_SHOP_FROZEN_CONTRACT_INFO = "/member/getShopFrozenContractInfo";
    String UPDATE_DELIVER_GUIDE = "/shop/updateDeliverGuide";
    //获取储值选择的模板
    String TEMPLATE = "/recharge/template";
    String QUERY_BY_CONTRACT_PHONE = "/shop/queryByContractPhone";
    String SHOP_MODIFY_INFO = "/shop/shopModifyInfo";
    /**
     * Together with MENU_ADS_UA, follows the trailing-ua pattern of the advertise list pair.
     */
    String MENU_ADS = "/app/product/menu/ads";
    String MENU_ADS_UA = "/app/product/menu/ads/ua";
    String GET_USER_NOTICE = "/shop/userNotice";
    //上送信息
    String UPDATE_DEVICE = "/message/updateDevice";
    //消息列表
    String MESSAGE_PAGE = "/message/messagePage";
    //消息已读
    String MESSAGE_READ = "/message/read";
    //未读消息数量
    String NO_READ_COUNT = "/message/noReadCount";
    String MESSAGE_CENTER_LIST = "/message/messageCenterList";
    //全部已读
    String READ_ALL = "/message/readAll";
    //获取APP最新版本
    String FIND_LAST_APP_VERSION = "/appversion/ua/findLastAppVersion";
    //添加用户意见反馈
    String FEEDBACK_ADD = "/feedback/add";
    //用户反馈问题类型集合
    String TYPE_LIST = "/feedback/typeList";
    //用户反馈问题分页数据集合
    String FEEDBACK_PAGE = "/feedback/page";
    String FIND_BY_SHOP_ID = "/shop/findByShopId";
    String SHOP_VISIT = "/shop/shopVisit";
    String ZONE_POP = "/app/product/ua/zonePop";
    //查询版本弹框
    String QUERY_VERSION_POP = "/appVersionPop/queryVersionPop";
    //点击消息弹窗
    String CLICK_POP = "/pop/click/ua";
    //关闭消息弹窗
    String CLOSE_POP = "/pop/shopPop/ua";
    //查询消息弹窗
    String QUERY_POP = "/pop/queryPop/ua";
    /**
     * The three property constants share the platform/property/ua prefix and differ only in their
     * final action.
     */
    String GET_PARENTBYGOODSNO = "/platform/property/ua/getParentByGoodsNo";
    String GET_ALL_PROPERTIES = "/platform/property/ua/getAllProperties";
    String GET_BY_PROPVALUELD = "/platform/property/ua/getByPropValueId";

    //h5访问的url
    static String getH5Url(){
        // Like every getter here, returns a fixed literal and reads no state, so each call yields
        // an equal string; the value ends in a fragment marker followed by a slash.
        return "https://web.store.example/H5/#/";
    }

    static String getH5Pay(){
        // Uses the same path and fragment as getH5Url but the host that getBaseUrl also returns.
        return "https://api.store.example/H5/#/";
    }

    static String getBaseUrl(){
        // Gives only scheme and host with a trailing slash; the endpoint constants carry no host
        // of their own.
        return "https://api.store.example/";
    }

    static String getTrialImg(){
        // Uses a host separate from the one getBaseUrl returns.
        return "https://files.store.example/";
    }

    static String getDefault(){
        // Returns a bare service name, not a path; every service-name getter here shares the mall-
        // prefix.
        return "mall-multishop";
    }

    static String getOss(){
        return "mall-oss";
    }

    static String getShopPicDefault(){
        // Returns a relative file path with no host and no leading slash.
        return "2024/11/073122adc8ab4fa9a913bfb14589243c.png";
    }


    static String getOrder(){
        // Service name string, another of the fixed mall- names.
        return "mall-order";
    }

    static String getPlatform(){
        return "mall-platform";
    }

    static String getProduct(){
        return "mall-product";
    }

    static String getPayment(){
        return "mall-payment";
    }

    static String getBiz(){
        return "mall-biz";
    }



    /**
     * Unlike the endpoint paths, these have no leading slash and carry a type query parameter; the
     * four share the protocal path and differ only in that value.
     */
    String  CyyService             = "protocal?type=cyyservice";
    String  AppPrivacy             = "protocal?type=cyyAppPrivacy";
    String  SDKService             = "protocal?type=cyyApp2";
    String  CyyReserve             = "protocal?type=cyyReserve";
}
