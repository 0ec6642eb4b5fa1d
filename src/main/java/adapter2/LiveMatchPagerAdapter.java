/*
 * Feeds a ViewPager with one page per match from a static match list. The page count is taken from
 * the list size once, at construction, so later changes to the list do not change getCount.
 * instantiateItem inflates the page layout, applies the display typeface to every TextView in its
 * tree and adds the page to the pager. The match list and the header layout are static, so they
 * are shared across instances and reachable from other classes.
 */
package adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;
import com.morphingText.HTextView;

import feed2.MatchInfo;

import java.util.List;

/**
 * @Purpose Adapter class for LiveMatchPager
 */

public final class LiveMatchPagerAdapter extends PagerAdapter
{
	/**
	 * Static, so each construction replaces the list seen by every instance.
	 */
	public static List <MatchInfo> matches;
	/**
	 * A snapshot of the list size taken in the constructor.
	 */
	int count = 0;
	/**
	 * A value of -1 means no page has been selected.
	 */
	public int selectedPosition = - 1;
	public static LinearLayout headerLayout;
    Activity activity;
	Typeface typeface;
	Context context;

	String teamOneName, teamTwoName, matchLabel;
	private LiveMatchPagerAdapter.MatchHolder holder;

	/**
	 * The constructor is private, so instances can only be created from inside this class.
	 */
	@SuppressWarnings("SameParameterValue")
	private LiveMatchPagerAdapter(Activity context, List <MatchInfo> matches)
	{
		this.activity = context;
		LiveMatchPagerAdapter.matches = matches;
		count = matches.size();
		this.context = context;
		typeface = CricketLive.getBigJohnTypeface();
	}

	private static void animate()
	{
		System.out.println("animate");
	}

	/**
	 * Walks the view tree depth-first: a ViewGroup recurses into each child, a TextView (including
	 * subclasses such as Button) gets the typeface, and any other view is left alone. An exception
	 * is printed and swallowed, which ends the walk of that branch only.
	 */
	private void applyTypeface(View objectView, Typeface face)
	{
		try
		{
			if (objectView instanceof ViewGroup)
			{
				ViewGroup group = (ViewGroup) objectView;
				for (int i = 0; i < group.getChildCount(); ++i)
				{
					View child = group.getChildAt(i);
					applyTypeface(child, face);
				}
			}
			else if (objectView instanceof TextView)
			{
				TextView textView = (TextView) objectView;
				textView.setTypeface(face);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position)
	{

		// The inflater is looked up from the context again for every page.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String team1;
		{
			// Requires both type and venue to be non-null; they are lower-cased and joined with ",
			// ".
			team1 = matches.get(position).type.toLowerCase() + ", " + matches.get(position).venue.toLowerCase();

		}

		// The pager is passed as the parent so the root gets proper layout params, but
		// attachToRoot is false because the page is added explicitly below.
		View view = inflater.inflate(R.layout.myfragment_layout, collection, false);
		applyTypeface(view, typeface);

		holder = this.new MatchHolder();

		((ViewPager) collection).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// Matches by reference, since the inflated view itself is the page key.
		return arg0 == arg1;
	}

	@Override
	public Parcelable saveState()
	{
		// Returning null means the pager stores no adapter state when it is saved or recreated.
		return null;
	}

	/**
	 * An inner, non-static class, so each holder is tied to the adapter instance that created it.
	 */
	final class MatchHolder
	{
		TextView teamNameOne, teamNameTwo, teamNameThree;
		HTextView titleOne, titleTwo;
		RelativeLayout panelOne, panelTwo, panelThree;
		LinearLayout leftDivider, rightDivider;
		View headerView, subHeaderView, footerView, dividerView;
		ImageView logoImage;
		HTextView detailOne, detailTwo, detailThree, detailFour, detailFive;
		HTextView detailSix, detailSeven, detailEight, detailNine, detailTen, detailEleven;
		HTextView scoreOne, scoreTwo;
		HTextView oversOne, oversTwo;
		HTextView statusOne;
	}
}
