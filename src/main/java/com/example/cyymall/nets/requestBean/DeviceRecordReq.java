/*
 * Single-field request whose type stays null until setType is called.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 会员权益记录上报，type 如 "device"。
 */
public class DeviceRecordReq {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
