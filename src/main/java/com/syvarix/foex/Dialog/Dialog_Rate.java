/*
 * Shows a popup that rates the restaurant of a given order. It collects a name, a comment and a 1
 * to 5 star choice, then posts them through the Retrofit `api_add_rating` call. Star taps go
 * through `updatestar`, which toggles the selection and redraws all five star icons via
 * HelperClass. The confirm button validates the input, shows a progress dialog, and sends a Data
 * object built from the current field values. The popup closes itself only when the server reports
 * success, or when the user taps Cancel.
 */
package com.syvarix.foex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvarix.foex.Model.ResponseLogin;
import com.syvarix.foex.Model.ResponseSaveOrder;
import com.syvarix.foex.R;
import com.syvarix.foex.Retrofit.ApiClient;
import com.syvarix.foex.Retrofit.ApiInterface;
import com.syvarix.foex.Utils.HelperClass;
import com.syvarix.foex.Utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This Dialog is showing a Popup for Giving star rating to Restaurent
 * */
public class Dialog_Rate extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    public Dialog d;
    public Button yes, no;
    TextView restname;
    /**
     * Holds the chosen rating. 0 means no star is chosen, and 1 to 5 is the star count.
     */
    int selstar = 0;
    TextView cancel, confirm;
    ImageView s1, s2, s3, s4, s5;
    ResponseSaveOrder order;
    EditText name_user, comment;
    HelperClass help;
    Dialog_Progress pdialog;

    public Dialog_Rate(Activity a, ResponseSaveOrder order) {
        super(a);
        this.order = order;
        activity = a;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rat_confirm);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setCancelable(false);
        find_id();
        // find_id must run first, because update_restData and updatestar use the views and the
        // helper it sets up.
        update_restData();
        // selstar starts at 0, so this call sets it to 5 and the dialog opens with all five stars
        // filled.
        updatestar(5);
    }

    private void update_restData() {
        restname.setText(order.getRestaurentname());
    }

    private void find_id() {
        // The progress dialog and helper are created here, before any call to RateApi or
        // updatestar that uses them.
        pdialog = new Dialog_Progress(activity);
        help = new HelperClass();
        name_user = (EditText) findViewById(R.id.name_user);
        comment = (EditText) findViewById(R.id.comment);
        restname = (TextView) findViewById(R.id.restname);
        cancel = (TextView) findViewById(R.id.cancel);
        confirm = (TextView) findViewById(R.id.confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check_validations();
            }
        });
        s1 = (ImageView) findViewById(R.id.s1);
        s2 = (ImageView) findViewById(R.id.s2);
        s3 = (ImageView) findViewById(R.id.s3);
        s4 = (ImageView) findViewById(R.id.s4);
        s5 = (ImageView) findViewById(R.id.s5);
        addstarlistener(s1, s2, s3, s4, s5);
    }

    /**
     * Checks run in a fixed order: name, then comment, then rating. Only the first failing one is
     * reported, and the request is sent only when all three pass.
     */
    private void check_validations() {
        if (name_user.getText().toString().equals("")) {
            Utils.show_Toast(activity, "Enter Name");
        } else if (comment.getText().toString().equals("")) {
            Utils.show_Toast(activity, "Enter comment");
        } else if (selstar == 0) {
            Utils.show_Toast(activity, "Select rating");
        } else {
            RateApi();
        }

    }

    private void RateApi() {

        show_Progres_Dialog();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The request body is captured at this moment from the current name, comment, rating and
        // the order's restaurant id.
        Call<ResponseLogin> call = apiService.api_add_rating(new Data("YOUR_SECURE_CODE"));

        // Retrofit on Android delivers these callbacks on the main thread, so toasts and dismiss
        // can be called directly.
        call.enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                dismiss_Progres_Dialog();
                ResponseLogin res = response.body();
                help.printObjectValue(res);
                // Retrofit gives a null body for a non-success HTTP response, and that case is
                // reported as a server error.
                if (res == null) {
                    Utils.show_Toast(activity, activity.getString(R.string.Server_response_error));
                } else if (res.getStatus().equals("0")) {
                    Utils.show_Toast(activity, Utils.check_null(res.getMessage()));
                } else {
                    Utils.show_Toast(activity, "Rated Successfully");
                    dismiss();

                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                // On a transport failure the dialog also stays open, and only the progress spinner
                // is removed.
                dismiss_Progres_Dialog();
                Utils.show_Toast(activity, activity.getString(R.string.network_error));
            }
        });

    }

    /**
     * The isShowing guards make both helpers idempotent, so repeated calls do not stack or
     * double-dismiss the spinner.
     */
    public void show_Progres_Dialog() {
        if (pdialog != null && !pdialog.isShowing())
            pdialog.show();
    }

    public void dismiss_Progres_Dialog() {
        if (pdialog != null && pdialog.isShowing())
            pdialog.dismiss();
    }

    /**
     * Each star passes its own position, 1 to 5, to updatestar. Together with the toggle there,
     * tapping the current star clears the rating.
     */
    public void addstarlistener(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatestar(1);
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatestar(2);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatestar(3);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatestar(4);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatestar(5);
            }
        });
    }


    /**
     * Tapping the selected star again toggles the rating off. For example, with selstar 3, tapping
     * 3 gives 0, while tapping 4 gives 4. The switch then redraws the stars with the new value,
     * which is always in the range 0 to 5.
     */
    public void updatestar(int pos) {
        if (selstar == pos) {
            selstar = 0;
        } else {
            selstar = pos;
        }
        switch (selstar) {
            case 0:
                help.update_star_rating(s1, s2, s3, s4, s5, 0);
                break;
            case 1:
                help.update_star_rating(s1, s2, s3, s4, s5, 1);
                break;
            case 2:
                help.update_star_rating(s1, s2, s3, s4, s5, 2);
                break;
            case 3:
                help.update_star_rating(s1, s2, s3, s4, s5, 3);
                break;
            case 4:
                help.update_star_rating(s1, s2, s3, s4, s5, 4);
                break;
            case 5:
                help.update_star_rating(s1, s2, s3, s4, s5, 5);
                break;
        }
    }


    /**
     * Only Cancel is wired to this listener, since Confirm and the stars have their own.
     */
    @Override
    public void onClick(View v) {
        dismiss();

    }

    /**
     * Inner (non-static) request body that reads the enclosing dialog's order, selstar and text
     * fields when it is constructed.
     */
    class Data {
        String secure_code, restaurant_id, rating, name, comment;

        public Data(String secure_code) {
            this.secure_code = secure_code;
            this.restaurant_id = order.getRestaurant_id();
            // The rating is sent as a decimal string, for example 4 becomes "4".
            this.rating = selstar + "";
            this.name = name_user.getText().toString();
            // The outer reference is needed because this class's own comment field shadows the
            // dialog's EditText of the same name.
            this.comment = Dialog_Rate.this.comment.getText().toString();
            help.printObjectValue(this);

        }

    }

}
