/*
 * Gives RefreshListener another name in this package; adds no members.
 */
package com.sydarix.api;

import com.sydarix.callback2.RefreshListener;

public interface UserRequester extends RefreshListener {
}
