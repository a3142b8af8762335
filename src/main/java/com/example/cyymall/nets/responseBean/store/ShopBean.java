package com.example.cyymall.nets.responseBean.store;

/**
 * 门店。以 JSON 存在 SP "bsm_sp" 的 "shop" 里。
 */
public class ShopBean {
    private int id;
    private String name;
    private String status;           // 门店状态，如 frozen
    private String afsMgId;          // 售后负责人 id
    private String businessMgId;     // 业务负责人 id
    private String businessMgPhone;  // 业务负责人电话

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getAfsMgId() {
        return afsMgId;
    }

    public String getBusinessMgId() {
        return businessMgId;
    }

    public String getBusinessMgPhone() {
        return businessMgPhone;
    }
}
