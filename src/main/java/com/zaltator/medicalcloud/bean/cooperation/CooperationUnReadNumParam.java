/*
 * Holds unread counts for cooperation cases, cooperation messages and a total, read and written
 * only through public fields.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

public class CooperationUnReadNumParam extends Entity {
    public int CooperationCaseUnReadNum;
    public int CooperationMsgUnReadNum;
    public int Total;//合作未读
}
