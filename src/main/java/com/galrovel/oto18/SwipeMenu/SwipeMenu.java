/*
 * Collects the buttons for one row's menu in the order they are added. SwipeMenuListView shows
 * them left to right in that order.
 */
package com.galrovel.oto18.SwipeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行侧滑出来的菜单，由 ISwipeMenuCreator 往里添加按钮。
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
