package com.lorvovo.ruiyan.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel scrolling has
 * just started. The onScrollingFinished() method is called when the wheel
 * scrolling has just finished.
 * <p> Note that this interface consists of two methods:
 * <li> onScrollingStarted(WheelView wheel);
 * <li> onScrollingFinished(WheelView wheel);
 * and a developer should override both methods
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel);
}
