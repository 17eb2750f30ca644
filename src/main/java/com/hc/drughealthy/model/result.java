/*
 * Carries a user's id, phone and nickname together with a state string, all held as plain fields
 * with unchecked setters.
 */
package com.hc.drughealthy.model;

public class result {

    private String U_ID; //用户id
    private String U_phone; //用户手机号码
    private String U_name;  //用户昵称

    /**
     * Any string can be stored in state, and this class attaches no meaning to its values.
     */
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getU_ID() {
        return U_ID;
    }

    public void setU_ID(String u_ID) {
        U_ID = u_ID;
    }

    public String getU_phone() {
        return U_phone;
    }

    public void setU_phone(String u_phone) {
        U_phone = u_phone;
    }

    public String getU_name() {
        return U_name;
    }

    public void setU_name(String u_name) {
        U_name = u_name;
    }
}
