/*
 * Describes a run of integers starting at min, with max acting as the count of values.
 */
package app.wheel;

public class IntRange {
	public int min;
	public int max;

	public IntRange(){
		this(0, 0);
	}

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	/**
	 * IntRange(3, 4) gives 6, so contains accepts 3 to 6; the default (0, 0) gives -1 and contains
	 * nothing.
	 */
	public int getLastValue() {
		return getMin() + getMax() - 1;
	}

	public IntRange(int minVal, int maxVal) {
		min = minVal;
		max = maxVal;
	}

	public boolean contains(int val) {
		return val >= getMin() && val <= getLastValue();
	}

}
