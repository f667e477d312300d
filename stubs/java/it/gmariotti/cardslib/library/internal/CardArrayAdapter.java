// Stand-in for it.gmariotti.cardslib.library.internal.CardArrayAdapter (cardslib, not served): a
// small working replacement. Each row is the row layout (set with setRowLayoutId) holding a
// CardView, or a bare CardView when no row layout is set; the row's CardView shows the card.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import it.gmariotti.cardslib.library.view.CardView;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {
    protected int mRowLayoutId;

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    public void setRowLayoutId(int rowLayoutId) {
        mRowLayoutId = rowLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = mRowLayoutId != 0
                    ? LayoutInflater.from(getContext()).inflate(mRowLayoutId, parent, false)
                    : new CardView(getContext());
        }
        CardView cardView = findCardView(row);
        if (cardView == null) {
            throw new IllegalStateException("The card row layout holds no CardView.");
        }
        cardView.setCard(getItem(position));
        return row;
    }

    private static CardView findCardView(View view) {
        if (view instanceof CardView) {
            return (CardView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CardView found = findCardView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
