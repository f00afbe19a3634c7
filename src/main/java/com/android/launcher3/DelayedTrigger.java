/*
 * Fires a DelayedCallback once after the most recent scheduled delay, merging repeated requests
 * into a single posted runnable on the Handler's thread. schedule moves the deadline and posts
 * only when nothing is already posted. run reposts itself while the deadline is still ahead, and
 * cancel zeroes the deadline so the next run exits without firing.
 */
package com.android.launcher3;

import android.os.Handler;

/**
 * 延迟触发
 */
public class DelayedTrigger implements Runnable {
  private boolean pending = false;
  private long deadlineMillis;
  private boolean scheduled;
  /**
   * A Handler built with no arguments binds to the creating thread's Looper, so this object must
   * be constructed on a thread that has one.
   */
  private Handler handler = new Handler();
  private DelayedCallback callback;

  public void setCallback(DelayedCallback callback) {
    this.callback = callback;
  }

  /**
   * 延迟触发
   *
   * @param delayMillis 延迟参数
   */
  public void schedule(long delayMillis) {
    long now = System.currentTimeMillis();
    pending = true;
    // 推迟提交时间
    deadlineMillis = now + delayMillis;
    if (!scheduled) {
      handler.postDelayed(this, deadlineMillis - now);
      scheduled = true;
    }
  }

  /**
   * 取消延迟触发
   */
  public void cancel() {
    deadlineMillis = 0;
    pending = false;
  }

  @Override
  public void run() {
    scheduled = false;
    if (deadlineMillis == 0) {
      return;
    }
    long now = System.currentTimeMillis();
    if (deadlineMillis > now) {
      handler.postDelayed(this, Math.max(0, deadlineMillis - now));
      scheduled = true;
      return;
    }
    pending = false;
    if (callback != null) {
      callback.onTrigger(this);
    }
  }

  public boolean isPending() {
    return pending;
  }
}
