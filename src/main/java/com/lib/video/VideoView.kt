/*
 * Wraps one MediaPlayer at a time in a SurfaceView and forwards its listener events to the
 * IMediaPlayCallback. A caller sets the callback, then calls initPlayer, setPath and prepare. Only
 * after the player reports prepared do start, pause, seekTo, isPlaying and the time getters act;
 * before that they do nothing or return 0. The surface callbacks attach and detach the display as
 * the surface comes and goes. Stop or any failure releases the player, so initPlayer must run
 * again before the next video.
 */
package com.lib.video

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Shows a video with Android's MediaPlayer on a SurfaceView. Times are in milliseconds; before the
 * player is prepared, duration and position are 0.
 */
class VideoView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {

    companion object {
        private const val TAG = "VideoView"
    }

    /**
     * Null before initPlayer and after release; every call goes through ?. so it is then a no-op.
     */
    private var player: MediaPlayer? = null
    private var callback: IMediaPlayCallback? = null
    /**
     * Set only by the prepared listener and cleared by release, it gates every playback call.
     */
    private var prepared = false

    init {
        holder.addCallback(this)
    }

    fun setPlayerCallback(callback: IMediaPlayCallback?) {
        this.callback = callback
    }

    fun initPlayer() {
        // Releasing first means that calling initPlayer twice never leaves an earlier player open.
        release()
        prepared = false
        player = MediaPlayer().apply {
            setOnPreparedListener {
                prepared = true
                callback?.onPrepared()
            }
            // When no callback is set this answers false, which lets MediaPlayer go on to its
            // completion listener after the error.
            setOnErrorListener { _, what, extra -> callback?.onError(what, extra) ?: false }
            setOnInfoListener { _, what, extra -> callback?.onInfo(what, extra) ?: false }
            setOnCompletionListener { callback?.onCompletion() }
            setOnBufferingUpdateListener { _, percent -> callback?.onBufferingUpdate(percent) }
            setOnSeekCompleteListener { callback?.onSeekComplete() }
            setOnVideoSizeChangedListener { _, videoWidth, videoHeight ->
                callback?.onVideoSizeChanged(width, height, videoWidth, videoHeight)
            }
            // If the surface already exists, surfaceCreated won't come again for it, so the
            // display is set here; otherwise surfaceCreated sets it later.
            if (holder.surface?.isValid == true) {
                setDisplay(holder)
            }
        }
    }

    /**
     * A path the player cannot open is reported as an error.
     */
    fun setPath(path: String?) {
        try {
            player?.setDataSource(path)
        } catch (e: Exception) {
            Log.w(TAG, "setPath: $path", e)
            fail()
        }
    }

    fun prepare() {
        try {
            player?.prepareAsync()
        } catch (e: Exception) {
            Log.w(TAG, "prepare", e)
            fail()
        }
    }

    fun start() {
        if (prepared) {
            player?.start()
        }
    }

    fun pause() {
        if (prepared) {
            player?.pause()
        }
    }

    fun stop() {
        if (prepared) {
            player?.stop()
        }
        release()
    }

    fun isPlaying(): Boolean {
        return prepared && player?.isPlaying == true
    }

    fun getDuration(): Long {
        return if (prepared) player?.duration?.toLong() ?: 0L else 0L
    }

    fun getCurrentPosition(): Long {
        return if (prepared) player?.currentPosition?.toLong() ?: 0L else 0L
    }

    fun seekTo(position: Long) {
        if (prepared) {
            player?.seekTo(position.toInt())
        }
    }

    /**
     * Drops the player, so nothing after the failure acts on it, and reports the error once.
     */
    private fun fail() {
        release()
        callback?.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
    }

    private fun release() {
        prepared = false
        player?.release()
        player = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        player?.setDisplay(null)
    }
}
