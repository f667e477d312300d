/*
 * Login screen that wires each sign-in route to its own listener: Facebook through a
 * CallbackManager, Google, registration, forgot password and email sign-in. Static accessors hand
 * the email, context, activity, sign-in button and the private field validator to those listener
 * classes. onActivityResult forwards every result to the Facebook CallbackManager, so onCreate
 * must create that manager before any result arrives. On holidays the logo switches to the
 * Christmas variant, and Mixpanel analytics are set up at creation.
 */
package com.caltalia.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.caltalia.Misc.Utils;
import com.caltalia.Network.MixpanelWrapper;
import com.caltalia.R;

import java.util.Arrays;
import java.util.List;

import unnamed.FacebookLoginCallback;
import unnamed.LoginToForgotPasswordClickListener;
import unnamed.LoginToGoogleClickListener;
import unnamed.LoginToRegisterClickListener;
import unnamed.SignInClickListener;

public class LoginActivity extends ActionBarActivity {
    private String logTag = LoginActivity.class.getSimpleName();
    CallbackManager callbackManager;
    private MixpanelWrapper mixpanel;
    private String email;
    private ImageView logoImage;
    private Context context;
    private ActionProcessButton signInButton;
    private Activity activity;

    public static String getEmail(LoginActivity paramLoginActivity) {
        return paramLoginActivity.email;
    }

    /**
     * Returns the value it stored, so a caller can assign the email and use it in one expression.
     */
    public static String setEmail(LoginActivity paramLoginActivity, String paramString) {
        paramLoginActivity.email = paramString;
        return paramString;
    }

    /**
     * Gives the outside listener classes access to the private validateField with the same field
     * and value.
     */
    public static boolean validateInput(LoginActivity paramLoginActivity, EditText paramEditText, String paramString) {
        return paramLoginActivity.validateField(paramEditText, paramString);
    }

    public static Context getContext(LoginActivity paramLoginActivity) {
        return paramLoginActivity.context;
    }

    public static ActionProcessButton getSignInButton(LoginActivity paramLoginActivity) {
        return paramLoginActivity.signInButton;
    }

    public static Activity getActivity(LoginActivity activity) {
        return activity.activity;
    }


    //Sets the all-caps style of the first text label inside the Google sign-in button
    public static void setGooglePlusTextAllCaps(SignInButton googlePlusButton, final boolean allCaps){
        // Stops at the first TextView child; any later TextViews keep their style, and a button
        // with no TextView child is left unchanged.
        for(int i = 0; i < googlePlusButton.getChildCount(); i++){
            View v =  googlePlusButton.getChildAt(i);
            if(v instanceof TextView){
                TextView tv = (TextView)v;
                tv.setAllCaps(allCaps);
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        context = this;
        activity = this;
        logoImage = (ImageView) findViewById(R.id.imageView);
        if (Utils.isHoliday()) { //if it's a special day switch to the christmas logo
            logoImage.setImageResource(R.drawable.svg_logo_character_christmas);
        }

        // Mixpanel Analytics
        mixpanel = new MixpanelWrapper(context);
        mixpanel.setInstance();

        //Facebook connect button
        LoginButton facebookButton = (LoginButton)findViewById(R.id.facebookButton);
        List<String> listOfPermissions = Arrays.asList("user_photos", "email", "user_birthday", "public_profile","AccessToken");
        // Created before registration because onActivityResult passes every result to this manager
        // and needs it non-null.
        callbackManager = CallbackManager.Factory.create();
        facebookButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
        // Only the email read permission is requested from Facebook.
        facebookButton.setReadPermissions(Arrays.asList("email"));

        //Registration button
        Button registrationButton = (Button)findViewById(R.id.register);
        registrationButton.setOnClickListener(new LoginToRegisterClickListener(this));

        //Google Connect button
        Button googleButton = (Button)findViewById(R.id.google_sign_in_button);
        googleButton.setOnClickListener(new LoginToGoogleClickListener(this));

        //Forgot Password text
        TextView forgotPasswordText = (TextView)findViewById(R.id.forgotPass);
        forgotPasswordText.setOnClickListener(new LoginToForgotPasswordClickListener(this));

        //Sign in Button
        this.signInButton = (ActionProcessButton) findViewById(R.id.signin);
        // ENDLESS mode gives the button an indeterminate progress animation instead of a
        // percentage.
        this.signInButton.setMode(ActionProcessButton.Mode.ENDLESS);
        this.signInButton.setOnClickListener(new SignInClickListener(this));
    }

    private boolean validateField(EditText etText, String data) {
        boolean isValid = true;
        if (etText.getTag() == "email") {
            if (TextUtils.isEmpty(data) || !android.util.Patterns.EMAIL_ADDRESS.matcher(data).matches()) {
                isValid = false;
            }
        } else if (etText.getTag() == "pass") {
            if (data.isEmpty()) {
                isValid = false;
            }
        }
        return isValid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        // Inflates the same start menu that RegisterActivity uses.
        getMenuInflater().inflate(R.menu.start, paramMenu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base call so the Facebook login button's flow can finish with the
        // returned data.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        super.onResume();
        Profile profile = Profile.getCurrentProfile();
        if (Profile.getCurrentProfile() != null) {
        }

    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
    }
}
