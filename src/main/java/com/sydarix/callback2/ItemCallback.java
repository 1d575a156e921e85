/*
 * Extends CodeCallback without adding methods; implementers supply only onCode.
 */
package com.sydarix.callback2;

import com.sydarix.callback.base.CodeCallback;

public interface ItemCallback extends CodeCallback {
}
