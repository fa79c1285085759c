// Stand-in for play-services-gcm (PeriodicTask): a task GcmNetworkManager runs now and then again
// every period (in seconds). Network, charging and persistence wishes are held, not enforced.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class PeriodicTask extends Task {

    private final long mPeriodSeconds;

    private PeriodicTask(Builder builder) {
        super(builder.mTag, builder.mService, builder.mExtras, builder.mUpdateCurrent);
        mPeriodSeconds = builder.mPeriodSeconds;
    }

    public long getPeriod() {
        return mPeriodSeconds;
    }

    public static class Builder {
        private String mTag;
        private Class<? extends GcmTaskService> mService;
        private Bundle mExtras;
        private boolean mUpdateCurrent;
        private long mPeriodSeconds;
        private int mRequiredNetwork;
        private boolean mRequiresCharging;
        private boolean mPersisted;

        public Builder setService(Class<? extends GcmTaskService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setPeriod(long periodSeconds) {
            mPeriodSeconds = periodSeconds;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            mRequiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            mRequiresCharging = requiresCharging;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            mPersisted = persisted;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            mUpdateCurrent = updateCurrent;
            return this;
        }

        public PeriodicTask build() {
            // Nothing is checked here; the real build() throws when the service or tag is missing.
            return new PeriodicTask(this);
        }
    }
}
