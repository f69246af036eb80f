/*
 * Plain holder for a minimum width and height and a maximum size.
 */
package app.picker;

public class SizeLimits {

    public int minWidth;
    public int minHeight;
    public int maxSize;
}
