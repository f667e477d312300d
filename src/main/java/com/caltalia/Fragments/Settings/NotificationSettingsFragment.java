/*
 * Lets the user view and change eight notification flags, email and push for likes, purchases,
 * downloads and new followers. On view creation the checkboxes are bound and filled from the
 * current user of the hosting StartCaltaliaActivity. On pause their states are read back and, when
 * a token and user exist, sent with a SaveProfileTask whose observer receives the same eight
 * values. The checkbox fields are the state shared between the two hooks, so the pause hook relies
 * on the view having been created first.
 */
package com.caltalia.Fragments.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.Tasks.SaveProfileTask;

import unnamed.NotificationSettingsSaveObserver;

public class NotificationSettingsFragment extends CaltaliaFragment
{
    public static final String TAG = "notification_settings_fragment";
    CheckBox emailLike;
    CheckBox emailPurchase;
    CheckBox emailDownload;
    CheckBox emailFollow;
    CheckBox pushLike;
    CheckBox pushPurchase;
    CheckBox pushDownload;
    CheckBox pushFollow;

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        // The activity must be a StartCaltaliaActivity with a non-null current user, because its
        // flags are read directly below.
        CaltaliaUser user = ((StartCaltaliaActivity)getActivity()).getCurrentUser();

        // Each id is paired with the field for the same event and channel; a mismatched id here
        // would show and save one flag under another's name.
        emailLike = (CheckBox) rootView.findViewById(R.id.email_like_notification);
        pushLike = (CheckBox) rootView.findViewById(R.id.push_like_notification);
        emailPurchase = (CheckBox) rootView.findViewById(R.id.email_purchase_notification);
        pushPurchase = (CheckBox) rootView.findViewById(R.id.push_purchase_notification);
        emailDownload = (CheckBox) rootView.findViewById(R.id.email_download_notification);
        pushDownload = (CheckBox) rootView.findViewById(R.id.push_download_notification);
        emailFollow = (CheckBox) rootView.findViewById(R.id.email_follower_notification);
        pushFollow = (CheckBox) rootView.findViewById(R.id.push_follower_notification);

        emailLike.setChecked(user.getNotificationEmailTrackLiked());
        emailPurchase.setChecked(user.getNotificationEmailTrackPurchased());
        emailDownload.setChecked(user.getNotificationEmailTrackDownloaded());
        emailFollow.setChecked(user.getNotificationEmailUserFollowed());
        pushLike.setChecked(user.getNotificationPushTrackLiked());
        pushPurchase.setChecked(user.getNotificationPushTrackPurchased());
        pushDownload.setChecked(user.getNotificationPushTrackDownloaded());
        pushFollow.setChecked(user.getNotificationPushUserFollowed());

        title = "Notifications";
        return rootView;
    }

    @Override
    public void onPauseInitial()
    {
        Context context = getActivity().getApplicationContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);
        CaltaliaUser user = ((StartCaltaliaActivity)getActivity()).getCurrentUser();

        // The token comes from Utils.getToken; an empty token, like a null user, means no save
        // request is made.
        String token = Utils.getToken(getActivity());
        // Checkbox states are captured into locals before the task starts, so the values sent are
        // those at pause time even if the view changes later.
        boolean eDownload = this.emailDownload.isChecked();
        boolean eLike = this.emailLike.isChecked();
        boolean ePurchase = this.emailPurchase.isChecked();
        boolean eFollow = this.emailFollow.isChecked();
        boolean pDownload = this.pushDownload.isChecked();
        boolean pLike = this.pushLike.isChecked();
        boolean pPurchase = this.pushPurchase.isChecked();
        boolean pFollow = this.pushFollow.isChecked();

        // Both checks must pass: for example, with an empty token the save is skipped, and the
        // on-screen changes are not sent by this method.
        if (!token.isEmpty() && user != null) {
            SaveProfileTask save = new SaveProfileTask(getActivity(), new NotificationSettingsSaveObserver(this, user, eDownload, eLike, ePurchase, eFollow, pDownload, pLike, pPurchase, pFollow));
            // Parameter order is token, then email download, like, purchase, follow, then push
            // download, like, purchase, follow, matching the observer's argument order; the
            // booleans travel as "true" or "false" strings.
            save.execute(new String[]{token, Boolean.toString(eDownload), Boolean.toString(eLike), Boolean.toString(ePurchase), Boolean.toString(eFollow), Boolean.toString(pDownload), Boolean.toString(pLike), Boolean.toString(pPurchase), Boolean.toString(pFollow)});
        }
    }
}
