/*
 * Data of queryPop; Gson leaves popList null when the response omits it.
 */
package com.example.cyymall.nets.responseBean.popop;

import java.util.List;

/**
 * 营销弹窗：popList 为弹窗中的各项。
 */
public class PopupBean {
    private List<PopupItemBean> popList;

    public List<PopupItemBean> getPopList() {
        return popList;
    }
}
