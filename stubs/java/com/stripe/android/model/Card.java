// Stand-in for com.stripe.android.model.Card (Stripe billing SDK): card details and their checks
// (number by length and Luhn sum, expiry not past, CVC of 3 or 4 digits).
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final String cvc;
    private final Integer expMonth;
    private final Integer expYear;
    private final String last4;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number == null ? null : number.trim().replaceAll("[\\s-]", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc == null ? null : cvc.trim();
        this.last4 = this.number != null && this.number.length() >= 4
                ? this.number.substring(this.number.length() - 4) : null;
    }

    private Card(Card card) {
        this.number = null;
        this.cvc = null;
        this.expMonth = card.expMonth;
        this.expYear = card.expYear;
        this.last4 = card.last4;
    }

    /** The copy a Token carries: expiry and last four digits, no number or CVC. */
    Card withoutSecrets() {
        return new Card(this);
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }

    /** A two-digit year counts from 2000; the card stays valid through its expiry month. */
    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12 || expYear < 0) {
            return false;
        }
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expMonth >= thisMonth);
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("\\d{3,4}");
    }

    public String getNumber() {
        return number;
    }

    public String getCVC() {
        return cvc;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }
}
