/*
 * Shows an array of strings in the platform's text1 view, starting each row with the icon
 * typeface. When textLessMode is off, every row's text is replaced with the single letter "T".
 * When it is on, the row keeps its own string and switches to white, 18sp, sans-serif-light.
 */
package com.caltalia.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltalia.Misc.Typefaces;
import com.caltalia.Misc.Utils;
import com.caltalia.R;

public class TextLessAdapter<T> extends ArrayAdapter<String> {

    private boolean textLessMode;
    private Context context;
    private Typeface typeface;

    public TextLessAdapter(Context ctx, int textViewResourceId, String[] objects, boolean textLessMode) {
        super(ctx, textViewResourceId, objects);
        this.textLessMode = textLessMode;
        this.context = ctx;
        this.typeface = Typefaces.get(ctx, Utils.FONT_AWESOME_PATH);
    }

    @Override
    public View getView(int position, View cnvtView, ViewGroup prnt) {
        View v = super.getView(position, cnvtView, prnt);
        TextView text = (TextView) v.findViewById(android.R.id.text1);
        // This typeface stays only when textLessMode is off, because the other branch replaces it.
        text.setTypeface(this.typeface);

        if(!textLessMode) {
            text.setText("T");
        } else {
            text.setTextColor(context.getResources().getColor(R.color.white));
            text.setTextSize(18);
            text.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        }

        return v;

    }
}
