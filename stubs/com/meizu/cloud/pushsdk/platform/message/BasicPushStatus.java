// Stand-in for the Meizu push SDK's status result (com.meizu.cloud.pushsdk.platform.message.BasicPushStatus);
// the com.meizu strategy only names the type.
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {
}
