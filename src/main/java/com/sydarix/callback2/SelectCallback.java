/*
 * Extends CodeListener with no added methods; only onCode needs implementing.
 */
package com.sydarix.callback2;

import com.sydarix.callback.base.CodeListener;

public interface SelectCallback extends CodeListener {
}
