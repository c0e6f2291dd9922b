/*
 * Callback that fills in the SwipeMenu passed to create.
 */
package com.fenbetor.easydoctor.widget.swipelistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
