/*
 * Reads an app asset as UTF-8 text and parses it with Gson into a list of DataBean, returning null
 * when the asset cannot be opened or read.
 */
package com.lanlevio.agp.utils;

import android.content.Context;

import com.lanlevio.agp.bean.DataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class FileUtils {

    public static List<DataBean> getAssetsFile(Context context, String fileName) {
        // 按字符读取，避免多字节字符被缓冲区截断
        try (InputStream is = context.getAssets().open(fileName);
             InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            char[] buffer = new char[1024];
            StringBuilder sb = new StringBuilder();
            while (true) {
                // read gives the count of chars filled, at most 1024, or -1 at end; only that
                // count is appended.
                int len = reader.read(buffer);
                if (len == -1) {
                    break;
                }
                sb.append(buffer, 0, len);
            }
            String jsonData = sb.toString();
            // 创建Gson对象
            Gson gson = new Gson();
            // 解析JSON数据
            java.lang.reflect.Type type = new TypeToken<List<DataBean>>() {}.getType();
            List<DataBean> dataList = gson.fromJson(jsonData, type);
            return dataList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
