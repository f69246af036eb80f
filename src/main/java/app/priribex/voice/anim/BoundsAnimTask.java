/*
 * Grows a rectangle step by step on a background thread and hands each new set of edges to a
 * listener on the UI thread. Callers set the starting edges with setBounds before execute. Each
 * loop pass widens the sides by stepX and moves the top and bottom edges by stepY, clamps them to
 * the limits and publishes them.
 */
package app.priribex.voice.anim;

import android.os.AsyncTask;

public class BoundsAnimTask extends AsyncTask<Void, Integer, Void> {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int stepCount;
    public int maxRight;
    public int maxBottom;
    public float ratio;// 实际距离的比例
    public float stepX;// 每一次叠加的值
    public float stepY;
    public int minLeft;
    public int minTop;
    public AnimBoundsListener listener;
    public int totalSteps;



    public BoundsAnimTask(AnimBoundsListener listener, int totalSteps, int refWidth, int stepCount, int realWidth, int realHeight) {
        this.listener = listener;
        this.maxRight = realWidth;
        this.maxBottom = realHeight;
        this.totalSteps = totalSteps;
        this.stepCount = stepCount;

        // Example: refWidth 300 and stepCount 24 give a ratio of 12.5, so with stepY at 8 each
        // side moves 100 horizontally per step.
        ratio = refWidth * 1.0f / this.stepCount;

        stepY = 8;
        stepX = ratio * stepY;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public Void doInBackground(Void... params) {
        while(stepCount <= totalSteps) {
            // Compound assignment to an int truncates the float result; for example, left 250
            // minus 12.5 becomes 237.
            left -= stepX;
            top -= stepY;
            right += stepX;
            bottom += stepY;
            stepCount += stepY;
            left = Math.max(left, minLeft);
            top = Math.max(top, minTop);
            right = Math.min(right, maxRight);
            bottom = Math.min(bottom, maxBottom);
            publishProgress(left, top, right, bottom);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        listener.onBoundsChanged(values[0], values[1], values[2], values[3]);
    }
}
