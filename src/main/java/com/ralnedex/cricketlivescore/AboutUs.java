package com.ralnedex.cricketlivescore;

import app.ui.BackActivity;

/**
 * The about page, opened from the side menus.
 */
public class AboutUs extends BackActivity {
}
