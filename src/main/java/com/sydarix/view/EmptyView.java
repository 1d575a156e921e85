/*
 * Adds nothing to BaseView; implementers need only BaseView's methods.
 */
package com.sydarix.view;

import com.sydarix.view.base.BaseView;

public interface EmptyView extends BaseView {
}
