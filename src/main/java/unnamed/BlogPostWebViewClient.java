package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links to the post's own site in the WebView, where pages reach the Android bridge. A link
 * to any other site opens outside the app.
 */
public class BlogPostWebViewClient extends WebViewClient {
    final String postHost;

    public BlogPostWebViewClient(String postUrl) {
        this.postHost = postUrl == null ? null : Uri.parse(postUrl).getHost();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (postHost != null && postHost.equals(Uri.parse(url).getHost())) {
            return false;
        }
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
