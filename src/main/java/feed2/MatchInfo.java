package feed2;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One item of a feed, as the feed2 parsers fill it: a match of the schedule feeds, a row of the quick
 * scorecard, a news story, an RSS item, a series menu item or a team. Text fields default to "", so
 * readers need no null checks.
 */
public class MatchInfo {
    // MatchFeedParser (LiveUpcomingRecent .xml/.json); ScheduleParser fills the shared ones too
    public String status = "";          // "live", "upcoming", "recent" or "past"
    public String statusText = "";      // the result or status line
    public String firstInnings = "", secondInnings = "", thirdInnings = "", fourthInnings = "";
    public String firstInningsTeam = "", secondInningsTeam = "", thirdInningsTeam = "", fourthInningsTeam = "";
    public String teamA = "", teamB = "", sta = "", stb = "", teamASummary = "", teamBSummary = "";
    public String file = "", date = "", time = "", thisOver = "", type = "", venue = "";
    public long timestamp;              // start, in seconds since the epoch
    public JSONObject lastBatsman = new JSONObject(), batsmen1 = new JSONObject(), batsmen2 = new JSONObject();
    public String animation = "", batsmanInvolved = "";

    // ScheduleParser
    public String matchId = "", teamAFull = "", teamBFull = "";

    // CommentaryHandler
    public ArrayList<String> inningsStats, battingStats, bowlingStats;
    public String battingText = "", bowlingText = "", commentaryText = "", overText = "";

    // NewsParser, RssFeedParser, SeriesParser, TeamParser
    public String title = "", id = "", source = "", imageSmall = "";
    public String seriesId = "", name = "", activeSeries = "", teamName = "";
    public boolean selected;
}
