/*
 * Holds an id with start and end X and Y floats; toString prints all five on one line.
 */
package app.priribex.menu;

public class SlideRange {

    public float startX;
    public float endX;
    public float startY;
    public float endY;
    public int id;

    @Override
    public String toString() {
        return "id:"+id+",startX: "+startX+",endX:"+endX+", startY"+startY+", endY"+endY;
    }
}
