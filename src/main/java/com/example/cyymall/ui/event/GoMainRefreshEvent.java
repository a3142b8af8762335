package com.example.cyymall.ui.event;

/**
 * 回到首页并刷新；收到它的二级页面（如搜索页）自行关闭。没有字段。
 */
public class GoMainRefreshEvent implements CyyBaseEvent {
}
