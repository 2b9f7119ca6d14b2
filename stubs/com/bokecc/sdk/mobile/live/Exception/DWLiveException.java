// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live): a live login failure.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends java.lang.Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
