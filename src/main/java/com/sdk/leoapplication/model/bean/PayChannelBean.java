/*
 * One pay method from the server's payChannel array: its pay code, its display name, and a local
 * selected flag that PayChannelAdapter toggles.
 */
package com.sdk.leoapplication.model.bean;

/**
 * 支付方式，服务器payChannel数组的一项
 */
public class PayChannelBean {

    private String pay;
    private String name;
    private boolean select;

    public String getPay() { return pay; }

    public String getName() { return name; }

    public boolean isSelect() { return select; }

    public void setSelect(boolean select) { this.select = select; }
}
