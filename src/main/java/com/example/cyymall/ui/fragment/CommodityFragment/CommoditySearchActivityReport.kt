package com.example.cyymall.ui.fragment.CommodityFragment

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// 上报当前可见的列表项
private suspend fun CommoditySearchActivity.reportVisibleItems() {
    // 延迟1秒后上报
    delay(1000)
    // Positions are read after the delay; both are -1 when no item is visible.
    this.track.track(true,
        (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
        (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    )
}

/**
 * 购买列表到达后在 lifecycleScope 中启动：一秒后上报当前可见的列表项
 */
class StartObserverBlock(private val activity: CommoditySearchActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.reportVisibleItems()
    }
}
