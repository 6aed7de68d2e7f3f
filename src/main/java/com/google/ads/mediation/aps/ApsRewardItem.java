package com.google.ads.mediation.aps;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Always returns an empty type and an amount of 1.
 */
public class ApsRewardItem implements RewardItem {

    /**
     * Returns the reward type as a string.
     */
    @Override
    public String getType() {
        return "";
    }

    /**
     * Returns the reward amount as an int.
     */
    @Override
    public int getAmount() {
        return 1;
    }
}
