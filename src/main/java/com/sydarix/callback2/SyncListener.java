/*
 * Subtype of CodeListener declaring nothing new; implement onCode alone.
 */
package com.sydarix.callback2;

import com.sydarix.callback.base.CodeListener;

public interface SyncListener extends CodeListener {
}
