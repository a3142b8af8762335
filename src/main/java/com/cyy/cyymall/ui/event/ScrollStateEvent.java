/*
 * Immutable EventBus event telling whether the home list's scroll distance is past the screen
 * height, with the distance and screen height in pixels it was decided from; HomeChildFragment
 * posts one each time that state flips.
 */
package com.cyy.cyymall.ui.event;

import com.example.cyymall.ui.event.CyyBaseEvent;

/**
 * 首页列表滚动是否超过阈值（一屏高度）
 */
public class ScrollStateEvent implements CyyBaseEvent {
    private final boolean overThreshold;
    private final int scrollDistance;
    private final int screenHeight;

    public ScrollStateEvent(boolean overThreshold, int scrollDistance, int screenHeight) {
        this.overThreshold = overThreshold;
        this.scrollDistance = scrollDistance;
        this.screenHeight = screenHeight;
    }

    public boolean isOverThreshold() {
        return overThreshold;
    }

    public int getScrollDistance() {
        return scrollDistance;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
