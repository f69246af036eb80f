/*
 * Holds the last view width and height passed to setSize.
 */
package render;

public abstract class ViewSize{

    public int width;

    public int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
