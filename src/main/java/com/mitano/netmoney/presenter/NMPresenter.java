/*
 * User info is sent with no way back, while reward info answers through the given NMView. The two
 * methods take type in different positions.
 */
package com.mitano.netmoney.presenter;

import com.mitano.netmoney.view.NMView;

public interface NMPresenter {
    void reqUserInfo(String type, String packageName, String userMark, String channelName);

    void reqRewardInfo(String packageName, String userMark, String type, NMView view);
}
