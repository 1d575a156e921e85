/*
 * Gives SyncListener another name in this package; adds no members.
 */
package com.sydarix.api;

import com.sydarix.callback2.SyncListener;

public interface StringListRequester extends SyncListener {
}
