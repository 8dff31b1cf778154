package com.syvarix.foex.Retrofit;

import com.syvarix.foex.Model.App_status;
import com.syvarix.foex.Model.ResponseFeedback;
import com.syvarix.foex.Model.ResponseFilter;
import com.syvarix.foex.Model.ResponseLogin;
import com.syvarix.foex.Model.ResponseRestaurentDetail;
import com.syvarix.foex.Model.ResponseTrackOrder;
import com.syvarix.foex.Model.Response_Search_Dish_Rest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The back end's calls. Each POST takes its caller's inner Data class as the JSON body, so the
 * body is typed Object and Gson writes the caller's fields by name.
 */
public interface ApiInterface {

    /**
     * Login, logout and add_rating all decode into ResponseLogin, so a field added to that model
     * is read from all three replies.
     */
    @POST("login")
    Call<ResponseLogin> api_login(@Body Object data);

    @POST("logout")
    Call<ResponseLogin> api_logout(@Body Object data);

    /**
     * Three endpoints share Response_Search_Dish_Rest, so they rely on one reply shape.
     */
    @POST("restaurant_list")
    Call<Response_Search_Dish_Rest> api_restaurant_list(@Body Object data);

    /**
     * The only GET: secure_code goes in the query string as "?secure_code=…", not in a JSON body.
     */
    @GET("filter_items")
    Call<ResponseFilter> filterItems(@Query("secure_code") String secure_code);

    @POST("add_rating")
    Call<ResponseLogin> api_add_rating(@Body Object data);

    @POST("search_restaurant_and_item")
    Call<Response_Search_Dish_Rest> api_search_restaurant_and_item(@Body Object data);

    @POST("search_restaurant_items")
    Call<Response_Search_Dish_Rest> api_search_restaurant_items(@Body Object data);

    @POST("restaurant_detail")
    Call<ResponseRestaurentDetail> api_restaurant_detail(@Body Object data);

    @POST("appstatus")
    Call<App_status> api_appstatus(@Body Object data);

    @POST("customer_feedback")
    Call<ResponseFeedback> api_customer_feedback(@Body Object data);

    @POST("customer_orders")
    Call<ResponseTrackOrder> api_customer_orders(@Body Object data);
}
