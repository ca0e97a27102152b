/*
 * Plays one video full-screen from a URL delivered through ARouter. Launcher.launch checks the
 * network and opens the route with the URL. onCreate then sets the window, injects videoUrl,
 * rejects an empty one and builds the layout, the player and the control listeners. The player's
 * IVideoListener callbacks drive the shared state: the loading fragment tagged Loading, seek bar
 * progress and buffer, the time labels and the play button's selected flag. Lifecycle methods
 * pause, resume and reset the player, and both opening and finishing use fade animations.
 */
package com.book.keep.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.book.keep.R
import com.book.keep.arouter.ARouterUtils
import com.book.keep.launch.os.AppRuntime
import com.lib.video.IVideoListener
import com.lib.video.PermissionManager
import com.lib.video.VideoController
import com.smart.scan.library.compat.ToastUtil
import com.smart.scan.library.ui.ImmersiveActivity
import com.smart.scan.library.ui.fragment.SimpleLoadingFragment
import com.smart.scan.library.util.AppUtil
import com.smart.scan.library.util.NetworkUtil
import com.smart.scan.library.util.ktx.bindView
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

@Route(path = "/ar/activity/video")
class VideoActivity : ImmersiveActivity() {

    /**
     * Null until initPlayer runs, and it stays null when onCreate returns early for an empty URL.
     */
    private var player: VideoController? = null

    private val flVideoContainer: FrameLayout by bindView(R.id.fl_video_container)
    private val ivCoverBg: View by bindView(R.id.iv_cover_bg)
    private val ivPlayPause: ImageView by bindView(R.id.iv_play_pause)
    private val tvPlayedTime: TextView by bindView(R.id.tv_played_time)
    private val tvTotalTime: TextView by bindView(R.id.tv_total_time)
    private val seekBar: SeekBar by bindView(R.id.seek_bar)
    private val ivClose: ImageView by bindView(R.id.iv_close)

    /**
     * The Autowired name, the injector's bundle key and Launcher.videoUrlKey must all match for
     * the URL to arrive.
     */
    @Autowired(name = "videoUrl")
    @JvmField
    var videoUrl: String = ""

    private fun initListeners() {
        // A maximum of 100 makes progress a percentage, matching the values passed to
        // seekToPercent and onBufferUpdated.
        seekBar.max = 100
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; progress set from onPlayProgressUpdated also fires this
                // callback and must not seek again.
                if (fromUser) {
                    player?.seekToPercent(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        ivPlayPause.setOnClickListener {
            // A null player counts as not playing, so the else branch runs and only the icon
            // changes.
            if (player?.isPlaying() == true) {
                player?.pausePlayback()
                ivPlayPause.isSelected = false
            } else {
                player?.startPlayback()
                ivPlayPause.isSelected = true
            }
        }

        ivClose.setOnClickListener {
            finish()
        }
    }

    private fun initPlayer() {
        player =
            PermissionManager.create(this@VideoActivity, flVideoContainer)
        player?.setVideoListener(object : IVideoListener {
            override fun onBufferUpdated(percent: Int) {
                seekBar.secondaryProgress = percent
            }

            override fun onClicked() {
                toggleControls()
            }

            override fun onInit() {
                // The loading fragment sits in the video container until onVideoPrepared or
                // onVideoError removes it.
                showLoadingFragment()
            }

            override fun onPlayProgressUpdated(progress: Int) {
                tvPlayedTime.text = player?.getCurrentTimeText() ?: ""
                seekBar.progress = progress
            }

            override fun onVideoError() {
                // Any playback error clears the loading fragment, closes the screen and shows an
                // error toast.
                hideLoading()
                finish()
                ToastUtil.showErrorToast("视频加载失败")
            }

            override fun onVideoPrepared() {
                hideLoading()
                ivPlayPause.isSelected = true
                tvPlayedTime.text = player?.getCurrentTimeText() ?: ""
                tvTotalTime.text = player?.getTotalTimeText() ?: ""
            }
        })
        player?.openVideo(videoUrl)
    }

    // Controls are only shown again once the video is prepared
    private fun toggleControls() {
        // The cover's visibility is the only record of whether the controls show; while they are
        // hidden and the player is unprepared, a click leaves both views gone.
        val isControlsVisible = ivCoverBg.visibility == View.VISIBLE
        ivCoverBg.visibility = if (!isControlsVisible && player?.isPrepared() == true) {
            ivPlayPause.visibility = View.VISIBLE
            View.VISIBLE
        } else {
            ivPlayPause.visibility = View.GONE
            View.GONE
        }
    }

    private fun showLoadingFragment() {
        showFragment(
            R.id.fl_video_container,
            SimpleLoadingFragment.newInstance(),
            "Loading"
        )
    }

    private fun hideLoading() {
        removeFragment("Loading")
    }

    override fun finish() {
        super.finish()
        // Applies the fade transition on every exit, including the error and close-button paths.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both window settings are applied before super.onCreate; FLAG_SECURE keeps the window out
        // of screenshots.
        window?.apply {
            setBackgroundDrawableResource(R.drawable.transparent_60)
            addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        initImmersive()
        AppUtil.setLightStatusBar(this, true)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Must run before the check below, because videoUrl stays empty until the injector copies
        // it from the intent.
        ARouter.getInstance().inject(this)
        if (videoUrl.isNullOrEmpty()) {
            ToastUtil.showToast("无效视频链接")
            finish()
            return
        }

        // The layout is set only once the URL is accepted, and before the two init calls that use
        // the bound views.
        setContentView(R.layout.activity_video)
        initPlayer()
        initListeners()
    }

    override fun onDestroy() {
        hideLoading()
        // Skipped when onCreate returned early, because the player is still null then.
        player?.reset()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.resume()
    }

    companion object Launcher {

        private const val videoUrlKey = "videoUrl"

        @JvmStatic
        fun launch(videoUrl: String?) {
            // With no network, only a toast is shown and nothing is opened.
            if (!NetworkUtil.isNetworkAvailable(AppRuntime.getContext())) {
                ToastUtil.showToast("请检查网络后重试")
                return
            }
            ARouterUtils.openDeeplinkWithParams(
                "/ar/activity/video", mapOf(
                    videoUrlKey to (videoUrl ?: "")
                )
            )
        }
    }
}
