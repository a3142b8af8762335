package com.example.cyymall.ui.event;

/**
 * 首页列表回到顶部
 */
public class ScrollToTopEvent implements CyyBaseEvent {
}
