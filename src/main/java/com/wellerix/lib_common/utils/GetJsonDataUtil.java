/*
 * Reads an asset file as UTF-8 and joins its lines with no separator, so line breaks are lost. On
 * an IOException it logs the error and returns whatever was read before the failure.
 */
package com.wellerix.lib_common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 目录下的 json 文件，读取失败时返回已读到的内容（可能为空字符串）
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        // Try-with-resources closes the reader even when reading fails.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
