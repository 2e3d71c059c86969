/*
 * Singleton wrapper over MMKV's default store. The holder class creates the instance on the first
 * getInstance call, and its constructor initializes MMKV with the application object before
 * opening the store. Typed setters and getters pass straight to encode and decode; setGmCount and
 * getGmCount keep the quiz position under "gk_count".
 */
package com.lanlevio.agp.common;

import com.lanlevio.agp.BaseApplication;
import com.tencent.mmkv.MMKV;

public class MmKvManager {
    MMKV kv;

    /**
     * The JVM initializes this nested class only on first use, and class initialization is
     * thread-safe, so one instance is built.
     */
    private static class SingleTonHolder {
        private static MmKvManager mInstance = new MmKvManager();
    }

    private MmKvManager() {
        MMKV.initialize(BaseApplication.getInstance());
        kv = MMKV.defaultMMKV();
    }

    public static MmKvManager getInstance() {
        return SingleTonHolder.mInstance;
    }

    public void setGmCount(int count) {
        getInstance().setInt("gk_count", count);
    }

    public int getGmCount() {
        return getInstance().getIntData("gk_count");
    }

    public void setBoolean(String key, boolean value) {
        kv.encode(key, value);
    }

    public void setInt(String key, int value) {
        kv.encode(key, value);
    }

    public void setString(String key, String value) {
        kv.encode(key, value);
    }

    public String getStringData(String key) {
        return kv.decodeString(key);

    }

    public Integer getIntData(String key) {
        // A missing key yields 0, which getGmCount unboxes to int.
        return kv.decodeInt(key, 0);
    }

}
