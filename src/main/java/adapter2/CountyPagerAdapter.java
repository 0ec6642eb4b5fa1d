/*
 * Builds one swipeable page per county match, each showing the two team names from the match title
 * in the big typeface, with theme-tinted backgrounds. The page count comes from the static
 * CountyMatch.matchCount while titles come from the list passed in, so that count must not exceed
 * the list size. Pages are added to and removed from the ViewPager directly, and each page's view
 * serves as its own key object.
 */
package adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.theme.ThemeUtils;

import com.ralnedex.cricketlivescore.CountyMatch;
import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import feed2.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public final class CountyPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    Typeface typeface;
    /**
     * A shared scratch array that every instantiateItem call overwrites; it carries nothing from
     * one page to the next.
     */
    String[] teamNames;
    List<MatchInfo> matches = new ArrayList<MatchInfo>();

    public CountyPagerAdapter(Context context, List<MatchInfo> matches) {
        this.context = context;
        this.matches = matches;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = CricketLive.getBigJohnTypeface();
    }

    @Override
    public final void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public final int getCount() {
        return CountyMatch.matchCount;
    }

    @Override
    public final Object instantiateItem(View collection, int position) {
        View itemView = inflater.inflate(R.layout.county_viewpager_layout, null);

        CountyHolder holder = new CountyHolder();

        holder.currentTeam = (TextView) itemView.findViewById(R.id.county_currentteam);
        holder.previousTeam = (TextView) itemView.findViewById(R.id.county_prv_team);

        // Without a star the title must contain " v ". "Kent v Essex" puts "kent" in currentTeam
        // and "essex" in previousTeam, while a title with no " v " gives one token, so index 1
        // throws.
        if (!matches.get(position).title.contains("*")) {
            teamNames = matches.get(position).title.toLowerCase().split(" v ");
            holder.currentTeam.setText(teamNames[0]);
            holder.previousTeam.setText(teamNames[1]);
        } else {
            teamNames = matches.get(position).title.toLowerCase().split(" v ");
            // With a star, the starred side goes to currentTeam whatever its position: "kent v
            // essex*" shows "essex*" as current and "kent" as previous.
            for (int i = 0; i < teamNames.length; i++) {
                if (teamNames[i].contains("*")) {
                    holder.currentTeam.setText(teamNames[i]);
                } else {
                    holder.previousTeam.setText(teamNames[i]);
                }
            }
        }

        holder.currentTeam.setTypeface(typeface);
        holder.previousTeam.setTypeface(typeface);

        ThemeUtils.tintBackground(holder.currentTeam, context);
        ThemeUtils.tintBackground(holder.previousTeam, context);

        ((ViewPager) collection).addView(itemView, 0);

        return itemView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison matches each page
        // to its key.
        return view == (View) object;
    }


    // views of a single county match page
    private static final class CountyHolder {
        TextView currentTeam;
        TextView previousTeam;
    }
}
