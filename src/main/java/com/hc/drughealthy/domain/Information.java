package com.hc.drughealthy.domain;

/**
 * Holds one medication record as mapped by DataBaseManage, with start and end dates and
 * comma-separated dose times that DrugAlarmManager turns into daily alarms.
 */
public class Information {
    /**
     * Not set or read by DataBaseManage's row mapping, so it stays 0 on loaded records.
     */
    private int id;//id
    private String TakeDrugName;//药品名称
    /**
     * Comma-separated times, each trimmed and passed to AlarmUtils.getTodayMillisByTime when
     * alarms are set.
     */
    private String TakeDrugTime;//服药时间
    /**
     * Passed with today's date to AlarmUtils.DateCompare when alarms are set; TakeDrugDateEnd
     * likewise.
     */
    private String TakeDrugDateStart;//开始日期
    private String TakeDrugDateEnd;//结束日期
    /**
     * Also left out of DataBaseManage's mapping, unlike Flag.
     */
    private String Editor;//标记
    /**
     * Row key in DataBaseManage: updates and deletes match on it.
     */
    private String Flag;
    private int TakeDrugNumber;//每次服药数量
    private String TakeDrugClass;//药品分类，口服药或外用药

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTakeDrugName() {
        return TakeDrugName;
    }

    public void setTakeDrugName(String takeDrugName) {
        TakeDrugName = takeDrugName;
    }

    public String getTakeDrugTime() {
        return TakeDrugTime;
    }

    public void setTakeDrugTime(String takeDrugTime) {
        TakeDrugTime = takeDrugTime;
    }

    public String getTakeDrugDateStart() {
        return TakeDrugDateStart;
    }

    public void setTakeDrugDateStart(String takeDrugDateStart) {
        TakeDrugDateStart = takeDrugDateStart;
    }

    public String getTakeDrugDateEnd() {
        return TakeDrugDateEnd;
    }

    public void setTakeDrugDateEnd(String takeDrugDateEnd) {
        TakeDrugDateEnd = takeDrugDateEnd;
    }

    public String getEditor() {
        return Editor;
    }

    public void setEditor(String editor) {
        Editor = editor;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public int getTakeDrugNumber() {
        return TakeDrugNumber;
    }

    public void setTakeDrugNumber(int takeDrugNumber) {
        TakeDrugNumber = takeDrugNumber;
    }

    public String getTakeDrugClass() {
        return TakeDrugClass;
    }

    public void setTakeDrugClass(String takeDrugClass) {
        TakeDrugClass = takeDrugClass;
    }
}
