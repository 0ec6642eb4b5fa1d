package com.ralnedex.cricketlivescore.series;

import app.ui.BackActivity;

/**
 * The list of all series, opened from the side menu for a result.
 */
public class SeriesListingActivity extends BackActivity {
}
