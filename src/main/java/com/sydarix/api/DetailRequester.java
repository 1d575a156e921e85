/*
 * Gives ReplyListener another name in this package; adds no members.
 */
package com.sydarix.api;

import com.sydarix.callback2.ReplyListener;

public interface DetailRequester extends ReplyListener {
}
