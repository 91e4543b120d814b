/*
 * Aggregates data for one case within a cooperation: the submitter's avatar, an EntityGrid of
 * CooperationCaseComment, the Cooperation record, the full WholeCaseInfo and the list of
 * CooperationCaseUsers. There are no accessors; fields are read and set directly.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;
import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.EntityGrid;

import java.util.List;

public class MyCooperationCaseDetallInfo extends Entity {
    public String SubmitterAvatar;
    public EntityGrid<CooperationCaseComment> comments;

    public Cooperation CooperationInfo;

    public WholeCaseInfo CaseInfo;

    public List<CooperationCaseUsers> CooperationCaseUserList;

    /**
     * Nested objects are printed through their own toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "MyCooperationCaseDetallInfo{" +
                "SubmitterAvatar='" + SubmitterAvatar + '\'' +
                ", comments=" + comments +
                ", CooperationInfo=" + CooperationInfo +
                ", CaseInfo=" + CaseInfo +
                ", CooperationCaseUserList=" + CooperationCaseUserList +
                '}';
    }
}
