package com.book.keep.jsbridge;

/**
 * State the bridge pages share while one is open. The bridge keeps its per-page state in
 * BridgeHost and its saved data in SpStore, so there is nothing shared to drop yet when a page
 * closes.
 */
public class BridgeSessionManager {

    private static final BridgeSessionManager INSTANCE = new BridgeSessionManager();

    public static BridgeSessionManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
