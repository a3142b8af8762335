package com.example.cyymall.nets.responseBean.version;

/**
 * 版本弹框信息。newVersion 是整数形式的版本号（与 versionCode 比较），url 是安装包下载地址。
 */
public class AppVersionBean {
    private String remark;      // 更新说明
    private String newVersion;  // 最新版本号
    private boolean forceFlag;  // 是否强制更新
    private boolean popFlag;    // 是否弹框
    private String url;         // 下载地址

    public String getRemark() {
        return remark;
    }

    public String getNewVersion() {
        return newVersion;
    }

    // Kotlin 以 bean.forceFlag 读取，所以用 get 前缀
    public boolean getForceFlag() {
        return forceFlag;
    }

    // Kotlin 以 it.isPopFlag 读取
    public boolean isPopFlag() {
        return popFlag;
    }

    public String getUrl() {
        return url;
    }
}
