/*
 * Gathers static helpers used across the app's screens. Network checks fall through to
 * displayOfflineMsg, which needs a StartCaltaliaActivity. Artwork loading in createImage and
 * createImageBitmap first queries the local track table, then uses a local file, the shared
 * CaltaliaCache singleton, a BitmapWorkerTask or a Picasso request whose URL convertImgURL builds
 * with a size segment from ArtworkSize. The user token and registration id are strings in one
 * private SharedPreferences file, and getToken falls back to the bundled API key. The rest toggles
 * toolbar, tab and search views, samples bitmaps, converts units and formats relative times.
 */
package com.caltalia.Misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Model.CustomTypefaceSpan;
import com.caltalia.Model.Track;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;
import com.caltalia.SQL.TrackDataSource;
import com.caltalia.Tasks.BitmapWorkerTask;
import com.caltalia.Transformations.RoundedTransformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.DidNotLoginClickListener;
import unnamed.OpenLoginClickListener;
import unnamed.ToggleSearchClickListener;

public class Utils {

    //Size segments inserted into image URLs
    public static String SMALL_ARTWORK = "400x/";
    /**
     * Every segment is five characters except LARGE_BANNER's six; convertImgURL overwrites exactly
     * five characters after the last slash with whichever segment it gets, and in its null-URL
     * branch recognises sizes by reference equality with these fields.
     */
    public static String MEDIUM_ARTWORK = "700x/";
    public static String SMALL_PROFILE = "x400/";
    public static String LARGE_BANNER = "1200x/";
    public static String MEDIUM_BANNER = "750x/";
    public static String SMALL_BANNER = "500x/";

    public static String FONT_AWESOME_PATH = "fonts/fontawesome-webfont.ttf";
    public static String FONT_ROBOTO_REGULAR_PATH = "fonts/Roboto-Regular.ttf";
    public static String FONT_ROBOTO_LIGHT_PATH = "fonts/Roboto-Light.ttf";
    public static String FONT_ROBOTO_MEDIUM_PATH = "fonts/Roboto-Regular.ttf";
    public static String FONT_MOONHOUSE_PATH = "fonts/moonhouse.ttf";

    /**
     * Corner radius for every RoundedTransformation this class builds.
     */
    private static int cornerRadius = 10;

    /**
     * This returns false when there is no active network and also when the connectivity service
     * lookup throws a NullPointerException. The offline message only works when context is a
     * StartCaltaliaActivity; with any other context the failed cast is caught and printed.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean networkStatus = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            networkStatus = networkInfo != null && networkInfo.isConnected();
            if (!networkStatus) {
                //Display a message
                try {
                    displayOfflineMsg((Activity) context);
                } catch (Exception e) {
                    // Any exception while showing the message is printed and swallowed, so a
                    // context that is not a StartCaltaliaActivity still gets false back.
                    e.printStackTrace();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        return networkStatus;
    }

    /**
     * Unlike the one-argument version, a null context or connectivity service is not caught here
     * and throws, and only a ClassCastException from the message cast is swallowed. A null
     * displayMsg counts as true.
     */
    public static boolean isNetworkAvailable(Context context, Boolean displayMsg) {
        boolean networkStatus;
        if (displayMsg == null) {
            displayMsg = true;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        networkStatus = networkInfo != null && networkInfo.isConnected();

        if(!networkStatus && displayMsg) {
            //Display a message
            try {
                displayOfflineMsg((Activity) context);
            } catch(ClassCastException e) {
                e.printStackTrace();
            }
        }
        return networkStatus;
    }

    /**
     * Draws text in the grey colour resource into a fixed 160 by 84 pixel ARGB_4444 bitmap,
     * centred at x 80 with its baseline at y 60; wider text is clipped. fontSize is in dp, so 14
     * at density 2 gives 28 px.
     */
    public static Bitmap setTypeFaceForRemoteView(Context context, int fontSize, Typeface typeface, String text) {
        Bitmap myBitmap = Bitmap.createBitmap(160, 84, Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.grey));
        paint.setTextSize(pxFromDp(context, fontSize));
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(text, 160 / 2, 60, paint);
        return myBitmap;
    }

    /**
     * Returns null without a context. Otherwise a null URL maps to a default image, a host image
     * URL gets its size segment spliced in, a Facebook graph URL is moved to https, and any URL
     * not starting with http in any case gets the caltalia_domain string resource prefixed.
     */
    public static String convertImgURL(String imgURL, String size, Context context) {
        if (context == null) {
            return null;
        }
        if(imgURL == null) {
            // Compared by reference, so only the SMALL_PROFILE field itself, or
            // ArtworkSize.SMALL_PROFILE.getSize(), gets the avatar; every other size, banner or
            // not, gets the same music image.
            if(size == SMALL_PROFILE) {
                return "https://media.example/img/default_avatar.png";
            }
            if(size == LARGE_BANNER || size == MEDIUM_BANNER || size == SMALL_BANNER) {
                return  "https://media.example/img/music.jpg";
            }
            return "https://media.example/img/music.jpg";
        }
        //Make sure what we're getting is truly an image from the image host
        String format = ".*/.*/.*.(jpg|JPG|png|PNG|gif|GIF)";
        String host = "https?://media.example/[a-zA-Z0-9-_/.?#]*/[a-zA-Z]*/.*/.*";

        //Default Images
        String defaultImg = ".*/img/music.jpg";
        String defaultAvatarImg = ".*/img/default_avatar.png";

        /* ITS AN IMG IF it matches image format && matches image host && doesn't match default image && does not already contain the size */
        if (imgURL.matches(format) && imgURL.matches(host) && !imgURL.matches(defaultImg) && !imgURL.matches(defaultAvatarImg) && !imgURL.contains(size)) {
            // Replaces the first five characters of the last path segment with the size: a URL
            // ending /r/ABCDEphoto.jpg with 400x/ ends /r/400x/photo.jpg. The contains(size) test
            // above keeps a second call with the same size from splicing again.
            int loc = imgURL.lastIndexOf('/');
            StringBuilder theURL = new StringBuilder(imgURL);
            theURL.replace(loc + 1, loc + 6, size); // replaces the 5 characters after the last slash
            imgURL = theURL.toString();
        } else {
            // Only URLs that failed the host-image test reach here; Facebook graph picture URLs
            // are switched to https and otherwise left as they are.
            if (imgURL.matches(".*graph.facebook.com.*")) {
                if (!imgURL.startsWith("https")) {
                    imgURL = imgURL.replace("http", "https");
                }
            }
        }

        if (!imgURL.toLowerCase().startsWith("http")) {
            imgURL = context.getString(R.string.caltalia_domain) + imgURL;
        }

        return imgURL;
    }

    /**
     * A stored token is returned unchanged because saveToken already prefixed it with Bearer; with
     * nothing stored, a Bearer value built from the bundled API key string resource is returned
     * instead.
     */
    public static String getToken(Context context) {
            String token = getRawToken(context);
            if(token.isEmpty()) {
                return "Bearer " + context.getString(R.string.caltalia_api_key);
            } else {
                return token;
            }
    }

    /**
     * Gives the empty string when no token is stored, which is the case getToken tests for.
     */
    public static String getRawToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        return prefs.getString(context.getString(R.string.prefsToken), "");
    }

    /**
     * Stores "Bearer " plus token, so abc is saved as "Bearer abc"; even an empty token leaves a
     * non-empty value, after which getToken no longer falls back to the API key.
     */
    public static void saveToken(String token, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        prefs.edit().putString(context.getString(R.string.prefsToken), "Bearer " + token).apply();
    }

    /**
     * Same preferences file as the token, but the id is stored and returned without a prefix, and
     * is empty when absent.
     */
    public static String getGCMRegId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        return prefs.getString(context.getString(R.string.gcm_token), "");
    }

    public static void saveGCMRegId(String regId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        prefs.edit().putString(context.getString(R.string.gcm_token), regId).apply();
    }

    /**
     * Shows a fixed Login prompt; OK is handled by OpenLoginClickListener built from the context
     * and Cancel by DidNotLoginClickListener, the only place errorMsg goes. The context must be
     * able to host a dialog, such as an Activity.
     */
    public static void askToLogin(final Context context, String errorMsg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Login");
        alertDialogBuilder.setMessage("You need to be signed in to do this.");
        alertDialogBuilder.setPositiveButton("OK", new OpenLoginClickListener(context));
        alertDialogBuilder.setNegativeButton("Cancel", new DidNotLoginClickListener(errorMsg));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Appends a new tab strip bound to mPager to the menu_button_bar layout and gives it the
     * tabsId id that removeTabs looks up to detach it. Height is the tab_height integer resource
     * read as dp, so 48 at density 2 gives 96 px.
     */
    public static PagerSlidingTabStrip setupTabs(FragmentActivity context, ViewPager mPager) {
        Utils.hideMenuButtons(context);

        LinearLayout menuButtonBar = (LinearLayout) context.findViewById(R.id.menu_button_bar);
        PagerSlidingTabStrip tabStrip = new PagerSlidingTabStrip(context);
        tabStrip.setShouldExpand(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) pxFromDp(context, context.getResources().getInteger(R.integer.tab_height)));
        tabStrip.setLayoutParams(params);
        tabStrip.setViewPager(mPager);
        tabStrip.setIndicatorColor(context.getResources().getColor(R.color.web_white));
        tabStrip.setTextColor(context.getResources().getColor(R.color.web_white));
        tabStrip.setBackgroundColor(context.getResources().getColor(R.color.primary));
        tabStrip.setDividerColor(context.getResources().getColor(R.color.primary));
        tabStrip.setTextSize(30);
        tabStrip.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        tabStrip.setIndicatorHeight(7);
        tabStrip.setScrollOffset(40);
        tabStrip.setId(R.id.tabsId);
        tabStrip.setVisibility(View.VISIBLE);

        menuButtonBar.addView(tabStrip);
        return tabStrip;
    }

    public static void removeTabs(FragmentActivity context) {
        LinearLayout menuButtonBar = (LinearLayout) context.findViewById(R.id.menu_button_bar);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) context.findViewById(R.id.tabsId);
        menuButtonBar.removeView(tabStrip);
    }

    public static void paginationBarCloseTransition(View paginationBar) {
        //Reset the bar's translation before sliding it down
        paginationBar.setTranslationY(0);

        // Slides the bar down by its own height over 100 ms, with setFillAfter keeping the end
        // offset. Visibility becomes GONE in the same call. A bar not yet laid out has height 0
        // and does not move.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, paginationBar.getHeight());
        animate.setDuration(100);
        animate.setFillAfter(true);
        paginationBar.startAnimation(animate);
        paginationBar.setVisibility(View.GONE);
    }

    public static void paginationBarOpenTransition(View paginationBar) {
        paginationBar.setVisibility(View.VISIBLE);
        // The property offset of +height and the animation from 0 to -height add up, so the bar
        // rises from one height below into place. setFillAfter keeps the -height for a net 0 while
        // translationY still holds +height, which is why the close transition resets it first.
        paginationBar.setTranslationY(paginationBar.getHeight());
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, -paginationBar.getHeight());
        animate.setDuration(250);
        animate.setFillAfter(true);
        paginationBar.startAnimation(animate);
    }

    /**
     * activity must be a StartCaltaliaActivity; any other Activity throws a ClassCastException.
     */
    public static void displayOfflineMsg(Activity activity) {
        CaltaliaFragmentInitiator.startNoConnectionFragment((StartCaltaliaActivity) activity);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // options must already hold outWidth and outHeight from a bounds-only decode. A 4000 by
        // 3000 image requested at 500 by 500 has halves 2000 and 1500; the loop doubles to 2, then
        // to 4 because 750 and 1000 still exceed 500, and stops at 375, so the decode is 1000 by
        // 750. Images within both sizes keep 1.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Largest power of 2 that keeps both dimensions larger than the requested ones
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes the same bytes twice: the bounds-only pass fills outWidth and outHeight without
     * allocating pixels, and the second pass, with inJustDecodeBounds reset, returns the bitmap
     * reduced by the computed power-of-two sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(byte[] data, int resId, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public static void showMenuButtons(Activity context) {
    }

    public static void hideMenuButtons(Activity context) {
    }

    public static void selectMenuButton(Activity context, ImageButton btn) {
        // tint the selected button white
        View toolbarContainer = context.findViewById(R.id.toolbarContainer);
        int orange = context.getResources().getColor(R.color.white);

        btn.setColorFilter(orange);
    }

    /**
     * The track table is opened and closed around one lookup on the calling thread. A stored track
     * is looked up in CaltaliaCache under its real track id; a hit calls renderer.onTaskCompleted
     * at once, a miss starts a BitmapWorkerTask with that key and renderer. An unstored track
     * never reaches renderer; Picasso loads the medium artwork into theImgView, rounded only when
     * rc is non-null.
     */
    public static void createImageBitmap(final Context ctx, final Track track, final RoundedTransformation.RoundedCorners rc, ImageView theImgView, final AsyncTaskObserver<Bitmap> renderer) {
        TrackDataSource tds = new TrackDataSource(ctx);
        tds.open();
        Track databaseTrack = tds.getTrackFromDatabase(track.getTrackID());
        tds.close();

        if(databaseTrack != null) {
            final String cacheBitmapKey = databaseTrack.getRealTrackID();
            Bitmap loadedBitmap = CaltaliaCache.getInstance().getBitmapFromMemCache(cacheBitmapKey);
            if (loadedBitmap != null) {
                Log.d("Log", "loaded image from cache");
                renderer.onTaskCompleted(loadedBitmap);
            } else {
                Log.d("Log", "DID NOT load image from cache");

                BitmapWorkerTask bwt = new BitmapWorkerTask(databaseTrack, cacheBitmapKey, rc, renderer);
                bwt.execute();
            }
        } else {
            if(rc != null) {
                Picasso.with(ctx).load(Utils.convertImgURL(track.getArtwork(), Utils.ArtworkSize.MEDIUM_ARTWORK.getSize(), ctx))
                        .error(android.R.drawable.stat_notify_error)
                        .placeholder(R.drawable.vinyl_progress)
                        .transform(new RoundedTransformation(cornerRadius, rc))
                        .fit().centerCrop()
                        .into(theImgView);
            } else {
                Picasso.with(ctx).load(Utils.convertImgURL(track.getArtwork(), Utils.ArtworkSize.MEDIUM_ARTWORK.getSize(), ctx))
                        .error(android.R.drawable.stat_notify_error)
                        .placeholder(R.drawable.vinyl_progress)
                        .fit().centerCrop()
                        .into(theImgView);
            }
        }
    }

    /**
     * CRLF pairs are removed first, then any remaining LF, so "a\r\nb\nc" becomes "abc" while a
     * lone CR stays. A null description is logged and returned as null.
     */
    public static String removeNewLines(String description) {
        try {
            return description.replace("\r\n", "").replace("\n", "");
        } catch(NullPointerException e) {
            Log.e("NullPointerException", "See Misc.Utils.removeNewLines()");
            return description;
        }
    }

    /**
     * Loads only when target is null; with a target nothing happens. Here rc is always passed to
     * RoundedTransformation.
     */
    public static void createImage(Context ctx, ImageView theImgView, Track track, Utils.ArtworkSize sizeType, RoundedTransformation.RoundedCorners rc, Target target) {
        TrackDataSource tds = new TrackDataSource(ctx);
        tds.open();
        Track databaseTrack = tds.getTrackFromDatabase(track.getTrackID());
        tds.close();

        if (target == null) {
            if(databaseTrack != null) {
                boolean doesExist = false;
                //Did it match in database?
                File imgFile = new File(databaseTrack.getArtwork());
                if(imgFile.exists()) {
                    doesExist = true;
                }

                if(doesExist) { // displays offline image
                    Picasso.with(ctx).load(imgFile).error(android.R.drawable.stat_notify_error)
                            .placeholder(R.drawable.vinyl_progress)
                            .transform(new RoundedTransformation(cornerRadius, rc))
                            .fit().centerCrop()
                            .into(theImgView);
                }  else if (!StartCaltaliaActivity.IS_OFF_LINE_MODE) {  //Displays online image
                    Picasso.with(ctx).load(Utils.convertImgURL(track.getArtwork(), sizeType.getSize(), ctx))
                            .error(android.R.drawable.stat_notify_error)
                            .placeholder(R.drawable.vinyl_progress)
                            .transform(new RoundedTransformation(cornerRadius, rc))
                            .fit().centerCrop()
                            .into(theImgView);
                }
            } else {
                Picasso.with(ctx).load(Utils.convertImgURL(track.getArtwork(), sizeType.getSize(), ctx))
                        .error(android.R.drawable.stat_notify_error)
                        .placeholder(R.drawable.vinyl_progress)
                        .transform(new RoundedTransformation(cornerRadius, rc))
                        .fit().centerCrop()
                        .into(theImgView);
            }
        }
    }

    /**
     * At density 1.5, 30 px gives 20 dp; pxFromDp is the inverse, turning 10 dp into 15 px.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the display width for 'x', the height for 'y', and the width for any other
     * character.
     */
    public static int fillParent(Activity context, char dimen) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        switch (dimen) {
            case 'x':
                return size.x;
            case 'y':
                return size.y;
            default:
                break;
        }
        return size.x;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value before rounding half up, so 1.25 to one
     * place gives 1.3 but 2.675, stored just below itself, gives 2.67 at two places.
     */
    public static double decimalPrecision(double val, int places) {
        BigDecimal bd = new BigDecimal(val);
        bd = bd.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    public static boolean validateEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * True for any non-null, non-empty string, including whitespace-only ones such as a single
     * space.
     */
    public static boolean exists(String str) {
        return (str != null && !str.equals(""));
    }

    /**
     * The first awesomeText.length() characters get the Font Awesome asset typeface and the rest
     * the system light sans-serif, so a one-character glyph with "Play" gives spans 0 to 1 and 1
     * to 5. A failed asset load passes null into the first span.
     */
    public static Spannable setFontAwesomeIcon(Context ctx, String awesomeText, String textStr) {
            Typeface robotoLightTypeFace = Typeface.create("sans-serif-light", Typeface.NORMAL);
            Typeface awesomeTypeFace = Typefaces.get(ctx, Utils.FONT_AWESOME_PATH);

            Spannable str = new SpannableString(awesomeText + textStr);
            str.setSpan(new CustomTypefaceSpan("sans-serif", awesomeTypeFace), 0, awesomeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new CustomTypefaceSpan("sans-serif", robotoLightTypeFace), awesomeText.length(), awesomeText.length() + textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }

    /**
     * pathFile is appended to the external storage root with no separator, so it should begin with
     * a slash. When the full path is missing, each prefix ending in a slash is made one level at a
     * time, so /a/b/c.mp3 creates /a/ then /a/b/ but not c.mp3. mkdir results are not checked.
     */
    public static void createDirectoriesFromPath(String pathFile) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + pathFile);
        if (!file.exists()) {
            for (int i = 0; i < pathFile.length(); i++) {
                String x = pathFile.substring(i, i + 1);
                if (x.equals("/")) {
                    File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + pathFile.substring(0, i + 1));
                    if (!directory.exists())
                        directory.mkdir();
                }
            }
        }

    }

    /**
     * Copies in 1 KB chunks; the nested finally blocks close the output and then the input even
     * when a read or write throws, and still close the input if dst cannot be opened. An existing
     * dst is overwritten.
     */
    public static void copyFile(File src, File dst) throws IOException
    {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Values below 10^12 are taken as seconds; future or non-positive times give null. Then 45
     * minutes gives "45 minutes ago", 50 to 89 minutes "an hour ago", 130 minutes "2 hours ago",
     * 30 hours "yesterday" and 50 hours "2 days ago".
     */
    public static String getTimeAgo(long time, Context context) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = Calendar.getInstance().getTimeInMillis();
        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
            }

    /**
     * Returns the index of occurrence n+1, so n 0 finds the first: for "a/b/c", '/' and 1 the
     * result is 3. It gives -1 once occurrences run out, and a negative n acts like 0.
     */
    public static int ordinalIndexOf(String str, char c, int n) {
        int i = str.indexOf(c, 0);
        while (n-- > 0 && i != -1) {
            i = str.indexOf(c, i+1);
        }
        return i;
    }

    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * All five views must exist in the activity's layout, or a NullPointerException follows. The
     * transparency's click listener is replaced on every call. Showing search turns the toolbar
     * white, tints the button primary and swaps the title for the field; hiding reverses each
     * change. Each show constructs a new CaltaliaSearchViewDecorator.
     */
    public static void toggleSearch(Activity activity, boolean displaySearch){
        View searchTransparency = activity.findViewById(R.id.search_transparency);
        ImageButton searchButton = (ImageButton) activity.findViewById(R.id.search_button);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) activity.findViewById(R.id.toolbarTitle);
        EditText searchField = (EditText) activity.findViewById(R.id.search_field);

        searchTransparency.setOnClickListener(new ToggleSearchClickListener(activity));

        if(displaySearch){
            searchTransparency.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(activity.getResources().getColor(R.color.white));
            searchButton.setColorFilter(activity.getResources().getColor(R.color.primary));
            toolbarTitle.setVisibility(View.GONE);
            searchField.setVisibility(View.VISIBLE);
            CaltaliaSearchViewDecorator searchViewDecorator = new CaltaliaSearchViewDecorator(activity, searchField);
        } else {
            searchTransparency.setVisibility(View.GONE);
            toolbar.setBackgroundColor(activity.getResources().getColor(R.color.primary));
            searchButton.setColorFilter(activity.getResources().getColor(R.color.white));
            toolbarTitle.setVisibility(View.VISIBLE);
            searchField.setVisibility(View.GONE);
        }
    }

    /**
     * True while the device clock reads earlier than local midnight at the start of the fixed day
     * in dateStr, parsed as month-day-year.
     */
    public static boolean isHoliday() {
        Calendar todaysDate = Calendar.getInstance();
        Calendar holidayEnd = Calendar.getInstance();
        String dateStr="01-11-2016";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch(Exception e) {
            Log.e("Error parsing date", "See Utils.isAfter()");
        }

        holidayEnd.setTime(date);

        if(todaysDate.before(holidayEnd)) {
            return true;
        } else {
            return false;
        }
    }

    public static String elapsedTimeCalculator(long elapsedTimeMs) {
        long timeDiffinMillisec = System.currentTimeMillis() - elapsedTimeMs;

        // Splits the time since elapsedTimeMs into 360-day years, 30-day months, weeks, days,
        // hours, minutes and seconds by successive division and remainder. For 90000000 ms day is
        // 1 with 3600000 left, so hour is 1 and the text is "1 day ago"; 60 days give "2 months
        // ago".
        int year = (int) Math.floor(timeDiffinMillisec / (1000L * 60 * 60 * 24 * 30 * 12));
        timeDiffinMillisec = timeDiffinMillisec % (1000L * 60 * 60 * 24 * 30 * 12);
        int month = (int) Math.floor(timeDiffinMillisec / (1000L * 60 * 60 * 24 * 30));
        timeDiffinMillisec = timeDiffinMillisec % (1000L * 60 * 60 * 24 * 30);
        int week = (int) Math.floor(timeDiffinMillisec / (1000 * 60 * 60 * 24 * 7));
        timeDiffinMillisec = timeDiffinMillisec % (1000 * 60 * 60 * 24 * 7);
        int day = (int) Math.floor(timeDiffinMillisec / (1000 * 60 * 60 * 24));
        timeDiffinMillisec = timeDiffinMillisec % (1000 * 60 * 60 * 24);
        int hour = (int) Math.floor(timeDiffinMillisec / (1000 * 60 * 60));
        timeDiffinMillisec = timeDiffinMillisec % (1000 * 60 * 60);
        int minute = (int) Math.floor(timeDiffinMillisec / (1000 * 60));
        timeDiffinMillisec = timeDiffinMillisec % (1000 * 60);
        int second = (int) Math.floor(timeDiffinMillisec / 1000);
        //miliseconds at end

        if (System.currentTimeMillis() - elapsedTimeMs < 20000 || timeDiffinMillisec < 0L) {
            return "moments ago";
        } else {
            // only the largest non-zero unit is kept
            String str = "";
            if (second == 1)
                str = second + " " + "second" + " ";
            if (second > 1)
                str = second + " " + "seconds" + " ";
            if (minute == 1)
                str = minute + " " + "minute" + " ";
            if (minute > 1)
                str = minute + " " + "minutes" + " ";
            if (hour == 1)
                str = hour + " " + "hour" + " ";
            if (hour > 1)
                str = hour + " " + "hours" + " ";
            if (day == 1)
                str = day + " " + "day" + " ";
            if (day > 1)
                str = day + " " + "days" + " ";
            if (week == 1)
                str = week + " " + "week" + " ";
            if (week > 1)
                str = week + " " + "weeks" + " ";
            if (month == 1)
                str = month + " " + "month" + " ";
            if (month > 1)
                str = month + " " + "months" + " ";
            if (year == 1)
                str = year + " " + "year" + " ";
            if (year > 1)
                str = year + " " + "years" + " ";
            str = str + "ago";

            return str;
        }
    }

    /**
     * Each constant reads its Utils field when the enum is initialised, so getSize hands back that
     * same String object, which convertImgURL compares by reference.
     */
    public enum ArtworkSize {
        SMALL_ARTWORK(Utils.SMALL_ARTWORK),
        MEDIUM_ARTWORK(Utils.MEDIUM_ARTWORK),
        SMALL_PROFILE(Utils.SMALL_PROFILE),
        LARGE_BANNER(Utils.LARGE_BANNER),
        MEDIUM_BANNER(Utils.MEDIUM_BANNER),
        SMALL_BANNER(Utils.SMALL_BANNER);

        private String size;

        ArtworkSize(String size) {
            this.size = size;
        }

        public String getSize() {
            return size;
        }
    }
}
