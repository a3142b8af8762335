package com.example.cyymall.nets.responseBean.store;

/**
 * 站点。以 JSON 存在 SP "bsm_sp" 的 "site" 里。
 */
public class SiteBean {
    private int id;
    private String name;
    private String siteName;
    private String cutOffAt;  // 截单时间

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getCutOffAt() {
        return cutOffAt;
    }
}
