package com.example.cyymall.ui.event;

/**
 * EventBus 事件的标记接口
 */
public interface CyyBaseEvent {
}
