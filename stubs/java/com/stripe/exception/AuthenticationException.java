// Stand-in for com.stripe.exception.AuthenticationException (Stripe billing SDK, whose real code
// calls Stripe's servers): the key handed to Stripe can't be used.
package com.stripe.exception;

public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
