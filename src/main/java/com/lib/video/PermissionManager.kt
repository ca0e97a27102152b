package com.lib.video

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Makes the player of a screen (despite its name): a VideoView placed in the container, driven by
 * the VideoController it returns.
 */
object PermissionManager {

    @JvmStatic
    fun create(activity: Activity, container: FrameLayout): VideoController {
        val videoView = VideoView(activity)
        container.addView(
            videoView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )
        return VideoController(videoView)
    }
}
