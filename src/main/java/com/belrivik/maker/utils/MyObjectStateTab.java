package com.belrivik.maker.utils;

/**
 * Holds two int values for a tab, one used in its normal state and one in its clicked state.
 */
public class MyObjectStateTab {

    private int mNormalState;
    private int mCLickState;

    public MyObjectStateTab(int mNormalState, int mCLickState) {
        this.mNormalState = mNormalState;
        this.mCLickState = mCLickState;
    }

    public int getmNormalState() {
        return mNormalState;
    }

    public void setmNormalState(int mNormalState) {
        this.mNormalState = mNormalState;
    }

    public int getmCLickState() {
        return mCLickState;
    }

    public void setmCLickState(int mCLickState) {
        this.mCLickState = mCLickState;
    }
}
