package com.syvarix.foex.Model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The restaurant detail answer: the restaurant's fields as in the lists, its tax and its menu.
 */
public class ResponseRestaurentDetail extends ResponseSubDetail {
    @SerializedName("status")
    String status;
    @SerializedName("message")
    String message;
    @SerializedName("tax")
    String tax;
    @SerializedName("categories")
    List<ResponseRestaurentSubCatagories> categories;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTax() {
        return tax;
    }

    public List<ResponseRestaurentSubCatagories> getCategories() {
        return categories;
    }
}
