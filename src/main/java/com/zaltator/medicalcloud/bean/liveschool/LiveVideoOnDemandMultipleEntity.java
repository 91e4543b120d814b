/*
 * One row of a two-column on-demand list, tagged TITLE or ITEM, carrying either a LiveInfo or a
 * whole LiveVideoOnDemand. Each constructor sets the type and one payload and leaves the other
 * payload null.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.LiveInfo;

public class LiveVideoOnDemandMultipleEntity extends Entity {

    public static final  int TITLE  = 1;
    public static final  int ITEM   = 2;

    /**
     * With SPAN_COUNT 2, a title spanning 2 takes a full row, while items spanning 1 fit two to a
     * row.
     */
    public static final int SPAN_COUNT = 2;      //闭拢效果
    public static final int SPANSIZE_TITLE = 2;  //跨度站2
    public static final int SPANSIZE_ITEM = 1;  //跨度站1


    public int type;
    public LiveInfo liveInfo;
    public LiveVideoOnDemand liveVideoOnDemand;


    public LiveVideoOnDemandMultipleEntity(int type, LiveInfo liveInfo) {
        this.type = type;
        this.liveInfo = liveInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public LiveVideoOnDemandMultipleEntity(int type , LiveVideoOnDemand liveVideoOnDemand){
        this.type = type;
        this.liveVideoOnDemand = liveVideoOnDemand;
    }


    public LiveVideoOnDemand getLiveVideoOnDemand() {
        return liveVideoOnDemand;
    }
}
