/*
 * Backs a pager of full news stories, fetching each story on demand and caching the parsed Article
 * by page position so that later visits skip the network. instantiateItem builds the feed address
 * from the position, runs ArticleLoadTask and waits for its result, swaps in a stylesheet from the
 * assets, caches the article and then calls bindArticle to fill the page. bindArticle either
 * renders the story as HTML in a WebView or fills plain text views and an image, depending on the
 * article's title field. A progress dialog is shown from construction and is dismissed by the
 * task, or through the host NewsDetail activity when a page finishes loading.
 */
package adapter2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.image.ImageLoader;

import com.amazonaws.util.IOUtils;
import com.ralnedex.cricketlivescore.CricketLive;
import com.ralnedex.cricketlivescore.NewsDetail;
import com.ralnedex.cricketlivescore.R;
import com.squareup.picasso.Picasso;

import feed2.Article;
import feed2.ArticleParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public final class NewsDetailAdapter extends PagerAdapter {

    String link;
    String videoId = "";
    Context context;
    LayoutInflater inflater;
    ImageLoader loader;
    Typeface titleTypeface;
    Typeface bodyTypeface;
    ProgressDialog progressDialog;
    /**
     * Parsed articles keyed by pager position; an entry is added only after a successful fetch and
     * is never removed, so a cached page is not fetched again.
     */
    private Map<Integer, Article> articles = new HashMap<Integer, Article>();
    String subtitle = "";
    String summary = "";
    String extra = "";
    /**
     * One shared set of view references that every bindArticle call overwrites, so it points at
     * the most recently bound page.
     */
    ArticleViews views = new ArticleViews();

    public NewsDetailAdapter(final Context context) {
        this.context = context;
        // Showing the dialog here makes it visible before the first page loads; it cannot be
        // cancelled by the back key or an outside touch.
        progressDialog = ProgressDialog.show(context, null, null, true, false);
        progressDialog.setContentView(R.layout.progress_layout);
        ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // SRC_IN keeps the spinner's shape but replaces its colour with the theme colour, and the
        // transparent window background leaves only the spinner visible.
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources()
                .getColor(R.color.theme),
                PorterDuff.Mode.SRC_IN);
        ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
        progressDialog.getWindow().setBackgroundDrawable(dialogColor);
        this.progressDialog = progressDialog;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleTypeface = CricketLive.getBigJohnTypeface();
        bodyTypeface = CricketLive.getBigJohnTypeface();
    }

    private final int getWidthPercent() {
        int width = ((WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        Double percent = new Double(100) * (new Double(width) / new Double(width));
        return percent.intValue();
    }

    /**
     * Builds and shows a dialog styled like the constructor's and stores it in the field,
     * replacing the reference to any earlier dialog.
     */
    private ProgressDialog showProgress(Context context) {
        progressDialog = ProgressDialog.show(context, null, null, true, false);
        progressDialog.setContentView(R.layout.progress_layout);

        ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar1);

        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().
                        getColor(R.color.theme),
                PorterDuff.Mode.SRC_IN);

        ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);

        progressDialog.getWindow().setBackgroundDrawable(dialogColor);

        return progressDialog;
    }


    /**
     * Fills the page view for cached article i; the caller must have put that article in the map
     * first, or the lookups below throw.
     */
    private void bindArticle(int i, View view) {
        System.out.println("updateUI");
        views.webView = (WebView) view.findViewById(R.id.detail_cric_news_webview);

        // The touch listener feeds events to the gesture detector for video taps and returns
        // false, so the WebView still receives them for scrolling.
        final GestureDetector gestureDetector = new GestureDetector(context, new VideoTapListener());
        views.webView.setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(final View v, final MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        views.scrollView = (ScrollView) view.findViewById(R.id.details_cric_news_scroll);
        views.title = (TextView) view.findViewById(R.id.detail_cric_news_title);
        views.source = (TextView) view.findViewById(R.id.detail_cric_news_source);
        views.story = (TextView) view.findViewById(R.id.detail_cric_news_story);
        views.image = (ImageView) view.findViewById(R.id.detail_cric_news_image);

        views.title.setTypeface(titleTypeface);
        views.source.setTypeface(titleTypeface);
        views.story.setTypeface(bodyTypeface);


        WebSettings webSettings = views.webView.getSettings();
        views.webView.setPadding(0, 0, 0, 0);
        views.webView.setMinimumWidth(100);
        views.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        views.webView.setFocusableInTouchMode(true);
        // JavaScript is enabled so that scripts inside the story markup can run.
        webSettings.setJavaScriptEnabled(true);

        System.out.println("updateUI source:" + articles.get(Integer.valueOf(i)).title);
        // The Article fields are used by role here: title is compared with a source name and shown
        // in the byline, link is the headline, author follows in the byline, summary is an image
        // URL and date carries the story body.
        if (articles.get(i).title.equalsIgnoreCase("SportsKeeda")) {
            views.scrollView.setVisibility(View.GONE);
            views.webView.setVisibility(View.VISIBLE);
            views.webView.setBackgroundColor(Color.parseColor("#1d1d1d"));
            StringBuilder buffer = new StringBuilder();
            // The page is built as the headline, then a smaller byline of title and author, then
            // the stored body markup with the asset stylesheet already swapped in.
            buffer.append("<p><b><font size=\"4\"color = '#ffffff'>")
                    .append(articles.get(i).link)
                    .append("</font></b><br><font size=\"2\" color = '#bbb7ab'>")
                    .append(articles.get(i).title).
                    append(" - ")
                    .append(articles.get(i).author).
                    append("</font></br></p>").append(articles.get(i).date);
            String html = buffer.toString().trim();
            // With a null base URL and type "text/html" in UTF-8, the string is rendered as a page
            // rather than shown as text.
            views.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            views.webView.setWebViewClient(new WebViewClient() {
                // Returning true stops link taps inside the page from navigating the WebView.
                public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    return true;
                }

                // Both a finished load and an error call the host activity to dismiss its dialog,
                // so context must be a NewsDetail or the cast throws.
                public final void onPageFinished(final WebView view, final String url) {
                    ((NewsDetail) context).dismissProgressDialog();
                }

                @Override
                public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    ((NewsDetail) context).dismissProgressDialog();

                }
            });
        } else {
            // Other sources use the native views: byline, headline, an image loaded with Picasso
            // behind a placeholder, and the body set as plain text without HTML rendering.
            views.source.setText(
                    articles.get(Integer.valueOf(i)).title +
                            " - " + articles.get(Integer.valueOf(i)).author
            );
            views.title.setText(articles.get(Integer.valueOf(i)).link);
            System.out.println("updateUI:image url:" + articles.get(Integer.valueOf(i)).summary);

            // The image URL is also stored as the view's tag.
            views.image.setTag(articles.get(i).summary);
            Picasso.with(context).load(articles.get(i).summary).fit()
                    .placeholder(R.drawable.sportskeeda)
                    .into(views.image);

            System.out.println("updateUI:image url:" + articles.get(i).summary);
            views.story.setText(articles.get(i).date);
        }
    }

    @Override
    public final void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public final int getCount() {
        // The page count comes from the static NewsDetail.newsCount while the address uses
        // NewsDetail.newsList, so the count must not exceed that list's size.
        return NewsDetail.newsCount;
    }

    @Override
    public final Object instantiateItem(View collection, int position) {
        Article article;
        View itemView = inflater.inflate(R.layout.details_news_viewpager, null);
        article = new Article();
        // Each page's feed address is the item's id with an .xml suffix, appended to a fixed
        // prefix.
        String link = "http://content.example/news/"
                + NewsDetail.newsList.get(position).id + ".xml";
        System.out.println("instantiateItem-url:" + link);
        // containsKey autoboxes the position, which matches the Integer keys stored by put.
        if (articles.containsKey(position)) {
            bindArticle(position, itemView);
        } else {
            try {
                // execute receives the String array itself as its varargs, so doInBackground can
                // cast params back to String[]. get() blocks the calling thread until the fetch
                // returns.
                article = (Article) new ArticleLoadTask().execute(new String[]{link}).get();
                String text = IOUtils.toString(context.getResources().getAssets().open("style.txt"));
                // Every style block with no '<' inside is replaced by the asset text. Because that
                // text is used as a replacement string, any '$' or '\' in it is read as a group
                // reference or an escape.
                article.date = article.date.replaceAll("<style>([^<]*)</style>", "<style>" + text + "</style>");
                // The article is cached only after the whole chain succeeds. On any caught
                // exception the page is returned unbound, and the next instantiation for that
                // position tries again.
                articles.put(position, article);
                bindArticle(position, itemView);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ((ViewPager) collection).addView(itemView, 0);

        return itemView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public final Parcelable saveState() {
        // Returning null means the pager saves no adapter state; the article cache lives only in
        // memory.
        return null;
    }

    static final class ArticleViews {
        WebView webView;
        ScrollView scrollView;
        TextView title;
        TextView source;
        TextView story;
        ImageView image;
    }

    /**
     * Opens an embedded video through a view intent when the WebView gets a confirmed single tap.
     */
    final class VideoTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The article comes from NewsDetail.currentPage, not from the page that holds the
            // tapped WebView, so the current page must already be cached.
            String html = articles.get(NewsDetail.currentPage).date;
            if (html.contains("src=\"//www.youtube.com/embed")) {
                // the 11-character id that follows "src=\"//www.youtube.com/embed/"
                int idStart = html.indexOf("src=\"//www.youtube.com/") + 29;
                // The extracted id is kept in videoId and opened through the vnd.youtube scheme.
                videoId = html.substring(idStart, idStart + 11);
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("vnd.youtube://" + videoId)));
            }
            // Returning true marks the tap as consumed by the detector, but the touch listener
            // still passes every event on to the WebView.
            return true;
        }
    }

    /**
     * Raw AsyncTask: parameters and result are plain Objects, cast by hand to String[] and
     * Article.
     */
    final class ArticleLoadTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchArticle((String[]) params);
        }

        /**
         * Parses the response of a GET request to url[0]; on a malformed URL or an I/O error it
         * logs the error and returns a new empty Article instead of null.
         */
        private Article fetchArticle(String... url) {
            Article article = new Article();
            try {
                HttpURLConnection urlConnection;
                URL link = new URL(url[0]);
                urlConnection = (HttpURLConnection) link.openConnection();
                urlConnection.connect();
                InputStream input = urlConnection.getInputStream();

                article = ArticleParser.parse(input);

                return article;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return article;
        }

        @Override
        protected final void onPreExecute() {
            // Display the progress dialog
            if (!progressDialog.isShowing()) {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                progressDialog.setCancelable(true);
            }
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Object result) {
            Article article = (Article) result;
            // This runs on the main thread. When instantiateItem waits in get() on that thread,
            // the dismissal happens only after instantiateItem has returned.
            if (NewsDetailAdapter.this.progressDialog.isShowing()) {
                NewsDetailAdapter.this.progressDialog.dismiss();
            }
            super.onPostExecute(article);
        }

        private void dismissProgress(Article result) {
            if (NewsDetailAdapter.this.progressDialog.isShowing()) {
                NewsDetailAdapter.this.progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }
}
