// Stand-in for play-services-gcm (Task): what GcmNetworkManager should run: the tag, the
// GcmTaskService class that runs it, its extras, and whether it replaces a task of the same tag.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {

    private final String mTag;
    private final Class<? extends GcmTaskService> mService;
    private final Bundle mExtras;
    private final boolean mUpdateCurrent;

    Task(String tag, Class<? extends GcmTaskService> service, Bundle extras, boolean updateCurrent) {
        mTag = tag;
        mService = service;
        mExtras = extras;
        mUpdateCurrent = updateCurrent;
    }

    public String getTag() {
        return mTag;
    }

    Class<? extends GcmTaskService> getService() {
        return mService;
    }

    Bundle getExtras() {
        return mExtras;
    }

    boolean isUpdateCurrent() {
        return mUpdateCurrent;
    }
}
