package com.galrovel.oto18.SwipeMenu;

/**
 * 用于生成一个个侧利滑条目
 */
public interface ISwipeMenuCreator {

    /**
     * 用于生成一个个侧利滑条目：一个条目添加或多个
     */
    void create(SwipeMenu menu);

}
