/*
 * Adds no methods; it carries ResultListener's contract under this name.
 */
package com.sydarix.model;

import com.sydarix.callback2.ResultListener;

public interface AddPraiseModel extends ResultListener {
}
