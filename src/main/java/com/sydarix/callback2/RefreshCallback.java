/*
 * Subtype of CodeCallback declaring nothing new; implement onCode alone.
 */
package com.sydarix.callback2;

import com.sydarix.callback.base.CodeCallback;

public interface RefreshCallback extends CodeCallback {
}
