package com.lib.video

/**
 * What the player reports to the one who drives it (MediaPlayer's listeners in one place).
 */
interface IMediaPlayCallback {

    fun onInfo(what: Int, extra: Int): Boolean

    fun onError(what: Int, extra: Int): Boolean

    fun onPrepared()

    fun onCompletion()

    fun onBufferingUpdate(percent: Int)

    fun onSeekComplete()

    /**
     * The view's size, then the video's own size.
     */
    fun onVideoSizeChanged(width: Int, height: Int, videoWidth: Int, videoHeight: Int)
}
