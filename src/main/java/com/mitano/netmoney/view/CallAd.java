/*
 * Receives each showReward call from the redeem page, with the reward type and transaction id as
 * the page sent them.
 */
package com.mitano.netmoney.view;

/**
 * The game's handler for the withdraw page's ad requests, handed in through
 * NetMoneySDK.setCallAd.
 */
public interface CallAd {
    void showRewardVideo(String rewardType, String transId);
}
