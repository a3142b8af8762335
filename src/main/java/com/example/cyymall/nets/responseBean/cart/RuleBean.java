/*
 * Response bean with a single field, text, readable only through its getter.
 */
package com.example.cyymall.nets.responseBean.cart;

/**
 * 站点的准时达规则，text 为展示给用户的说明。站点没有规则时服务端返回 null。
 */
public class RuleBean {
    private String text;

    public String getText() {
        return text;
    }
}
