package com.fentavio.market.core;

import java.io.File;

/**
 * 全局配置
 */
public class Config {
    /**
     * 临时图片目录 (java.io.tmpdir is the app's cache folder on Android, so no Context is needed)
     */
    public static File getRhcDir() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "rhc");
        dir.mkdirs();
        return dir;
    }
}
