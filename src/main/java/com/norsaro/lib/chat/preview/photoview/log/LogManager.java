/*
 * Holds one process-wide Logger in a static field, which starts as a LoggerDefault and which
 * callers can replace or read.
 */
package com.norsaro.lib.chat.preview.photoview.log;

/**
 * 日志管理
 *
 */
public final class LogManager {

	private static Logger logger = new LoggerDefault();

	/**
	 * 设置日志工具类
	 * 
	 * @param logger
	 */
	public static void setLogger(Logger logger) {
		// There is no null check, so passing null makes getLogger return null.
		LogManager.logger = logger;
	}

	/**
	 * 获取日志工具类
	 * 
	 * @return
	 */
	public static Logger getLogger() {
		return logger;
	}
}
