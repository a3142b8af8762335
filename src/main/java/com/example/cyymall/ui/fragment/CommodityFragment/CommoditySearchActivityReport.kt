/*
 * Waits one second, then reports the recycler view's first and last visible positions through the
 * activity's track object.
 */
package com.example.cyymall.ui.fragment.CommodityFragment

import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay

// 上报当前可见的列表项
internal suspend fun CommoditySearchActivity.reportVisibleItems() {
    // 延迟1秒后上报
    delay(1000)
    // Both positions require a LinearLayoutManager; another layout manager makes the cast throw.
    this.track.track(true,
        (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
        (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    )
}
