package unnamed;

import android.content.Intent;
import android.view.View;

import com.caltalia.Activities.LoginActivity;
import com.caltalia.SocialNetworks.GoogleActivity;

public class LoginToGoogleClickListener implements View.OnClickListener {
    final LoginActivity activity;

    public LoginToGoogleClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GoogleActivity picks the account, fetches the token and signs in through the server.
        Intent intent = new Intent(LoginActivity.getContext(activity), GoogleActivity.class);
        LoginActivity.getActivity(activity).startActivity(intent);
    }
}
