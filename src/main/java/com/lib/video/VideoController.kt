/*
 * Drives a VideoView through opening, preparing, playing, pausing and seeking, and reports events
 * to one optional IVideoListener. openVideo installs a player callback whose onPrepared marks the
 * video prepared and starts playback, unless pause() was called first. startPlayback and
 * pausePlayback start and stop a main-thread handler loop that reports progress percent every
 * second. The position at pause is kept in savedPosition so that playback restarts there.
 */
package com.lib.video

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.smart.scan.library.util.TimeUtil

class VideoController(private var videoView: VideoView) {

    companion object {

        private const val PROGRESS_INTERVAL_MS = 1000L
        private const val MSG_UPDATE_PROGRESS = 0x99
    }

    private var savedPosition: Long = 0
    private var paused: Boolean = false
    private var prepared: Boolean = false
    private var listener: IVideoListener? = null

    /**
     * Each tick reports the position as a whole percent of the duration and then reschedules
     * itself, e.g. 30000 of 120000 gives 25. Once the duration is not positive, the loop stops.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_UPDATE_PROGRESS) {
                if (videoView.getDuration() > 0) {
                    val progress = videoView.getCurrentPosition() / videoView.getDuration().toFloat() * 100
                    listener?.onPlayProgressUpdated(progress.toInt())
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_INTERVAL_MS)
                }
            }
        }
    }

    fun isPlaying(): Boolean {
        return videoView.isPlaying()
    }

    fun getListener(): IVideoListener? {
        return listener
    }

    fun getCurrentTimeText(): String {
        return TimeUtil.getTimeSmartFormat(videoView.getCurrentPosition())
    }

    fun getTotalTimeText(): String {
        Log.i("VITA_VideoController", "getTotalTime: ${videoView.getDuration()}")
        return TimeUtil.getTimeSmartFormat(videoView.getDuration())
    }

    fun isPrepared(): Boolean {
        return prepared
    }

    /**
     * Leaves the paused flag untouched, so a paused controller stays paused for the next
     * openVideo.
     */
    fun reset() {
        savedPosition = 0
        prepared = false
        videoView.stop()
    }

    fun pause() {
        pausePlayback()
        paused = true
    }

    /**
     * Records the position only while actually playing, so a second call keeps the earlier
     * position; the pending progress tick is removed either way.
     */
    fun pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause()
            savedPosition = videoView.getCurrentPosition()
        }
        handler.removeMessages(MSG_UPDATE_PROGRESS)
    }

    fun resume() {
        startPlayback()
        paused = false
    }

    fun openVideo(path: String?) {
        listener?.onInit()

        videoView.setPlayerCallback(object : IMediaPlayCallback {

            override fun onInfo(what: Int, extra: Int): Boolean {
                return false
            }

            override fun onError(what: Int, extra: Int): Boolean {
                listener?.onVideoError()
                return false
            }

            override fun onPrepared() {
                prepared = true
                listener?.onVideoPrepared()
                if (!paused) {
                    videoView.start()
                    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
                }
            }

            override fun onCompletion() {
            }

            override fun onBufferingUpdate(percent: Int) {
                listener?.onBufferUpdated(percent)
            }

            override fun onSeekComplete() {
            }

            override fun onVideoSizeChanged(width: Int, height: Int, videoWidth: Int, videoHeight: Int) {
            }
        })
        videoView.initPlayer()
        videoView.setPath(path)
        videoView.prepare()
        videoView.setOnTouchListener { view, event -> handleTouch(view, event) }
    }

    /**
     * Converts the percent to milliseconds, e.g. 50 of a 120000 duration seeks to 60000; the call
     * is ignored while the duration is not positive.
     */
    fun seekToPercent(percent: Int) {
        if (videoView.getDuration() > 0) {
            videoView.seekTo((percent / 100f * videoView.getDuration()).toLong())
        }
    }

    /**
     * Seeks to savedPosition after starting when it is positive. Clearing queued ticks before
     * sending one keeps a single progress loop running.
     */
    fun startPlayback() {
        if (!videoView.isPlaying()) {
            videoView.start()
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition)
            }
        }
        handler.removeMessages(MSG_UPDATE_PROGRESS)
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
    }

    fun setListener(listener: IVideoListener?) {
        this.listener = listener
    }

    /**
     * Same effect as setListener.
     */
    fun setVideoListener(listener: IVideoListener?) {
        this.listener = listener
    }

    /**
     * Both press and release call onClicked, so one tap notifies twice; returning false leaves the
     * event unconsumed.
     */
    private fun handleTouch(view: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                listener?.onClicked()
            }
        }
        return false
    }
}
