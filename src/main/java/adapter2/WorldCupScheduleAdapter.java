/*
 * Renders a schedule list, one row per match, showing the day and month, time, both team labels,
 * venue, status text and a live badge. Rows are recycled through a holder kept in the view's tag,
 * so every visibility is set in both branches. Timeline connectors are trimmed at the ends: the
 * top view is hidden on the first row and the bottom view is removed on the last. When a row's day
 * matches the previous row's, the date block and image are hidden so consecutive matches sit under
 * one date. Failures while parsing the date or time are swallowed, and the row keeps whatever text
 * it already had.
 */
package adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;

import feed2.MatchInfo;
import utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose Adapter class for the world cup schedule list
 */

public final class WorldCupScheduleAdapter extends BaseAdapter
{
	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	LayoutInflater inflater;
	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	List <MatchInfo> matches = new ArrayList <>();

	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	Context context;

	/**
	 * @param context Context of the class
	 * @param matches    List of matches
	 * @Purpose Constructor with two parameters
	 */

	public WorldCupScheduleAdapter(Context context, List <MatchInfo> matches)
	{
		this.context = context;
		this.matches = matches;
		// Obtained once and reused for every row.
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return matches.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint({ "SetTextI18n", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		/*
		 * declaring ViewHolder to avoid redundant findViewById
		 */
		ScheduleHolder scheduleHolder = null;
		/*
		 * Checking if the ConvertView Object is empty
		 */
		if (convertView == null)
		{
			/*
			 * Inflates the layout which will be used as the List item
			 */
			convertView = inflater.inflate(R.layout.world_cup_schedule_item, parent, false);

			scheduleHolder = new ScheduleHolder();
			scheduleHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			scheduleHolder.dateLabel = (TextView) convertView.findViewById(R.id.date);
			scheduleHolder.monthLabel = (TextView) convertView.findViewById(R.id.month);
			scheduleHolder.timeLabel = (TextView) convertView.findViewById(R.id.time);
			scheduleHolder.teamALabel = (TextView) convertView.findViewById(R.id.team_a_label);
			scheduleHolder.teamBLabel = (TextView) convertView.findViewById(R.id.team_b_label);
			scheduleHolder.venueLabel = (TextView) convertView.findViewById(R.id.venue);
			scheduleHolder.statusLabel = (TextView) convertView.findViewById(R.id.status);
			scheduleHolder.topView = convertView.findViewById(R.id.top_view);
			scheduleHolder.bottomView = convertView.findViewById(R.id.bottom_view);
			scheduleHolder.dateLayout = (LinearLayout) convertView.findViewById(R.id.date_layout);
			scheduleHolder.liveLabel = (TextView) convertView.findViewById(R.id.Live_label);

			scheduleHolder.dateLabel.setTypeface(CricketLive.getBigJohnTypeface());
			scheduleHolder.monthLabel.setTypeface(CricketLive.getMediumTypeface());
			scheduleHolder.timeLabel.setTypeface(CricketLive.getMediumTypeface());
			scheduleHolder.teamALabel.setTypeface(CricketLive.getMediumTypeface());
			scheduleHolder.teamBLabel.setTypeface(CricketLive.getMediumTypeface());
			scheduleHolder.statusLabel.setTypeface(CricketLive.getMediumTypeface());
			scheduleHolder.venueLabel.setTypeface(CricketLive.getMediumTypeface());

			convertView.setTag(scheduleHolder);

		}
		else
		{
			scheduleHolder = (ScheduleHolder) convertView.getTag();
		}
		// Compared ignoring case, so "LIVE" and "Live" also show the badge.
		if (matches.get(position).status.equalsIgnoreCase("live"))
		{
			scheduleHolder.liveLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			scheduleHolder.liveLabel.setVisibility(View.GONE);
		}
		// The top connector becomes INVISIBLE rather than GONE, so the first row keeps its
		// spacing.
		if (position == 0)
		{
			scheduleHolder.topView.setVisibility(View.INVISIBLE);
		}
		else
		{
			scheduleHolder.topView.setVisibility(View.VISIBLE);
		}
		// For example, with 5 matches only position 4 is treated as the last row and loses its
		// bottom connector.
		if (matches.size() - 1 == position)
		{
			scheduleHolder.bottomView.setVisibility(View.GONE);
		}
		else
		{
			scheduleHolder.bottomView.setVisibility(View.VISIBLE);
		}

		// Team names of 12 or more characters are not shown; team A falls back to title and team B
		// falls back to id.
		if (matches.get(position).teamA.length() < 12)
		{
			scheduleHolder.teamALabel.setText(matches.get(position).teamA);

		}
		else
		{
			scheduleHolder.teamALabel.setText(matches.get(position).title);
		}
		if (matches.get(position).teamB.length() < 12)
		{
			scheduleHolder.teamBLabel.setText(matches.get(position).teamB);

		}
		else
		{
			scheduleHolder.teamBLabel.setText(matches.get(position).id);
		}

		try
		{
			// The date string is expected as month, a space, then day; for example "Feb 14" gives
			// month "Feb" and day "14". A missing second part throws and is caught, so the row
			// keeps the date it already showed.
			String[] dateArray = matches.get(position).date.split(" ");
			scheduleHolder.dateLabel.setText(dateArray[1]);
			scheduleHolder.monthLabel.setText(dateArray[0]);
			scheduleHolder.dateLayout.setVisibility(View.VISIBLE);
			// Only the day part is compared with the previous row's date, and the first row always
			// shows its date block.
			if (position != 0)
			{
				String[] previousDateFormat = matches.get(position - 1).date.split(" ");
				if (dateArray[1].equalsIgnoreCase(previousDateFormat[1]))
				{
					scheduleHolder.dateLayout.setVisibility(View.INVISIBLE);
					scheduleHolder.imageView.setVisibility(View.GONE);
				}
				else
				{
					scheduleHolder.dateLayout.setVisibility(View.VISIBLE);
					scheduleHolder.imageView.setVisibility(View.VISIBLE);
				}
			}
		}
		catch (Exception e)
		{

		}

		try
		{
			// A non-numeric or missing hour throws and is caught, leaving the time label's
			// previous text in place; both branches format the time with BaseActivity.formatTime.
			int hour = Integer.parseInt(matches.get(position).time.split(":")[0]);
			if (hour < 12)
			{

				scheduleHolder.timeLabel.setText(BaseActivity.formatTime(matches.get(position).time));

			}
			else
			{
				scheduleHolder.timeLabel.setText(BaseActivity.formatTime(matches.get(position).time));
			}

		}
		catch (Exception e)
		{
		}
		// The venue must not be null, since trim is called on it.
		scheduleHolder.venueLabel.setText(matches.get(position).venue.trim());
		String status = matches.get(position).statusText;
		// An empty status hides the label entirely; statusText must not be null, because length()
		// is called on it.
		if (status.length() > 0)
		{
			scheduleHolder.statusLabel.setVisibility(View.VISIBLE);
			scheduleHolder.statusLabel.setText(status);
		}
		else
		{
			scheduleHolder.statusLabel.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip findViewById, and sets their typefaces only
	 * once, when the row is first inflated.
	 */
	private final class ScheduleHolder
	{
		ImageView imageView;
		TextView dateLabel;
		TextView monthLabel;
		TextView timeLabel;
		TextView teamALabel;
		TextView teamBLabel;
		TextView statusLabel;
		TextView venueLabel;
		TextView liveLabel;
		View topView;
		View bottomView;
		LinearLayout dateLayout;
	}
}
