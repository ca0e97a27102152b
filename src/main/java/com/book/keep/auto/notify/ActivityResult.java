/*
 * A plain holder for an activity result: request code, result code, action and returned Intent,
 * filled in different subsets by the constructors.
 */
package com.book.keep.auto.notify;

import android.content.Intent;

/**
 * Activity 返回结果
 */
public class ActivityResult {

        public int requestCode;

        public String action;

        public int resultCode;

        public Intent data;

        public ActivityResult() {
        }

        public ActivityResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        /**
         * This form sets requestCode and action and leaves resultCode at 0.
         */
        public ActivityResult(int requestCode, Intent data,String action) {
            this.action = action;
            this.requestCode = requestCode;
            this.data = data;
        }
}
