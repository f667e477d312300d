/*
 * Keeps one showing callback and at most one queued callback, each held weakly, and dismisses the
 * showing one after a timeout posted to a main-thread Handler. show either extends the current
 * record or queues a new one and asks the current callback to dismiss. A queued record is shown at
 * once when nothing is showing, or when cancel is later called for the current callback. Every
 * public method and onTimeout work under one lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class TimedMessageManager {
    private static TimedMessageManager sInstance;

    public static TimedMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new TimedMessageManager();
        }
        return sInstance;
    }

    private final Object mLock;
    private final Handler mHandler;

    /**
     * mCurrent is the record being shown and mNext the single waiting one; a new show replaces
     * mNext, dropping any record queued before it.
     */
    private CallbackRecord mCurrent;
    private CallbackRecord mNext;

    private TimedMessageManager() {
        mLock = new Object();
        // Timeout messages carry their CallbackRecord as obj and are delivered to
        // TaskHandlerCallback on the main looper.
        mHandler = new Handler(Looper.getMainLooper(), new TaskHandlerCallback(this));
    }

    public interface Callback {
        public void onShow();

        void onDismiss(int event);
    }

    /**
     * When the current callback is still alive it gets onDismiss with event 4 and stays current,
     * and the new record waits in mNext. When nothing is showing, or the current callback was
     * collected, the new record is shown at once.
     */
    public void show(int duration, Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                // Means that the callback is already in the queue. We'll just update the duration
                mCurrent.duration = duration;

                // Since this is the callback currently showing, we also update the
                // timeout, to extend it
                mHandler.removeCallbacksAndMessages(mCurrent);
                scheduleTimeout(mCurrent);
                return;
            } else if (isNext(callback)) {
                mNext.duration = duration;
            } else {
                // Else, we need to create a new record and queue it
                mNext = new CallbackRecord(duration, callback);
            }

            // Now either wait for the previous call to finish, or finish it now
            if (mCurrent != null && notifyDismissed(mCurrent, 4)) {
                // Wait for the current callback to be dismissed
            } else {
                // Otherwise, just show the next callback
                mCurrent = null;
                showNext();
            }
        }
    }

    /**
     * Only notifies the callback and leaves both records in place, so the record stays current
     * until cancel.
     */
    public void dismiss(Callback callback, int event) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                notifyDismissed(mCurrent, event);
            } else if (isNext(callback)) {
                notifyDismissed(mNext, event);
            }
        }
    }

    /**
     * Only the current callback can be cancelled, and cancelling the queued one does nothing.
     * Clearing mCurrent first lets showNext move the queued record into its place.
     */
    public void cancel(Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                mCurrent = null;
                if (mNext != null)
                    showNext();
            }
        }
    }

    public void restartTimeout(Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                scheduleTimeout(mCurrent);
            }
        }
    }

    /**
     * Removing the pending message stops the timer without clearing the record, and resumeTimeout
     * restarts the full delay rather than the time left.
     */
    public void pauseTimeout(Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                mHandler.removeCallbacksAndMessages(mCurrent);
            }
        }
    }

    public void resumeTimeout(Callback callback) {
        synchronized (mLock) {
            if (isCurrent(callback)) {
                scheduleTimeout(mCurrent);
            }
        }
    }

    /**
     * Schedules no timeout itself; timing starts only through a repeated show for the current
     * record, restartTimeout or resumeTimeout.
     */
    private void showNext() {
        if (mNext != null) {
            mCurrent = mNext;
            mNext = null;

            Callback callback = mCurrent.callbackRef.get();
            if (callback != null) {
                callback.onShow();
            } else {
                // Callback has been GC'ed... Ignore and cancel
                mCurrent = null;
            }
        }
    }

    /**
     * Returns false when the callback has been collected, which show treats as nothing showing.
     */
    private boolean notifyDismissed(CallbackRecord record, int event) {
        // First we try and get the callback
        final Callback callback = record.callbackRef.get();
        if (callback != null) {
            callback.onDismiss(event);
            return true;
        }
        return false;
    }

    private boolean isCurrent(Callback callback) {
        return (mCurrent != null && mCurrent.matches(callback));
    }

    private boolean isNext(Callback callback) {
        return (mNext != null && mNext.matches(callback));
    }

    /**
     * Picks the delay from duration: -2 schedules nothing, a positive value is used as
     * milliseconds, -1 gives 1500, and 0 or any other negative gives 2750.
     */
    private void scheduleTimeout(CallbackRecord record) {
        if (record.duration == -2) return;

        int delay = 2750;
        if (record.duration > 0) delay = record.duration;
        else if (record.duration == -1) delay = 1500;

        // Any earlier message for this record is removed first, so repeated calls keep a single
        // pending timeout.
        mHandler.removeCallbacksAndMessages(record);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, 0, record), delay);
    }

    /**
     * A record that is neither current nor queued is ignored, so a late message after cancel or
     * replacement does nothing; otherwise the callback gets event 2.
     */
    void onTimeout(CallbackRecord record) {
        synchronized (mLock) {
            if (mCurrent == record || mNext == record) {
                notifyDismissed(record, 2);
            }
        }
    }

    static class CallbackRecord {
        /**
         * Held weakly so a queued or showing record does not keep its callback alive.
         */
        private final WeakReference<Callback> callbackRef;
        private int duration;

        CallbackRecord(int duration, Callback callback) {
            callbackRef = new WeakReference<Callback>(callback);
            this.duration = duration;
        }

        /**
         * Compares by identity against the referent; a null argument never matches, and a
         * collected referent matches no live callback.
         */
        boolean matches(Callback callback) {
            return (callback != null && callbackRef.get() == callback);
        }
    }


}
