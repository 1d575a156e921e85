/*
 * Adds no methods; it carries CodeListener's contract under this name.
 */
package com.sydarix.model;

import com.sydarix.callback.base.CodeListener;

public interface PostListLoader extends CodeListener {
}
