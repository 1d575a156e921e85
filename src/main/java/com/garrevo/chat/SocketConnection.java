/*
 * Wraps one blocking TCP socket. setServer stores the address, connect opens the socket and caches
 * both streams, send and receive use those streams, and close tears it down and nulls the fields.
 * When a reconnectManager is attached, a connect failure writes an error state into it, and a send
 * or receive failure calls its ReConnect; the receive path first sleeps thirty seconds. While the
 * socket or streams are null, send returns false and receive returns null without doing anything.
 */
package com.garrevo.chat;

import android.util.Log;

import com.garrevo.core.QDService;
import com.garrevo.util.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SocketConnection {

    public Socket socket = null;

    public String host;

    public int port;

    public ImClient reconnectManager = null;

    public OutputStream output = null;

    public InputStream input = null;

    /**
     * setServer must be set first. Every failure path writes the error status into
     * reconnectManager, which only the main connection has; the attachment sockets have none.
     */
    public boolean connect() {

        boolean bResult = false;
        try {
            socket = new Socket();
            SocketAddress remoteAddr = new InetSocketAddress(this.host,
                    this.port);
            // Waits at most 10000 ms for the connection. A timeout arrives as
            // SocketTimeoutException and is caught before the broader IOException.
            socket.connect(remoteAddr, 10000);
            output = socket.getOutputStream();
            input = socket.getInputStream();

            bResult = true;
        }
        // catch single exception
        catch (UnknownHostException ex) {
            ex.printStackTrace();//无法解析主机
            if (this.reconnectManager != null) this.reconnectManager.m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_CONNECT_ERR;
        } catch (SocketTimeoutException ex) {
            if (this.reconnectManager != null) this.reconnectManager.m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_CONNECT_ERR;
            ex.printStackTrace();//链接超时啊
        }
        // catch more exceptions
        catch (IOException ex) {
            if (this.reconnectManager != null) this.reconnectManager.m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_CONNECT_ERR;
            ex.printStackTrace();
        }
        return bResult;
    }

    public void setServer(String ip, int port) {
        this.host = ip;
        this.port = port;
        LogUtil.log("Socket", "ip=" + ip + ", port=" + port);
    }

    public boolean send(byte[] buffer, int len) {
        boolean bResult = false;
        if (socket != null && output != null) {
            try {
                // A positive len writes only the first len bytes, while zero or less writes the
                // whole buffer, so send(buf, 0) sends buf.length bytes. The flush pushes the bytes
                // out before success is reported.
                if (len > 0) {
                    output.write(buffer, 0, len);
                } else {
                    output.write(buffer);
                }
                output.flush();
                bResult = true;
            }
            // catch more exceptions
            catch (IOException ex) {
                ex.printStackTrace();
                // ReConnect runs only when the manager allows it through m_bCanReConnect. Either
                // way this call returns false.
                if (this.reconnectManager != null && this.reconnectManager.m_bCanReConnect) {
                    this.reconnectManager.ReConnect();
                }
            }
        }
        return bResult;
    }

    public byte[] receive(int msTimeout) {
        byte[] result = null;
        if (socket != null && input != null && !socket.isClosed()) {
            try {
                if (input != null) {
                    Log.e("CAdSocket--》 read", "准备");
                    // Blocks until at least one byte arrives or the stream ends.
                    int _byte = input.read();
                    Log.e("CAdSocket--》 read", "执行了");
                    // The peer closed the connection: handled as a failed read.
                    if (_byte == -1) throw new EOFException();
                    // After the first byte, whatever is already buffered is taken as the rest of
                    // the message. If available() reports 5, a 6-byte array is returned with the
                    // blocking byte at index 0.
                    int count = input.available();
                    byte[] bytes = new byte[count + 1];
                    bytes[0] = (byte) _byte;
                    if (input != null) {
                        input.read(bytes, 1, count);
                        result = bytes;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including end of stream, returns null. When reconnecting is
                // allowed, the calling thread is first held for 30 s before ReConnect runs.
                if (this.reconnectManager != null && this.reconnectManager.m_bCanReConnect) {
                    try {
                        Thread.sleep(30000);// sleep to next time reconnect
                    } catch (InterruptedException ex1) {
                        ex1.printStackTrace();
                    }
                    this.reconnectManager.ReConnect();
                }
            }
        }
        return result;
    }

    public void close() {
        if (socket != null) {
            try {

                // Both directions are shut down before the streams and socket are closed. If a
                // close step throws, the fields keep their old values.
                try {
                    socket.shutdownInput();
                    socket.shutdownOutput();
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
                if (input != null) input.close();
                if (output != null) output.close();
                socket.close();
                // Nulling the fields makes later send and receive calls return at once instead of
                // touching closed streams.
                input = null;
                output = null;
                socket = null;
            } catch (IOException ex1) {

                ex1.printStackTrace();
            }

        }
    }
}
