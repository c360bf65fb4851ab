// Stand-in for the Baidu navigation SDK's IBaiduNaviManager: the engine's start-up, which always succeeds.
package com.baidu.navisdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IBaiduNaviManager {
    public interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited;

    IBaiduNaviManager() {
    }

    /** Reports start, authorisation (status 0) and success on the main thread. */
    public void init(Context context, String sdcardRootPath, String appFolderName, final INaviInitListener listener) {
        handler.post(() -> {
            inited = true;
            if (listener != null) {
                listener.initStart();
                listener.onAuthResult(0, "");
                listener.initSuccess();
            }
        });
    }

    public boolean isInited() {
        return inited;
    }

    public void uninit() {
        inited = false;
    }
}
