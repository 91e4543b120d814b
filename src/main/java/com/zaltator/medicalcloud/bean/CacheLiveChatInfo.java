/*
 * Keeps a list of live room IDs and a map from live ID to a key string, both created empty in the
 * constructor. The two are maintained separately: putLiveKey and removeKeyMap touch only the map,
 * and removeLiveId touches only the list.
 */
package com.zaltator.medicalcloud.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CacheLiveChatInfo implements Serializable {
    public ArrayList<String> liveList;//直播间数组
    public Map<String,String> liveKeyMap;//直播间key数组
    public CacheLiveChatInfo(){
        liveList = new ArrayList<>();
        liveKeyMap = new HashMap<>();
    }
    /**
     * Replaces any key already stored for the same live ID.
     */
    public void putLiveKey(String liveID,String Key){
        liveKeyMap.put(liveID,Key);
    }
    public void removeKeyMap(String liveID){
        liveKeyMap.remove(liveID);
    }
    /**
     * Takes a String, so ArrayList.remove(Object) runs and removes only the first equal entry; an
     * ID not in the list is ignored.
     */
    public void removeLiveId(String LiveID){
        liveList.remove(LiveID);
    }
    public Map<String, String> getLiveKeyMap() {
        return liveKeyMap;
    }

    public void setLiveKeyMap(Map<String, String> liveKeyMap) {
        this.liveKeyMap = liveKeyMap;
    }

    public ArrayList<String> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<String> liveList) {
        this.liveList = liveList;
    }
}
