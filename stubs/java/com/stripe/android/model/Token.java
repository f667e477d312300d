// Stand-in for com.stripe.android.model.Token (Stripe billing SDK): a card token; the app sends
// it to its server as JSON (Gson, by field name).
package com.stripe.android.model;

import java.util.Date;

public class Token {
    private final String id;
    private final boolean livemode;
    private final Date created;
    private final boolean used;
    private final Card card;

    public Token(String id, boolean livemode, Date created, boolean used, Card card) {
        this.id = id;
        this.livemode = livemode;
        this.created = created;
        this.used = used;
        // The token keeps the card's expiry and last four digits, never its number or CVC.
        this.card = card == null ? null : card.withoutSecrets();
    }
}
