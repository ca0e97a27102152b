// Stand-in for the JsBridge library's com.github.lzyzsd.jsbridge2.CallBackFunction (no registry
// serves it): the answer channel of one bridge call.
package com.github.lzyzsd.jsbridge2;

public interface CallBackFunction {

    void onCallBack(String data);
}
