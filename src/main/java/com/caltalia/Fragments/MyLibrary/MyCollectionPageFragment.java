/*
 * Shows one tab of a collection's tracks, ordered by a page type, loading them in ranges through
 * CollectionTask. It switches between a one-column list layout and a two-column card grid. On view
 * creation it either requests the first ten tracks or redraws a collection it already holds. The
 * parent container's events arrive in onParentChangedListener, and the static accessors let the
 * page observer store the collection, clear the loading flag and trigger refreshView.
 */
package com.caltalia.Fragments.MyLibrary;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Adapters.CollectionCardAdapter;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaHidingTabPageFragment;
import com.caltalia.Listeners.OnParentChangedListener;
import com.caltalia.Listeners.OnReachedEndListener;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.CaltaliaCollection;
import com.caltalia.MyLibrary.TrackDownloadManager;
import com.caltalia.Observers.AsyncTaskObserver;
import com.caltalia.R;
import com.caltalia.Tasks.CollectionTask;

import unnamed.CollectionPageObserver;

public class MyCollectionPageFragment extends CaltaliaHidingTabPageFragment implements
        OnParentChangedListener,
        OnReachedEndListener {

    public static final String TAG = "my_collection_page_fragment";
    public static final String COLLECTION_ID = "collectionId";
    public static final String COLLECTION_TITLE = "collectionTitle";
    public static final String PAGE_TYPE_KEY = "PageType";
    public static final String VIEW_OPTION = "viewOption";
    private CaltaliaCollection collection;
    private String pageType;
    private CollectionCardAdapter cardAdapter;
    private OnParentChangedListener parentListener;
    private String viewOption;
    /**
     * Guards onEndReached so that only one range request runs at a time; in this class it is
     * changed only through setLoadingInProgress.
     */
    private boolean loadingInProgress = false;
    private View paginationBar;
    private ProgressBar loadingBar;
    private String collectionId;
    /**
     * Passed to CollectionTask; false only on the DATE page.
     */
    private Boolean includeDates = true;
    private String collectionTitle;
    private AsyncTaskObserver<CaltaliaCollection> taskObserver;

    /**
     * True until the first refreshView, so updateRecyclerView and requestLayout run only once per
     * fragment instance.
     */
    private boolean needsRefresh = true;

    public static CaltaliaCollection getCollection(MyCollectionPageFragment myCollectionPageFragment) {
        return myCollectionPageFragment.collection;
    }

    public static CaltaliaCollection setCollection(MyCollectionPageFragment myCollectionPageFragment, CaltaliaCollection collection) {
        myCollectionPageFragment.collection = collection;
        return myCollectionPageFragment.collection;
    }

    public static boolean setLoadingInProgress(MyCollectionPageFragment myCollectionPageFragment, boolean loadingInProgress) {
        myCollectionPageFragment.loadingInProgress = loadingInProgress;
        return myCollectionPageFragment.loadingInProgress;
    }

    public static void refreshRecyclerView(MyCollectionPageFragment myCollectionPageFragment) {
        myCollectionPageFragment.refreshView();
    }

    public static View getPaginationBar(MyCollectionPageFragment myCollectionPageFragment) {
        return myCollectionPageFragment.paginationBar;
    }

    @Override
    public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentMyCollectionPageLayout = inflater.inflate(R.layout.fragment_my_collection_info_page, container, false);

        recyclerView = (RecyclerView) fragmentMyCollectionPageLayout.findViewById(R.id.collectionPageRecycler);
        paginationBar = fragmentMyCollectionPageLayout.findViewById(R.id.collectionPagePaginationBar);
        loadingBar = (ProgressBar) fragmentMyCollectionPageLayout.findViewById(R.id.collectionPageLoadingBar);


        Bundle bundle = getArguments();
        // Both the page type and the collection id must be present in the arguments, or
        // toLowerCase throws. The page type is lowercased so it can be compared with a lowercased
        // enum name, for example DATE becomes date.
        pageType = bundle.getString(PAGE_TYPE_KEY).toLowerCase();
        collectionId = bundle.getString(COLLECTION_ID).toLowerCase();
        collectionTitle = bundle.getString(COLLECTION_TITLE);

        // A view option chosen on an earlier view of this fragment is kept; the argument is used
        // only when none is set.
        if (viewOption == null) {
            viewOption = bundle.getString(VIEW_OPTION);
        }

        if (pageType.equals(PageType.DATE.toString().toLowerCase())) {
            includeDates = false;
        }

        GridLayoutManager collectionLayoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(collectionLayoutManager);

        // With no collection yet, the first ten tracks from offset 0 are requested. A collection
        // kept from an earlier view is redrawn without a new request.
        if (collection == null) {
            loadingBar.setVisibility(View.VISIBLE);
            onEndReached(0, 10);
        } else {
            refreshView();
        }

        return fragmentMyCollectionPageLayout;
    }

    @Override
    public void onParentChangedListener(String typeChanged, Object... tracks) {
        if (typeChanged != null) {
            // A CARD or LIST event rebuilds the adapter and the layout manager. The adapter is set
            // on the recycler even when it is null because no tracks have loaded yet.
            if (typeChanged.equals(CollectionCardAdapter.CardType.CARD.getType()) ||
                typeChanged.equals(CollectionCardAdapter.CardType.LIST.getType())) {

                applyViewOption(typeChanged);
                applyLayoutManager(typeChanged);

                recyclerView.setAdapter(cardAdapter);
                if (cardAdapter != null) {
                    if (parentListener != null) {
                        cardAdapter.setOnParentChangedListener(parentListener);
                    }
                    cardAdapter.setOnReachEndListener(this);
                    cardAdapter.notifyDataSetChanged();
                }

            } else if (typeChanged.equals(TrackDownloadManager.DOWNLOAD_COMPLETE)) {
                refreshView();
            }
        }

        // Any event carrying a non-null first track redraws the list.
        if (tracks != null && tracks.length > 0 && tracks[0] != null) {
            refreshView();
        }
    }

    @Override
    public void onEndReached(int offset, int limit) {
        if (!loadingInProgress) {
            if (offset == 0 && limit == 0 && !loadingInProgress) {
                Utils.paginationBarOpenTransition(paginationBar);
            } else {

                if (loadingInProgress) {
                    //Hide the pagination bar
                    if (paginationBar.getVisibility() != View.GONE) {
                        paginationBar.setVisibility(View.GONE);
                    }
                } else {
                    //Fetch the next page
                    taskObserver = new CollectionPageObserver(this, limit);
                    new CollectionTask(getActivity(), collectionId, offset, limit, pageType, includeDates, taskObserver).execute();
                }

            }
        }
    }

    /**
     * A new adapter is built only once tracks have loaded; otherwise the previous adapter stays.
     * The option is recorded either way, so a later refreshView builds a matching adapter. An
     * unknown type leaves the adapter unchanged.
     */
    void applyViewOption(String typeOfView) {
        if (collection != null && collection.getTracks() != null) {
            if (typeOfView.equals(CollectionCardAdapter.CardType.CARD.getType())) {
                cardAdapter = new CollectionCardAdapter(getActivity(), collection.getTracks(), CollectionCardAdapter.CardType.CARD);
            } else if (typeOfView.equals(CollectionCardAdapter.CardType.LIST.getType())) {
                cardAdapter = new CollectionCardAdapter(getActivity(), collection.getTracks(), CollectionCardAdapter.CardType.LIST);
            }
        }

        viewOption = typeOfView;
    }

    /**
     * CARD gives two columns and LIST gives one; any other string sets a null layout manager.
     */
    void applyLayoutManager(String typeOfView) {
        RecyclerView.LayoutManager collectionLayoutManager = null;

        if (typeOfView.equals(CollectionCardAdapter.CardType.CARD.getType())) {
            collectionLayoutManager = new GridLayoutManager(getActivity(), 2);
        } else if (typeOfView.equals(CollectionCardAdapter.CardType.LIST.getType())) {
            collectionLayoutManager = new GridLayoutManager(getActivity(), 1);
        }

        recyclerView.setLayoutManager(collectionLayoutManager);
    }

    @Override
    public void onPlayerPanelClosed() {
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ensures an adapter exists, then attaches the adapter and layout manager only if the recycler
     * has no adapter yet. It runs the one-time refresh, redraws, shows the list, and closes the
     * pagination and loading bars. viewOption must be non-null when no adapter is attached,
     * because applyLayoutManager calls equals on it.
     */
    private void refreshView() {
        if (cardAdapter == null) {
            applyViewOption(viewOption);
        }

        if (recyclerView.getAdapter() == null) {
            applyLayoutManager(viewOption);
            recyclerView.setAdapter(cardAdapter);
            if (cardAdapter != null && parentListener != null) {
                cardAdapter.setOnParentChangedListener(parentListener);
            }
            //add onEndReachedListener callback
            if (!loadingInProgress && cardAdapter != null) {
                cardAdapter.setOnReachEndListener(this);
            }
        }

        if (needsRefresh) {
            updateRecyclerView();
            recyclerView.getLayoutManager().requestLayout();
            needsRefresh = false;
        }

        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }

        recyclerView.setVisibility(View.VISIBLE);
        Utils.paginationBarCloseTransition(paginationBar);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onResumeCalled() {

        // Puts the collection title back on the toolbar on each resume.
        updateToolbarTitle();
    }

    @Override
    public void onAttachCalled(Activity activity) {
        updateToolbarTitle();
    }
    /**
     * The stored listener is handed to each adapter as it is attached to the recycler.
     */
    public void setOnParentChangedListener(OnParentChangedListener parent) {

        parentListener = parent;
    }

    /**
     * Casts the host to StartCaltaliaActivity. It is skipped while the title is null, which is the
     * case on attach before the arguments have been read in onCreateViewCalled.
     */
    private void updateToolbarTitle() {

        if (collectionTitle != null) {
            ((StartCaltaliaActivity) getActivity()).getToolbarTitle().setText(collectionTitle);
        }
    }

    /**
     * Each value becomes one tab, titled by its string; DATE also turns off includeDates for its
     * page.
     */
    public enum PageType {
        DATE("Date"), ARTIST("Artist"), TITLE("Title");

        private String title;

        PageType(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }


    }


}
