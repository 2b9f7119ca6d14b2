// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live): the Viewer a live login reports (the viewer's name).
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
    private final String name;

    public Viewer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
