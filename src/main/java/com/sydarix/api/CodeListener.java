package com.sydarix.api;

import com.sydarix.model.PostListLoader;

public interface CodeListener extends com.sydarix.callback.base.CodeListener, PostListLoader {
}
