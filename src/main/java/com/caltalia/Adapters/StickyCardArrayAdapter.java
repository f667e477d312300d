package com.caltalia.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.caltalia.R;
import com.caltalia.Views.StickyCardListView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Implement the StickyGridHeadersSimpleAdapter to allow the use in grid view
 *
 * Implement StickyListHeadersAdapter to allow use in list view
 */
public class StickyCardArrayAdapter extends CardArrayAdapter
        implements TabHost.OnTabChangeListener, TabHost.TabContentFactory, StickyGridHeadersSimpleAdapter, StickyListHeadersAdapter{

    private TabHost tabHost;

    protected StickyCardListView mCardListView;

    /**
     * Index of the shown tab: 0 selects firstTabCards, any other value selects secondTabCards. It
     * starts at 1, so the second list is shown first.
     */
    private int selectedTab = 1;

    List<Card> firstTabCards;
    List<Card> secondTabCards;

    /**
     * Constructor
     *
     * @param context The current context.
     * @param cards   The cards of the first tab.
     * @param cards2  The cards of the second tab.
     */
    public StickyCardArrayAdapter(Context context, List<Card> cards, List<Card> cards2) {
        // The parent receives only the first list. getItem and getCount below read from whichever
        // list selectedTab picks.
        super(context, cards);
        firstTabCards = cards;
        secondTabCards = cards2;
    }

    /**
     * Always false, so the list never switches to its empty view. The tab header stays visible
     * even when the current tab has no cards.
     */
    @Override
    public boolean isEmpty(){
        return false;
    }

    /**
     * Every item shares header id 0, so there is exactly one sticky header: the tab host.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }
    /**
     * This sets up the sticky header, a tab host
     * @param position
     *          The position of the item within the adapter's data set
     * @param convertView
     *          Not reused; a new view is always inflated
     * @param parent
     *          The parent that this view will eventually be attached to
     * @return
     *          the header view
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // convertView is ignored. Each call inflates a fresh layout and replaces the tabHost
        // field.
        convertView = inflater.inflate(R.layout.artist_tabs, parent, false);
        // set up tab host
        tabHost = (TabHost) convertView.findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("Tab 1").setIndicator("Tab 1").setContent(this));
        tabHost.addTab(tabHost.newTabSpec("Tab 2").setIndicator("Tab 2").setContent(this));
        tabHost.setOnTabChangedListener(this);

        // style the tabs
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(this.getContext().getResources().getColor(R.color.white));
        }
        TabWidget widget = tabHost.getTabWidget();
        for (int i = 0; i < widget.getChildCount(); i++) {
            View v = tabHost.getTabWidget().getChildAt(i);
            TextView tv = (TextView) v.findViewById(android.R.id.title);
            tv.setTextColor(this.getContext().getResources().getColor(R.color.white));
            if(tv == null)
                continue;

            v.setBackgroundResource(R.drawable.caltalia_tab_indicator_holo);
        }

        // Restores the stored tab on every freshly inflated header.
        tabHost.setCurrentTab(selectedTab);

        return convertView;
    }

    /**
     * Set the CardListView associated with this adapter
     * @param cardListView
     */
    public void setCardListView(StickyCardListView cardListView) {
        mCardListView = cardListView;
    }

    @Override
    public void onTabChanged(String s) {
        // The tab is re-applied and the data refreshed only when the index actually changes.
        int oldPosition = selectedTab;
        if (s.equals("Tab 1"))
            selectedTab = 0;
        else
            selectedTab = 1;
        if (oldPosition != selectedTab){
            tabHost.setCurrentTab(selectedTab);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View createTabContent(String s) {
        // Tab content is an empty view. The cards shown under the tabs come from this adapter's
        // items.
        return new View(getContext());
    }

    @Override
    public Card getItem(int position) {

        return selectedTab == 0 ? firstTabCards.get(position) : secondTabCards.get(position);
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null list for the selected tab is logged and reported as zero items.
        try {
            count = selectedTab == 0 ? firstTabCards.size() : secondTabCards.size();
        }catch(NullPointerException e){
            Log.e("Caltalia - nullpointer error", "Track card missing?");
        }
        return count;
    }
}
