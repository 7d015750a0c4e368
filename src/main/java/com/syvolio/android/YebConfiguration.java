/*
 * Holds an immutable pair of log settings, a tag and an on/off flag. The nested Builder collects
 * them: each setter returns the same builder so calls can chain, and builder() copies the current
 * values into a new instance.
 */
package com.syvolio.android;

import android.content.Context;

/**
 * desc：参数配置类
 */
public final class YebConfiguration {

    public final String logTag;
    public final boolean isShowLog;

    private YebConfiguration(Builder builder) {
        this.logTag = builder.logTag;
        this.isShowLog = builder.isShowLog;
    }

    public static class Builder {

        /**
         * Defaults that apply when logTag or isShowLog is never called: the tag "FWLib" with
         * logging switched off.
         */
        private String logTag = "FWLib";
        private boolean isShowLog = false;
        private Context mContext;

        public Builder() {

        }

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * logTag日志标签
         */
        public Builder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        /**
         * 是否打印Log日志
         */
        public Builder isShowLog(boolean isShowLog) {
            this.isShowLog = isShowLog;
            return this;
        }

        public YebConfiguration builder() {
            return new YebConfiguration(this);
        }


    }

}
