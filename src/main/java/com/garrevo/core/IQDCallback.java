/*
 * Callbacks passed to InitQD for incoming messages and commands, errors, connect results, status
 * changes and member loads.
 */
package com.garrevo.core;

public interface IQDCallback {
	public void OnQDRecMsg(IMMsg msg);
	public void OnQDRecCmd(IMCmd cmd);
	public void OnQDError(int err,String strError);
	public void OnQDConnect(int errID,int errCode,String msg);
	public void OnQDChangeUserStatus(String userid,int status);
	public void OnQDItemMemberLoaded(int nResult,String itemid);
}
