// Stand-in for the statistics SDK's global config (sdk.SdkConfig): the app name and log switch
// the app sets at start; the WlbStatistic stand-in logs under the name while logging is on.
package sdk;

public class SdkConfig {
    public static String appName;
    public static boolean logEnabled;
}
