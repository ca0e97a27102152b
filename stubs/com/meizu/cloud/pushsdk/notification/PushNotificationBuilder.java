// Stand-in for the Meizu push SDK's notification settings holder
// (com.meizu.cloud.pushsdk.notification.PushNotificationBuilder); the com.meizu builders only pass it on.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
