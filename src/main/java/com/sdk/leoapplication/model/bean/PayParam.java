/*
 * Holds one payment the game asks for: product, price, role, server, the game's bill and an
 * extension. It also holds orderID and payType, which are set while the payment goes through.
 * Apart from the setters, nothing in this class changes a field.
 */
package com.sdk.leoapplication.model.bean;

/**
 * 游戏的支付参数
 */
public class PayParam {

    /**
     * partner_out and is_pay have only getters here, so they default to 0; requestOrderId sends
     * both as strings.
     */
    private int partner_out;
    private int is_pay;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Example passes 6.0f; requestOrderId takes the price as a string.
     */
    private float price;
    private String roleId;
    private String roleName;
    private String cpBill;
    private String extension;
    private String serverId;
    private String serverName;
    /**
     * Example reads this only after the pay window has loaded.
     */
    private String orderID;
    private String payType;

    public int getPartner_out() { return partner_out; }

    public int getIs_pay() { return is_pay; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public String getProductDesc() { return productDesc; }

    public float getPrice() { return price; }

    public void setPrice(float price) { this.price = price; }

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public String getCpBill() { return cpBill; }

    public void setCpBill(String cpBill) { this.cpBill = cpBill; }

    public String getExtension() { return extension; }

    public String getServerId() { return serverId; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public String getServerName() { return serverName; }

    public String getOrderID() { return orderID; }

    public void setOrderID(String orderID) { this.orderID = orderID; }

    public String getPayType() { return payType; }

    public void setPayType(String payType) { this.payType = payType; }
}
