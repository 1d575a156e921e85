package com.garrevo.chat;

//接收线程
public class ReceiveThread extends Thread {
	/**
	 * Setting this to true stops the loop. It is checked before and after each read.
	 */
	public volatile boolean running = false; // boolean to stop thread
	private ImClient connection;

	public ReceiveThread(ImClient connection) {
		this.connection = connection;
	}

	public void run() {

		android.os.Process.setThreadPriority (android.os.Process.THREAD_PRIORITY_BACKGROUND);

		int readSize = 0;
		while (!running && readSize != -1) {
			byte[] aReceiveBuf = connection.ReadDate(1024);
			if (running)
				break;

			try {
				// A null read means the socket is gone or failed (a reconnect starts a new reader),
				// so it ends the loop.
				readSize = aReceiveBuf != null ? aReceiveBuf.length : -1;
			} catch (Exception ex) { // 下线通知
				ex.printStackTrace();
				connection.m_QDCallback.OnQDError(
						901,
						"网络连接出错");
				connection.connected();
				break;
			}

			// 解析数据
			if (null != aReceiveBuf && aReceiveBuf.length > 0) {
				connection.ProcessDataStream(aReceiveBuf, readSize);
			}

		} // while
	}
}
