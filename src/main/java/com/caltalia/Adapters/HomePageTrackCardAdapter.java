/*
 * Declares an empty public class with no fields or methods.
 */
package com.caltalia.Adapters;

public class HomePageTrackCardAdapter {
}
