package com.telmeno.core.support.functions.coin.bean;

/**
 * The server's answer to a coin operation (fastjson bean), with the coins the operation actually gave.
 */
public class OperateCoinInfo {

    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
