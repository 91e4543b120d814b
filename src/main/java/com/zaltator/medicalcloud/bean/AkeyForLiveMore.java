/*
 * Bundles an AKeyForLive settings object with the people attached to it: listeners, presenters and
 * guests as UserItem lists, plus the guest limit MaxLiveGuestNum. No method here checks LiveGuests
 * against that limit or fills a list that was never set, so each list may be null.
 */
package com.zaltator.medicalcloud.bean;

import java.util.ArrayList;
import java.util.List;

public class AkeyForLiveMore extends Entity {

    public AKeyForLive AKeyForLiveConfig;
    public int MaxLiveGuestNum;
    public List<UserItem> OnLookers;
    public List<UserItem> OnPresenters;
    /**
     * Typed as ArrayList rather than List like the other two, so its setter only accepts an
     * ArrayList.
     */
    public ArrayList<UserItem> LiveGuests;

    public AKeyForLive getAKeyForLiveConfig() {
        return AKeyForLiveConfig;
    }

    public void setAKeyForLiveConfig(AKeyForLive AKeyForLiveConfig) {
        this.AKeyForLiveConfig = AKeyForLiveConfig;
    }

    public int getMaxLiveGuestNum() {
        return MaxLiveGuestNum;
    }

    public void setMaxLiveGuestNum(int MaxLiveGuestNum) {
        this.MaxLiveGuestNum = MaxLiveGuestNum;
    }

    public List<UserItem> getOnLookers() {
        return OnLookers;
    }

    public void setOnLookers(List<UserItem> onLookers) {
        OnLookers = onLookers;
    }

    public List<UserItem> getOnPresenters() {
        return OnPresenters;
    }

    public void setOnPresenters(List<UserItem> onPresenters) {
        OnPresenters = onPresenters;
    }

    public ArrayList<UserItem> getLiveGuests() {
        return LiveGuests;
    }

    public void setLiveGuests(ArrayList<UserItem> liveGuests) {
        LiveGuests = liveGuests;
    }
}
