/*
 * Shows a full-window, transparent-backed screen for one match event: the event kind comes from
 * the "type" extra and the match id from "matchfile". onCreate fills a score panel from the shared
 * BackgroundFetch.totalMatchList, then plays a FrameAnimator clip picked by type. A tap on the
 * animation stops it and opens ToolbarActivity; otherwise a Handler posted in the same pass opens
 * WidgetDetailView with the match id after 4000 ms.
 */
package floatingwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.cricketlivescore.R;
import com.ralnedex.cricketlivescore.ToolbarActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import services.BackgroundFetch;

public class AnimationHomePage extends Activity {
    /**
     * Each array holds drawable ids in play order and is handed whole to animator.setFrames, so
     * adding or reordering ids changes that type's clip.
     */
    private static final int[] fourImages = new int[]{R.drawable.four_1, R.drawable.four_2, R.drawable.four_3, R.drawable.four_4, R.drawable.four_5};
    private static final int[] sixImages = new int[]{
            R.drawable.six_1,
            R.drawable.six_2, R.drawable.six_3, R.drawable.six_4, R.drawable.six_5,
            R.drawable.six_6, R.drawable.six_7, R.drawable.six_8
    };
    private static final int DELAY_MS = 200;
    private static final int[] bowledImages = new int[]{R.drawable.bowled_1, R.drawable.bowled_2, R.drawable.bowled_3, R.drawable.bowled_4, R.drawable.bowled_5, R.drawable.bowled_6, R.drawable.bowled_7};
    private static final int[] catchImages = new int[]{R.drawable.catch_1, R.drawable.catch_2, R.drawable.catch_3, R.drawable.catch_4, R.drawable.catch_5};
    private static final int[] lbImages = new int[]{R.drawable.lb_1, R.drawable.lb_2, R.drawable.lb_3, R.drawable.lb_4, R.drawable.lb_5, R.drawable.lb_6, R.drawable.lb_7};
    private static final int[] runoutImages = new int[]{R.drawable.ro_1, R.drawable.ro_2, R.drawable.ro_3, R.drawable.ro_4, R.drawable.ro_5};
    /**
     * This field and the static FrameAnimator.instance both point to the newest animator; the tap
     * listener, end listener and onBackPressed all stop this one object.
     */
    FrameAnimator animator;
    /**
     * Keeps "" when the intent has no extras bundle, because the exception at the read is
     * swallowed; if the bundle lacks the key it becomes null, which equalsIgnoreCase matches to no
     * matchId.
     */
    String matchFile = "";
    private ImageView animationView, backgroundView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on the root layout; System.gc then asks the runtime to
        // collect the released views and drawables.
        recycleViews(findViewById(R.id.RootView));
        System.gc();
    }

    /**
     * Depth-first: every background loses its callback to its view, and each ViewGroup removes its
     * children only after recursing into them, since removing first would make getChildCount 0 and
     * skip the subtree.
     */
    private void recycleViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Repeats the animation, tap handling and 4000 ms hand-off at the end of onCreate, so a change
     * to one copy must be mirrored in the other; animationView and backgroundView must already be
     * set.
     */
    private void playAnimation(String type) {
        animator = FrameAnimator.instance = new FrameAnimator(animationView);
        animator.frameRate = 5;

        // The backdrop is hidden first, and only "four" (rope) and "six" (stage) show it again;
        // matching here is case-sensitive, so a type such as "w" sets no frames and starts
        // nothing.
        backgroundView.setVisibility(View.GONE);
        if (type.equals("four")) {
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.setImageResource(R.drawable.rope);
            animator.setFrames(fourImages);
            animator.start();

        } else if (type.equals("six")) {
            animator.setFrames(sixImages);
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.setImageResource(R.drawable.stage);
            animator.start();
        } else if (type.equals("W")) {
            animator.setFrames(bowledImages);
            animator.start();

        } else if (type.equals("catch")) {
            animator.setFrames(catchImages);
            animator.start();
        } else if (type.equals("runout")) {
            animator.setFrames(runoutImages);
            animator.start();
        } else if (type.equals("lb")) {
            animator.setFrames(lbImages);
            animator.start();
        }
        animationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animator.stop();
                finish();
                Intent i = new Intent(AnimationHomePage.this, ToolbarActivity.class);
                startActivity(i);
            }
        });
        // Reaching the end only stops the animator; the screen stays until a tap, Back or the 4000
        // ms timer leaves it.
        animator.animationListener = new FrameAnimator.OnAnimationListener() {
            @Override
            public void onAnimationEnd() {
                animator.stop();

            }
        };
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                // a tap or Back within the 4 s has already left this screen
                if (isFinishing()) return;
                finish();
                Intent i = new Intent(AnimationHomePage.this, WidgetDetailView.class);
                i.putExtra("matchfile", matchFile);
                startActivity(i);

            }
        }, 4000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_animation_home_page);
        // Full-size window with a transparent background, so whatever lies behind shows through
        // areas the layout leaves empty.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        backgroundView = (ImageView) findViewById(R.id.backGround);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);
        findViewById(R.id.score_layout).setVisibility(View.GONE);
        try {
            matchFile = getIntent().getExtras().getString("matchfile");
        } catch (Exception e) {
        }
        String type = getIntent().getStringExtra("type");
        setTitle("");
        animationView = (ImageView) findViewById(R.id.animation);

        TextView batsman_name, run_ball, strike_rate, balls, details;
        batsman_name = (TextView) findViewById(R.id.qful_batsman_ns);
        run_ball = (TextView) findViewById(R.id.qful_ns_run_ball);

        details = (TextView) findViewById(R.id.details_batms);
        balls = (TextView) findViewById(R.id.num_balls);
        strike_rate = (TextView) findViewById(R.id.strike_rate);
        // The four wicket types match ignoring case and show the match's lastBatsman with its
        // details line; every other type shows the batsman named by batsmanInvolved and hides
        // details.
        if (type.equalsIgnoreCase("W") || type.equalsIgnoreCase("catch") || type.equalsIgnoreCase("runout") || type.equalsIgnoreCase("lb")) {

            findViewById(R.id.score_layout).setVisibility(View.VISIBLE);
            try {
                // Every live entry whose matchId equals matchFile ignoring case overwrites the
                // panel, so the last match wins. Only JSONException is caught per entry; anything
                // else, such as a NumberFormatException from parseFloat, ends the loop silently in
                // the outer catch, keeping what was already set.
                for (int i = 0; i < BackgroundFetch.totalMatchList.size(); i++) {
                    if (BackgroundFetch.totalMatchList.get(i).status.equalsIgnoreCase("live") && BackgroundFetch.totalMatchList.get(i).matchId.equalsIgnoreCase(matchFile)) {

                        try {
                            Float strikerate;
                            // Runs over balls times 100 in float: r "45" and b "30" give 1.5 × 100
                            // = 150.0. A b of "0" yields Infinity, or NaN when r is also "0", not
                            // an exception.
                            strikerate = ((Float.parseFloat(BackgroundFetch.totalMatchList.get(i).lastBatsman.getString("r"))) / (Float.parseFloat(BackgroundFetch.totalMatchList.get(i).lastBatsman.getString("b")))) * 100;

                            batsman_name.setText(BackgroundFetch.totalMatchList.get(i).lastBatsman.getString("name"));
                            run_ball.setText(BackgroundFetch.totalMatchList.get(i).lastBatsman.getString("r"));
                            // "##.##" keeps at most two decimals and drops trailing zeros:
                            // 133.3333 prints "133.33" and 150.0 prints "150".
                            strike_rate.setText("STRIKE RATE " + new DecimalFormat("##.##").format(strikerate));
                            balls.setText("BALLS " + BackgroundFetch.totalMatchList.get(i).lastBatsman.getString("b"));
                            details.setText(BackgroundFetch.totalMatchList.get(i).lastBatsman.getString("details"));

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {

            findViewById(R.id.score_layout).setVisibility(View.VISIBLE);
            try {
                for (int i = 0; i < BackgroundFetch.totalMatchList.size(); i++) {
                    if (BackgroundFetch.totalMatchList.get(i).status.equalsIgnoreCase("live") && BackgroundFetch.totalMatchList.get(i).matchId.equalsIgnoreCase(matchFile)) {
                        try {
                            JSONObject jObj = new JSONObject();
                            boolean isStriker = false;
                            try {
                                // True when batsmanInvolved equals batsmen1's name ignoring case;
                                // a null field or missing "name" throws, and the catch then picks
                                // batsmen2.
                                isStriker = BackgroundFetch.totalMatchList.get(i).batsmanInvolved.equalsIgnoreCase(BackgroundFetch.totalMatchList.get(i).batsmen1.getString("name"));
                            } catch (Exception e) {
                                isStriker = false;
                            }

                            Float strikerate = 0f;
                            if (isStriker) {
                                jObj = BackgroundFetch.totalMatchList.get(i).batsmen1;
                            } else {
                                jObj = BackgroundFetch.totalMatchList.get(i).batsmen2;
                            }
                            strikerate = ((Float.parseFloat(jObj.getString("r"))) / (Float.parseFloat(jObj.getString("b")))) * 100;
                            batsman_name.setText(jObj.getString("name"));
                            run_ball.setText(jObj.getString("r"));
                            strike_rate.setText("STRIKE RATE " + new DecimalFormat("##.##").format(strikerate));
                            balls.setText("BALLS " + jObj.getString("b"));
                            details.setVisibility(View.GONE);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }

            } catch (Exception e) {
            }

        }

        animator = FrameAnimator.instance = new FrameAnimator(animationView);
        animator.frameRate = 5;

        backgroundView.setVisibility(View.GONE);
        if (type.equals("four")) {
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.setImageResource(R.drawable.rope);
            animator.setFrames(fourImages);
            animator.start();

        } else if (type.equals("six")) {
            animator.setFrames(sixImages);
            backgroundView.setVisibility(View.VISIBLE);
            backgroundView.setImageResource(R.drawable.stage);
            animator.start();
        } else if (type.equals("W")) {
            animator.setFrames(bowledImages);
            animator.start();

        } else if (type.equals("catch")) {
            animator.setFrames(catchImages);
            animator.start();
        } else if (type.equals("runout")) {
            animator.setFrames(runoutImages);
            animator.start();
        } else if (type.equals("lb")) {
            animator.setFrames(lbImages);
            animator.start();
        }
        // Finishing here makes the timed Runnable below return early, so only ToolbarActivity
        // opens.
        animationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animator.stop();
                finish();
                Intent i = new Intent(AnimationHomePage.this, ToolbarActivity.class);
                startActivity(i);
            }
        });
        animator.animationListener = new FrameAnimator.OnAnimationListener() {
            @Override
            public void onAnimationEnd() {
                animator.stop();

            }
        };
        Handler h = new Handler();
        // Posted once per onCreate on the main thread's Handler; it fires after 4000 ms whether or
        // not the clip has ended.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                // a tap or Back within the 4 s has already left this screen
                if (isFinishing()) return;
                finish();
                Intent i = new Intent(AnimationHomePage.this, WidgetDetailView.class);
                i.putExtra("matchfile", matchFile);
                startActivity(i);

            }
        }, 4000);
    }

    @Override
    public void onBackPressed() {
        // The animator is stopped after the screen finishes so its frames end with it; the null
        // check covers an onCreate that threw before creating it.
        super.onBackPressed();
        finish();
        if (animator != null) animator.stop();
    }
}
