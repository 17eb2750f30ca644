/*
 * Response type that adds one ServerData object to the fields it inherits from Baseresponse.
 */
package com.hc.drughealthy.model;

public class VersionResponse extends Baseresponse {

    private ServerData data;

    public ServerData getData() {
        return data;
    }

    public void setData(ServerData data) {
        this.data = data;
    }
}
