/*
 * Routes all reads and writes of stored download tasks and their thread records through one shared
 * instance that owns a TaskDao and a ThreadDao. Every public method is synchronized on that
 * instance, so calls from different threads run one at a time. Callers get the instance through
 * getInstance, which builds both DAOs from the context given the first time.
 */
package com.zalrivel.pay.sdk.db;

import android.content.Context;

import com.zalrivel.pay.sdk.download.Logger;

import java.util.List;

final class DbManager {
    private static DbManager instance;
    private TaskDao taskDao;
    private ThreadDao threadDao;

    private DbManager(Context context) {
        taskDao = new TaskDao(context);
        threadDao = new ThreadDao(context);
    }

    static DbManager getInstance(Context context) {
        // Once the instance exists, later calls ignore their context argument.
        if (instance == null)
            instance = new DbManager(context);
        return instance;
    }

    /**
     * 保存下载任务数据到数据库
     */
	public synchronized void saveTask(DownloadTask task) {
		// 保存下载任务
		taskDao.insert(task);
	}

    /**
     * 删除数据库中的下载任务
     */
	public synchronized void deleteTask(String taskId) {
		// 删除下载任务
		taskDao.delete(taskId);
	}

    /**
     * 更新数据库中的下载任务
     */
	public synchronized void updateTask(DownloadTask task) {
		// 保存下载任务
		taskDao.update(task);
	}

    /**
     * 查询数据库中存在的下载任务数据
     */
	public synchronized DownloadTask queryTask(String taskFileUrl) {
		// 查询下载任务数据库
		return taskDao.query(taskFileUrl);
	}

	/**
	 * 保存下载子线程信息到数据库
	 */
	public synchronized void saveThread(DownloadThread thread) {
		threadDao.insert(thread);
	}

	/**
	 * 移除下载子线程数据
	 */
	public synchronized void deleteThreads(String taskId) {
		threadDao.delete(taskId);
	}

	/**
	 * 更新某个下载子线程的信息
	 */
	public synchronized void updateThread(DownloadThread thread) {
		Logger.debug("PaySdkDebug",
				"DLDBManager:更新子线程数据库>>>updateThreadInfo:>>>" + thread.id + " ," + thread.start + " ,"
						+ thread.end);
		threadDao.update(thread);
	}

	/**
	 * Looks threads up by task id, the same key that deleteThreads uses to remove them.
	 */
	public synchronized List<DownloadThread> queryThreads(String taskId) {
		return threadDao.query(taskId);
	}
}
