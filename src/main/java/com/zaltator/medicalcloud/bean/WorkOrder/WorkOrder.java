/*
 * Holds the nine contact, device, problem and visit fields that UltraWorkOrder also carries, with
 * no id, status, timestamps or appraisal data; each getter and setter reads or writes its public
 * field unchanged.
 */
package com.zaltator.medicalcloud.bean.WorkOrder;

import com.zaltator.medicalcloud.bean.Entity;

public class WorkOrder extends Entity {

    public String UserName;//	姓名
    public String UserWorkUnit;//	工作单位
    public String PhoneNumber;//	联系电话
    public String ApparatusName;//	仪器名称
    public String ApparatusSN;//	仪器SN
    public String Problem;//	问题
    /**
     * Visit details are kept apart from this flag: ServeAddress and ServeTime are stored even when
     * it is false, and nothing requires them when it is true.
     */
    public boolean ServeWay;//	上门服务
    public String ServeAddress;//	上门地址
    /**
     * ServeTime is a plain string and is not parsed or validated in this class.
     */
    public String ServeTime;// 上门时间

    public String getApparatusName() {
        return ApparatusName;
    }

    public String getApparatusSN() {
        return ApparatusSN;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getProblem() {
        return Problem;
    }

    public String getServeAddress() {
        return ServeAddress;
    }

    public String getServeTime() {
        return ServeTime;
    }

    /**
     * All String fields stay null until set, and nothing here checks for empty or missing values.
     */
    public String getUserName() {
        return UserName;
    }

    public String getUserWorkUnit() {
        return UserWorkUnit;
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

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setProblem(String problem) {
        Problem = problem;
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

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserWorkUnit(String userWorkUnit) {
        UserWorkUnit = userWorkUnit;
    }
}
