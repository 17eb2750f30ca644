/*
 * Names the table and columns DataBaseManage uses for medication records; updateInfo and
 * DeleteMemoInfo spell "Flag" and "user" literally, so renaming a constant here does not reach
 * them.
 */
package com.hc.drughealthy.domain;

public class InformationColumns {
    public static final String TABLENAME = "user";

    public static final String ID = "id";
    public static final String TAKEDRUGNAME = "TakeDrugName";
    public static final String TAKEDRUGTIME = "TakeDrugTime";
    public static final String TAKEDRUGDATESTART = "TakeDrugDateStart";
    public static final String TAKEDRUGDATEEND = "TakeDrugDateEnd";
    public static final String FLAG = "Flag";
    public static final String EDITOR = "Editor";
    public static final String TAKEDRUGNUMBER = "TakeDrugNumber";//每次服药数量
    public static final String TAKEDRUGCLASS = "TakeDrugClass";//药品分类，口服药或外用药
}
