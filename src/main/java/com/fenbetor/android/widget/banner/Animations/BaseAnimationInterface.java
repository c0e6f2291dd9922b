/*
 * Declares four View callbacks that a banner animation implements for the current and next items.
 */
package com.fenbetor.android.widget.banner.Animations;

import android.view.View;

public interface BaseAnimationInterface {
    public void onPrepareCurrentItemLeaveScreen(View current);
    public void onPrepareNextItemShowInScreen(View next);
    public void onCurrentItemDisappear(View view);
    public void onNextItemAppear(View view);
 }
