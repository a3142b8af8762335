package com.example.cyymall.nets.responseBean;

/**
 * 登录用户信息。以 JSON 存在 SP "bsm_sp" 的 "userInfo" 里。
 */
public class UserBean {
    private int id;
    private String name;
    private String phone;
    private String memberPhone;

    public int getId() {
        return id;
    }

    public String getMemberPhone() {
        return memberPhone;
    }
}
