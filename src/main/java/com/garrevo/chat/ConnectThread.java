/*
 * Runs an ImClient's connection attempt on its own lower-priority thread. It marks the link as
 * connecting, then either calls connected() before notifying the callback, or hands off to
 * OnConnectError. Any exception sets the error state and message.
 */
package com.garrevo.chat;

import com.garrevo.core.QDService;

public class ConnectThread extends Thread {
    private ImClient connection;

    @Override
    public void run() {
        try {
            android.os.Process.setThreadPriority(10);
            connection.m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_CONNECTING;
            // 发起连接
            if (connection.ConnectSocket()) {
                connection.connected();
                connection.m_QDCallback.OnQDConnect(QDService.QD_CONNECTSTATE_CONNECTED, 0, null);
            } else {
                connection.OnConnectError();
            }
        } catch (Exception e) {
            connection.m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_CONNECT_ERR;
            connection.SetErrorInfo(e.toString());
        }
    }

    public ConnectThread(ImClient cli) {
        this.connection = cli;
    }
}
