/*
 * Gson model for an error response, reading its "error" key into a public string.
 */
package com.caltalia.Model;

import com.google.gson.annotations.SerializedName;

public class RestError {

    @SerializedName("error")
    public String error;

}
