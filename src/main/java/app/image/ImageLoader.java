/*
 * Loads remote images into ImageViews through a memory map and a disk cache. setImage uses the
 * in-memory map when the URL is there. Otherwise it shows a placeholder and pushes a request onto
 * a shared stack, which one background thread pops newest first. That thread reads the bitmap from
 * a file in the cache directory, or downloads it into that file, and decodes it scaled down. It
 * then stores it in the map and posts it to the UI thread if the view still wants that URL. The
 * stack is the lock both threads synchronize on.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.ralnedex.cricketlivescore.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Stack;

public final class ImageLoader {
    /**
     * Folder of downloaded image files, chosen once in the constructor.
     */
    File cacheDir;
    /**
     * Keyed by URL; written by the download thread and read by setImage on the caller's thread.
     */
    HashMap<String, Bitmap> memoryCache = new HashMap<>();
     final int placeholderRes = R.drawable.sportskeeda;
     RequestQueue requestQueue = new RequestQueue();
    /**
     * One worker serves every request of this loader; it is started by the first queueRequest, not
     * here.
     */
    ImageLoader.DownloadThread downloadThread;

    public ImageLoader(Context context) {
                this.downloadThread = new ImageLoader.DownloadThread();
                // Priority 4 is one below Thread.NORM_PRIORITY, so the worker runs below
                // normal-priority threads.
                this.downloadThread.setPriority(4);
                // "mounted" is the value of Environment.MEDIA_MOUNTED; with shared storage
                // available, files go to CLS/image on it, otherwise to the app's private cache
                // folder.
                if (Environment.getExternalStorageState().equals("mounted")) {
            this.cacheDir = new File(Environment.getExternalStorageDirectory(), "CLS/image");
        } else {
            this.cacheDir = context.getCacheDir();
        }

        // mkdirs also creates missing parents such as CLS; its result is not checked.
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }

    }

    private static Bitmap getBitmapFrom(ImageLoader imageLoader, String url) {
                return imageLoader.fetchBitmap(url);
    }

    /**
     * Decodes in two passes, bounds only and then pixels at the chosen inSampleSize. A missing
     * file raises FileNotFoundException, which is an IOException, so the result is null;
     * fetchBitmap treats that null as a cache miss.
     */
    private static Bitmap decodeSampledBitmap(File file) {
        int sampleSize = 1;
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            boundsStream.close();

            // Double the sample size while both halved sides stay at least 120 px
            for (; boundsOptions.outWidth / sampleSize / 2 >= 120 && boundsOptions.outHeight / sampleSize / 2 >= 120; sampleSize *= 2) {
            }

            // For a 500x400 image: at size 1 both 250 and 200 reach 120, so size becomes 2; at 2,
            // 125 passes but 100 fails, so it stops at 2 and decodes about 250x200.
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            FileInputStream stream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
            stream.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    private static HashMap getMemoryCache(ImageLoader imageLoader) {
                return imageLoader.memoryCache;
    }

    private void stopDownloadThread() {
                this.downloadThread.interrupt();
    }

    /**
     * A map hit sets the bitmap at once; otherwise the placeholder shows until the worker posts a
     * result, which only happens if the view's tag equals url at that time.
     */
    public void setImage(String url, ImageView imageView) {
                if (url != null) {
            if (this.memoryCache.containsKey(url)) {
                imageView.setImageBitmap(this.memoryCache.get(url));
            } else {
                this.queueRequest(url, imageView);
                imageView.setImageResource(R.drawable.sportskeeda);
            }
        } else {
            // A null URL skips the map lookup and is still queued; the worker drops it, leaving
            // the placeholder.
            this.queueRequest(url, imageView);
            imageView.setImageResource(R.drawable.sportskeeda);
        }

    }

    private static File getCacheDir(ImageLoader imageLoader) {
                return imageLoader.cacheDir;
    }

    /**
     * Keeps at most one pending request per view. For example, a queue of [A for v1, B for v2]
     * plus C for v1 becomes [B, C], and C is served first. notifyAll wakes the worker if it is
     * waiting on the empty stack.
     */
    private void queueRequest(String url, ImageView imageView) {
        ImageLoader.RequestQueue queue = this.requestQueue;


        synchronized (queue.requests) {
            // Drop any pending request for the same view
            int i = 0;
            // i only advances when nothing was removed, since remove shifts later elements down
            // into slot i.
            while (i < queue.requests.size()) {
                if (queue.requests.get(i).imageView == imageView) {
                    queue.requests.remove(i);
                } else {
                    ++i;
                }
            }
        }


        ImageLoader.ImageRequest request = new ImageRequest(url, imageView);
        synchronized(this.requestQueue.requests) {
            this.requestQueue.requests.push(request);
            this.requestQueue.requests.notifyAll();
        }

        // start on a thread that is no longer NEW throws IllegalThreadStateException, so the
        // worker is started at most once.
        if (this.downloadThread.getState() == Thread.State.NEW) {
            this.downloadThread.start();
        }

    }

    /**
     * The stack is both the work list and the monitor for wait and notifyAll; its LIFO order
     * serves the latest request first.
     */
    final class RequestQueue {
        Stack<ImageRequest> requests = new Stack<>();

        private static Stack getRequests(ImageLoader.RequestQueue queue) {
                        return queue.requests;
        }

        /**
         * Same per-view removal as queueRequest but without taking the lock; index steps back
         * after each remove so the shifted element is still checked.
         */
        private void removeRequestsFor(ImageView imageView) {
                                for(int index = 0; index < this.requests.size(); ++index) {
                        if (this.requests.get(index).imageView == imageView) {
                            this.requests.remove(index);
                            --index;
                        }
                    }

        }
    }

     /**
      * Applies a worker result on the UI thread; a null bitmap, from a failed fetch, hides the
      * view instead of keeping the placeholder.
      */
     final class ImageUpdater implements Runnable {
        Bitmap bitmap;
        ImageView imageView;

        public ImageUpdater(Bitmap bitmap, ImageView imageView) {

                        this.bitmap = bitmap;
            this.imageView = imageView;
        }

        /**
         * Empties the memory map and deletes each file directly under the cache folder.
         */
        private void clearCache() {

                        ImageLoader.this.memoryCache.clear();
            File[] files = ImageLoader.this.cacheDir.listFiles();

            for (File aFile : files) {
                aFile.delete();

            }
        }

        @Override
        public final void run() {

                            if (this.bitmap != null) {
                this.imageView.setImageBitmap(this.bitmap);
            } else {
                this.imageView.setVisibility(View.GONE);
            }
        }
    }

     /**
      * Runs on the worker thread and blocks on the network. The file name is the URL's decimal
      * hashCode, so a negative hash gives a name starting with '-'. A file that exists but won't
      * decode is downloaded again over itself.
      */
     final Bitmap fetchBitmap(String url) {
		                String fileName = String.valueOf(url.hashCode());
        File file = new File(this.cacheDir, fileName);
        Bitmap bitmap = decodeSampledBitmap(file);
        if (bitmap == null) {
            try {
                URL imageUrl = new URL(url);
                InputStream is = imageUrl.openStream();

                // The download is written to disk first, then decoded from the file so that
                // sampling applies. Both streams are closed whatever the copy does.
                OutputStream os = new FileOutputStream(file);
                try {
                    StreamUtils.copyStream(is, os);
                } finally {
                    is.close();
                    os.close();
                }
                bitmap = decodeSampledBitmap(file);
            } catch (Exception e) {
                e.printStackTrace();
                // a download cut short leaves no partial file to be decoded later
                file.delete();
                bitmap = null;
            }
        }

        return bitmap;
    }

    /**
     * Loops: wait while the stack is empty, pop one request, fetch, cache, then post. It ends when
     * interrupted, either at the interrupted check or through InterruptedException from wait,
     * which the outer catch swallows.
     */
    final class DownloadThread extends Thread {

        @Override
        public final void run() {
            try {
                while(true) {
                    // checked under the lock that queueRequest notifies with, so no wake-up is lost
                    synchronized(ImageLoader.this.requestQueue.requests) {
                        if (ImageLoader.this.requestQueue.requests.size() == 0) {
                            // One wait per pass; the size is checked again below, so a spurious
                            // wake-up just loops back here.
                            ImageLoader.this.requestQueue.requests.wait();
                        }
                    }

                    if (ImageLoader.this.requestQueue.requests.size() != 0) {
                        ImageLoader.ImageRequest mImageRequest;
                        synchronized(ImageLoader.this.requestQueue.requests) {
                            mImageRequest = ImageLoader.this.requestQueue.requests.pop();
                        }

                        // A request that fails, such as one without a URL or tag, is dropped and the
                        // worker goes on with the next.
                        try {
                            Bitmap bitmap = ImageLoader.this.fetchBitmap(mImageRequest.url);
                            // Stores whatever fetchBitmap returned under the URL, a null result
                            // included.
                            ImageLoader.this.memoryCache.put(mImageRequest.url, bitmap);
                            // Only update the view if it still expects this URL
                            String tag = (String)mImageRequest.imageView.getTag();
                            if (tag.equals(mImageRequest.url)) {
                                ImageLoader.ImageUpdater mImageUpdater = new ImageUpdater(bitmap, mImageRequest.imageView);
                                // Views may only be touched on the UI thread, and runOnUiThread
                                // needs the view's context to be an Activity.
                                Activity activity = (Activity)mImageRequest.imageView.getContext();
                                activity.runOnUiThread(mImageUpdater);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }

                    // Thread.interrupted clears the flag as it reads it; an interrupt that arrives
                    // during a fetch is seen here once that request is done.
                    if (Thread.interrupted()) {
                        break;
                    }

                }
            } catch (InterruptedException e) {
            } catch (Exception e) {
            }
        }
    }

    private final class ImageRequest {
        public ImageView imageView;
        public String url;

        public ImageRequest(String mUrl, ImageView mImageView) {
                        this.url = mUrl;
            this.imageView = mImageView;
        }
    }
}
