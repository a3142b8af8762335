/*
 * Routes taps on activity-area products of the search activity. Both paths read shop, site and
 * time from the activity's view model and pass the product id as a string. A row tap opens the
 * detail page; a buy tap loads the spec popup and then shows it.
 */
package com.example.cyymall.ui.fragment.CommodityFragment

import com.cyy.cyymall.ui.fragment.homeFragment.childFragment.HomeChildFragment
import com.example.cyymall.nets.responseBean.commodity.AreaSku
import com.example.cyymall.ui.activity.commodity.CommodityDetailActivity

/**
 * 搜索页活动区商品的点击：进详情，或打开搜索页的规格弹框加购。
 */
class MProClickListener(private val activity: CommoditySearchActivity) : HomeChildFragment.ProClickListener {

    override fun proClick(sku: AreaSku) {
        val viewModel = activity.getViewModel()
        CommodityDetailActivity.intoCommodityDetail(
            activity, viewModel.shopId, viewModel.siteId, "" + sku.id, viewModel.time
        )
    }

    override fun buyClick(sku: AreaSku) {
        val viewModel = activity.getViewModel()
        // If specPopup is null the data step is skipped, but showPopup still runs.
        activity.specPopup?.setData(viewModel.time, viewModel.shopId, viewModel.siteId, "" + sku.id)
        activity.showPopup()
    }
}
