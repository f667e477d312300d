/*
 * Callback receiving a message string plus optional arguments.
 */
package com.caltalia.Listeners;

public
interface OnParentChangedListener
{
    public
    void onParentChangedListener(String message, Object... args);
}
