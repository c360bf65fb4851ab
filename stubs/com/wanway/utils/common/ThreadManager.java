// Stand-in for the com.wanway utils library's ThreadManager: a shared pool for background work.
package com.wanway.utils.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {

    private static ExecutorService normalPool;

    public static synchronized ExecutorService getNormalPool() {
        if (normalPool == null) {
            normalPool = Executors.newCachedThreadPool();
        }
        return normalPool;
    }
}
