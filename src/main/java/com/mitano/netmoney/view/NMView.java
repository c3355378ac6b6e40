/*
 * Receives a successful reward answer: coins, dollar value and the isToast flag.
 */
package com.mitano.netmoney.view;

public interface NMView {
    void getRewardReq(int integral, Double dollar, boolean isToast);
}
