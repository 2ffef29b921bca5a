/*
 * Maps the integers 0, 1 and 2 to TOP, BOTTOM and BOTH; getFromInt returns BOTH for any unmatched
 * value, such as 5.
 */
package com.galrovel.oto18.views;

/**
 * 下拉刷新方式
 * 
 */
public enum SwipyRefreshLayoutDirection {
	TOP(0), BOTTOM(1), BOTH(2);

	private int mValue;

	SwipyRefreshLayoutDirection(int value) {
		mValue = value;
	}

	public static SwipyRefreshLayoutDirection getFromInt(int value) {
		for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
			if (direction.mValue == value) {
				return direction;
			}
		}
		return BOTH;
	}
}
