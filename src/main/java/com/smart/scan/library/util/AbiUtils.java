/*
 * Holds the ABI name constants for 32-bit and 64-bit Android devices, and asks the runtime whether
 * the current process is 64-bit by calling the hidden VMRuntime class through reflection.
 */
package com.smart.scan.library.util;

import java.lang.reflect.Method;

/**
 * ABI 支持工具类
 */
public class AbiUtils {

    /*32 位设备支持的 ABI*/
    public static final String ABI_ARMEABI = "armeabi";
    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";
    public static final String ABI_X86 = "x86";
    public static final String ABI_MIPS = "mips";

    /*64 位设备支持的 64 位 ABI*/
    public static final String ABI_ARM64_V8A = "arm64-v8a";
    public static final String ABI_X86_64 = "x86_64";
    public static final String ABI_MIPS64 = "mips64";

    public static boolean is64Bit() {
        // Starts as true, so if any reflection step throws, the stack trace is printed and the
        // method still reports 64-bit.
        boolean bit = true;
        try {
            Class<?> vmClass = Class.forName("dalvik.system.VMRuntime");
            Method getRuntimeMethod = vmClass.getMethod("getRuntime");
            Method is64BitMethod = vmClass.getMethod("is64Bit");
            Object runtime = getRuntimeMethod.invoke(null);
            bit = (Boolean) is64BitMethod.invoke(runtime);

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return bit;
    }

}
