/*
 * Backs a product search screen: it reads launch parameters from an Intent, keeps a search history
 * persisted as a JSON string list in the "bsm_sp" preferences, and issues network requests whose
 * results it publishes through LiveData fields for the screen to observe. initData must run first,
 * because getPurchase and orderCart return early while siteId or shopId is still 0. Searches go
 * through getSkuList (by name) or getListBySkuCodes (by the strings list). Both read the shared
 * sort, filter, stock and paging fields, so callers set those before searching. Cart additions,
 * property details and two homepage areas are loaded through the same RetrofitUilts plus
 * BaseObserver callback pattern.
 */
package com.example.cyymall.ui.fragment.CommodityFragment

import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.cc.track.api.Track
import com.cc.track.bean.AddCarMulit
import com.cc.track.bean.AddCarReq
import com.example.cyymall.R
import com.example.cyymall.mvvm.CyyBaseViewModel
import com.example.cyymall.nets.requestBean.AddCartBean
import com.example.cyymall.nets.requestBean.AddCartReq
import com.example.cyymall.nets.requestBean.Area
import com.example.cyymall.nets.requestBean.CartReq
import com.example.cyymall.nets.requestBean.HomeAreaInfoReq
import com.example.cyymall.nets.requestBean.PurchaseReq
import com.example.cyymall.nets.requestBean.SearchCommodityReq
import com.example.cyymall.nets.responseBean.HotSearchBean
import com.example.cyymall.nets.responseBean.SearchBean
import com.example.cyymall.nets.responseBean.cart.CartBean
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean
import com.example.cyymall.nets.responseBean.commodity.AreaBean
import com.example.cyymall.nets.responseBean.commodity.CommodityBean
import com.example.cyymall.nets.responseBean.commodity.PropertyValueDetailBean
import com.example.cyymall.nets.responseBean.commodity.SpecBean
import com.example.cyymall.nets.retrofit.RetrofitUilts
import com.example.cyymall.ui.custom_view.CyyIconToast
import com.example.cyymall.ui.event.CartNumEvent
import com.example.cyymall.utils.CyyGlobalUtils
import com.example.cyymall.utils.JsonUtils
import com.example.cyymall.utils.ListUtils
import com.example.cyymall.utils.SPUtils
import com.example.networklibrary.callback.ResponseCallback
import com.example.networklibrary.observer.BaseObserver
import com.example.networklibrary.response.ResPageBean
import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus

/**
 * Holds search state across the screen's lifetime; the fields below are written by initData and by
 * the screen, then read by every request builder.
 */
class SearchViewModel : CyyBaseViewModel() {
    /**
     * Together with siteId, a value of 0 means unset: getPurchase and orderCart send nothing until
     * both are non-zero.
     */
    @JvmField
    var shopId: Int = 0
    @JvmField
    var siteId: Int = 0
    @JvmField
    var time: String? = null
    @JvmField
    var sortSaleType: String? = null
    @JvmField
    var sortPriceType: String? = null
    @JvmField
    var sortName: String? = null
    var kewWord: String? = null

    @JvmField
    var mPropertyValueDetailBean = MutableLiveData<PropertyValueDetailBean>()
    @JvmField
    var searchBeanMutableLiveData = MutableLiveData<HotSearchBean>()
    @JvmField
    var commodityList = MutableLiveData<List<CommodityBean?>?>()
    @JvmField
    var myBuyCommodityList = MutableLiveData<List<CommodityBean?>?>()
    @JvmField
    var historyList = MutableLiveData<List<String>?>()
    @JvmField
    var keyLiveData = MutableLiveData<String?>()
    @JvmField
    var list = mutableListOf<SearchBean>()
    @JvmField
    var dataList: MutableList<String>? = mutableListOf()
    @JvmField
    var pageNum = 1
    @JvmField
    var hasNextPage = false
    /**
     * Launch mode read from the Intent; 2 means the Intent carries a list of SKU codes in strings,
     * any other value keeps the default empty list.
     */
    @JvmField
    var type = 1
    var strings: List<String>? = mutableListOf<String>()
    @JvmField
    var keyWordLiveData = MutableLiveData<String>()
    var cartBeanMutableLiveData = MutableLiveData<CartBean>()
    @JvmField
    var allPropertiesBeanLiveData = MutableLiveData<AllPropertiesBean?>()
    @JvmField
    var isDelete = MutableLiveData<Boolean?>(false)

    /**
     * Builds the runtime Type for List<String> so the JSON helper can rebuild the history list,
     * which a plain class literal cannot express because of erasure.
     */
    private fun getStringListType(): Type {
        return `$Gson$Types`.newParameterizedTypeWithOwner(null, List::class.java, String::class.java)
    }

    fun initData(intent: Intent?) {
        // The history is stored as one JSON string under "searchHistory"; clearData, setData and
        // deleteData all rewrite that same key.
        val historyStr = SPUtils.getInstance("bsm_sp").getString("searchHistory")
        dataList = JsonUtils.fromJsonString(historyStr, getStringListType())
        historyList.postValue(dataList)
        if (null != intent) {
            siteId = intent.getIntExtra("siteId", 0)
            shopId = intent.getIntExtra("shopId", 0)
            time = intent.getStringExtra("driver_time")
            type = intent.getIntExtra("type", 1)
            kewWord = intent.getStringExtra("kewWord")
            if (type == 2) {
                // Replaces the default empty list only in type 2 mode; the unchecked cast assumes
                // the "list" extra holds strings.
                strings = intent.getSerializableExtra("list") as MutableList<String>?
            }
        }
        // A SKU-code search runs only when codes arrived, so an Intent without "list" starts no
        // code lookup.
        strings?.let { if (it.isNotEmpty()) getListBySkuCodes() }
        if (!TextUtils.isEmpty(kewWord)) {
            keyWordLiveData.postValue(kewWord)
        }

        // These calls run after the Intent fields are read, because several of them send siteId
        // and shopId or skip the request while those are 0.
        getBySiteId()
        getPurchase()
        homepageAreaSku(Area.LEFT)
        homepageAreaSku(Area.RIGHT)
        querySearchKeyword()
        orderCart()
        getAllProperties()
    }

    /**
     * Empties the in-memory history, tells observers, and overwrites the stored JSON with an empty
     * list so the history stays cleared after a restart.
     */
    fun clearData() {
        dataList?.clear()
        historyList.postValue(dataList)
        val json = JsonUtils.ListToJsonString(mutableListOf<String>())
        SPUtils.getInstance("bsm_sp").put("searchHistory", json)
    }

    /**
     * Records a search term and starts a fresh name search. The term is moved to the front with no
     * duplicates, e.g. ["a","b"] with "b" becomes ["b","a"], and with "c" becomes ["c","a","b"].
     */
    fun setData(data: String) {
        if (dataList == null) {
            dataList = mutableListOf<String>()
        }

        if (dataList!!.contains(data)) {
            dataList!!.remove(data)
        }

        dataList?.add(0, data)
        historyList.postValue(dataList)
        // A new term always starts from the first page, whatever page the previous term had
        // reached.
        pageNum = 1
        getSkuList(data)
        SPUtils.getInstance("bsm_sp")
            .put("searchHistory", JsonUtils.ListToJsonString(dataList))
    }

    /**
     * Removes one history entry without starting a search; the rest of the list keeps its order
     * and the stored JSON is rewritten to match.
     */
    fun deleteData(data: String) {
        if (dataList == null) {
            dataList = mutableListOf<String>()
        }
        if (dataList!!.contains(data)) {
            dataList!!.remove(data)
        }
        historyList.postValue(dataList)
        SPUtils.getInstance("bsm_sp").put("searchHistory", JsonUtils.ListToJsonString(dataList))
    }


    /**
     * Loads the hot-search data for the current siteId into searchBeanMutableLiveData; a failure
     * only shows a toast.
     */
    fun getBySiteId() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).getBySiteId(
            siteId, BaseObserver(object : ResponseCallback<HotSearchBean?>() {
                override fun onSuccess(bean: HotSearchBean?, code: Int) {
                    searchBeanMutableLiveData.postValue(bean)
                }

                override fun onFault(code: String, bean: HotSearchBean?, errorMsg: String) {
                    CyyIconToast.show(errorMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE)
                }
            })
        )

    }

    /**
     * Fetches the first 10 purchased products for this shop and site. The loading indicator is
     * shown here and hidden in both callbacks, so it cannot stay visible after a reply.
     */
    fun getPurchase() {
        if (siteId == 0 || shopId == 0) return
        showOrHideLoading(true)
        val purchaseReq = PurchaseReq()
        purchaseReq.siteId = siteId
        purchaseReq.shopId = shopId
        purchaseReq.pageNum = 1
        purchaseReq.pageSize = 10
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).getPurchase(
            purchaseReq,
            BaseObserver(object : ResponseCallback<ResPageBean<CommodityBean?>?>() {
                override fun onSuccess(
                    bean: ResPageBean<CommodityBean?>?,
                    code: Int
                ) {
                    showOrHideLoading(false)
                    myBuyCommodityList.postValue(bean?.list)
                }

                override fun onFault(
                    code: String,
                    bean: ResPageBean<CommodityBean?>?,
                    errorMsg: String
                ) {
                    CyyIconToast.show(errorMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE)
                    showOrHideLoading(false)
                }
            })
        )
    }

    /**
     * Publishes the keyword string from the server to keyLiveData; failures are ignored and
     * keyLiveData keeps its previous value.
     */
    fun querySearchKeyword() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).querySearchKeyword(
            BaseObserver(object : ResponseCallback<String?>() {
                override fun onSuccess(s: String?, code: Int) {
                    keyLiveData.postValue(s)
                }

                override fun onFault(code: String, s: String?, errorMsg: String) {

                }
            })
        )

    }

    /**
     * Created once per ViewModel on first use, so both homepage area requests and the returned
     * AreaBeans share the same value.
     */
    val uuid: String by lazy { CyyGlobalUtils.generateCustomUUID() }

    /**
     * Loads the current cart in "append" mode into cartBeanMutableLiveData; it needs both ids and
     * ignores failures.
     */
    fun orderCart() {
        if (shopId == 0 || siteId == 0) return
        val cartReq = CartReq()
        cartReq.siteId = siteId
        cartReq.shopId = shopId
        cartReq.cartModel = "append"

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).orderCart(
            cartReq,
            BaseObserver(object : ResponseCallback<CartBean?>() {
                override fun onSuccess(bean: CartBean?, code: Int) {
                    cartBeanMutableLiveData.postValue(bean)
                }

                override fun onFault(code: String, bean: CartBean?, errorMsg: String) {

                }
            })
        )

    }

    var filterFlag = false
    var stockFlag = false
    /**
     * Searches by product name using the shared sort, filter, stock and page fields. Only one sort
     * is sent: for "salesNum" the order comes from sortSaleType and for "priceMin" from
     * sortPriceType, with sortName as the single column. Any other sortName, or an empty order
     * type, sends no ordering.
     */
    fun getSkuList(name: String) {
        val skuListReq = SearchCommodityReq()
        skuListReq.spuName = name;
        if ("salesNum" == sortName) {
            if (!TextUtils.isEmpty(sortSaleType)) {
                skuListReq.orders = mutableListOf(sortSaleType!!)
                skuListReq.columns = mutableListOf(sortName!!)
            }
        } else if ("priceMin" == sortName) {
            if (!TextUtils.isEmpty(sortPriceType)) {
                skuListReq.orders = mutableListOf(sortPriceType!!)
                skuListReq.columns = mutableListOf(sortName!!)
            }
        }
        skuListReq.shopId = shopId
        skuListReq.siteId = siteId
        skuListReq.pageNum = pageNum
        skuListReq.pageSize = 10

        // Converts each filter group from strings to ints, where null or non-numeric entries
        // become 0, and drops empty groups, e.g. [["3","x"],[]] becomes [[3,0]].
        if (ListUtils.isNotEmpty(propertyIds)) {
            skuListReq.propertyIds = propertyIds?.map { list ->
                list?.map { it?.toIntOrNull() ?: 0 }?.filterNotNull() ?: emptyList()
            }?.filter { it.isNotEmpty() }
        }

        if (ListUtils.isNotEmpty(tagIds)) {
            // Tag ids are converted the same way, so "7" becomes 7 and a non-numeric tag becomes
            // 0.
            skuListReq.tagIds = tagIds?.map { it?.toIntOrNull() ?: 0 }?.filterNotNull()
        }
        // Sent as the text "true" or "false" rather than as a boolean.
        skuListReq.stockFlag= stockFlag.toString()
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).getSkuList(skuListReq,
            BaseObserver(object : ResponseCallback<ResPageBean<CommodityBean?>?>() {
                override fun onSuccess(
                    result: ResPageBean<CommodityBean?>?,
                    code: Int
                ) {
                    // A null result leaves both commodityList and hasNextPage unchanged; pageNum
                    // is read above but never advanced here.
                    if (result != null) {
                        commodityList.postValue(result.list)
                        hasNextPage = result.isHasNextPage
                    }

                }

                override fun onFault(
                    code: String,
                    s: ResPageBean<CommodityBean?>?,
                    errorMsg: String
                ) {
                    CyyIconToast.show(errorMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE)
                }
            })
        )
    }

    /**
     * Selected filter values as strings, grouped per property; both search methods convert them to
     * ints only when building a request.
     */
    var propertyIds: ArrayList<ArrayList<String?>>? = ArrayList()
    var tagIds: ArrayList<String?>? = ArrayList()
    /**
     * Same request as getSkuList, but the products come from the SKU codes in strings instead of a
     * name, using the same sort, filter, stock and paging rules. Results go to the same
     * commodityList and hasNextPage, so observers cannot tell which search produced them.
     */
    fun getListBySkuCodes() {
        val skuListReq = SearchCommodityReq()
        if ("salesNum" == sortName) {
            if (!TextUtils.isEmpty(sortSaleType)) {
                skuListReq.orders = mutableListOf(sortSaleType!!)
                skuListReq.columns = mutableListOf(sortName!!)
            }
        } else if ("priceMin" == sortName) {
            if (!TextUtils.isEmpty(sortPriceType)) {
                skuListReq.orders = mutableListOf(sortPriceType!!)
                skuListReq.columns = mutableListOf(sortName!!)
            }
        }
        if (strings != null && strings!!.isNotEmpty()) {
            skuListReq.skuCodes = strings
        }
        skuListReq.shopId = shopId
        skuListReq.siteId = siteId
        skuListReq.pageNum = pageNum
        // Sets skuCodes to strings whether or not the list is empty, so the value sent is always
        // the current strings.
        skuListReq.skuCodes = strings
        skuListReq.pageSize = 10

        if (ListUtils.isNotEmpty(propertyIds)) {
            skuListReq.propertyIds = propertyIds?.map { list ->
                list?.map { it?.toIntOrNull() ?: 0 }?.filterNotNull() ?: emptyList()
            }?.filter { it.isNotEmpty() }
        }

        if (ListUtils.isNotEmpty(tagIds)) {
            skuListReq.tagIds = tagIds?.map { it?.toIntOrNull() ?: 0 }?.filterNotNull()
        }
        skuListReq.stockFlag= stockFlag.toString()
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).getListBySkuCodes(skuListReq,
            BaseObserver(object : ResponseCallback<ResPageBean<CommodityBean?>?>() {
                override fun onSuccess(
                    result: ResPageBean<CommodityBean?>?,
                    code: Int
                ) {
                    if (result != null) {
                        commodityList.postValue(result.list)
                        hasNextPage = result.isHasNextPage
                    }

                }

                override fun onFault(
                    code: String,
                    s: ResPageBean<CommodityBean?>?,
                    errorMsg: String
                ) {
                    CyyIconToast.show(errorMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE)
                }
            })
        )
    }

    /**
     * Adds a single SKU with quantity num, pre-selected, to the cart in "append" mode, copying
     * prices, unit and name from the chosen spec.
     */
    fun addOrderCart(bean: SpecBean, num: Int) {
        showOrHideLoading(true)
        val addCartBeans: MutableList<AddCartBean> = mutableListOf<AddCartBean>()
        val addCartBean = AddCartBean()
        addCartBean.skuQty = num
        addCartBean.selectFlag = true
        addCartBean.listPrice = bean.listPrice
        addCartBean.salePrice = bean.salePrice
        addCartBean.skuCode = bean.skuCode
        addCartBean.skuSaleUnit = bean.skuSaleUnitName
        addCartBean.skuName = bean.skuName
        addCartBean.unitRate = bean.unitRate
        addCartBeans.add(addCartBean)
        val addCartReq = AddCartReq()
        addCartReq.siteId = siteId
        addCartReq.shopId = shopId
        addCartReq.cartItemList = addCartBeans
        addCartReq.cartModel = "append"

        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).addOrderCart(
            addCartReq,
            BaseObserver(object : ResponseCallback<CartBean?>() {
                // The tracking record is built from the local addCartBean, not from the returned
                // cartBean. Unit rate and quantity are turned into strings by concatenation, e.g.
                // 12 becomes "12".
                override fun onSuccess(cartBean: CartBean?, code: Int) {
                    showOrHideLoading(false)
                    val cardReq = AddCarReq()
                    cardReq.skuName = addCartBean.skuName
                    cardReq.skuCode = addCartBean.skuCode
                    cardReq.skuSaleUnit = addCartBean.skuSaleUnit
                    cardReq.skuSpecNum = "" + addCartBean.unitRate
                    cardReq.skuQty = "" + addCartBean.skuQty
                    cardReq.skuFrom = "search_shopCar_Source"
                    cardReq.skuName = addCartBean.skuName
                    Track.getInstance().trackAddCar(AddCarMulit.createAddCarMulit(cardReq))

                    CyyIconToast.show("添加成功", R.mipmap.cyy_toast_warn)
                    // Broadcasts a CartNumEvent so any subscriber can refresh its cart count after
                    // a successful add.
                    EventBus.getDefault().post(CartNumEvent())
                }

                override fun onFault(
                    code: String,
                    bean: CartBean?,
                    errorMsg: String
                ) {
                    CyyIconToast.show(errorMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE)
                    showOrHideLoading(false)
                }
            })
        )
    }

    /**
     * Non-positive ids are rejected with a toast before any loading indicator or request, so
     * observers of mPropertyValueDetailBean get nothing for them.
     */
    fun getPropertyValueDetail(propValueId: Int, propertyName: String) {
        if (propValueId <= 0) {
            CyyIconToast.show("属性值ID无效")
            return
        }
        showOrHideLoading(true)
        RetrofitUilts.getInstance().getPropertyValueDetail(propValueId,
            BaseObserver(object : ResponseCallback<PropertyValueDetailBean?>() {
                override fun onSuccess(
                    propertyValueDetailBean: PropertyValueDetailBean?,
                    code: Int
                ) {
                    showOrHideLoading(false)
                    // Copies the caller's propertyName onto the reply so observers receive the
                    // name and the detail together; a null reply is posted as null.
                    propertyValueDetailBean?.setPropertyName(propertyName)
                    mPropertyValueDetailBean.postValue(propertyValueDetailBean)
                }

                override fun onFault(
                    code: String,
                    propertyValueDetailBean: PropertyValueDetailBean?,
                    errorMsg: String
                ) {
                    showOrHideLoading(false)
                    CyyIconToast.show(errorMsg)
                }
            })
        )

    }

    val childDataLeft: MutableLiveData<AreaBean?> = MutableLiveData()

    val childDataRight: MutableLiveData<AreaBean?> = MutableLiveData()

    /**
     * Loads one homepage area, page 1 of 10, into childDataLeft or childDataRight depending on
     * area. The request key is uuid followed by the area code, so the two areas get different keys
     * from the same uuid.
     */
    fun homepageAreaSku(area: Area, spuName: String = "") {
        val observer: BaseObserver<AreaBean> =
            BaseObserver(object : ResponseCallback<AreaBean>() {
                // These callbacks use setValue, which LiveData allows only on the main thread,
                // unlike the postValue calls elsewhere in this class.
                override fun onSuccess(t: AreaBean?, code: Int) {
                    t?.uuid = uuid
                    if (t?.areaSkus != null && t.areaSkus!!.isNotEmpty()) {
                        // Copies the area's strategyId and title onto each SKU so every item
                        // carries its area context on its own.
                        t.areaSkus?.forEach {
                            it.strategyId = t.strategyId
                            it.areaTitle = t.areaTitle
                        }
                        if (area == Area.LEFT) {
                            childDataLeft.value = t
                        } else {
                            childDataRight.value = t
                        }
                        // Returns so the null assignment below runs only when the reply is null or
                        // has no SKUs.
                        return
                    }
                    if (area == Area.LEFT) {
                        childDataLeft.value = null
                    } else {
                        childDataRight.value = null
                    }
                }

                // A failure clears the area just like an empty reply, so the screen sees null in
                // both cases.
                override fun onFault(code: String, t: AreaBean?, errorMsg: String) {
                    if (area == Area.LEFT) {
                        childDataLeft.value = null
                    } else {
                        childDataRight.value = null
                    }
                }
            })
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication())
            .homepageAreaInfo(HomeAreaInfoReq(area.code, 1, 10, shopId, siteId, uuid + area.code), observer)
    }

    /**
     * Posts the full property list only when the reply is non-null, so this method never publishes
     * null to allPropertiesBeanLiveData; failures show a toast.
     */
    fun getAllProperties() {
        RetrofitUilts.getInstance().getAllProperties(BaseObserver(object : ResponseCallback<AllPropertiesBean>() {
            override fun onSuccess(result: AllPropertiesBean?, code: Int) {
                if (result != null) {
                    allPropertiesBeanLiveData.postValue(result)
                }
            }

            override fun onFault(code: String, result: AllPropertiesBean?, errorMsg: String) {
                CyyIconToast.show(errorMsg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE)
            }
        }))
    }

}
