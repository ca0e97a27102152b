/*
 * Keeps launch statistics in the "launch" store: a first-launch timestamp and a launch counter
 * that grows by one per increment call.
 */
package bill2

import com.smart.scan.library.util.SpStore

object LaunchStats {
    @JvmStatic
    fun recordFirstLaunch() {
        // The contains check keeps the earliest recorded time, so later calls leave it unchanged.
        if (SpStore.contains(TABLE_NAME, KEY_FIRST_LAUNCH_TIME) == false) {
            SpStore.putLong(TABLE_NAME, KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis())
        }
    }

    @JvmStatic
    fun incrementLaunchCount() {
        val count = getLaunchCount()
        SpStore.putInt(TABLE_NAME, KEY_LAUNCH_COUNT, count + 1)
    }

    @JvmStatic
    fun getFirstLaunchTime(): Long {
        // 0 means recordFirstLaunch has not stored a time yet.
        return SpStore.getLong(TABLE_NAME, KEY_FIRST_LAUNCH_TIME, 0)
    }

    @JvmStatic
    fun getLaunchCount(): Int {
        return SpStore.getInt(TABLE_NAME, KEY_LAUNCH_COUNT, 0)
    }

    private const val TABLE_NAME = "launch"
    private const val KEY_FIRST_LAUNCH_TIME = "key_first_launch_time"
    private const val KEY_LAUNCH_COUNT = "key_launch_count"

}
