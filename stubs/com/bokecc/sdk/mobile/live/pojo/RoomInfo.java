// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live): the RoomInfo a live login reports (the room's id).
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private final String id;

    public RoomInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
