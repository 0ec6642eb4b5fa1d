/*
 * Lists teams for a favourite-team picker, one row per item with a radio button and the team name.
 * Each getView call checks the row whose teamName equals selectedTeam (ignoring case) and writes
 * the result into that item's selected flag, so both the radio buttons and the model follow one
 * string. Tapping a row replaces selectedTeam, stores the name in a static field and in shared
 * preferences, and asks the hosting Team_Select to reload. It then sends an analytics event and
 * calls notifyDataSetChanged, so every visible row is redrawn against the new name.
 */
package adapter2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.Team_Select;
import com.ralnedex.cricketlivescore.ToolbarActivity;

import feed2.MatchInfo;
import app.ui.Prefs;
import utils.AnalyticsTracker;

import java.util.List;

/**
 * @Purpose Adapter class for Team_Select
 */

public final class FavouriteTeamAdapter extends BaseAdapter
{
	/**
	 * Held as a plain Context, but the click handler casts it back to Team_Select; the
	 * constructor's Team_Select parameter type is what keeps that cast valid.
	 */
	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	Context context;
	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	LayoutInflater inflater;

	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	List <MatchInfo> list;
	/**
	 * Index of the row last bound as checked or last tapped; updated both while binding and in the
	 * click handler.
	 */
	private int selectedPosition;
	/**
	 * Must not be null, because getView calls equalsIgnoreCase on it for every row; it alone
	 * decides which radio button is checked after a redraw.
	 */
	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	String selectedTeam;

	/**
	 * @Purpose Constructor with 3 parameters
	 * @param list
	 *            , List of teams
	 * @param context
	 *            , Context of the class
	 * @param selectedTeam
	 *            , name of the currently selected team
	 */

	public FavouriteTeamAdapter(List <MatchInfo> list, Team_Select context, String selectedTeam)
	{
		this.context = context;
		this.list = list;
		this.selectedTeam = selectedTeam;
		// Obtained once here and reused by every getView call.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * @param radioButton Radiobutton, which needs to be tinted
	 * @Purpose Tinting radiobutton for 2 states(checked and unchecked)
	 */
	private void tintRadioButton(AppCompatRadioButton radioButton)
	{
		// A leading minus on a state attribute means "state absent", so the first entry matches
		// unchecked buttons and the second matches checked ones; ColorStateList uses the first
		// entry that matches.
		int[][] states = new int[][] { new int[] { - android.R.attr.state_checked }, new int[] { android.R.attr.state_checked }, };

		// Colours pair with states by index: dark gray when unchecked, and the colour resource
		// from Prefs, resolved through ContextCompat, when checked.
		int[] colors = new int[] { Color.DKGRAY,  ContextCompat.getColor(context, Prefs.getInstance(context).getColorCode()), };
		radioButton.setSupportButtonTintList(new ColorStateList(states, colors));
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the MatchInfo, so callers of getItem receive an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		/** Declaring view holder to avoid redundant findViewByIDs, To inflate the custom list row item */
		FavouriteHolder holder = null;

		// A row is inflated only when there is no recycled view; the holder is stored as the
		// view's tag so recycled rows skip the findViewById lookups.
		if (convertView == null)
		{
			holder = new FavouriteHolder();
			convertView = inflater.inflate(R.layout.favourite_list_item, parent, false);
			holder.teamText = (TextView) convertView.findViewById(R.id.cric_news_parser_textview);
			holder.radioButton = (AppCompatRadioButton) convertView.findViewById(R.id.radioBtn);
			holder.parentLayout = (RelativeLayout) convertView.findViewById(R.id.parentLayout);
			holder.radioButton.setTypeface(CricketLive.getRomanTypeface());
			convertView.setTag(holder);
		}
		else
		{
			holder = (FavouriteHolder) convertView.getTag();
		}
		// Both branches set the checked state explicitly because rows are recycled; a reused row
		// would otherwise keep the previous row's check mark.
		if (selectedTeam.equalsIgnoreCase(list.get(position).teamName))
		{
			holder.radioButton.setChecked(true);
			list.get(position).selected = true;
			tintRadioButton(holder.radioButton);
			selectedPosition = position;
		}
		else
		{
			holder.radioButton.setChecked(false);
			list.get(position).selected = false;
			tintRadioButton(holder.radioButton);
		}
		holder.teamText.setText(list.get(position).teamName);

		// A final copy is needed so the anonymous listener can capture the holder.
		final FavouriteHolder holder1 = holder;
		holder1.parentLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// selectedTeam is replaced first so that the redraw from notifyDataSetChanged
				// checks only the tapped row.
				selectedTeam = list.get(position).teamName;
				Team_Select team_select = (Team_Select) context;
				// This assumes the activity's teams is in the same order as this adapter's
				// list.
				ToolbarActivity.favoriteTeam = team_select.teams.get(position).teamName;
				// Both the static field and the preference are written, with a synchronous commit,
				// before loadSelectedTeam runs.
				team_select.getSharedPreferences("LiveScoreData", Context.MODE_PRIVATE).edit().putString("memory", team_select.teams.get(position).teamName).commit();
				team_select.loadSelectedTeam();
				list.get(position).selected = true;
				holder1.radioButton.setChecked(true);
				selectedPosition = position;
				list.get(selectedPosition).selected = false;
				tintRadioButton(holder1.radioButton);
				new AnalyticsTracker().sendEventWithLabel((Team_Select) context, "FavoriteScreen", "Favorite Team", "selected", list.get(selectedPosition).teamName);
				// Redraws the visible rows; getView compares each one with the new selectedTeam
				// and unchecks every other row.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * Caches the three views of a row so a recycled view can be rebound without looking them up
	 * again.
	 */
	private static final class FavouriteHolder
	{
		TextView teamText;
		AppCompatRadioButton radioButton;
		RelativeLayout parentLayout;
	}
}
