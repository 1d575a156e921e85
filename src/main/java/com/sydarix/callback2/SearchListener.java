/*
 * Extends CodeCallback with no added methods; only onCode needs implementing.
 */
package com.sydarix.callback2;

import com.sydarix.callback.base.CodeCallback;

public interface SearchListener extends CodeCallback {
}
