/*
 * Holds one list of tag strings in a serializable class, and the getter may return null.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品行名称下方要显示的标签文字。
 */
public class ShowTag implements Serializable {
    private List<String> down;   // 显示在名称下方的标签，如 ["新品","满减"]

    public List<String> getDown() {
        return down;
    }
}
