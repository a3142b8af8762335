/*
 * Runs a product search screen. A keyword comes from the search box, a history chip or a
 * hot-keyword chip and goes to SearchViewModel; startObserver then turns the view model's LiveData
 * into paged results, two promotional area boxes, a bought-before list, history and hot chips, and
 * a cart badge. Sorting, a slide-in filter panel and a row of removable filter chips write their
 * state into view-model fields and reload from page one through resetData then getData. Exposure
 * tracking follows the result list's visible range on scroll, resume, pause and each new result.
 */
package com.example.cyymall.ui.fragment.CommodityFragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cc.track.api.Track
import com.cyy.cyymall.ui.fragment.homeFragment.childFragment.HomeChildFragment
import com.cyy.cyymall.ui.secondActivity.pro.SecondProActivity
import com.example.cyymall.R
import com.example.cyymall.databinding.ActivityCommoditySearchBinding
import com.example.cyymall.mvvm.activity.CyyBaseVMActivity
import com.example.cyymall.nets.requestBean.Area
import com.example.cyymall.nets.responseBean.SearchBean
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesIdBean
import com.example.cyymall.nets.responseBean.commodity.CommodityBean
import com.example.cyymall.nets.responseBean.commodity.PropertyTag
import com.example.cyymall.nets.responseBean.commodity.PropertyValueDetailBean
import com.example.cyymall.nets.responseBean.commodity.SpecBean
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity
import com.example.cyymall.ui.activity.reserve.ReserveActivity
import com.example.cyymall.ui.custom_view.CyyDialog
import com.example.cyymall.ui.custom_view.CyyHorizontalScrollView
import com.example.cyymall.ui.event.GoMainRefreshEvent
import com.example.cyymall.ui.event.HomeJumpEvent
import com.example.cyymall.ui.event.ReserveCartNumEventNew
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterPropertyAdapter
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterSelectedAdapter
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.HistoryAdapter
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.ListSearchProductAdapter
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.SearchFlowLayoutAdapter
import com.example.cyymall.ui.fragment.CommodityFragment.track.CommoditySearchTrack
import com.example.cyymall.ui.fragment.StoreFragment.adapter.BuyCommodityAdapter
import com.example.cyymall.ui.fragment.StoreFragment.adapter.StoreCommodityAdapter
import com.example.cyymall.ui.popup.QualityPopupDialog
import com.example.cyymall.ui.popup.SpecPopup
import com.example.cyymall.utils.CyyDimenUtil
import com.example.cyymall.utils.CyyGlideUtil
import com.example.cyymall.utils.CyyGlobalUtils
import com.example.cyymall.utils.CyyLogUtils
import com.example.cyymall.utils.CyyStatusBarUtil
import com.example.cyymall.utils.CyyThreadPoolManager
import com.example.cyymall.utils.JsonUtils
import com.example.cyymall.utils.ListUtils
import com.example.cyymall.utils.RepeatedClickUtil
import com.example.cyymall.utils.SpaceItemDecoration
import com.google.gson.internal.`$Gson$Types`
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zzhoujay.richtext.RichText

import java.lang.reflect.Type

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Overrides the base hooks getViewBinding, initView, initListener, initData and startObserver.
 * initView calls initListener, initAdapter and initFilterPanel in that order before
 * super.initView. Listeners set in initListener dereference commodityAdapter with !!, which is
 * safe to do only once initAdapter has run; that happens before any click can reach them.
 */
class CommoditySearchActivity : CyyBaseVMActivity<ActivityCommoditySearchBinding, SearchViewModel>() {
    /**
     * Hot-keyword flow adapter. initAdapter(list) fills it from searchBeanMutableLiveData, and
     * ivRefresh asks it for the next batch through reloadNext.
     */
    private var adapter: SearchFlowLayoutAdapter? = null
    /**
     * History chip adapter. Its items come from historyList, and its delete mode follows isDelete.
     */
    private var historyAdapter: HistoryAdapter? = null
    /**
     * Search result adapter, created in initAdapter. Its data list is cleared before every new
     * search or reload, replaced on page 1 and appended on later pages. onDestroy passes it to
     * RichText.clear.
     */
    private var commodityAdapter: StoreCommodityAdapter? = null

    //订购经营品选中适配器
    private var buyCommodityAdapter: BuyCommodityAdapter? = null

    /**
     * Created once in initListener and shared by the result list and the bought list. Each opener
     * first calls setData with the product id and then showPopup.
     */
    @JvmField
    var specPopup: SpecPopup? = null
    /**
     * Confirmation dialog for clearing all history. initDeleteDialog replaces it with a new
     * instance each time it runs.
     */
    private var dialog: CyyDialog? = null

    /**
     * Holds the filter panel's groups and each option's isSelected flag. Those flags are the only
     * selection state until Confirm copies them into the view model.
     */
    private var filterPropertyAdapter: FilterPropertyAdapter? = null

    /**
     * Chips shown in llTopSelected. They mirror the confirmed property and tag options, plus a
     * name-only chip while the stock filter is on. Deleting a chip also edits the view-model ids
     * and the panel flags.
     */
    private var selectedAdapter: FilterSelectedAdapter? = null

    /**
     * Exposure tracker. It gets commodityAdapter in initAdapter, is fed first and last visible
     * positions, and is destroyed in onDestroy.
     */
    val track: CommoditySearchTrack = CommoditySearchTrack.newInstance()

    /**
     * Built on first use, when an area box result arrives, and passed to the left and right
     * product adapters.
     */
    private val mProClickListener: HomeChildFragment.ProClickListener by lazy {
        MProClickListener(this@CommoditySearchActivity)
    }

    /**
     * Registers with the default EventBus when the instance is constructed, and onDestroy
     * unregisters it. Both subscribers below are sticky, so the latest event of each type already
     * posted is delivered when registration happens.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Drives the cart badge from the event's cartNum. For example, 3 shows "3", while 0 or a
     * negative count hides the badge; a null event changes nothing. cartBeanMutableLiveData also
     * writes this badge, so whichever arrives last wins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshCommodityDataEvent(event: ReserveCartNumEventNew?) {
        event?.let {
            if (it.cartNum > 0) {
                binding.tvMessageBadge.text = "${it.cartNum}"
                binding.tvMessageBadge.visibility = View.VISIBLE
            } else {
                binding.tvMessageBadge.visibility = View.GONE
            }
        }
    }

    /**
     * Stops the tracker and unregisters from EventBus. RichText.clear for the result adapter is
     * handed to the shared thread pool instead of running on the main thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        track.destroy()
        CyyThreadPoolManager.getInstance().execute {
            RichText.clear(commodityAdapter)
        }
        EventBus.getDefault().unregister(this)
    }


    override fun getViewBinding(): ActivityCommoditySearchBinding {
        return ActivityCommoditySearchBinding.inflate(layoutInflater)
    }


    /**
     * Setup order matters: initListener builds specPopup and the click handlers, initAdapter
     * creates the adapters those handlers use, and initFilterPanel wires the panel and the Confirm
     * flow that relies on selectedAdapter from initAdapter.
     */
    override fun initView(savedInstanceState: Bundle?) {
        CyyStatusBarUtil.showStatusBar(this, true)
        initListener()
        initAdapter()
        initFilterPanel()

        // 解决HorizontalScrollView与父布局的滚动冲突
        try {
            // post defers the lookup until the view has been attached and laid out. Only the first
            // CyyHorizontalScrollView found depth-first gets the touch listener.
            binding.llSearchContent.post {
                val horizontalScrollView = findHorizontalScrollViewInLayout(binding.llSearchContent)
                // On down and move, the parent is asked not to intercept, so horizontal drags stay
                // inside the strip; up and cancel release that request. Every branch returns
                // false, so the scroll view still handles the touch itself.
                horizontalScrollView?.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            false
                        }
                        else -> false
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        super.initView(savedInstanceState)
    }

    /**
     * Wires the panel list, backdrop, Reset, Confirm and the stock toggle. Option taps only change
     * flags inside filterPropertyAdapter; nothing reaches the view model or the request until
     * Confirm or Reset.
     */
    private fun initFilterPanel() {
        filterPropertyAdapter = FilterPropertyAdapter()
        binding.layoutFilterPanel.rvFilterList.adapter = filterPropertyAdapter
        binding.layoutFilterPanel.rvFilterList.layoutManager = LinearLayoutManager(this)

        // Option taps only log. Selection state stays in the adapter until Confirm reads it
        // through getAllSelection.
        filterPropertyAdapter?.setOnOptionClickListener { item, position, isSelected ->
            CyyLogUtils.d("FilterPanel", "选项点击: ${item.name}, 选中: $isSelected")
        }

        // Tapping the dimmed backdrop closes the panel. The id check limits this to clicks on the
        // container itself.
        binding.layoutFilterPanel.layoutFilterPanel.setOnClickListener { v ->
            if (v.id == R.id.layoutFilterPanel) {
                hideFilterPanel()
            }
        }

        // An empty listener makes the content area clickable, so taps on its blank parts are
        // consumed and do not reach the backdrop's close handler.
        binding.layoutFilterPanel.clFilterContent.setOnClickListener { }
        // Reset clears the chips and the panel's selection. resetFilterData then clears the
        // view-model filter state and fetches page 1, and the panel slides out.
        binding.layoutFilterPanel.btnReset.setOnClickListener {
            selectedAdapter?.let {
                it.data.clear()
                it.notifyDataSetChanged()
            }

            binding.llTopSelected.visibility = View.GONE
            resetFilterSelection()
            resetFilterData()
            hideFilterPanel()
        }
        // Confirm rebuilds the ids from scratch. propertyIds gets one inner list per selected
        // group, and groups with no property options add nothing; tagIds is one flat list. For
        // example, group A with properties 1 and 2 plus tag 7, and group B with property 3, gives
        // propertyIds [[1,2],[3]] and tagIds [7]. confirmFilterSelection has already closed the
        // panel.
        binding.layoutFilterPanel.btnConfirm.setOnClickListener {
            val selectedList = confirmFilterSelection()
            // Safe calls: if the view model holds null lists, the ids are not stored anywhere.
            viewModel.propertyIds?.clear()
            viewModel.tagIds?.clear()
            if (ListUtils.isNotEmpty(selectedList)) {
                selectedList.forEach {
                    val ids = ArrayList<String?>()
                    it.propertyList.forEach { bean ->
                        ids.add(bean.id)
                    }

                    it.tagList.forEach {bean ->
                        viewModel.tagIds?.add(bean.id)
                    }
                    if (ids.isNotEmpty()){
                        viewModel.propertyIds?.add(ids)
                    }
                }
            }

            // tvAll is highlighted and filterFlag cleared only when no option is chosen and the
            // stock toggle is off. Otherwise tvFilter is highlighted and filterFlag set, which
            // later makes an empty page 1 show the filter empty layout with its reset button.
            if (!ListUtils.isNotEmpty(selectedList) && !viewModel.stockFlag){
                viewModel.filterFlag = false
                binding.tvFilter.setTextColor(resources.getColor(R.color.W2))
                binding.tvFilter.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                binding.tvAll.setTextColor(resources.getColor(R.color.Primary_FC_FE3132))
                binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                binding.tvFilter.setTextColor(resources.getColor(R.color.Primary_FC_FE3132))
                binding.tvFilter.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                binding.tvAll.setTextColor(resources.getColor(R.color.W2))
                binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                viewModel.filterFlag = true
            }
            // Restarts paging at page 1 so the request carries the new ids.
            resetData()
            getData()

            // The chip row is rebuilt from the same selection: each group's property children,
            // then its tag children. The adapter's own data list is cleared, refilled and then
            // passed to setList.
            val topSelectedList = selectedAdapter?.data

            if (ListUtils.isNotEmpty(topSelectedList)) {
                topSelectedList?.clear()
            }
            val childList = mutableListOf<AllPropertiesBean.PropertyListBean.ChildrenBean>()
            selectedList.forEach {it1->
                it1.propertyList.forEach {
                    childList.add(it)
                }
                it1.tagList.forEach {
                    childList.add(it)
                }
            }
            topSelectedList?.addAll(childList)
            //选中库存
            if (viewModel.stockFlag) {
                // This chip carries only a name. onDeleteClick recognizes it by this exact string
                // to switch the stock filter off.
                topSelectedList?.add(AllPropertiesBean.PropertyListBean.ChildrenBean("仅看有货商品"))
            }

            if (ListUtils.isNotEmpty(topSelectedList)) {
                binding.llTopSelected.visibility = View.VISIBLE
                selectedAdapter?.setList(topSelectedList)
            } else {
                binding.llTopSelected.visibility = View.GONE
            }
        }


        // 库存过滤按钮
        binding.layoutFilterPanel.llStock.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.stockFlag = !viewModel.stockFlag
                if (viewModel.stockFlag) {
                    binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.ic_cart_selected)
                } else {
                    binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree)
                }
            }
        })
    }

    /**
     * 重置筛选数据
     */
    private fun resetFilterData(isDelete: Boolean = false) {
        viewModel.propertyIds?.clear()
        viewModel.tagIds?.clear()
        binding.tvFilter.setTextColor(resources.getColor(R.color.W2))
        binding.tvFilter.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        // tvAll gets its highlight back only when neither the sales sort nor the price sort is
        // active; with a sort active it is left as it was.
        if (TextUtils.isEmpty(viewModel.sortSaleType) && TextUtils.isEmpty(viewModel.sortPriceType)) {
            binding.tvAll.setTextColor(resources.getColor(R.color.Primary_FC_FE3132))
            binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        viewModel.stockFlag = false
        binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree)
        viewModel.filterFlag = false

        resetData()
        if (!isDelete)
            getData()
        // Unselects the children directly and refreshes the whole list, whether or not
        // resetFilterSelection ran before.
        filterPropertyAdapter?.let { adapter ->
            adapter.data.forEach { it ->
                it.children?.forEach { it.isSelected = false }
            }
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Clears the sort fields and icons and empties the list, but does not fetch. The tvAll handler
     * calls resetFilterData right after, and that call performs the single request.
     */
    private fun resetSortingData() {
        viewModel.sortPriceType = ""
        viewModel.sortName = ""
        viewModel.sortSaleType = ""

        resetData()

        binding.ivPrice.setImageResource(R.mipmap.commodity_sort)
        binding.ivSale.setImageResource(R.mipmap.commodity_sort)
    }


    /**
     * Returns early if the panel is already visible. Otherwise the content starts shifted right by
     * its own width and slides to 0 over 300 ms with deceleration.
     */
    fun showFilterPanel() {
        if (binding.layoutFilterPanel.root.visibility == View.VISIBLE) {
            return
        }

        binding.layoutFilterPanel.root.visibility = View.VISIBLE


        binding.layoutFilterPanel.clFilterContent.translationX = binding.layoutFilterPanel.clFilterContent.width.toFloat()
        binding.layoutFilterPanel.clFilterContent.animate().translationX(0f).setDuration(300).setInterpolator(DecelerateInterpolator()).start()
    }

    /**
     * Slides the content right by its width over 300 ms with acceleration. The root becomes GONE
     * only in the end action, so until then showFilterPanel still sees it as VISIBLE and returns
     * early.
     */
    fun hideFilterPanel() {
        if (binding.layoutFilterPanel.root.visibility != View.VISIBLE) {
            return
        }

        binding.layoutFilterPanel.clFilterContent.animate().translationX(binding.layoutFilterPanel.clFilterContent.width.toFloat()).setDuration(300).setInterpolator(AccelerateInterpolator()).withEndAction {
            binding.layoutFilterPanel.root.visibility = View.GONE

        }.start()
    }

    /**
     * Clears the selection inside the adapter only; the view-model ids are left to
     * resetFilterData.
     */
    private fun resetFilterSelection() {
        filterPropertyAdapter?.clearAllSelection()
    }

    /**
     * Returns a new list that is never null: it is empty when the adapter is missing or nothing is
     * chosen. The panel is closed in every case.
     */
    private fun confirmFilterSelection(): MutableList<AllPropertiesIdBean>    {
        val selectedGroups = mutableListOf<AllPropertiesIdBean>()
        CyyLogUtils.d("FilterPanel", "确认筛选")
        filterPropertyAdapter?.getAllSelection()?.let {
            if (it.isNotEmpty()) {
                selectedGroups.addAll(it)
            }
        }
        hideFilterPanel()
        return selectedGroups
    }


    /**
     * Assigned twice in initAdapter, first for the result list and then for rvBuy, so afterwards
     * it holds rvBuy's manager. Code that needs the result list's manager reads
     * binding.recyclerView.layoutManager instead.
     */
    private var mLayoutManager:LinearLayoutManager ?=null

    /**
     * 递归查找布局内的HorizontalScrollView
     */
    private fun findHorizontalScrollViewInLayout(view: View?): CyyHorizontalScrollView? {
        if (view == null) return null

        if (view is CyyHorizontalScrollView) {
            return view
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val result = findHorizontalScrollViewInLayout(child)
                if (result != null) {
                    return result
                }
            }
        }

        return null
    }

    /**
     * Returns true when the event's raw screen point lies inside the on-screen bounds of a
     * CyyHorizontalScrollView, edges included. For example, a view at (0, 300) sized 1080×120
     * matches rawY from 300 to 420. The first CyyHorizontalScrollView reached decides its own
     * subtree without searching deeper.
     */
    private fun findHorizontalScrollViewInMotion(view: View, event: MotionEvent): Boolean {
        if (view is CyyHorizontalScrollView) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            val right = x + view.width
            val bottom = y + view.height

            return event.rawX >= x && event.rawX <= right && event.rawY >= y && event.rawY <= bottom
        }

        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (findHorizontalScrollViewInMotion(child, event)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Shows the popup only if it is not already showing. Callers set its product data first, and
     * specPopup must already exist from initListener.
     */
    internal fun showPopup(){
        if (!specPopup!!.isShowing) {
            specPopup!!.showPopupWindow()
        }
    }

    /**
     * Builds a new dialog on each call. Cancel only dismisses; confirm dismisses and asks the view
     * model to clearData, after which the history chips follow whatever historyList holds.
     */
    private fun initDeleteDialog() {
        dialog =
            CyyDialog(
                mContext,
                R.style.cyy_basic_ui_MyDialog
            ).setMessage("确认删除全部搜索历史吗？")
        dialog!!.setNoOnclickListener(getString(R.string.cyy_cancel)) {
            dialog!!.dismiss()
        }.setYesOnclickListener(getString(R.string.cyy_sure)) {
            dialog!!.dismiss()
            viewModel.clearData()
        }.show()
    }

    /**
     * 点击事件监听
     */
    override fun initListener() {
        binding.etSearch.requestFocus()
        val inputManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT opens the keyboard as if the user had not explicitly asked for it.
        inputManager.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)

        // Popup callbacks: add dismisses and adds the chosen spec and quantity through
        // addOrderCart. jump opens ReserveActivity with status set to 1, and jumpDyd opens it with
        // no extra.
        specPopup = SpecPopup(mContext, "search_shopCar_Source")
        specPopup!!.setPayListener(object : SpecPopup.PayListener {
            override fun add(bean: SpecBean, num: Int) {
                specPopup!!.dismiss()
                viewModel.addOrderCart(bean, num)
            }

            override fun jump() {
                specPopup!!.dismiss()
                startActivity(
                    Intent().setClass(
                        mContext,
                        ReserveActivity::class.java
                    ).putExtra("status", 1)
                )
            }

            override fun jumpDyd() {
                specPopup!!.dismiss()
                startActivity(
                    Intent().setClass(
                        mContext,
                        ReserveActivity::class.java
                    )
                )
            }
        })

        // Delete mode is switched through isDelete with postValue, so the observer applies it on
        // the main thread on a later pass, not synchronously.
        binding.ivDeleteHistory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.isDelete.postValue(true)
            }
        })
        binding.tvComplete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.isDelete.postValue(false)
            }
        })

        binding.tvDeleteAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                initDeleteDialog()
            }
        })
        //搜索
        binding.tvSearch.setOnClickListener {
            // Ignores a fast second tap on the same view id.
            if (RepeatedClickUtil.isFastDoubleClick(it.id)) return@setOnClickListener
            hide()
            viewModel.isDelete.postValue(false)
            if (TextUtils.isEmpty(binding.etSearch.text)) {
                viewModel.pageNum = 1
                viewModel.type = 1
                commodityAdapter!!.data.clear()
                commodityAdapter!!.notifyDataSetChanged()
                binding.etSearch.setText(binding.etSearch.hint?.toString() ?: "")
                viewModel.setData(binding.etSearch.hint?.toString() ?: "")
                Track.getInstance().trackClick(
                    "", "", "search1_model1", "button1",
                    mutableMapOf<String, String>().apply {
                        put(
                            "searchKeyword",
                            binding.etSearch.hint.toString()
                        )
                    }
                )
            } else {
                viewModel.pageNum = 1
                viewModel.type = 1
                commodityAdapter!!.data.clear()
                commodityAdapter!!.notifyDataSetChanged()
                viewModel.setData(binding.etSearch.text.toString())

                Track.getInstance().trackClick(
                    "", "", "search1_model1", "button1",
                    mutableMapOf<String, String>().apply {
                        put(
                            "searchKeyword",
                            binding.etSearch.text.toString()
                        )
                    }
                )
            }
        }
        //输入内容变化时切换清除按钮
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                if (!TextUtils.isEmpty(s)) {
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    binding.ivDelete.visibility = View.GONE
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (!TextUtils.isEmpty(s)) {
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    binding.ivDelete.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    binding.ivDelete.visibility = View.GONE
                }
            }
        })
        // The search action only searches when the box is not empty, but it returns true either
        // way, so the keyboard action is always consumed. Any other action returns false.
        binding.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(binding.etSearch.text)) {
                    commodityAdapter!!.data.clear()
                    commodityAdapter!!.notifyDataSetChanged()
                    viewModel.type = 1
                    viewModel.pageNum = 1
                    viewModel.setData(binding.etSearch.text.toString())
                    viewModel.isDelete.postValue(false)
                    hide()
                }
                true
            } else {
                false
            }
        }
        //销量
        binding.llSale.setOnClickListener {
            binding.ivPrice.setImageResource(R.mipmap.commodity_sort)
            viewModel.sortName = "salesNum"
            viewModel.sortPriceType = ""
            if (TextUtils.isEmpty(viewModel.sortSaleType)) {
                binding.ivSale.setImageResource(R.mipmap.ic_sale_up)
                viewModel.sortSaleType = "ASC"

                binding.tvAll.setTextColor(resources.getColor(R.color.W2))
                binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else if ("ASC" == viewModel.sortSaleType) {
                binding.ivSale.setImageResource(R.mipmap.ic_sale_down)
                viewModel.sortSaleType = "DESC"

                binding.tvAll.setTextColor(resources.getColor(R.color.W2))
                binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else if ("DESC" == viewModel.sortSaleType) {
                binding.ivSale.setImageResource(R.mipmap.commodity_sort)
                viewModel.sortSaleType = ""
                viewModel.sortName = ""

                if (!viewModel.filterFlag) {
                    binding.tvAll.setTextColor(resources.getColor(R.color.Primary_FC_FE3132))
                    binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            resetData()
            getData()
        }
        //价格
        binding.llPrice.setOnClickListener {
            binding.ivSale.setImageResource(R.mipmap.commodity_sort)
            viewModel.sortName = "priceMin"
            viewModel.sortSaleType = ""
            if (TextUtils.isEmpty(viewModel.sortPriceType)) {
                binding.ivPrice.setImageResource(R.mipmap.ic_sale_up)
                viewModel.sortPriceType = "ASC"

                binding.tvAll.setTextColor(resources.getColor(R.color.W2))
                binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else if ("ASC" == viewModel.sortPriceType) {
                binding.ivPrice.setImageResource(R.mipmap.ic_sale_down)
                viewModel.sortPriceType = "DESC"

                binding.tvAll.setTextColor(resources.getColor(R.color.W2))
                binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            } else if ("DESC" == viewModel.sortPriceType) {
                binding.ivPrice.setImageResource(R.mipmap.commodity_sort)
                viewModel.sortPriceType = ""
                viewModel.sortName = ""

                if (!viewModel.filterFlag) {
                    binding.tvAll.setTextColor(resources.getColor(R.color.Primary_FC_FE3132))
                    binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            resetData()
            getData()
        }
        //清除输入的内容
        binding.ivDelete.setOnClickListener {
            binding.ivDelete.visibility = View.GONE

            binding.llStore.visibility = View.GONE

            track.track(false, (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),(binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
            binding.llSearchContent.visibility = View.VISIBLE
            binding.etSearch.setText("")
            viewModel.sortPriceType = ""
            viewModel.sortName = ""
            viewModel.sortSaleType = ""
            binding.ivPrice.setImageResource(R.mipmap.commodity_sort)
            binding.ivSale.setImageResource(R.mipmap.commodity_sort)
            viewModel.type = 1
            viewModel.pageNum = 1
            selectedAdapter?.let {
                it.data.clear()
                it.notifyDataSetChanged()
            }
            binding.llTopSelected.visibility = View.GONE
            resetFilterData(true)
        }
        //换一批
        binding.ivRefresh.setOnClickListener {
            if (adapter != null) {
                adapter!!.reloadNext()
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        //购物车
        binding.tvCart.setOnClickListener(View.OnClickListener {
            EventBus.getDefault()
                .post(
                    HomeJumpEvent(
                        2
                    )
                )
            finish()
        })
        //刷新
        binding.srlStore.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (viewModel.hasNextPage) {
                    viewModel.pageNum++
                    getData()
                } else {
                    binding.srlStore.finishLoadMore()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                resetData()
                getData()
            }
        })
        //查看更多
        binding.tvMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PurchaseActivity.IntoPurchaseActivity(
                    mContext,
                    viewModel.siteId,
                    viewModel.shopId,
                    viewModel.time
                )
            }
        })
        binding.ivMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PurchaseActivity.IntoPurchaseActivity(
                    mContext,
                    viewModel.siteId,
                    viewModel.shopId,
                    viewModel.time
                )
            }
        })

        // Clears the chips, the sort and the filters. resetSortingData does not fetch, so the
        // reload comes once, from resetFilterData.
        binding.tvAll.setOnClickListener {
            selectedAdapter?.let {
                it.data.clear()
                it.notifyDataSetChanged()
            }

            binding.llTopSelected.visibility = View.GONE
            resetSortingData()
            resetFilterData()
        }
        binding.tvFilter.setOnClickListener {
            showFilterPanel()
        }
        // Clears the chips and filters but keeps the current sort, then reloads page 1 through
        // resetFilterData.
        binding.tvReSet.setOnClickListener {
            selectedAdapter?.let {
                it.data.clear()
                it.notifyDataSetChanged()
            }

            binding.llTopSelected.visibility = View.GONE
            resetFilterData()
        }
    }

    /**
     * Resets paging and empties the result list. hasNextPage is false until the view model sets it
     * again, so a load-more in between only finishes the indicator.
     */
    private fun resetData() {
        viewModel.pageNum = 1
        viewModel.hasNextPage = false
        commodityAdapter!!.data.clear()
        commodityAdapter!!.notifyDataSetChanged()
    }

    /**
     * Hides the keyboard only while the search box has focus.
     */
    private fun hide() {
        val inputManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputManager != null) {
            if (binding.etSearch.isFocused) {
                inputManager.hideSoftInputFromWindow(
                    binding.etSearch.windowToken, 0
                )
            }
        }
    }

    /**
     * Hands the launching intent to the view model. keyLiveData and keyWordLiveData observers
     * react to the hint and keyword it posts.
     */
    override fun initData() {
        viewModel.initData(intent)
    }


    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        historyAdapter = HistoryAdapter()
        historyAdapter!!.setListener(object : HistoryAdapter.CloseClickListener {
            // Deletes the history entry at the tapped position, and only when historyList holds a
            // non-empty list.
            override fun closeClick(position: Int) {
                if (viewModel.historyList.value != null && viewModel.historyList.value!!.size > 0) {
                    viewModel.deleteData(viewModel.historyList.value!![position])
                }
            }
        })
        //历史记录点击
        binding.flHistory.setOnItemClickListener { _, _, _, position ->
            commodityAdapter!!.data.clear()
            commodityAdapter!!.notifyDataSetChanged()
            val keyvalue = viewModel.dataList!![position]
            Track.getInstance().trackClick(
                this@CommoditySearchActivity::class.java.simpleName,
                "",
                "search",
                "history",
                mutableMapOf<String, String>().apply {
                    put(
                        "historyKeyword",
                        keyvalue.toString()
                    )
                }
            )
            hide()
            viewModel.isDelete.postValue(false)
            binding.etSearch.setText(keyvalue)
            viewModel.setData(keyvalue)
        }
        binding.flHistory.setAdapter(historyAdapter)
        adapter = SearchFlowLayoutAdapter()
        // A hot-keyword chip reads its keyword from the flow adapter's item, clears the results,
        // leaves delete mode, runs setData and fills the box.
        binding.flHotSearch.setOnItemClickListener { _, _, _, position ->
            val keyValue = adapter!!.getItem(position).keyword
            //热门搜索关键词点击
            commodityAdapter!!.data.clear()
            commodityAdapter!!.notifyDataSetChanged()
            viewModel.isDelete.postValue(false)
            viewModel.setData(keyValue)
            binding.etSearch.setText(keyValue)
            Track.getInstance().trackClick(
                this@CommoditySearchActivity::class.java.simpleName,
                "",
                "search",
                "hit",
                mutableMapOf<String, String>().apply {
                    put(
                        "hitKeyword",
                        keyValue.toString()
                    )
                }
            )
        }
        binding.flHotSearch.setAdapter(adapter)
        commodityAdapter = StoreCommodityAdapter(true)
        commodityAdapter!!.setType(0)
        commodityAdapter!!.setListener(object : StoreCommodityAdapter.BuyClickListener {
            // Tracks the current keyword, the product id and a 1-based index (position 0 is sent
            // as "1"). It then loads this product into specPopup and shows it; a null bean does
            // nothing.
            override fun buyClick(bean: CommodityBean?, position: Int) {
                bean?.run {
                    Track.getInstance().trackClick(
                        this@CommoditySearchActivity::class.java.simpleName,
                        "",
                        "resultPage",
                        "openAddPage",
                        mutableMapOf<String, String>().apply {
                            put(
                                "keyword",
                                binding.etSearch.text.toString()
                            )
                            put(
                                "productId",
                                commodityAdapter!!.getItem(position).id.toString() + ""
                            )
                            put(
                                "productIndex",
                                (position + 1).toString() + ""
                            )
                        }
                    )
                    specPopup!!.setData(
                        viewModel.time,
                        viewModel.shopId,
                        viewModel.siteId,
                        "" + id
                    )
                    showPopup()
                }
            }

            // Tag taps on a result item go to handleLabelClick, which may open the quality popup.
            override fun lableClick(bean: PropertyTag?) {
                handleLabelClick(bean)
            }
        })
        // Tracks the tap with the same 1-based index and opens the product detail with shop, site,
        // product id and time.
        commodityAdapter!!.setOnItemClickListener { adapter, view, position ->
            Track.getInstance().trackClick(
                this@CommoditySearchActivity::class.java.simpleName,
                "",
                "search",
                "resultPage",
                mutableMapOf<String, String>().apply {
                    put(
                        "keyword",
                        binding.etSearch.text.toString()
                    )

                    put(
                        "productId", commodityAdapter!!.getItem(position).id.toString()
                    )
                    put(
                        "productIndex", (position + 1).toString()
                    )
                }
            )
            CommodityDetailActivity.intoCommodityDetail(
                mContext, viewModel.shopId, viewModel.siteId,
                "" + commodityAdapter!!.getItem(position).id, viewModel.time
            )
        }
        mLayoutManager =
            LinearLayoutManager(this)
        mLayoutManager!!.orientation = RecyclerView.VERTICAL
        // Spacing between result items is 25 dp converted to pixels for this activity.
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                CyyDimenUtil.dp2px(
                    this@CommoditySearchActivity,
                    25F
                )
            )
        )
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = commodityAdapter
        // The tracker gets the adapter. The scroll listener sends it the first and last visible
        // positions on every scroll callback.
        track.setAdapter(commodityAdapter!!)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                track.track((binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),(binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
            }
        })
        buyCommodityAdapter = BuyCommodityAdapter()
        // Same popup path as a result's buy button, without click tracking; a null bean is
        // ignored.
        buyCommodityAdapter!!.setListener { bean ->
            if (bean != null) {
                specPopup!!.setData(
                    viewModel.time,
                    viewModel.shopId,
                    viewModel.siteId,
                    "" + bean.id
                )
                showPopup()
            }
        }
        buyCommodityAdapter!!.setOnItemClickListener { adapter, view, position ->
            CommodityDetailActivity.intoCommodityDetail(
                mContext, viewModel.shopId, viewModel.siteId,
                "" + buyCommodityAdapter!!.getItem(position).id, viewModel.time
            )
        }
        // rvBuy needs its own manager, since one LinearLayoutManager cannot serve two
        // RecyclerViews.
        mLayoutManager = LinearLayoutManager(this)
        mLayoutManager!!.orientation = RecyclerView.VERTICAL
        binding.rvBuy.layoutManager = mLayoutManager
        binding.rvBuy.adapter = buyCommodityAdapter

        // Deleting a chip works in order. The stock chip, matched by name, turns the stock flag
        // and icon off. The chip is removed, and its id is dropped from every inner propertyIds
        // list and from tagIds. The matching panel option, whose group is found by id and name, is
        // unselected. If no chips remain, resetFilterData clears everything and fetches; otherwise
        // page 1 is reloaded with the reduced ids.
        selectedAdapter = FilterSelectedAdapter()
        selectedAdapter?.setOnOptionClickListener(object :
            FilterSelectedAdapter.OnOptionClickListener {
            override fun onDeleteClick(
                item: AllPropertiesBean.PropertyListBean.ChildrenBean?,
                position: Int
            ) {
                if (item?.name == "仅看有货商品") {
                    viewModel.stockFlag = false
                    binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree)
                }

                selectedAdapter?.removeAt(position)

                if (ListUtils.isNotEmpty(viewModel.propertyIds)) {
                    viewModel.propertyIds?.forEach { it ->
                        it.removeAll { it == item?.id }
                    }
                }

                if (ListUtils.isNotEmpty(viewModel.tagIds)) {
                    viewModel.tagIds?.removeAll { it == item?.id }
                }

                filterPropertyAdapter?.let {
                    val bean =
                        it.data.find { it.children?.any { it.id == item?.id && it.name == item?.name } == true }
                    val data = bean?.children?.find { it.id == item?.id }
                    data?.isSelected = false
                    it.notifyDataSetChanged()
                }

                if (ListUtils.isEmpty(selectedAdapter?.data)) {
                    binding.llTopSelected.visibility = View.GONE
                    resetFilterData()
                } else {
                    resetData()
                    getData()
                }
            }
        })
        binding.rvTop.adapter = selectedAdapter
    }

    /**
     * Every reload goes through here. Type 1 searches the current box text; any other type uses
     * getListBySkuCodes.
     */
    private fun getData() {
        if (viewModel.type == 1) viewModel.getSkuList(binding.etSearch.text.toString()) else viewModel.getListBySkuCodes()
    }

    /**
     * Resumes exposure for the results and for each visible area box with true. onPause sends the
     * same ranges and boxes with false.
     */
    override fun onResume() {
        super.onResume()

        if (binding.recyclerView.visibility == View.VISIBLE){
            track.track(true,(binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),(binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        }

        if (binding.clActivityLeft.visibility == View.VISIBLE){
            track.trackActivityBox(true, Area.LEFT to viewModel.childDataLeft.value)
        }

        if (binding.clActivityRight.visibility == View.VISIBLE){
            track.trackActivityBox(true, Area.RIGHT to viewModel.childDataRight.value)
        }
    }

    override fun onPause() {
        super.onPause()
        if (binding.recyclerView.visibility == View.VISIBLE){
            track.track(false,(binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),(binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        }

        if (binding.clActivityLeft.visibility == View.VISIBLE){
            track.trackActivityBox(false, Area.LEFT to viewModel.childDataLeft.value)
        }

        if (binding.clActivityRight.visibility == View.VISIBLE){
            track.trackActivityBox(false, Area.RIGHT to viewModel.childDataRight.value)
        }
    }

    /**
     * Builds List<SearchBean> as a Type so Gson-based parsing keeps the element type. It is
     * rebuilt on every read.
     */
    private val searchBeanListType: Type
        get() = `$Gson$Types`.newParameterizedTypeWithOwner(
            null,
            List::class.java,
            SearchBean::class.java
        )


    /**
     * Passes the hot keywords to the flow adapter; this is an overload of initAdapter.
     */
    private fun initAdapter(list: List<SearchBean>) {
        adapter!!.setDataList(list)
    }

    /**
     * Registered against this activity's lifecycle, so each observer runs on the main thread while
     * the screen is active.
     */
    override fun startObserver() {
        // Marks each child "property" or "tag" by its source, combines property groups and then
        // tag groups into allList, and shows them in the panel. The in-stock row is visible only
        // when isStockFlag is true.
        viewModel.allPropertiesBeanLiveData.observe(this) { result ->
            result?.let {
                // A result delivered again (the screen recreated) is listed afresh, not twice.
                result.allList.clear()
                if (ListUtils.isNotEmpty(result.propertyList)) {
                    result.propertyList.forEach {
                        it.children.forEach {
                            it.type = "property"
                        }
                    }
                    result.allList.addAll(result.propertyList)
                }

                if (ListUtils.isNotEmpty(result.tagList)) {
                    result.tagList.forEach {
                        it.children.forEach {
                            it.type = "tag"
                        }
                    }
                    result.allList.addAll(result.tagList)
                }


                filterPropertyAdapter?.setList(it.allList)


                if (it.isStockFlag) {
                    binding.layoutFilterPanel.llStock.visibility = View.VISIBLE
                } else {
                    binding.layoutFilterPanel.llStock.visibility = View.GONE
                }
            }
        }

        // Badge shows the number of cart items, for example 4 items shows "4"; an empty cart hides
        // it. A null value changes nothing.
        viewModel.cartBeanMutableLiveData.observe(this) { t ->
            t?.let {
                if (t.cartItemList.size > 0) {
                    binding.tvMessageBadge.text = "${t.cartItemList.size}"
                    binding.tvMessageBadge.visibility = View.VISIBLE
                } else {
                    binding.tvMessageBadge.visibility = View.GONE
                }
            }
        }

        // A non-null left box starts exposure tracking, shows the box, loads its image and builds
        // a new product adapter on each emission. At most the first 10 skus are shown, each
        // stamped with Area.LEFT.code. Tapping the box tracks the click and opens
        // SecondProActivity with the current user, shop and site beans. Null hides the box.
        viewModel.childDataLeft.observe(this, { bean ->
            if (bean != null) {
                track.trackActivityBox(true, Area.LEFT to bean)
                binding.clActivityLeft.visibility = View.VISIBLE
                val products = bean.areaSkus
                //图片
                CyyGlideUtil.loadImage(
                    this@CommoditySearchActivity,
                    bean.areaImgUrl,
                    binding.tvActivityTitleLeft
                )
                // 适配器
                val adapter = ListSearchProductAdapter(mProClickListener)
                binding.clActivityLeft.setOnClickListener{
                    Track.getInstance().trackClick(
                        this@CommoditySearchActivity::class.java.simpleName,
                        "",
                        "ad",
                        "resourceMore",
                        mutableMapOf<String, String>().apply {
                            put("policy", bean.strategyId.toString())
                            put("policyName", bean.areaTitle.toString())
                        }
                    )
                    SecondProActivity.toSecondProActivity(
                        this@CommoditySearchActivity,
                        CyyGlobalUtils.getmCurrUserAllInfo().getmUserBean(),
                        CyyGlobalUtils.getmCurrUserAllInfo().getmShopBean(),
                        CyyGlobalUtils.getmCurrUserAllInfo().getmSiteBean(),
                        bean,
                        Area.LEFT, "searchPage"
                    )
                }
                // 配置RecyclerView
                binding.rvListProductsLeft.apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                    isNestedScrollingEnabled = false
                }


                // 加载数据
                if (products != null && products.isNotEmpty()) {
                    // subList is a view of the original list, so areaCode is written onto the
                    // original items. For example, 14 skus shows the first 10.
                    var products = products
                    if (products.size > 10) {
                        products = products.subList(0, 10)
                    }

                    products.forEach {filterItem->
                        filterItem.areaCode = Area.LEFT.code
                    }
                    adapter.submitList(products)
                }
            } else {
                binding.clActivityLeft.visibility = View.GONE
            }
        })

        // Mirrors the left box for the right side, with Area.RIGHT and its own list and image.
        viewModel.childDataRight.observe(this, { bean ->
            if (bean != null) {
                track.trackActivityBox(true, Area.RIGHT to bean)
                binding.clActivityRight.visibility = View.VISIBLE
                binding.clActivityRight.setOnClickListener {
                    Track.getInstance().trackClick(
                        this@CommoditySearchActivity::class.java.simpleName,
                        "",
                        "ad",
                        "resourceMore",
                        mutableMapOf<String, String>().apply {
                            put("policy", bean.strategyId.toString())
                            put("policyName", bean.areaTitle.toString())
                        }
                    )
                    SecondProActivity.toSecondProActivity(
                        this@CommoditySearchActivity,
                        CyyGlobalUtils.getmCurrUserAllInfo().getmUserBean(),
                        CyyGlobalUtils.getmCurrUserAllInfo().getmShopBean(),
                        CyyGlobalUtils.getmCurrUserAllInfo().getmSiteBean(),
                        bean,
                        Area.RIGHT, "searchPage"
                    )
                }
                val products = bean.areaSkus
                // 图片
                CyyGlideUtil.loadImage(
                    this@CommoditySearchActivity,
                    bean.areaImgUrl,
                    binding.tvActivityTitleRight
                )
                // 适配器
                val adapter = ListSearchProductAdapter(mProClickListener)
                // 配置RecyclerView
                binding.rvListProductsRight.apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                    isNestedScrollingEnabled = false
                }

                // 加载数据
                if (products != null && products.isNotEmpty()) {
                    var products = products
                    if (products.size > 10) {
                        products = products.subList(0, 10)
                    }

                    products.forEach {filterItem->
                        filterItem.areaCode = Area.RIGHT.code
                    }
                    adapter.submitList(products)
                }
            } else {
                binding.clActivityRight.visibility = View.GONE
            }
        })


        // A null detail is ignored; otherwise its remark may open the quality popup.
        viewModel.mPropertyValueDetailBean.observe(this) { detailBean ->
            if (detailBean == null) return@observe
            handlePropertyDetailResult(detailBean)
        }

        // true shows "delete all" and "done" and hides the trash icon, and false does the reverse;
        // the history adapter gets the same flag. Nothing changes while historyAdapter is still
        // null.
        viewModel.isDelete.observe(this) {
            it?.run {
                if (historyAdapter == null) return@run
                historyAdapter?.setDelete(this)
                if (this) {
                    binding.ivDeleteHistory.visibility = View.GONE
                    binding.tvDeleteAll.visibility = View.VISIBLE
                    binding.tvComplete.visibility = View.VISIBLE
                } else {
                    binding.ivDeleteHistory.visibility = View.VISIBLE
                    binding.tvDeleteAll.visibility = View.GONE
                    binding.tvComplete.visibility = View.GONE
                }
            }
        }
        // Parses templateData into viewModel.list. The hot block is hidden when the value, the
        // parse result or the list is null or empty. The refresh icon appears only for more than
        // 10 keywords; for example, 12 shows it and 10 hides it.
        viewModel.searchBeanMutableLiveData.observe(this) {
            if (it != null) {
                val templateData = it.templateData
                viewModel.list = JsonUtils.fromJsonString(
                    templateData,
                    searchBeanListType
                )
                if (viewModel.list != null && viewModel.list!!.size != 0) {
                    binding.llHot.visibility = View.VISIBLE
                    binding.flHotSearch.visibility = View.VISIBLE
                    if (viewModel.list!!.size > 10) {
                        binding.ivRefresh.visibility = View.VISIBLE
                    } else {
                        binding.ivRefresh.visibility = View.GONE
                    }
                    initAdapter(viewModel.list!!)
                } else {
                    binding.llHot.visibility = View.GONE
                    binding.flHotSearch.visibility = View.GONE
                }
            } else {
                binding.llHot.visibility = View.GONE
                binding.flHotSearch.visibility = View.GONE
            }
        }
        //我买过的商品
        viewModel.myBuyCommodityList.observe(this) { list ->
            if (list == null || list.size == 0) {
                binding.clBuy.visibility = View.GONE
                return@observe
            } else {
                binding.clBuy.visibility = View.VISIBLE
            }
            buyCommodityAdapter!!.setList(list)
            lifecycleScope.launch { reportVisibleItems() }
        }
        //搜索结果商品列表
        viewModel.commodityList.observe(this) { list ->
            if (binding.srlStore.isRefreshing) {
                binding.srlStore.finishRefresh()
            } else if (binding.srlStore.isLoading) {
                binding.srlStore.finishLoadMore()
            }
            binding.llStore.visibility = View.VISIBLE
            track.resetPosition()
            if (binding.clActivityLeft.visibility == View.VISIBLE){
                track.trackActivityBox(false, Area.LEFT to viewModel.childDataLeft.value)
            }

            if (binding.clActivityRight.visibility == View.VISIBLE){
                track.trackActivityBox(false, Area.RIGHT to viewModel.childDataRight.value)
            }
            binding.llSearchContent.visibility = View.INVISIBLE
            if (list == null || list.size == 0) {
                if (viewModel.pageNum == 1) {
                    if (viewModel.filterFlag) {
                        commodityAdapter!!.setEmptyView(R.layout.item_no_store_filter)
                        commodityAdapter!!.emptyLayout?.findViewById<TextView?>(R.id.jumpBtn)?.run {
                            setOnClickListener {
                                selectedAdapter?.let {
                                    it.data.clear()
                                    it.notifyDataSetChanged()
                                }

                                binding.llTopSelected.visibility = View.GONE
                                resetFilterData()
                            }
                        }
                    } else {
                        commodityAdapter!!.setEmptyView(R.layout.item_no_store)
                    }
                }
                return@observe
            }
            if (viewModel.pageNum == 1) {
                commodityAdapter!!.setList(list)
            } else {
                commodityAdapter!!.addData(list)
            }
        }
        // Shows the history block and chips for a non-empty list, and hides both for null or
        // empty.
        viewModel.historyList.observe(
            this
        ) { list ->
            if (list != null && list.size != 0) {
                binding.llHistory.visibility = View.VISIBLE
                binding.flHistory.visibility = View.VISIBLE
                historyAdapter!!.setDataList(list)
            } else {
                binding.flHistory.visibility = View.GONE
                binding.llHistory.visibility = View.GONE
            }
        }
        //设置搜索框提示语
        viewModel.keyLiveData.observe(
            this
        ) { key ->
            if (TextUtils.isEmpty(key)) return@observe
            binding.etSearch.hint = key
        }
        // A non-empty keyword fills the box and starts a type 1 search at page 1 with that text.
        viewModel.keyWordLiveData.observe(
            this
        ) { keyWord ->
            if (TextUtils.isEmpty(keyWord)) return@observe
            binding.etSearch.setText(keyWord)
            viewModel.type = 1
            viewModel.pageNum = 1
            viewModel.setData(binding.etSearch.text.toString())
        }
    }

    /**
     * Closes the screen on this event. Being sticky, an event posted earlier is delivered when
     * this instance registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshEvent(event: GoMainRefreshEvent?) {
        finish()
    }

    /**
     * 处理标签点击事件
     */
    fun handleLabelClick(propertyTag: PropertyTag?) {
        if (propertyTag == null) return
        // A missing id or an id of 0 returns without a request.
        if (propertyTag.propertyValueId == null || propertyTag.propertyValueId!! == 0) return
        //处理点击事件
        viewModel.getPropertyValueDetail(
            propertyTag.propertyValueId!!,
            propertyTag.propertyName
        )
    }

    /**
     * 处理属性详情查询结果
     */
    private fun handlePropertyDetailResult(detailBean: PropertyValueDetailBean?) {
        if (detailBean != null && !TextUtils.isEmpty(detailBean.remark)) {
            try {
                val jsonObject = JSONObject(detailBean.remark)
                val imgUrl = jsonObject.optString("imgUrl", "")
                val imgRatio = jsonObject.optString("imgRatio", "")
                val text = jsonObject.optString("text", "")
                showQualityPopup(imgUrl, detailBean.propertyName, text, imgRatio)
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * 显示品质弹窗
     */
    private fun showQualityPopup(
        imgUrl: String,
        title: String?,
        content: String,
        imgRatio: String
    ) {
        val dialog = QualityPopupDialog.newInstance()
        dialog.setImageUrl(imgUrl)
        dialog.setImageRatio(imgRatio)
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.show(supportFragmentManager, "qualityDialog")
    }

    override fun valveEventBus(): Boolean {
        return true
    }
}
