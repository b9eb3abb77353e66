/*
 * Rate-limits an action: isComing returns true at most once per interval, given in seconds and
 * kept in milliseconds.
 */
package com.fy.game.pushmsg;

public class IntervalChecker {

    /**
     * Starts far in the past so the first call passes.
     */
    private long lastTime = -2147483647;
    private long interval = 0;

    /**
     * @param intervalSecond 间隔秒数
     */
    public IntervalChecker(long intervalSecond) {
        this.interval = intervalSecond * 1000;
    }

    public boolean isComing() {
        long current = System.currentTimeMillis();
        long value = current - lastTime;
        if (value < interval) {
            return false;
        }
        lastTime = System.currentTimeMillis();
        return true;
    }

}
