/*
 * Supplies card number, CVC and expiry values for a card payment.
 */
package com.caltalia.Network.StripePurchase;

public interface PaymentForm {
    String getCardNumber();

    String getCvc();

    Integer getExpMonth();

    Integer getExpYear();
}
