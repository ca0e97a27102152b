/*
 * Callbacks that VideoController raises as a video loads, plays and is tapped.
 */
package com.lib.video

interface IVideoListener {

    fun onInit()

    fun onClicked()

    fun onVideoError()

    fun onVideoPrepared()

    fun onBufferUpdated(percent: Int)

    fun onPlayProgressUpdated(progress: Int)
}
