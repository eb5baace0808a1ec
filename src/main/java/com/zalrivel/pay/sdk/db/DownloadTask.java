/*
 * Holds the state of one download: source URL, local target, checksum, status and error code, plus
 * the per-thread records and listener used while it runs. The flags, the thread list and the
 * listener are package-private, so only code in the db package can reach them.
 */
package com.zalrivel.pay.sdk.db;

import com.zalrivel.pay.sdk.download.listener.DownloadListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务实体类,对应一个下载任务
 */
public class DownloadTask implements Serializable {
    /**
     * An explicit value keeps serialized instances readable after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = 723557940435242544L;

    /**
     * 标签
     */
    String tag;

    String version;

    /**
     * 下载到本地的文件名
     */
    public String fileName;

    public String savePath;

    /**
     * 下载地址
     */
    public String url;

    /**
     * 保存到本地路径地址
     */
    public String filePath;

    String etag;

    public String md5;

    /**
     * 下载任务状态
     */
    public int status;

    /**
     * 错误码
     */
    public int errorCode;

    boolean cancelled;
    boolean finished;
    /**
     * 是否暂停
     */
    boolean paused;

    String contentType;

    List<NameValue> ranges;


    /**
     * 请求失败重试次数
     */
    int retryCount;

    /**
     * 本地文件
     */
    File localFile;

    /**
     * 下载子线程
     */
    final List<DownloadThread> threads = new ArrayList<DownloadThread>();

    /**
     * 下载监听器
     */
    DownloadListener listener;

    DownloadTask() {
    }

    /**
     * 添加子线程数据
     */
    synchronized void addThread(DownloadThread thread) {
        // Guarded by the task's monitor, like removeThread, because the ArrayList itself is not
        // synchronized.
        threads.add(thread);
    }

    /**
     * 移除子线程数据
     */
    synchronized void removeThread(DownloadThread thread) {
        // Removes the first entry equal to the thread. If no entry matches, the list stays
        // unchanged.
        threads.remove(thread);
    }
}
