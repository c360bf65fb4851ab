// Stand-in for the Baidu navigation SDK's IBNTTSManager: keeps the speech listeners; the stand-in engine never speaks.
package com.baidu.navisdk.adapter;

import android.os.Handler;

public class IBNTTSManager {
    public interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String speechId);

        void onPlayError(int code, String message);
    }

    private IOnTTSPlayStateChangedListener listener;
    private Handler handler;

    IBNTTSManager() {
    }

    public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOnTTSStateChangedHandler(Handler handler) {
        this.handler = handler;
    }
}
