// Stand-in for the JsBridge library's com.github.lzyzsd.jsbridge2.BridgeHandler (no registry
// serves it): a named native handler the page calls.
package com.github.lzyzsd.jsbridge2;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
