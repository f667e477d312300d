/*
 * Lets a background task report its start and hand back its typed result.
 */
package com.caltalia.Observers;

public interface AsyncTaskObserver<T> {
   public void onTaskCompleted(T value);
   public void onTaskStarted();
}
