/*
 * Summarizes one case in a cooperation: cooperation id, CaseMedical info, unread and comment
 * counts, participating users, image list and comments. getMyCooperationInfoID derives an int key
 * from the case id and the cooperation id.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Entity;

import java.util.List;

public class MyCooperationCaseInfo extends Entity {

    public int CooperationID;
    public CaseMedical CaseInfo;
    public int UnreadSum;      // 未读评论数量
    public List<CooperationCaseUsers> CooperationCaseUsersList;
    public int CommentSum;
    public List<String> CaseImageList;

    /**
     * A plain List here, whereas MyCooperationCaseDetallInfo wraps its comments in an EntityGrid.
     */
    public List<CooperationCaseComment> comments;

    public List<CooperationCaseUsers> getCooperationCaseUsersList() {
        return CooperationCaseUsersList;
    }

    // sum of case id and cooperation id
    public int getMyCooperationInfoID() {
        // CaseInfo must be set or this throws NullPointerException; concatenating with an empty
        // string turns the expression into a String that Integer.parseInt then reads back.
        return Integer.parseInt(CaseInfo.getCaseMedicalID() + CooperationID + "");
    }

    public int getUnreadSum() {
        return UnreadSum;
    }

    public void setCooperationCaseUsersList(List<CooperationCaseUsers> cooperationCaseUsersList) {
        CooperationCaseUsersList = cooperationCaseUsersList;
    }

    public void setUnreadSum(int unreadSum) {
        UnreadSum = unreadSum;
    }
}
