// Stand-in for com.bigkoo:convenientbanner 2.0.x, a library no registry serves, written from the
// project's callers: makes a new Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
