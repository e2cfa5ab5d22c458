package com.norbetro.print.ui.map;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 自定义behavior
 */
public class MapBehavior extends CoordinatorLayout.Behavior<View> {

}
