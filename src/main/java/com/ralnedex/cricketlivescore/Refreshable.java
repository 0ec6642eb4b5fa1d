/*
 * Single-method callback for components that reload their content on request.
 */
package com.ralnedex.cricketlivescore;

public interface Refreshable {
    public void onRefresh();
}
