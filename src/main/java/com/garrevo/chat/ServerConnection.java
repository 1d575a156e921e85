/*
 * Wraps a SocketConnection. connect only records the address and port, and isConnected opens the
 * socket, so connect must come first. Each isConnected call invokes socket.connect().
 */
package com.garrevo.chat;

import com.garrevo.core.IMCmd;

public class ServerConnection {
    public static int STATE_IDLE = 0;
    public static int STATE_BUSY = 1;
    public static int STATE_READY = 2;

    public SocketConnection socket = new SocketConnection();
    DynamicByteBuffer reader = new DynamicByteBuffer();
    IMCmd pendingCmd = null;

    public ServerConnection() {

    }

    public void connect(String ipAddress, int protPort) {
        socket.setServer(ipAddress, protPort);
    }

    public boolean isConnected() {
        return socket.connect();
    }
}
