// Stand-in for the IronSource mediation SDK (an ad service, not served here): see README.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "placement reward " + rewardAmount + " " + rewardName;
    }
}
