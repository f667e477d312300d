/*
 * Callback through which Stripe card tokens reach a collecting implementer.
 */
package com.caltalia.Network.StripePurchase;

import com.stripe.android.model.Token;

public interface TokenList {
    void addToList(Token token);
}
