/*
 * Immutable EventBus message saying whether a payment finished; PayThread posts it with true.
 */
package com.sdk.leoapplication.bean.event;

/**
 * 支付完成的EventBus消息
 */
public class PaymentFinishMessage {

    private final boolean status;

    public PaymentFinishMessage(boolean status) {
        this.status = status;
    }

    public boolean isStatus() { return status; }
}
