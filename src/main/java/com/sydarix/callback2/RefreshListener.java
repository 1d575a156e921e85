/*
 * Extends CodeListener without adding methods; implementers supply only its onCode.
 */
package com.sydarix.callback2;

import com.sydarix.callback.base.CodeListener;

public interface RefreshListener extends CodeListener {
}
