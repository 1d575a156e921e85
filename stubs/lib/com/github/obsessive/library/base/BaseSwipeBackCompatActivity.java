// Stand-in for the unpublished com.github.obsessive.library (not served by any registry).
// The project calls no swipe-back member, so this adds nothing to the activity base.
package com.github.obsessive.library.base;

public abstract class BaseSwipeBackCompatActivity extends BaseAppCompatActivity {
}
