/*
 * A work order record: the contact, device, problem and visit fields of WorkOrder plus an id,
 * number, creator, timestamps, status and appraisal data. Status is an int compared against the
 * six constants below, and getStatusDescription turns it into display text from app resources.
 * Every other field is only stored and returned by its getter and setter, with no checks.
 */
package com.zaltator.medicalcloud.bean.WorkOrder;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Entity;

public class UltraWorkOrder extends Entity {

    /**
     * Status codes run from 0 to 5; getStatusDescription switches on these constants, so changing
     * a value changes which stored Status maps to which text.
     */
    public static final int NO_HANDLE = 0;
    public static final int HANDLING = 1;
    public static final int TO_BE_ADD = 2;
    public static final int TO_BE_ENSURE = 3;
    public static final int BE_ENSURE = 4;
    public static final int BE_CANCEL = 5;

    public int UltraWorkOrderID;
    public String WorkOrderNum;
    public int CreateUserID;
    /**
     * Times are kept as the strings given and are never parsed or compared in this class.
     */
    public String CreateTime;
    public String ModifyTime;
    public int Status;

    /**
     * IsAppraised, SatisfactionDegree and IsResolved have no link to Status here, and nothing ties
     * a satisfaction value to the appraised flag.
     */
    public boolean IsAppraised;
    public int SatisfactionDegree;
    public boolean IsResolved;

    public String UserName;//	姓名
    public String UserWorkUnit;//	工作单位
    public String PhoneNumber;//	联系电话
    public String ApparatusName;//	仪器名称
    public String ApparatusSN;//	仪器SN
    public String Problem;//	问题
    /**
     * ServeWay is only a flag; ServeAddress and ServeTime are stored whether or not it is set.
     */
    public boolean ServeWay;//	上门服务
    public String ServeAddress;//	上门地址
    public String ServeTime;// 上门时间

    public String getApparatusName() {
        return ApparatusName;
    }

    public String getApparatusSN() {
        return ApparatusSN;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getProblem() {
        return Problem;
    }

    public int getSatisfactionDegree() {
        return SatisfactionDegree;
    }

    public String getServeAddress() {
        return ServeAddress;
    }

    public String getServeTime() {
        return ServeTime;
    }

    public int getStatus() {
        return Status;
    }

    public int getUltraWorkOrderID() {
        return UltraWorkOrderID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserWorkUnit() {
        return UserWorkUnit;
    }

    public String getWorkOrderNum() {
        return WorkOrderNum;
    }

    public boolean isIsAppraised() {
        return IsAppraised;
    }

    public boolean isIsResolved() {
        return IsResolved;
    }

    public boolean isServeWay() {
        return ServeWay;
    }

    public void setApparatusName(String apparatusName) {
        ApparatusName = apparatusName;
    }

    public void setApparatusSN(String apparatusSN) {
        ApparatusSN = apparatusSN;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public void setIsAppraised(boolean isAppraised) {
        IsAppraised = isAppraised;
    }

    public void setIsResolved(boolean isResolved) {
        IsResolved = isResolved;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setProblem(String problem) {
        Problem = problem;
    }

    public void setSatisfactionDegree(int satisfactionDegree) {
        SatisfactionDegree = satisfactionDegree;
    }

    public void setServeAddress(String serveAddress) {
        ServeAddress = serveAddress;
    }

    public void setServeTime(String serveTime) {
        ServeTime = serveTime;
    }

    public void setServeWay(boolean serveWay) {
        ServeWay = serveWay;
    }

    /**
     * Any int is accepted; a value outside 0 to 5 is kept but later yields an empty description.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public void setUltraWorkOrderID(int ultraWorkOrderID) {
        UltraWorkOrderID = ultraWorkOrderID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserWorkUnit(String userWorkUnit) {
        UserWorkUnit = userWorkUnit;
    }

    public void setWorkOrderNum(String workOrderNum) {
        WorkOrderNum = workOrderNum;
    }

    /**
     * Looks up a string resource through BaseApplication.getResString: Status 3 matches
     * TO_BE_ENSURE and returns the work_order_step_to_be_ensure text, 0 gives the submit step text
     * and 4 the finished text. Any code not among the six constants, such as -1 or 6, falls to
     * default and returns "".
     */
    public String getStatusDescription() {
        switch (Status) {
            case NO_HANDLE:
                return BaseApplication.getResString(R.string.work_order_step_submit);
            case HANDLING:
                return BaseApplication.getResString(R.string.work_order_step_processed);
            case TO_BE_ADD:
                return BaseApplication.getResString(R.string.work_order_step_to_be_add);
            case TO_BE_ENSURE:
                return BaseApplication.getResString(R.string.work_order_step_to_be_ensure);
            case BE_ENSURE:
                return BaseApplication.getResString(R.string.work_order_step_finished);
            case BE_CANCEL:
                return BaseApplication.getResString(R.string.work_order_step_cancel);
            default:
                return "";
        }
    }
}
