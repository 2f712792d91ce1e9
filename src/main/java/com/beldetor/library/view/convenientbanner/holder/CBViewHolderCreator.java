package com.beldetor.library.view.convenientbanner.holder;

/**
 * Makes a new page holder for each banner page.
 */
public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
