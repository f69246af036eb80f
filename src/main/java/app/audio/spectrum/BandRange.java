/*
 * Holds an index range from begin to end, a reference index start, a size count and a width; scale
 * converts these positions from one resolution to another.
 */
package app.audio.spectrum;

public class BandRange {
 
 
    public int begin = 0;
    public int end = 0;
    public int start =0;
    public int count=0;
	public int width;

	/**
	 * Multiplies begin, end, count and start by ratio, truncating, and leaves width unchanged; a
	 * range collapsed to one point is reopened by count, e.g. all three at 5, count 1 and ratio 8
	 * give begin 32, end 40.
	 */
	public void scale(double ratio)
	{
		begin = (int)(begin * ratio);
		end = (int)(end * ratio);
		count = (int)(count * ratio);
		start = (int)(start * ratio);
		if (begin == end && begin == start)
		{
			if (end - count > 0)
				begin = end - count;
			else
				end = begin + count;
		}
	}

	/**
	 * @return the begin
	 */
	public int getBegin() {
		return begin;
	}

 
	/**
	 * @return the end
	 */
	public int getEnd() {
		return end;
	}

 
	/**
	 * @param start the start to set
	 */
	public void setStart(int start) {
		this.start = start;
	}

 
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public void setBegin(int begin){
		this.begin = begin;
	}
	public void setEnd(int end){
		this.end = end;
	}
	public int getCount(){
		return count;
	}
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
