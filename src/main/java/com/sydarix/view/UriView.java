package com.sydarix.view;

import android.net.Uri;
import android.os.Bundle;

import com.sydarix.view.base.BaseView;

/**
 * Takes a URL as a String and a Uri through separate setters.
 */
public interface UriView extends BaseView {

    void clearUri();

    void setTitle(String title);

    void setUrl(String url);

    void setUri(Uri uri);

    void openUri(Uri uri);

    void restoreState(Bundle savedInstanceState);
}
