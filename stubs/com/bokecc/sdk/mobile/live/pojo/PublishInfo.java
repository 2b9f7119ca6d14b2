// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live): the PublishInfo a live login reports.
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
