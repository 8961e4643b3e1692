package com.selnevio.wheel.widget;

/**
 * The items of a wheel, from an array.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/** The text of item index, null outside the array. */
	public String getItem(int index) {
		if (index >= 0 && index < items.length)
			return items[index].toString();
		return null;
	}
}
