/*
 * Holds a pair of int values, one for a normal state and one for a clicked state, both readable
 * and changeable through getters and setters.
 */
package com.belrivik.maker.utils;

public class MyObjectStateTab {

    private int mNormalState;
    private int mClickState;

    /**
     * The normal value comes first, then the clicked one.
     */
    public MyObjectStateTab(int mNormalState, int mClickState) {
        this.mNormalState = mNormalState;
        this.mClickState = mClickState;
    }

    public int getmNormalState() {
        return mNormalState;
    }

    public void setmNormalState(int mNormalState) {
        this.mNormalState = mNormalState;
    }

    public int getmClickState() {
        return mClickState;
    }

    public void setmClickState(int mClickState) {
        this.mClickState = mClickState;
    }
}
