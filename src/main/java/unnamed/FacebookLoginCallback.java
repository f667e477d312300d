package unnamed;

import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.caltalia.Activities.LoginActivity;
import com.caltalia.Tasks.FacebookLoginTask;

/**
 * Passes a Facebook login on to the server, which answers with the app token.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        // In the order facebookCallback sends them: the Facebook token, the email and the
        // Facebook user id. The email is the one stored on this activity, null when none was.
        new FacebookLoginTask(LoginActivity.getContext(activity)).execute(
                accessToken.getToken(), LoginActivity.getEmail(activity), accessToken.getUserId());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {
        Toast.makeText(LoginActivity.getContext(activity), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
