/*
 * Hosts the app's four bottom tabs in a ViewPager2 and routes nearly everything else through
 * MainViewModel. initView builds the fragments, the navigator and the filter panel; initData asks
 * the view model for data; and startObserver turns its LiveData into tab switches, badge counts,
 * dialogs and screen launches. Sticky EventBus events let other screens switch tabs, update
 * badges, and show, hide or clear the right-side filter panel. The panel's adapter is filled from
 * the properties LiveData, and its confirmed choices go back out as a FilterDataEvent. The tab bar
 * and the pager are kept in step by hand, so each path that changes the page also sets the
 * selected navigator item.
 */
package com.example.cyymall.ui.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import cn.jpush.android.api.JPushInterface

import com.amap.api.maps.MapsInitializer
import com.cc.track.api.Track
import com.cyy.cyymall.ui.custom_view.CyyBottomNavigationView
import com.cyy.cyymall.ui.event.ScrollStateEvent
import com.example.cyymall.R
import com.example.cyymall.databinding.ActivityMainBinding
import com.example.cyymall.mvvm.activity.CyyBaseVMActivity
import com.example.cyymall.nets.config.NetConfig
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesIdBean
import com.example.cyymall.nets.responseBean.message.MessageTypeBean
import com.example.cyymall.nets.responseBean.version.AppVersionBean
import com.example.cyymall.ui.activity.balance.BalanceActivity
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity
import com.example.cyymall.ui.activity.coupon.MyCouponActivity
import com.example.cyymall.ui.activity.evaluate.EvaluateListActivity
import com.example.cyymall.ui.activity.login.ActionHolder
import com.example.cyymall.ui.activity.login.LoginActivity
import com.example.cyymall.ui.activity.logistics.LogisticsActivity
import com.example.cyymall.ui.activity.main.adapter.FragmentAdapter
import com.example.cyymall.ui.activity.message.MessageActivity
import com.example.cyymall.ui.activity.order.OrderActivity
import com.example.cyymall.ui.activity.order.OrderDetailActivity
import com.example.cyymall.ui.activity.reserve.ReserveActivity
import com.example.cyymall.ui.custom_view.AppVersionDialog
import com.example.cyymall.ui.custom_view.CyyDialog
import com.example.cyymall.ui.custom_view.CyyIconToast
import com.example.cyymall.ui.event.CartNumEvent
import com.example.cyymall.ui.event.ClearFilterEvent
import com.example.cyymall.ui.event.FilterDataEvent
import com.example.cyymall.ui.event.HideFilterEvent
import com.example.cyymall.ui.event.HomeJumpEvent
import com.example.cyymall.ui.event.MessageNumEvent
import com.example.cyymall.ui.event.ReserveCartNumEvent
import com.example.cyymall.ui.event.ScrollToTopEvent
import com.example.cyymall.ui.event.ShowFilterEvent
import com.example.cyymall.ui.fragment.CommodityFragment.CommoditySearchActivity
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterPropertyAdapter
import com.example.cyymall.ui.webView.ActivityCenterWebView
import com.example.cyymall.ui.webView.PayActivity
import com.example.cyymall.utils.CyyActivityUtil
import com.example.cyymall.utils.CyyColorUtil
import com.example.cyymall.utils.CyyDimenUtil
import com.example.cyymall.utils.CyyLogUtils
import com.example.cyymall.utils.CyyNewStatusBarUtil
import com.example.cyymall.utils.DownLoadUtils
import com.example.cyymall.utils.JsonUtils
import com.example.cyymall.utils.ListUtils
import com.example.cyymall.utils.SPUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description：  主页
 */
class MainActivity : CyyBaseVMActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Set only in initAdapter, once the view model delivers a non-empty fragment list; it stays
     * null until then.
     */
    private var fragmentAdapter: FragmentAdapter? = null
    var badge:View ?= null
    var badge1:View ?= null

    override fun getViewBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Order matters here. The view model is asked for its fragments first, so the fragmentLiveData
     * observer can build the pager. The filter panel adapter is created last, and it must exist
     * before allPropertiesBeanLiveData delivers, because the ?.setList call on a null adapter
     * drops the list.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel.initFragment()
        //高德地图隐私合规设置
        MapsInitializer.updatePrivacyShow(mContext, true, true)
        // Both privacy flags are passed as true, so the map SDK treats the user as having been
        // shown, and having accepted, its privacy terms.
        MapsInitializer.updatePrivacyAgree(mContext, true)

        initBottomNavigator()

        CyyNewStatusBarUtil.setStatusBarImmersiveOnly(this, android.graphics.Color.TRANSPARENT, false)

        // The notification prompt appears only when JPush reports any value other than 1 and the
        // "close_location" flag in "bsm_sp" is still false. Because initDialog sets that flag, the
        // prompt shows once, until that preference is cleared.
        if (JPushInterface.isNotificationEnabled(this) != 1 && !SPUtils.getInstance("bsm_sp").getBoolean("close_location", false)) {
            initDialog()
        }
        
        // 初始化筛选面板
        initFilterPanel()
    }

    /**
     * Built lazily on first use and then reused; only the title and buttons are applied again each
     * time it is shown.
     */
    private var permissionDialog: CyyDialog? = null

    private fun initDialog() {

        // The flag is written before the dialog is shown, so the prompt counts as seen even if the
        // user leaves without pressing either button.
        SPUtils.getInstance("bsm_sp").put("close_location", true)

        val context: Context = this
        if (null == permissionDialog) {
            permissionDialog =
                CyyDialog(mContext, R.style.cyy_basic_ui_MyDialog)
                    .setMessageStyle("通知可能包括提醒、声音和图标标记。这些可在\"设置\"中配置",16,
                        CyyColorUtil.getColor(R.color.W1),true)

        }

        // The title and both button handlers are set on every call, so a reused dialog always
        // carries current handlers that dismiss it.
        permissionDialog!!.setTitle("示例商城想给您发送通知")
        permissionDialog!!.setNoOnclickListener("取消", CyyColorUtil.getColor(R.color.W3)) {
                permissionDialog!!.dismiss()
            }
            .setYesOnclickListener("去设置", CyyColorUtil.getColor(R.color.M0)) {
                // Opens this app's system notification settings through JPush, then closes the
                // prompt; the user's choice there is not read back here.
                JPushInterface.goToAppNotificationSettings(context)
                permissionDialog!!.dismiss()
            }
            .show()
    }


    private var dialog: AppVersionDialog? = null

    /**
     * Builds the update prompt for an AppVersionBean. Confirm closes the dialog and hands the bean
     * to DownLoadUtils.downLoad; cancel only closes it. It is reached only from the
     * appVersionBeanMutableLiveData observer, after the version check passes.
     */
    private fun initDialog(bean: AppVersionBean) {
        // Each call closes the previous dialog, then builds a new one and replaces the reference.
        dialog?.dismiss()
        dialog = AppVersionDialog(mContext, R.style.cyy_basic_ui_MyDialog)
            .setData(bean.remark)
        dialog!!.setYesOnclickListener(object : AppVersionDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                dialog!!.dismiss()
                DownLoadUtils.downLoad(this@MainActivity, bean)
            }
        })
        dialog!!.setNoOnclickListener(object : AppVersionDialog.onNoOnclickListener {
            override fun onNoClick() {
                dialog!!.dismiss()
            }
        })
        dialog!!.show()

        //是否强制更新版本
        if (bean.forceFlag) {
            // With forceFlag, the cancel button is hidden, so downloading is the only choice the
            // dialog offers.
            dialog!!.setTvCancelGone()
        }

        // Copies the window's layout params, sets the width to the phone's full pixel width and
        // writes them back; writing the attributes again is what applies the change.
        val window: Window = dialog!!.window!!
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.width = CyyDimenUtil.getPhoneWidthPixels(mContext)
        dialog!!.window!!.attributes = attributes
    }


    /**
     * When the activity is brought back with a new intent, the view model reloads after a 500 ms
     * delay and reads that new intent argument, using the same getData path that initData uses for
     * the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Handler().postDelayed({
            viewModel.initData()
            viewModel.getData(intent)
        }, 500)
    }

    //首页切换到指定页
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: HomeJumpEvent) {
        // Sticky, so a jump posted before this activity subscribed is still delivered. The
        // position should be one of the tab indexes 0 to 3 set up in initBottomNavigator, and it
        // moves both the navigator and the pager.
        val position = event.position
        binding.bottomNavigator.setSelectedItemPosition(position)
        binding.viewPage.setCurrentItem(position, false)
    }

    /**
     * Carries the cart count for tab 2. A negative count is ignored and leaves the previous badge;
     * zero is passed through to setBadge.
     */
    private fun setBNV_Badge(position: Int, num: Int) {
        if (num < 0) return
        binding.bottomNavigator.setBadge(position, num)
    }

    /**
     * Carries the message count for tab 0, with the same rule: negative counts are ignored and
     * zero is passed on.
     */
    private fun setBNV_Badge1(position: Int, num: Int) {
        if (num < 0) return
        binding.bottomNavigator.setBadge(position, num)
    }

    /**
     * Items are added in the order home, commodity, cart, my, which fixes positions 0 to 3. Every
     * setSelectedItemPosition and setCurrentItem call in this class relies on that order, and it
     * must match the fragment order the view model supplies.
     */
    private fun initBottomNavigator() {
        val bottomNavigatorView = binding.bottomNavigator

        bottomNavigatorView.addItem(
            getString(R.string.cyy_menu_home),
            R.mipmap.ic_store,
            R.mipmap.ic_store_select
        )
            .addItem(
                getString(R.string.cyy_menu_commodity),
                R.mipmap.ic_commodity,
                R.mipmap.ic_commodity_select
            )
            .addItem(
                getString(R.string.cyy_menu_cart),
                R.mipmap.ic_cart,
                R.mipmap.ic_cart_select
            )
            .addItem(getString(R.string.cyy_menu_my), R.mipmap.ic_my, R.mipmap.ic_my_select)
        bottomNavigatorView.setOnItemSelectedListener(object :
            CyyBottomNavigationView.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                when (position) {
                    0 -> {
                        // Each branch records a click with the tracker, then moves the pager
                        // without a smooth scroll, since swiping is turned off.
                        Track.getInstance().trackClick("HomeFragment","","bottomMenu","home",null)
                        binding.viewPage.setCurrentItem(0, false)
                    }

                    1 -> {
                        Track.getInstance().trackClick("CommodityFragment","","bottomMenu","product",null)
                        binding.viewPage.setCurrentItem(1, false)
                    }

                    2 -> {
                        Track.getInstance().trackClick("CartFragment","","bottomMenu","shopCar",null)
                        binding.viewPage.setCurrentItem(2, false)
                        // Choosing the cart tab also reloads the view model's data each time, not
                        // only on the first visit.
                        viewModel.initData()
                    }
                    3 -> {
                        Track.getInstance().trackClick("MyFragment","","bottomMenu","me",null)
                        binding.viewPage.setCurrentItem(3, false)
                    }
                }
            }
        })

        // Starts on home. The pager may have no adapter yet, so initAdapter sets item 0 again on
        // its own.
        binding.bottomNavigator.setSelectedItemPosition(0)
    }

    /**
     * Called from the fragmentLiveData observer with a non-empty list; a later delivery builds a
     * new adapter that replaces the current one.
     */
    private fun initAdapter(list: MutableList<Fragment>) {
        fragmentAdapter = FragmentAdapter(supportFragmentManager, lifecycle, list)
        binding.viewPage.adapter = fragmentAdapter

        binding.viewPage.orientation = ViewPager2.ORIENTATION_HORIZONTAL //设置ViewPage2滑动方向
        // With swiping off, pages change only through the navigator and the code paths here, which
        // keeps the tab bar and the pager matched.
        binding.viewPage.isUserInputEnabled = false // 是否能手动滑动
        // A limit of 4 covers every tab, so each fragment stays alive once created instead of
        // being dropped when it is off screen.
        binding.viewPage.offscreenPageLimit = 4 // 预加载的页面数量
        binding.viewPage.setCurrentItem(0, false)

        // 执行一次待处理的主页动作后清空
        ActionHolder.mainBlock?.invoke()
        // The pending block runs only after the adapter and page 0 are in place, so any tab switch
        // it makes lands on a pager that has pages. Clearing it stops it from running again when
        // the adapter is rebuilt.
        ActionHolder.mainBlock = null
    }


    /**
     * Loads the main data, handles the launch intent (later intents arrive through onNewIntent),
     * and records a shop visit.
     */
    override fun initData() {
        viewModel.initData()
        viewModel.getData(intent)
        viewModel.shopVisit()
    }


    //预定购物车数量变化
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshCommodityDataEvent(event: ReserveCartNumEvent?) {
        //刷新数据
        viewModel.orderCart()
    }

    //购物车数量变化
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: CartNumEvent?) {
        // Sticky, so the last cart event is delivered on subscription. Each event posts its own
        // 500 ms delayed reload, so three quick events cause three reloads.
        Handler().postDelayed({
            viewModel.initData()
        }, 500)
    }

    //是否显示返回顶部按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollStateChanged(event: ScrollStateEvent) {
        CyyLogUtils.d("MainActivity", "收到滚动状态变化: 是否超过阈值=${event.isOverThreshold}, 滚动距离=${event.scrollDistance}, 屏幕高度=${event.screenHeight}")
        // Past the threshold, the home item's icon turns into the back-to-top icon and its click
        // posts ScrollToTopEvent instead of opening home. Below the threshold, the normal icon and
        // click are restored. This event is not sticky, so only scrolls that happen while
        // subscribed count.
        if (event.isOverThreshold) {

            val cyyBottomNavigationItemView =
                binding.bottomNavigator.getItemView(0)
            cyyBottomNavigationItemView?.getIconView()?.setImageResource(R.mipmap.tab_top)
            cyyBottomNavigationItemView?.setOnClickListener {
                EventBus.getDefault().post(ScrollToTopEvent())
                // After asking the list to scroll to the top, the tap restores the home icon and
                // click at once, without waiting for the next scroll event.
                resetBottomNavigationState()
            }
        }else{
            resetBottomNavigationState()
        }
    }

    /**
     * Restores the home icons and a click handler that selects tab 0 and its page directly. It
     * then passes the current selection back to setSelectedItemPosition, so the navigator applies
     * its selection state again to the restored item.
     */
    private fun resetBottomNavigationState() {
        val cyyBottomNavigationItemView =
            binding.bottomNavigator.getItemView(0)
        cyyBottomNavigationItemView?.setIconResource(R.mipmap.ic_store, R.mipmap.ic_store_select)
        cyyBottomNavigationItemView?.setOnClickListener {
            binding.bottomNavigator.setSelectedItemPosition(0)
            binding.viewPage.setCurrentItem(0, false)

        }
        binding.bottomNavigator.setSelectedItemPosition(binding.bottomNavigator.getSelectedItemPosition())
    }

    //消息数量角标
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: MessageNumEvent?) {
        event?.let {
            // Message counts are shown on tab 0, the home item, because there is no separate
            // message tab.
            setBNV_Badge1(0, it.num)
        }
    }

    //显示筛选面板
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: ShowFilterEvent?) {
        event?.let {
            // Repeated show events have no further effect, because showFilterPanel returns early
            // while the panel is visible.
            showFilterPanel()
        }
    }

    //隐藏筛选面板
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: HideFilterEvent?) {
        event?.let {
            // hideFilterPanel returns at once when the panel is not visible, so a hide event with
            // no panel open does nothing.
            hideFilterPanel()
        }
    }

    //清空筛选条件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: ClearFilterEvent?) {
        event?.let {
            // Clears the chosen options and the in-stock toggle without posting a FilterDataEvent,
            // unlike the reset button, so only the panel's own state changes.
            filterPropertyAdapter?.clearAllSelection()
            viewModel.stockFlag = false
            binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree)
        }
    }

    override fun startObserver() {
        // The go-to-commodity and go-to-my flags move both the navigator and the pager; a false
        // value is ignored.
        viewModel.goCommodityLiveData.observe(this) {
            if (it) {
                binding.bottomNavigator.setSelectedItemPosition(1)
                binding.viewPage.setCurrentItem(1, false)
            }
        }

        viewModel.goMyLiveData.observe(this) {
            if (it) {
                binding.bottomNavigator.setSelectedItemPosition(3)
                binding.viewPage.setCurrentItem(3, false)
            }
        }

        // A null or empty list leaves the pager without an adapter, and so without pages.
        viewModel.fragmentLiveData.observe(this) {
            if (it != null && it.size != 0) {
                initAdapter(it)
            }
        }
        viewModel.appVersionBeanMutableLiveData.observe(this) {
            if (it == null) return@observe
            // If the package info can't be read, the version check is skipped, but the bean is
            // still logged below.
            if (null != CyyActivityUtil.getPackageManager(mContext)) {
                val versionCode = CyyActivityUtil.getPackageManager(mContext)?.versionCode
                try {
                    // The server's newVersion is parsed as an integer and must be strictly greater
                    // than the installed versionCode, with isPopFlag set. For example, "105"
                    // against 104 opens the dialog, while "1.0.5" fails to parse and shows the
                    // format warning toast instead.
                    if (Integer.parseInt(it.newVersion) > versionCode!! && it.isPopFlag) {
                        initDialog(it)
                    }
                } catch (e: Exception) {
                    CyyIconToast.show(
                        "后台版本号设置格式异常",
                        Toast.LENGTH_SHORT,
                        CyyIconToast.TYPE_WARN
                    )
                }
            }

            // Logs the whole bean as JSON on every non-null delivery, whether or not a dialog
            // opened.
            CyyLogUtils.e(this, JsonUtils.toJsonString(it))
        }
        // The tab 2 badge is the number of entries in cartItemList, one per element. A null bean,
        // a null list or an empty list all set it to 0; three entries give a badge of 3.
        viewModel.cartBeanMutableLiveData.observe(this) {
            if (it == null) {
                setBNV_Badge(2, 0)
                return@observe
            }

            if (it?.cartItemList != null && it?.cartItemList?.size != 0) {
                setBNV_Badge(2, it.cartItemList.size)
            } else {
                setBNV_Badge(2, 0)
            }
        }
        // Opens a product from a link. A logged-in user goes to the detail page with the shop, the
        // site, the SKU and the site's cutOffAt, which is an empty string when there is no site
        // bean or it has no cutOffAt. Anyone else is sent to login, and this observer keeps
        // nothing for after login.
        viewModel.skuIdData.observe(this) {
            if (TextUtils.isEmpty(it)) return@observe

            if (viewModel.userBean != null) {
                if (viewModel.siteBean != null && !TextUtils.isEmpty(viewModel.siteBean!!.cutOffAt)) {
                    CommodityDetailActivity.intoCommodityDetail(
                        mContext,
                        viewModel.shopId,
                        viewModel.siteId,
                        it,
                        viewModel.siteBean!!.cutOffAt
                    )
                } else {
                    CommodityDetailActivity.intoCommodityDetail(
                        mContext,
                        viewModel.shopId,
                        viewModel.siteId,
                        it,
                        ""
                    )
                }
            } else {
                startActivity(Intent().setClass(this, LoginActivity::class.java))
            }
        }
        viewModel.activityIdData.observe(this) {
            if (TextUtils.isEmpty(it)) return@observe
            // A logged-in user gets the activity-centre web page, built from the H5 base URL, the
            // user's phone and this id as the type parameter; anyone else goes to login.
            if (viewModel.userBean != null) {
                ActivityCenterWebView.IntoActivityCenterActivity(
                    this,
                    8,
                    NetConfig.getH5Url() + "activity?phone=" + viewModel.phone + "&type=" + it
                )
            } else {
                startActivity(Intent().setClass(this, LoginActivity::class.java))
            }
        }

        viewModel.idData.observe(this) {
            if (TextUtils.isEmpty(it)) return@observe
            // A logged-in user opens the single-coupon H5 page through PayActivity with the phone
            // and this id; anyone else goes to login.
            if (viewModel.userBean != null) {
                PayActivity.IntoPayActivity(
                    mContext,
                    "",
                    11,
                    viewModel.shopId,
                    NetConfig.getH5Url() + "couponSingle?phone=" + viewModel.phone + "&id=" + it
                )
            } else {
                startActivity(Intent().setClass(this, LoginActivity::class.java))
            }
        }


        viewModel.messageNum.observe(this) {
            // A null or zero count sets badge 0. A negative count reaches setBNV_Badge1 and is
            // ignored there, so the previous badge stays.
            if (it == null || it.toInt() == 0) {
                setBNV_Badge1(0, 0)
                return@observe
            }
            setBNV_Badge1(0, it)
        }


        // Routes a tapped push message. The JSON string is parsed into MessageTypeBean, and its
        // templateType picks the destination. Each matching branch returns, so only the first
        // match runs; unknown types, or JSON that fails to parse, open nothing.
        viewModel.messageType.observe(this) {
            if (TextUtils.isEmpty(it)) return@observe
            CyyLogUtils.e("", "type=" + it)
            val bean: MessageTypeBean? = JsonUtils.toJavaBean(it, MessageTypeBean::class.java)
            bean?.let {
                //领取优惠券成功
                if ("coupon.get" == bean.getTemplateType()) {
                    // Both coupon types, received and expired, open the same coupon list for the
                    // current site and shop.
                    MyCouponActivity.IntoCouponActivity(
                        mContext,
                        viewModel.siteId,
                        viewModel.shopId,
                        0
                    )
                    return@observe
                }
                //优惠券到期
                if ("coupon.expire" == bean.getTemplateType()) {
                    MyCouponActivity.IntoCouponActivity(
                        mContext,
                        viewModel.siteId,
                        viewModel.shopId,
                        0
                    )
                    return@observe
                }
                //订单调价
                if ("order.price.adjust" == bean.getTemplateType()) {
                    // A price change on an order opens the order list for the current shop.
                    OrderActivity.IntoOrderActivity(mContext, 1, 100, viewModel.shopId)
                    return@observe
                }

                //待收货
                if ("order.delivery" == bean.getTemplateType()) {
                    // Both delivery types need an order id. With a blank id, handling ends without
                    // opening any screen.
                    if (!TextUtils.isEmpty(bean.getOrderId())) {
                        LogisticsActivity.IntoLogisticsActivity(mContext, bean.getOrderId())
                    }
                    return@observe
                }

                //已完成
                if ("order.delivery.complete" == bean.getTemplateType()) {
                    if (!TextUtils.isEmpty(bean.getOrderId())) {
                        LogisticsActivity.IntoLogisticsActivity(mContext, bean.getOrderId())
                    }
                    return@observe
                }

                //商品上新
                if ("news.ground" == bean.getTemplateType()) {
                    // New-goods messages open the search screen with the message's SKU name as the
                    // keyword. The extra key is spelled "kewWord" and must match what the receiver
                    // reads. driver_time is added only when a site bean exists, so the receiver
                    // otherwise finds it absent rather than empty.
                    val intent = Intent()
                    intent.setClass(mContext, CommoditySearchActivity::class.java)
                    intent.putExtra("shopId", viewModel.shopId)
                    intent.putExtra("siteId", viewModel.siteId)
                    intent.putExtra("type", 1)
                    if (viewModel.siteBean != null) {
                        intent.putExtra("driver_time", viewModel.siteBean!!.cutOffAt)
                    }
                    intent.putExtra("kewWord", bean.getSkuName())
                    startActivity(intent)
                    return@observe
                }

                //缺货
                if ("goods.short" == bean.getTemplateType()) {
                    // A shortage opens the detail of the affected order, and only when an order id
                    // is present.
                    if (!TextUtils.isEmpty(bean.getOrderId())) {
                        OrderDetailActivity.IntoOrderDetailActivity(
                            mContext,
                            bean.getOrderId(),
                            "",
                            100
                        )
                    }
                    return@observe
                }

                //充值余额
                if ("balance.recharge" == bean.getTemplateType()) {
                    // The balance types pass 1 and the point types pass 2 to BalanceActivity, so
                    // the two pairs open it differently.
                    BalanceActivity.IntoBalanceActivity(mContext, 1)
                    return@observe
                }

                //使用余额
                if ("balance.use" == bean.getTemplateType()) {
                    BalanceActivity.IntoBalanceActivity(mContext, 1)
                    return@observe
                }

                //充值积分
                if ("point.recharge" == bean.getTemplateType()) {
                    BalanceActivity.IntoBalanceActivity(mContext, 2)
                    return@observe
                }

                //使用积分
                if ("point.use" == bean.getTemplateType()) {
                    BalanceActivity.IntoBalanceActivity(mContext, 2)
                    return@observe
                }

                //充值积分
                if ("integral.recharge" == bean.getTemplateType()) {
                    // Both integral types open the same integral H5 page through PayActivity with
                    // the user's phone.
                    PayActivity.IntoPayActivity(
                        mContext, "", 6,
                        viewModel.shopId, NetConfig.getH5Url() + "integral?phone=" + viewModel.phone
                    )
                    return@observe
                }
                //使用积分
                if ("integral.use" == bean.getTemplateType()) {
                    PayActivity.IntoPayActivity(
                        mContext, "", 6,
                        viewModel.shopId, NetConfig.getH5Url() + "integral?phone=" + viewModel.phone
                    )
                    return@observe
                }

                //身份认证
                if ("shop.apply.result" == bean.getTemplateType()) {
                    // On "ok", only the navigator's selection is set. Whether the pager follows
                    // depends on setSelectedItemPosition triggering the item listener. Any
                    // exception thrown here is swallowed.
                    if ("ok" == bean.getVerifyResult()) {
                        try {
                            binding.bottomNavigator.setSelectedItemPosition(1)
                        } catch (e: Exception) {
                        }
                        return@observe
                    }
                    if ("fail" == bean.getVerifyResult()) {
                        // On "fail", the after-sales page opens with the shop's afsMgId, and only
                        // when a shop bean is loaded. A verify result other than "ok" or "fail"
                        // falls through to the later checks, none of which match this type.
                        if (viewModel.shopBean != null) {
                            PayActivity.IntoPayActivity(
                                mContext,
                                "",
                                6,
                                viewModel.shopId,
                                NetConfig.getH5Url() + "customerCenter/sales?phone=" + viewModel.phone + "&afsMgId=" + viewModel.shopBean!!.afsMgId
                            )
                        }
                        return@observe
                    }
                }

                //系统升级
                if ("system.upgrade" == bean.getTemplateType()) {
                    // System upgrade, goods price change and promotion messages all open the
                    // message list, passing the site's cutOffAt or an empty string when there is
                    // no site bean.
                    if (viewModel.siteBean != null) {
                        MessageActivity.IntoMessageActivity(
                            mContext,
                            viewModel.shopId,
                            viewModel.siteId,
                            viewModel.siteBean!!.cutOffAt
                        )
                    } else {
                        MessageActivity.IntoMessageActivity(
                            mContext,
                            viewModel.shopId,
                            viewModel.siteId,
                            ""
                        )
                    }
                    return@observe
                }

                //商品调价
                if ("goods.adjust.price" == bean.getTemplateType()) {
                    if (viewModel.siteBean != null) {
                        MessageActivity.IntoMessageActivity(
                            mContext,
                            viewModel.shopId,
                            viewModel.siteId,
                            viewModel.siteBean!!.cutOffAt
                        )
                    } else {
                        MessageActivity.IntoMessageActivity(
                            mContext,
                            viewModel.shopId,
                            viewModel.siteId,
                            ""
                        )
                    }
                    return@observe
                }

                //营销活动
                if ("promotion" == bean.getTemplateType()) {
                    if (viewModel.siteBean != null) {
                        MessageActivity.IntoMessageActivity(
                            mContext,
                            viewModel.shopId,
                            viewModel.siteId,
                            viewModel.siteBean!!.cutOffAt
                        )
                    } else {
                        MessageActivity.IntoMessageActivity(
                            mContext,
                            viewModel.shopId,
                            viewModel.siteId,
                            ""
                        )
                    }
                    return@observe
                }

                //商家删除优惠券
                if ("coupon.delete" == bean.getTemplateType()) {
                    // A deleted coupon opens the customer-service page with the shop's
                    // businessMgId, and only when a shop bean is loaded.
                    if (viewModel.shopBean != null) {
                        PayActivity.IntoPayActivity(
                            mContext, "", 6,
                            viewModel.shopId,
                            NetConfig.getH5Url() + "customerService?phone=" + viewModel.phone + "&businessId=" + viewModel.shopBean!!.businessMgId
                        )
                    }
                    return@observe
                }

                //预定到货
                if ("reserve.goods.arrived" == bean.getTemplateType()) {
                    // Both reserve messages, arrived and ready to collect, open ReserveActivity
                    // with status 1.
                    startActivity(
                        Intent().setClass(mContext, ReserveActivity::class.java).putExtra(
                            "status",
                            1
                        )
                    )
                    return@observe
                }

                //预定到货-通知取货
                if ("reserve.goods.take" == bean.getTemplateType()) {
                    startActivity(
                        Intent().setClass(mContext, ReserveActivity::class.java).putExtra(
                            "status",
                            1
                        )
                    )
                    return@observe
                }

                //订单评价通知
                if ("order.evaluate.notice" == bean.getTemplateType()) {
                    // An evaluation notice opens the evaluation list for the current shop.
                    EvaluateListActivity.IntoEvaluateActivity(mContext, viewModel.shopId, false)
                    return@observe
                }
            }
        }

        viewModel.allPropertiesBeanLiveData.observe(this) { propertiesBean ->
            propertiesBean?.let { dto ->
                // A bean delivered again (the screen recreated) is listed afresh, not twice.
                dto.allList.clear()
                // 1. 把 属性 和 标签 里的元素统一type
                if (ListUtils.isNotEmpty(dto.propertyList)) {
                    // Every child of a property group is marked "property" and every child of a
                    // tag group is marked "tag". Property groups are then appended before tag
                    // groups, so one combined list feeds the adapter while options from the two
                    // sources can still be told apart.
                    for (propertyListBean in dto.propertyList) {
                        propertyListBean.children.forEach { it.type = "property" }
                    }
                    dto.allList.addAll(dto.propertyList)
                }
                if (ListUtils.isNotEmpty(dto.tagList)) {
                    for (tagListBean in dto.tagList) {
                        tagListBean.children.forEach { it.type = "tag" }
                    }
                    dto.allList.addAll(dto.tagList)
                }
                // 2. 数据填充
                filterPropertyAdapter?.setList(dto.allList)
                // 3. 设置库存按钮
                if (dto.isStockFlag) {
                    // The in-stock row is shown only when the bean's isStockFlag is set; otherwise
                    // it takes no space.
                    binding.layoutFilterPanel.llStock.visibility = View.VISIBLE
                } else {
                    binding.layoutFilterPanel.llStock.visibility = View.GONE
                }
            }
        }

    }
    
    // 筛选面板适配器
    private var filterPropertyAdapter: FilterPropertyAdapter? = null
    
    /**
     * 初始化筛选面板
     */
    private fun initFilterPanel() {
        // 初始化RecyclerView
        filterPropertyAdapter = FilterPropertyAdapter()
        // Every later setList, clearAllSelection and getAllSelection call works on this adapter
        // instance, which lists its groups vertically.
        binding.layoutFilterPanel.rvFilterList.adapter = filterPropertyAdapter
        binding.layoutFilterPanel.rvFilterList.layoutManager = LinearLayoutManager(this)
        
        // 设置选项点击监听器
        filterPropertyAdapter?.setOnOptionClickListener { option, groupPosition, isSelected ->
            CyyLogUtils.d("FilterPanel", "选项点击: ${option.name}, 选中: $isSelected")
        }

        // 设置点击事件
        binding.layoutFilterPanel.layoutFilterPanel.setOnClickListener {
            // 点击遮罩层关闭面板
            if (it.id == R.id.layoutFilterPanel) {
                hideFilterPanel()
            }
        }
        
        // 阻止事件冒泡
        binding.layoutFilterPanel.clFilterContent.setOnClickListener {
            // 阻止点击事件传播到父容器
        }
        
        // 重置按钮点击事件
        binding.layoutFilterPanel.btnReset.setOnClickListener {
            // Reset clears the selections and the stock toggle, posts a "reset" FilterDataEvent so
            // subscribers can drop their filter, then slides the panel out.
            resetFilterSelection()
            viewModel.stockFlag = false
            binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree)
            val event = FilterDataEvent()
            event.type = "reset"
            EventBus.getDefault().post(event)
            hideFilterPanel()
        }
        
        // 确定按钮点击事件
        binding.layoutFilterPanel.btnConfirm.setOnClickListener {
            // confirmFilterSelection also starts the hide animation, so the panel slides out while
            // the event is built and posted.
            val list = confirmFilterSelection()
            val event = FilterDataEvent()
            event.type = "query"
            event.setStockFlag(viewModel.stockFlag)
            // 重新填充筛选列表
            if (ListUtils.isNotEmpty(list)) {
                // propertyIds holds one inner list per selected bean, each with that bean's
                // property ids, while tag ids are merged into one flat list. For example, A{p1,p2;
                // t1} and B{p3} give propertyIds [[p1,p2],[p3]] and tagIds [t1]. With no
                // selection, both lists stay as the new event created them.
                event.propertyIds.clear()
                event.tagIds.clear()
                for (bean in list) {
                    val propertyIds = mutableListOf<String>()
                    bean.getPropertyList().forEach { propertyIds.add(it.getId()) }
                    bean.getTagList().forEach { event.tagIds.add(it.getId()) }
                    event.propertyIds.add(propertyIds)
                }
            }
            EventBus.getDefault().post(event)
        }
        
        // 库存设置事件
        binding.layoutFilterPanel.llStock.setOnClickListener {
            // Flips the in-stock flag kept in the view model and swaps the icon to match. The
            // value is only sent out when confirm is pressed.
            viewModel.stockFlag = !viewModel.stockFlag
            if (viewModel.stockFlag) {
                binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.ic_cart_selected)
            } else {
                binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree)
            }
        }
    }
    
    /**
     * 显示筛选面板
     */
    fun showFilterPanel() {
        // Returns while already visible, so a second show does not restart the slide.
        if (binding.layoutFilterPanel.root.visibility == View.VISIBLE) return
        
        // 显示遮罩层
        binding.layoutFilterPanel.root.visibility = View.VISIBLE
        
        // 确保面板初始位置在屏幕外
        binding.layoutFilterPanel.clFilterContent.translationX = binding.layoutFilterPanel.clFilterContent.width.toFloat()
        
        // 面板滑入动画
        binding.layoutFilterPanel.clFilterContent.animate()
            .translationX(0f)
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }
    
    /**
     * 隐藏筛选面板
     */
    fun hideFilterPanel() {
        // Only a visible panel is hidden. The root becomes GONE in the end action, after the 300
        // ms slide-out, so the dim layer stays up while the content moves away.
        if (binding.layoutFilterPanel.root.visibility != View.VISIBLE) return
        
        // 面板滑出动画
        binding.layoutFilterPanel.clFilterContent.animate()
            .translationX(binding.layoutFilterPanel.clFilterContent.width.toFloat())
            .setDuration(300)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction {
                binding.layoutFilterPanel.root.visibility = View.GONE
            }
            .start()
    }
    
    /**
     * 重置筛选功能
     */
    private fun resetFilterSelection() {
        // 清空适配器中的选中项
        filterPropertyAdapter?.clearAllSelection()
    }
    
    /**
     * 确定筛选功能
     * @return 选中的属性列表
     */
    private fun confirmFilterSelection(): List<AllPropertiesIdBean> {
        // Copies the adapter's current selection into a new list, which is empty when the adapter
        // is null or nothing is chosen, and closes the panel before returning.
        val list = mutableListOf<AllPropertiesIdBean>()
        CyyLogUtils.d("FilterPanel", "确认筛选")
        // 获取当前选中的数据
        filterPropertyAdapter?.getAllSelection()?.let { list.addAll(it) }
        hideFilterPanel()
        return list
    }
    
    override fun valveEventBus(): Boolean = true

    private var exitTime = 0L
    override fun onBackPressed() {
        exitApp()
    }

    /**
     * A back press never leaves at once. The first press, or any press more than 2000 ms after the
     * last toast, shows the toast and records the time; a press within 2000 ms finishes the
     * activity. Since exitTime starts at 0, the first press always warns. Presses at 0 and 1500 ms
     * exit; at 0 and 2500 ms the second press warns again.
     */
    fun exitApp() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            CyyIconToast.show("再按一次退出", Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE)
            exitTime = System.currentTimeMillis();
            return;
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
