package com.ralnedex.cricketlivescore.series;

import java.util.List;

import feed2.MatchInfo;

/**
 * A series' schedule, as ScheduleParser reads it.
 */
public class SeriesInfo {
    public String seriesName = "";
    public List<MatchInfo> matches;
}
