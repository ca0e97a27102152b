package onlineconfig;

import utils.SwitchKeyUtils;

/**
 * A function's switch, named by the function id.
 */
public class FunctionKey {
    final String switchKey;

    private FunctionKey(String name) {
        this.switchKey = SwitchKeyUtils.getSwitchKey(name);
    }

    public static FunctionKey from(String name) {
        return new FunctionKey(name);
    }
}
