/*
 * Models a zone entry whose key and name are read-only. The select flag starts false and is
 * changed by the UI through setSelect.
 */
package com.example.cyymall.nets.responseBean.commodity;

/**
 * 分组下的专区。zoneKey 为 all 的专区表示分组的全部专区。select 是界面上的选中状态，服务端不下发。
 */
public class ZoneTagBean {
    /**
     * Callers compare zoneKey with "all" to detect the whole-group zone, and nothing in this class
     * marks that zone specially.
     */
    private String zoneKey;
    private String zoneTagName;
    private boolean select;

    public String getZoneKey() {
        return zoneKey;
    }

    public String getZoneTagName() {
        return zoneTagName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
