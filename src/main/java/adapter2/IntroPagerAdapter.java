/*
 * Supplies six intro pages to a ViewPager, each with its own background image. Page 0 shows an
 * intro heading in the display typeface and hides the icon and description. Pages 1 to 5 show the
 * icon and description at index position minus one. Every page has a button that opens
 * ToolbarActivity and finishes the activity passed to the constructor. Pages are added to and
 * removed from the pager container directly, and the pager tracks each page by the inflated view
 * itself.
 */
package adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;

/**
 * @Purpose Intro pages shown in a ViewPager
 */

final public class IntroPagerAdapter extends PagerAdapter
{
	/**
	 * Must equal the length of backgroundResIds and be one more than the lengths of iconResIds and
	 * descriptions, because page 0 has no icon or description; for example, position 5 reads
	 * background index 5 and icon and description index 4.
	 */
	int pageCount = 6;
	int[] backgroundResIds = new int[] { R.drawable.intro_page_1, R.drawable.intro_page_2, R.drawable.intro_page_3,
			R.drawable.intro_page_4, R.drawable.intro_page_5, R.drawable.intro_page_6 };
	int[] iconResIds = new int[] { R.drawable.intro_icon_1, R.drawable.intro_icon_2, R.drawable.intro_icon_3,
			R.drawable.intro_icon_4, R.drawable.intro_icon_5 };
	String[] descriptions = new String[] { "Less Battery utilization", "Less Data utilization", "Follow News", "Follow Team", "Less Time" };
	@SuppressWarnings({ "FieldCanBeLocal", "MismatchedReadAndWriteOfArray" })
	Context context;
	/**
	 * Finished after ToolbarActivity is started, so the intro is removed from the back stack.
	 */
	Activity activity;

	/**
	 * @param context  ,context of the activity
	 * @param activity ,activity finished when the user continues
	 * @Purpose To initialize the constructor with two parameters
	 */

	public IntroPagerAdapter(Context context, Activity activity)
	{
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Removes the same view object that instantiateItem returned for this position.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return pageCount;
	}

	/**
	 * @Purpose Creates the page for the given position
	 * @param container, Parent view in which all the view's will be loaded
	 * @param position   , Position of the view loaded
	 * @return, Inflated view
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Inflated with a null parent, so the root's layout params are not applied; the view is
		// attached to the pager later with addView.
		View view = LayoutInflater.from(context).inflate(R.layout.intropagerlayout, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.rootLayout);
		layout.setBackgroundResource(backgroundResIds[position]);
		ImageView imageView = (ImageView) view.findViewById(R.id.speciality);
		TextView descTextView = (TextView) view.findViewById(R.id.description);

		// Only the first page shows the heading text; every other branch hides it and shows the
		// icon and description instead.
		if (position == 0)
		{
			Log.e("POSITION Value", String.valueOf(position));
			TextView introText = (TextView) view.findViewById(R.id.introtext);
			introText.setVisibility(View.VISIBLE);
			introText.setTypeface(CricketLive.getBigJohnTypeface());
			imageView.setVisibility(View.GONE);
			descTextView.setVisibility(View.GONE);
		}
		else
		{
			TextView introText = (TextView) view.findViewById(R.id.introtext);
			introText.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);

			// The font is loaded from the app's assets each time a page is built; the file must
			// exist there or createFromAsset fails.
			Typeface regularTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_Regular.ttf");

			descTextView.setVisibility(View.VISIBLE);
			descTextView.setText(descriptions[position - 1]);
			descTextView.setTypeface(regularTypeFace);

			imageView.setBackgroundResource(iconResIds[position - 1]);
		}

		Button skipButton = (Button) view.findViewById(R.id.getstart);
		Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_Medium.ttf");
		skipButton.setTypeface(regularTypeface);
		// The same listener is attached on every page, so the button can leave the intro from any
		// page.
		skipButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.e("Main Activity", "****Redirected*****");
				Intent intent = new Intent(context, ToolbarActivity.class);
				context.startActivity(intent);
				activity.finish();
			}
		});

		((ViewPager) container).addView(view, 0);
		// The view is returned as the page key, so isViewFromObject can match it by identity.
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object objects)
	{
		// Matches by reference: a page belongs to the key that instantiateItem returned for it.
		return view == (View) objects;
	}

}
