/*
 * Groups string keys, exposed as companion constants, for values kept in key-value storage. They
 * cover reminder reset time, trial start, state and remaining time, privacy consent, whether the
 * guide was shown, and when remote config was fetched.
 */
package com.book.keep.common

interface MMKVKey_Default {

    companion object {
        /**
         * 重置提醒时间
         */
        const val KEY_RESET_REMIND_TIME = "key_reset_remind_time"

        /**
         * 试用起始时间
         */
        const val KEY_TRIAL_START_TIME = "key_trial_start_time"

        /**
         * 试用情况
         */
        const val KEY_TRIAL_SWITCH = "key_trial_switch"

        /**
         * 剩余试用时间
         */
        const val KEY_TRIAL_TIME = "key_trial_time"

        /**
         * 隐私协议是否同意
         */
        const val PERMISSION_PRIVACY_SUCCESS = "permission_privacy_success"

        /**
         * 是否展示过引导页
         */
        const val KEY_GUIDE_SHOW = "key_guide_show"

        /**
         * 获取远程配置的时间
         */
        const val KEY_FETCH_REMOTE_CONFIG_TIME = "key_fetch_remote_config_time"

        /**
         * Key for the time of the last automatic login.
         */
        const val KEY_LAST_AUTO_LOGIN_TIME = "key_last_auto_login_time"


    }
}
