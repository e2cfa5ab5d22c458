/*
 * Single-method callback interface whose create method receives a SwipeMenu.
 */
package com.norbetro.print.lib.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
