/*
 * Adds no methods; it carries ResultReceiver's contract under this name.
 */
package com.sydarix.model;

import com.sydarix.callback2.ResultReceiver;

public interface ProductDetailModel extends ResultReceiver {
}
