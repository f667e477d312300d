package com.caltalia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.caltalia.Activities.ForgotPasswordActivity;
import com.caltalia.Activities.LoginActivity;
import com.caltalia.Activities.RegisterActivity;
import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.Feed.FeedPageFragment;
import com.caltalia.Fragments.Home.HomeFragment;
import com.caltalia.Fragments.MainFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.SocialNetworks.GoogleActivity;
import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;


/** The start and the account. */
public class StartAndAccountTest extends JobTestBase {

    @Before
    public void signedOutOfProviders() {
        // The sign-in stand-ins keep their state in statics, which the methods of this class share.
        LoginManager.getInstance().logOut();
        GoogleAuthUtil.setAccountToken(null, null);
    }

    /** Signed out: the splash hands over to the main screen with the signed-out home. */
    @Test
    public void startSignedOutShowsHome() throws Exception {
        StartCaltaliaActivity main = startApp();
        assertTrue(shown() instanceof MainFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigationHeaderSignInText).getVisibility());
        assertTrue(((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertNotNull(StartCaltaliaActivity.getMusicService(main));
        assertNull(main.getCurrentUser());
    }

    /** With a saved token: the user is loaded and home shows the feed. */
    @Test
    public void startSignedInLoadsUser() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        CaltaliaUser user = await(main::getCurrentUser);
        assertEquals(EMAIL, user.getEmail());
        await(() -> shown() instanceof MainFragment);
        assertTrue(((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) instanceof FeedPageFragment);
    }

    /** The drawer's "Sign In", email and password, then the main screen signed in. */
    @Test
    public void emailSignInOpensMainSignedIn() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.emailField, EMAIL);
        type(login, R.id.passwordField, PASSWORD);
        tap(R.id.signin);
        StartCaltaliaActivity main = open(StartCaltaliaActivity.class);
        assertEquals(EMAIL, await(main::getCurrentUser).getEmail());
    }

    /** The new account is on the server and the app is signed in to it. */
    @Test
    public void registerCreatesAccountAndSignsIn() throws Exception {
        openLogin();
        tap(R.id.register);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.nameField, "Rae Newton");
        type(register, R.id.emailField, "rae@caltalia.test");
        type(register, R.id.passwordField, "rae-pass-1");
        tap(R.id.registerSubmit);
        StartCaltaliaActivity main = open(StartCaltaliaActivity.class);
        assertEquals("rae@caltalia.test", await(main::getCurrentUser).getEmail());
        assertTrue(post("/api/signin", "{\"email\":\"rae@caltalia.test\",\"password\":\"rae-pass-1\"}").has("token"));
    }

    /** The reset request is sent and the login screen comes back with the message. */
    @Test
    public void forgotPasswordReturnsToLoginWithMessage() throws Exception {
        openLogin();
        tap(R.id.forgotPass);
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        type(forgot, R.id.emailField, EMAIL);
        tap(R.id.passResetButton);
        open(LoginActivity.class);
        assertEquals(forgot.getString(R.string.password_reset_success), ShadowToast.getTextOfLatestToast());
    }

    /** A password reset with the server down: no reset was made, so the reset screen stays with a failure message. */
    @Test
    public void forgotPasswordFailureStaysOnResetScreen() throws Exception {
        openLogin();
        tap(R.id.forgotPass);
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class);
        server.stop();
        type(forgot, R.id.emailField, EMAIL);
        tap(R.id.passResetButton);
        assertTrue(await(() -> "Password reset request failed".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowApp().getNextStartedActivity());
    }

    /** A Facebook login ends signed in to the Facebook user's account. */
    @Test
    public void facebookSignInOpensMainSignedIn() throws Exception {
        LoginManager.setLoginResult(new LoginResult(new AccessToken("fb-access-1", "caltalia", "fb-4242")),
                new Profile("fb-4242", "Fay Booker"));
        openLogin();
        tap(R.id.facebookButton);
        StartCaltaliaActivity main = open(StartCaltaliaActivity.class);
        CaltaliaUser user = await(main::getCurrentUser);
        // Facebook hands out a new access token on each login; the account stays the same user's.
        String again = get("/auth/facebook/android?token=fb-access-2&fbID=fb-4242", null).get("token").getAsString();
        assertEquals(user.getEmail(), get("/api/userinfo", "Bearer " + again).get("email").getAsString());
    }

    /** The account picked, the Play services token, then the main screen signed in. */
    @Test
    public void googleSignInOpensMainSignedIn() throws Exception {
        GoogleAuthUtil.setAccountToken("gail@gmail.test", "google-token-1");
        openLogin();
        tap(R.id.google_sign_in_button);
        GoogleActivity google = open(GoogleActivity.class);
        pickGoogleAccount(google, Activity.RESULT_OK);
        StartCaltaliaActivity main = open(StartCaltaliaActivity.class);
        assertNotNull(await(main::getCurrentUser));
    }

    /** An account whose token can't be had: the spinner closes on the login screen, no one signed in. */
    @Test
    public void googleTokenFailureClosesTheSpinner() throws Exception {
        LoginActivity login = openLogin();
        tap(R.id.google_sign_in_button);
        GoogleActivity google = open(GoogleActivity.class);
        pickGoogleAccount(google, Activity.RESULT_OK);
        assertTrue(await(google::isFinishing));
        assertEquals("", Utils.getRawToken(login));
    }

    /** Liking while signed out asks to sign in; OK opens the login screen. */
    @Test
    public void signedOutLikeAsksToSignIn() throws Exception {
        AlertDialog prompt = likeSignedOut();
        assertEquals("You need to be signed in to do this.", shadowOf(prompt).getMessage());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(open(LoginActivity.class));
    }

    /** The prompt's Cancel leaves the user where they were, signed out. */
    @Test
    public void signInPromptCancelStaysOnHome() throws Exception {
        AlertDialog prompt = likeSignedOut();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.settle(java.time.Duration.ofMillis(300));
        assertFalse(prompt.isShowing());
        assertNull(shadowApp().getNextStartedActivity());
        assertTrue(shown() instanceof MainFragment);
    }

    /** Settings' sign-out clears the session and the main screen starts again signed out. */
    @Test
    public void signOutRestartsMainSignedOut() throws Exception {
        StartCaltaliaActivity main = startSignedIn();
        await(main::getCurrentUser);
        tapDrawerItem("Settings");
        tap(R.id.signOutBtn);
        StartCaltaliaActivity restarted = open(StartCaltaliaActivity.class);
        assertEquals("", Utils.getRawToken(restarted));
        await(() -> shown() instanceof MainFragment);
        assertNull(restarted.getCurrentUser());
        assertTrue(((MainFragment) shown()).getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    /** The sign-in field checks: an empty or malformed email, an empty password; nothing is sent. */
    @Test
    public void signInFieldChecksStopBadInput() throws Exception {
        LoginActivity login = openLogin();
        EditText email = (EditText) login.findViewById(R.id.emailField);
        EditText password = (EditText) login.findViewById(R.id.passwordField);

        type(login, R.id.passwordField, PASSWORD);
        tap(R.id.signin);
        assertEquals("Please enter a valid email", String.valueOf(email.getError()));

        type(login, R.id.emailField, "listener.caltalia.test");
        tap(R.id.signin);
        assertEquals("Please enter a valid email", String.valueOf(email.getError()));

        type(login, R.id.emailField, EMAIL);
        type(login, R.id.passwordField, "");
        tap(R.id.signin);
        assertEquals("Please enter your password", String.valueOf(password.getError()));

        host.settle(java.time.Duration.ofSeconds(1));
        assertEquals(0, ((ActionProcessButton) login.findViewById(R.id.signin)).getProgress());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowApp().getNextStartedActivity());
    }

    /** A wrong password shows the server's error, resets the button and saves no session. */
    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.emailField, EMAIL);
        type(login, R.id.passwordField, "not-the-password");
        tap(R.id.signin);
        AlertDialog dialog = await(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Wrong email or password.", shadowOf(dialog).getMessage());
        assertEquals(0, ((ActionProcessButton) login.findViewById(R.id.signin)).getProgress());
        assertEquals("", Utils.getRawToken(login));
        assertNull(shadowApp().getNextStartedActivity());
    }

    /** Register's own checks, then the server's refusal of a taken email: the user stays to mend it. */
    @Test
    public void registerRefusesBadInputAndTakenEmail() throws Exception {
        openLogin();
        tap(R.id.register);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.emailField, "someone@caltalia.test");
        tap(R.id.registerSubmit);
        assertEquals("Please enter a password", String.valueOf(((EditText) register.findViewById(R.id.passwordField)).getError()));

        type(register, R.id.emailField, EMAIL);
        type(register, R.id.passwordField, "another-pass");
        tap(R.id.registerSubmit);
        assertEquals("An account with this email already exists.",
                await(() -> ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ActionProcessButton) register.findViewById(R.id.registerSubmit)).getProgress());
        assertNull(shadowApp().getNextStartedActivity());
    }

    /** A cancelled Facebook login or Google account pick signs no one in. */
    @Test
    public void socialCancelSignsNoOneIn() throws Exception {
        LoginActivity login = openLogin();
        tap(R.id.facebookButton);
        assertNull(shadowApp().getNextStartedActivity());

        tap(R.id.google_sign_in_button);
        GoogleActivity google = open(GoogleActivity.class);
        pickGoogleAccount(google, Activity.RESULT_CANCELED);
        host.settle(java.time.Duration.ofSeconds(1));
        assertNull(shadowApp().getNextStartedActivity());
        assertEquals("", Utils.getRawToken(login));
    }

    // ---------------------------------------------------------------- steps a user takes

    /** From the start, signed out: the drawer header's "Sign In". */
    private LoginActivity openLogin() throws Exception {
        startApp();
        tap(R.id.navigationHeaderSignInText);
        return open(LoginActivity.class);
    }
    /** The home's first trending card's heart, tapped signed out: the prompt it shows. */
    private AlertDialog likeSignedOut() throws Exception {
        StartCaltaliaActivity main = startApp();
        RecyclerView trending = await(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycleTrendingTracksContainer);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        View card = await(() -> {
            RecyclerView.ViewHolder holder = trending.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView;
        });
        tap(card.findViewById(R.id.trackLikeButton));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Answers GoogleActivity's account picker as the user would. */
    private void pickGoogleAccount(GoogleActivity google, int result) throws Exception {
        Intent picker = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowApp().getNextStartedActivity();
        shadowOf(google).receiveResult(picker, result,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "gail@gmail.test"));
        host.settle(java.time.Duration.ofMillis(300));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static ShadowApplication shadowApp() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Waits for the app to start an activity of the given type, and opens it as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> type) throws Exception {
        Intent started = await(() -> {
            Intent next;
            while ((next = shadowApp().getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
            }
            return null;
        });
        assertNotNull(type.getSimpleName() + " was not started", started);
        return (T) host.launch(started);
    }

}
