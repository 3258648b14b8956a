/*
 * Firebase instance-ID service whose only work, when the registration token refreshes, is to write
 * the new token to the debug log after the superclass handler runs.
 */
package com.zenvitor.knowledgehindi.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public static final String TAG = "MyFirebaseInstanceIDService";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Log.d("new token", FirebaseInstanceId.getInstance().getToken());
    }
}
