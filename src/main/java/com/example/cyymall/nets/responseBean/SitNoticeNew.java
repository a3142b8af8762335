/*
 * Holds one notice body string, exposed only through its getter.
 */
package com.example.cyymall.nets.responseBean;

/**
 * 站点公告。
 */
public class SitNoticeNew {
    private String content;

    public String getContent() {
        return content;
    }
}
