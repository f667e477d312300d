/*
 * Builds the signed-in user's library screen: it inflates the layout, sets up a two-column grid
 * with a custom span lookup and a card adapter, and then branches on whether the host activity has
 * a current user. With no user it shows an empty holder with a sign-in button. Otherwise it shows
 * the loading bar and starts three tasks for library collections, liked playlists and created
 * playlists. Each task gets an observer that wraps this fragment. The static accessors at the top
 * let those observer and listener classes read and write the fragment's private state.
 */
package com.caltalia.Fragments.MyLibrary;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.MyLibraryCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Model.Playlist;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.R;
import com.caltalia.Tasks.MyLibraryTask;
import com.caltalia.Tasks.UserCreatedPlaylistsTask;
import com.caltalia.Tasks.UserLikedPlaylistsTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.CreatedPlaylistsObserver;
import unnamed.LibraryCollectionsObserver;
import unnamed.LibrarySpanSizeLookup;
import unnamed.LikedPlaylistsObserver;
import unnamed.LibraryLogoutClickListener;
import unnamed.MyLibraryPlaylistClickListener;

public class MyLibraryFragment extends CaltaliaFragment {
	public static final String TAG = "my_library_fragment";

	private ProgressBar loadingBar;
	/**
	 * Both flags start false, and in this class they change only through setCollectionLoaded and
	 * setPlaylistLoaded.
	 */
	private boolean collectionLoaded = false;
	private boolean playlistLoaded = false;
	private ProgressBar playlistLoadingBar;
	private RecyclerView recyclerView;
	private List<CaltaliaCollection> collections;

	private MyLibraryCardAdapter adapter;

	/**
	 * These lists are created with the fragment and never reassigned here, so the getters below
	 * always return a live list that callers can fill in place.
	 */
	private List<Playlist> libraryPlaylists = new ArrayList<>();
	private List<Playlist> likedPlaylists = new ArrayList<>();
	private List<Playlist> createdPlaylists = new ArrayList<>();

	/**
	 * The accessors are static and take the fragment explicitly, so helper classes holding a
	 * fragment reference can reach its private fields.
	 */
	public static ProgressBar getLoadingBar(MyLibraryFragment fragment) {return fragment.loadingBar;}
	public static ProgressBar getPlaylistLoadingBar(MyLibraryFragment fragment) {return fragment.playlistLoadingBar;}
	public static boolean setCollectionLoaded(MyLibraryFragment fragment, boolean loaded) {return fragment.collectionLoaded = loaded;}
	public static boolean setPlaylistLoaded(MyLibraryFragment fragment, boolean loaded) {return fragment.playlistLoaded = loaded;}
	public static List<CaltaliaCollection> getCollections(MyLibraryFragment fragment) {return fragment.collections;}
	public static List<CaltaliaCollection> setCollections(MyLibraryFragment fragment, List<CaltaliaCollection> collections) {return fragment.collections = collections;}
	public static MyLibraryCardAdapter getAdapter(MyLibraryFragment fragment) {return fragment.adapter;}
	public static List<Playlist> getLibraryPlaylists(MyLibraryFragment fragment) {return fragment.libraryPlaylists;}
	public static List<Playlist> getLikedPlaylists(MyLibraryFragment fragment) {return fragment.likedPlaylists;}
	public static List<Playlist> getCreatedPlaylists(MyLibraryFragment fragment) {return fragment.createdPlaylists;}

	public MyLibraryFragment() {
	}

	@Override
	public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only libraryPlaylists is emptied when the view is rebuilt; the liked and created lists
		// keep whatever they already hold.
		libraryPlaylists.clear();
		View parentView = inflater.inflate(R.layout.fragment_my_library, container, false);
		loadingBar = (ProgressBar) parentView.findViewById(R.id.myLibraryLoadingBar);
		playlistLoadingBar = (ProgressBar) parentView.findViewById(R.id.myLibraryPlaylistLoadingBar);
		recyclerView = (RecyclerView) parentView.findViewById(R.id.myLibraryRecyclerView);
		recyclerView.setHasFixedSize(false);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		// The span lookup receives this fragment, so it can size each position from the fragment's
		// state within the two-span grid.
		layoutManager.setSpanSizeLookup(new LibrarySpanSizeLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		// This must run after recyclerView is assigned, because setupAdapter attaches the adapter
		// to it.
		setupAdapter();

		// The host activity must be a StartCaltaliaActivity, or this cast throws ClassCastException.
		if(((StartCaltaliaActivity)getActivity()).getCurrentUser() == null){
			// No task is started in this branch, so the loading bars keep the visibility the
			// layout gives them.
			View empty_holder = parentView.findViewById(R.id.empty_library_holder);
			TextView emptyView = (TextView) parentView.findViewById(R.id.empty_library_text);
			Button signInBtn = (Button) parentView.findViewById(R.id.library_signInBtn);
			signInBtn.setOnClickListener(new LibraryLogoutClickListener(this));
			empty_holder.setVisibility(View.VISIBLE);
		}else{
			// The bar is shown before the tasks start; hiding it is left to whoever reads it
			// through getLoadingBar.
			loadingBar.setVisibility(View.VISIBLE);
			// The three tasks are started one after another without waiting, so this code fixes no
			// order in which their observers report back.
			MyLibraryTask mlt = new MyLibraryTask(getActivity(), new LibraryCollectionsObserver(this));
			mlt.execute();
			//Get the users liked playlists
			UserLikedPlaylistsTask ultp = new UserLikedPlaylistsTask(getActivity(), ((StartCaltaliaActivity) getActivity()).getCurrentUser().getId(), new LikedPlaylistsObserver(this));
			ultp.execute();
			//Get the users created playlists
			UserCreatedPlaylistsTask uctp = new UserCreatedPlaylistsTask(getActivity(),((StartCaltaliaActivity) getActivity()).getCurrentUser().getId(), new CreatedPlaylistsObserver(this));
			uctp.execute();
		}

		return parentView;
	}


	@Override
	public void onResumeCalled() {
		super.onResumeCalled();
	}

	/**
	 * A new adapter is built on every view creation, and the click listener gets the fragment so
	 * that clicks can reach its lists.
	 */
	private void setupAdapter(){
		adapter = new MyLibraryCardAdapter(getActivity());
		adapter.setOnItemClickListener(new MyLibraryPlaylistClickListener(this));
		recyclerView.setAdapter(adapter);
	}

}
