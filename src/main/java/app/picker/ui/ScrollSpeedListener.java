/*
 * Classifies list scrolling as fast (state 1) or slow/idle (state 2) from how many items the first
 * visible position moves per millisecond, and reports each change once through onStateChanged.
 * onScroll measures against the last recorded time and first item; onScrollStateChanged forces
 * state 2 when scrolling stops.
 */
package app.picker.ui;

import android.widget.AbsListView;

/**
 * 滑动速度监听器(区分快慢)
 */
public abstract class ScrollSpeedListener implements AbsListView.OnScrollListener{

    /**
     * 分界点(单位:item/ms)
     */
    public float speedThreshold = 0.01f;

    /**
     * Starting at -1 means the first computed state always fires the callback.
     */
    public int lastState = -1;

    public long lastTime = System.currentTimeMillis();

    public int lastFirstItem = 0;

    //---------------------------------------------------------处理具体用户逻辑-------------------------------------------------------------------
    //state: 1 快速滑动, 2 慢速或静止
    public abstract void onStateChanged(int state);


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long currTime = System.currentTimeMillis();
        // The baseline only moves when time has passed and the first item changed, so a skipped
        // sample widens the next one. Example: item 10 to 30 in 1000 ms gives 0.02 ≥ 0.01, state
        // 1.
        if(currTime > lastTime && firstVisibleItem != lastFirstItem){
            float velocity = Math.abs((firstVisibleItem - lastFirstItem) / (float)(lastTime - currTime));
            int state;
            if(velocity >= speedThreshold){
                state = 1;
            }else{
                state = 2;
            }
            if(state != lastState){
                onStateChanged(state);
                lastState = state;
            }
            lastTime = currTime;
            lastFirstItem = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //静止
        if(scrollState == SCROLL_STATE_IDLE){
            if(lastState != 2){
                onStateChanged(2);
                lastState = 2;
            }
        }
    }

}
