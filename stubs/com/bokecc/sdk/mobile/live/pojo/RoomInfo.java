// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live): the RoomInfo a live login reports.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
