/*
 * Callback receiving a position and a size as two ints.
 */
package com.caltalia.Listeners;

public
interface OnReachedEndListener
{
    public
    void onEndReached(int position, int size);
}
