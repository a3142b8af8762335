/*
 * Immutable event that carries one int tab position, set once in the constructor.
 */
package com.example.cyymall.ui.event;

/**
 * 主页切换到指定底部 tab
 */
public class HomeJumpEvent implements CyyBaseEvent {
    private final int position;

    public HomeJumpEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
