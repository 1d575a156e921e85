/*
 * Gives PostListLoader another name in this package; adds no members.
 */
package com.sydarix.api;

import com.sydarix.model.PostListLoader;

public interface CodeListener extends PostListLoader {
}
