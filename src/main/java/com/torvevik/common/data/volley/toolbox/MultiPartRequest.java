package com.torvevik.common.data.volley.toolbox;

import java.io.File;
import java.util.Map;

/**
 * MultiPart形式的请求，特别是那些上传文件的
 *
 */
public interface MultiPartRequest {
    /**
     * 为MultiPart Request添加String类型的参数
     */
    void addStringUpload(String name, String contents);

    /**
     * 为MultiPart Request添加File文件参数
     */
    void addFileUpload(String name, File file);

    /**
     * 返回MultiPart String类型的参数
     */
    Map<String, String> getStringUploads();

    /**
     * 返回MultiPart 文件参数
     */
    Map<String, File> getFileUploads();
}
