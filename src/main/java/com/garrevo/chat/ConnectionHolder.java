/*
 * Wraps one ImClient reference in a public mutable field for callers to share.
 */
package com.garrevo.chat;

//持有一个连接对象
public class ConnectionHolder {

	public ImClient connection;
}
