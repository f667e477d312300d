/*
 * Lists the artists the signed-in user follows, one card per row, loaded page by page. It shows a
 * sign-in prompt when no user with an email is present. onCreateViewCalled either requests the
 * first 8 artists through onEndReached or redraws artists already held. It then fills the
 * empty-state text from the signed-in state and the noError flag. Each page is requested by a
 * FollowingTask with a FollowingObserver that holds this fragment. The static accessors at the end
 * expose reachedEnd, noError, the artists list, the progress bar and showArtists to outside code,
 * and the progress bar doubles as the pagination indicator.
 */
package com.caltalia.Fragments.Artist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.ArtistCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Artist;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.R;
import com.caltalia.Tasks.FollowingTask;

import java.util.ArrayList;

import unnamed.FollowingLogoutClickListener;
import unnamed.FollowingItemClickListener;
import unnamed.FollowingObserver;

public  class FollowingFragment extends CaltaliaFragment implements OnReachedEndListener
{
    public final static String TAG = "following_fragment";
    private boolean noError = true;    // set to false with on error and display error layout.

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View emptyHolder;

    /**
     * Held on the fragment rather than the view, so a rebuilt view redraws these artists without
     * requesting them again.
     */
    private   ArrayList<Artist> artists = new ArrayList<>();
    private ArtistCardAdapter adapter;
    /**
     * Once true, onEndReached starts no more requests and only hides the progress bar.
     */
    private boolean reachedEnd;
    private String token;



    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        title = "Following";
        View view = inflater.inflate(R.layout.fragment_following, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.followingList);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The list stays hidden until showArtists runs.
        recyclerView.setVisibility(View.GONE);

        emptyHolder = view.findViewById(R.id.empty_following_holder);
        progressBar = (ProgressBar) view.findViewById(R.id.followingProgressBar);

        token = Utils.getToken(getActivity());

        CaltaliaUser currentUser = ((StartCaltaliaActivity) getActivity()).getCurrentUser();
        // A user without an email counts as signed out: nothing is requested and the empty holder
        // is shown at once.
        if(currentUser == null || currentUser.getEmail() == null)
        {
            progressBar.setVisibility(View.GONE);
            emptyHolder.setVisibility(View.VISIBLE);
            colorBG();
        }
        else
        {
            // onEndReached(0, 8) takes the request branch because limit is not zero. If reachedEnd
            // is already set, it only hides the progress bar instead.
            if (artists.size() == 0){    onEndReached(0, 8);   }
            else
            {
                showArtists();
            }
        }


        TextView emptyText = (TextView)view.findViewById(R.id.empty_following_text);
        Button logoutBtn = (Button) view.findViewById(R.id.following_signInBtn);
        logoutBtn.setOnClickListener(new FollowingLogoutClickListener(this));


        // The empty text is chosen right after the load starts. The error text therefore appears
        // only if setNoError(false) was called before this view was built.
        if (currentUser == null || currentUser.getEmail() == null)
        {
            colorBG();
            emptyText.setText(R.string.empty_followers_sign_in);
            logoutBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            if (noError)
            {
                emptyText.setText(R.string.empty_followers_empty);
                logoutBtn.setVisibility(View.INVISIBLE);
            }
            else
            {
                emptyText.setText(R.string.empty_followers_error);
                logoutBtn.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }


    /**
     * Tints the empty holder's parent with the primary colour. The parent must be a FrameLayout,
     * or the cast throws.
     */
    public void colorBG()
    {
        if(emptyHolder != null)
        {
            FrameLayout frameLayout = (FrameLayout)emptyHolder.getParent();
            frameLayout.setBackgroundColor(getResources().getColor(R.color.primary));
        }
    }


    @Override
    public void onPlayerPanelClosed()
    {
        // Asks the adapter to rebind all cards when the player panel closes; it does nothing
        // before the first page is shown.
        if(adapter != null){    adapter.notifyDataSetChanged(); }
    }



    private void showArtists()
    {
          progressBar.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
          // The progress bar is also this fragment's pagination indicator, so the close transition
          // runs on it as well.
          Utils.paginationBarCloseTransition(progressBar);


          // Created once, with the current user read from the host activity at that moment, and
          // then reused for later pages.
          if(adapter == null)
          {
              adapter = new ArtistCardAdapter(artists, ((StartCaltaliaActivity)getActivity()).getCurrentUser() , getActivity());
          }


          adapter.setOnReachEndListener(this);
          adapter.setOnItemClickListener(new FollowingItemClickListener(this));
          adapter.notifyDataSetChanged();



          // Attaches the adapter only the first time; later pages just notify it.
          if(recyclerView.getAdapter() == null)
          {
              recyclerView.setAdapter(adapter);
          }

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the menu resource through the activity's MenuInflater rather than the inflater
        // passed in.
        getActivity().getMenuInflater().inflate(R.menu.artwork, menu);
    }


    @Override
    public void onEndReached(int offset, int limit)
    {
        // Offset and limit both zero start no request. While more pages remain, this opens the
        // transition on the progress bar, which serves as the pagination bar here.
        if(offset == 0 && limit == 0 && !reachedEnd)
        {
            Utils.paginationBarOpenTransition(progressBar);
        }
        else if(reachedEnd)
        {
            if(progressBar.getVisibility() != View.GONE)
            {
                progressBar.setVisibility(View.GONE);
            }
        }
        else
        {
            final FollowingTask task = new FollowingTask(getActivity(), offset, limit, new FollowingObserver(this, limit));
            task.execute();
        }

    }





    public static boolean setReachedEnd(FollowingFragment fragment, boolean b){ fragment.reachedEnd = b; return b;}
    /**
     * Gives outside code the progress bar that serves as this fragment's pagination indicator.
     */
    public static ProgressBar getProgressBar(FollowingFragment fragment){ return fragment.progressBar; }
    public static ArrayList getArtists(FollowingFragment fragment){ return fragment.artists; }
    public static boolean setNoError(FollowingFragment fragment, boolean b) { fragment.noError = b;return b;}
    public static void refreshArtists(FollowingFragment fragment){fragment.showArtists();}


}
