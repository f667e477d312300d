/*
 * Lets the back key walk back through the blog web view's history. A BACK key-down is consumed
 * when the view can go back, and otherwise it is left for normal handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.caltalia.Fragments.BlogPost.BlogPostFragment;

public class BlogPostKeyListener implements View.OnKeyListener {
    final BlogPostFragment fragment;

    public BlogPostKeyListener(BlogPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up and other actions return false at once, so each press acts only once, on
        // ACTION_DOWN.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        // The listener must be attached to a WebView, or this cast throws ClassCastException.
        WebView webView = (WebView) v;

        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                break;
        }
        return false;
    }
}
