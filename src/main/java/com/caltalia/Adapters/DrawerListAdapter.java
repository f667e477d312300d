/*
 * Shows the titles of an array of NavigationDrawer.DrawerItems, one row per element, each inflated
 * from the settings_list layout. The array is kept by reference and its length is the item count,
 * so it must not be null.
 */
package com.caltalia.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltalia.Misc.NavigationDrawer;
import com.caltalia.R;

public class DrawerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private NavigationDrawer.DrawerItems[] items;

    public DrawerListAdapter(Activity activity, NavigationDrawer.DrawerItems[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not checked.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_list, parent, false);

        return new DrawerItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DrawerItemHolder) holder).titleView.setText(items[position].getTitle());

        // Writes each bound title to the debug log, once per bind.
        Log.d("Log", "bind " + items[position].getTitle());
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /* ---------------------------------------------------------------- */
    public static class DrawerItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public DrawerItemHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.drawerItem);
        }
    }
}
