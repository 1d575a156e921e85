/*
 * Gives NoticeListener another name in this package; adds no members.
 */
package com.sydarix.api;

import com.sydarix.callback2.NoticeListener;

public interface AddListener extends NoticeListener {
}
