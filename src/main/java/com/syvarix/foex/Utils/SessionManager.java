/*
 * Keeps the app's session state in one private SharedPreferences file: login flag and user, hotel
 * and room, stored zone locations, delivery or pickup choice, list filters, the restaurant the
 * cart belongs to, and screen-saver image names. The constructor opens the file and creates one
 * Editor that every write method reuses; each write ends with commit(), which writes synchronously
 * before it returns. Login stores a PBKDF2 hash of the password with a fresh random salt, and
 * checkPassword repeats the hash with the stored salt to compare. logoutUser wipes the whole file
 * and restarts MainActivity in a new task.
 */
package com.syvarix.foex.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvarix.foex.LoginActivity;
import com.syvarix.foex.MainActivity;
import com.syvarix.foex.Model.ResponseSubDetail;
import com.syvarix.foex.Model.ZoneLocations;
import com.syvarix.foex.R;

import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SessionManager {
    SharedPreferences pref;

    /**
     * A single Editor shared by all write methods; values put on it are saved only when commit()
     * runs.
     */
    SharedPreferences.Editor editor;

    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "FoexPref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // User name (make variable public to access from outside)
    public static final String KEY_NAME = "name";

    // Password (make variable public to access from outside)
    public static final String KEY_PASSWORD = "password";
    /**
     * Holds the Base64 salt that belongs to the hash stored under KEY_PASSWORD.
     */
    private static final String KEY_PASSWORD_SALT = "password_salt";

    // Username (make variable public to access from outside)
    public static final String KEY_USERNAME = "username";


    public static final String KEY_HOTEL_ID = "hotel_id";
    public static final String KEY_HOTELNAME= "hotel_name";
    public static final String KEY_HOTELADDRESS= "address";

    public static final String KEY_ROOMNAME = "room_name";
    public static final String KEY_ROOM_ID = "room_id";


    public static final String KEY_DELIVERY_SELECTED = "selection_del";

    /**
     * Stored as the caller's string, with no parsing or format check.
     */
    private static final String LAST_DATE = "last_date";




    public static final String KEY_KART_RESTAURENT_ID = "rest_id_selected";
    public static final String KEY_KART_RESTAURENT_NAME = "rest_id_name";
    public static final String KEY_KART_RESTAURENT_RATE = "rest_id_rate";
    public static final String KEY_KART_RESTAURENT_DELIVERYFEE = "rest_id_deliveryfee";
    public static final String KEY_KART_RESTAURENT_TAX = "rest_id_tax";
    public static final String KEY_KART_RESTAURENT_ORDERINS = "orderinstruction";

    public static final String KEY_SEL_STAR = "star_sel";
    public static final String KEY_SEL_DOL = "dol_sel";
    public static final String KEY_SEL_DEF = "default_sel";
    public static final String KEY_SEL_ITEMS = "items_sel";
    private static final String APi_STATUS = "api_status";
    public static final String KEY_SCREENSAVERIMG="sacreensaverimg";


    // Constructor
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setlastdate(String date){
        editor.putString(LAST_DATE,date);
        editor.commit();
    }

    public String getlastdate(){
        // Returns an empty string if no date has been stored.
        return pref.getString(LAST_DATE,"");
    }


    /**
     * Every value is put on the shared editor, the locations JSON included, and all are saved
     * together by the single commit at the end. locations must not be null, because toString is
     * called on it before it is saved.
     */
    public void createLoginSession(String username,String password,String hotel_id,String roomid,List<ZoneLocations> locations,String hotel_name,String room_name,String address){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing name in pref
        editor.putString(KEY_USERNAME, username);

        // Storing a salted hash of the password in pref, never the password itself
        byte[] salt = new byte[16];
        // A fresh salt at each login means the same password gives a different stored hash every
        // time.
        new SecureRandom().nextBytes(salt);
        editor.putString(KEY_PASSWORD_SALT, Base64.encodeToString(salt, Base64.NO_WRAP));
        editor.putString(KEY_PASSWORD, hashPassword(password, salt));

        editor.putString(KEY_HOTEL_ID, hotel_id);
        editor.putString(KEY_ROOM_ID, roomid);

        System.out.println("============"+locations.toString());
        System.out.println("============"+hotel_name);
        System.out.println("============"+room_name);
        System.out.println("============"+address);

        System.out.println("======roomidroomidroomid======"+roomid);
        editor.putString(KEY_HOTELNAME, hotel_name);
        editor.putString(KEY_ROOMNAME, room_name);
        editor.putString(KEY_HOTELADDRESS, address);
        //Add pref for Arrray List<ZoneLocations> locations
        saveSharedPreferencesLocationList(locations,editor);
        // commit changes
        editor.commit();
    }

    /**
     * Only puts the Gson JSON under "myJson" on the given editor; nothing is saved until that
     * editor's commit, which createLoginSession supplies.
     */
    public void saveSharedPreferencesLocationList(List<ZoneLocations> locations, SharedPreferences.Editor mPrefsEditor) {
        Gson gson = new Gson();
        String json = gson.toJson(locations);
        mPrefsEditor.putString("myJson", json);

    }

    /**
     * Returns an empty list when nothing is stored; otherwise the TypeToken gives Gson the element
     * type, so the list comes back as ZoneLocations objects.
     */
    public List<ZoneLocations> getAllSavedLocations() {
        List<ZoneLocations> savedLocations = new ArrayList<>();
        Gson gson = new Gson();
        String json = pref.getString("myJson", "");
        if (json.isEmpty()) {
            savedLocations = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<ZoneLocations>>() {
            }.getType();
            savedLocations = gson.fromJson(json, type);
        }
        return savedLocations;
    }



    public void createDeliverySelection(String selected){
        editor.putString(KEY_DELIVERY_SELECTED,selected);
        editor.commit();
    }

    public String getDeliverySelection(){
        // "Delivery" is returned until a choice has been stored.
        return pref.getString(KEY_DELIVERY_SELECTED,"Delivery");
    }


    /**
     * Only the exact string "Delivery" highlights the delivery tab; any other stored value, for
     * example "Pickup", gives pickup the white background and black text.
     */
    public void updateSelectedImage(TextView delivery, TextView pickup){
        String deliv_selected = getDeliverySelection();

        if(deliv_selected.equals("Delivery")){
            delivery.setBackgroundResource(R.drawable.white_round_bg);
            pickup.setBackgroundColor(Color.TRANSPARENT);
            delivery.setTextColor(Color.BLACK);
            pickup.setTextColor(Color.WHITE);
        }else{
            pickup.setBackgroundResource(R.drawable.white_round_bg);
            delivery.setBackgroundColor(Color.TRANSPARENT);
            pickup.setTextColor(Color.BLACK);
            delivery.setTextColor(Color.WHITE);
        }
    }

    public void checkLogin(){
        // Does nothing for a logged-in session; otherwise opens LoginActivity, adding
        // FLAG_ACTIVITY_NEW_TASK so _context need not be an Activity.
        if(!isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Staring Login Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }

    }

    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        // This entry holds the salted hash, not the typed password.
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        // Hotel id and username come back as null when they were never stored; the other entries
        // fall back to "" or "Delivery".
        user.put(KEY_HOTEL_ID, pref.getString(KEY_HOTEL_ID, null));
        user.put(KEY_DELIVERY_SELECTED, pref.getString(KEY_DELIVERY_SELECTED, "Delivery"));
        user.put(KEY_HOTELNAME, pref.getString(KEY_HOTELNAME, ""));
        user.put(KEY_HOTELADDRESS, pref.getString(KEY_HOTELADDRESS, ""));
        user.put(KEY_ROOMNAME, pref.getString(KEY_ROOMNAME, ""));
        user.put(KEY_ROOM_ID, pref.getString(KEY_ROOM_ID, ""));
        // return user
        return user;
    }

    // True when the entered password is the one the room logged in with
    public boolean checkPassword(String password){
        // Depends on a salt saved by createLoginSession; the hash is compared as Base64 text
        // against the stored value.
        byte[] salt = Base64.decode(pref.getString(KEY_PASSWORD_SALT, ""), Base64.NO_WRAP);
        return hashPassword(password, salt).equals(pref.getString(KEY_PASSWORD, null));
    }

    /**
     * PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key gives 32 bytes, which encode to 44
     * Base64 characters; a checked GeneralSecurityException is rethrown unchecked, so callers need
     * no try block.
     */
    private static String hashPassword(String password, byte[] salt){
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getKeyHotelname(){
        // These getters return an empty string for any value not yet stored.
        return pref.getString(KEY_HOTELNAME, "");
    }

    public String getKeyHotelID(){
        return pref.getString(KEY_HOTEL_ID, "");
    }
    public String getKeyRoomID(){
        return pref.getString(KEY_ROOM_ID, "");
    }
    public String getKeyRoomname(){
        return pref.getString(KEY_ROOMNAME, "");
    }


    public String getKeyHoteladdress(){
        return pref.getString(KEY_HOTELADDRESS, "");
    }
    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // The clear is applied on commit and removes every key in the file, including the cart,
        // filters, locations and screen-saver list, not just the login; NEW_TASK with CLEAR_TASK
        // then drops the old back stack.
        editor.commit();

        // After logout redirect user to Main Activity
        Intent i = new Intent(_context, MainActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Staring Main Activity
        _context.startActivity(i);
    }

    // Check for login
    public boolean isLoggedIn(){
        // Stays false until createLoginSession has run, and again after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }







    /**
     * The four filter values are saved together in one commit.
     */
    public void updateFilterSelected(String star_selected, String seldoll, String defau,String items){
        editor.putString(KEY_SEL_STAR, star_selected);
        editor.putString(KEY_SEL_DOL, seldoll);
        editor.putString(KEY_SEL_DEF, defau);
        editor.putString(KEY_SEL_ITEMS, items);
        // commit changes
        editor.commit();
    }






    public HashMap<String, String> getFilterDetails(){
        HashMap<String, String> filtr = new HashMap<String, String>();
        // When nothing is stored this reads "default" in lowercase, while ClearFilterSelected
        // writes "Default" with a capital D.
        filtr.put(KEY_SEL_DEF, pref.getString(KEY_SEL_DEF, "default"));
        filtr.put(KEY_SEL_DOL, pref.getString(KEY_SEL_DOL, "0"));
        filtr.put(KEY_SEL_STAR, pref.getString(KEY_SEL_STAR, "0"));
        filtr.put(KEY_SEL_ITEMS, pref.getString(KEY_SEL_ITEMS, ""));
        return filtr;
    }

    public void clearRestaurentSaved(){
        // These reset values match the getter defaults, so an empty restaurant id again lets
        // checkKartRestaurentId accept any restaurant.
        editor.putString(KEY_KART_RESTAURENT_ID, "");
        editor.putString(KEY_KART_RESTAURENT_NAME, "");
        editor.putString(KEY_KART_RESTAURENT_RATE, "");
        editor.putString(KEY_KART_RESTAURENT_DELIVERYFEE, "0.00");
        editor.putString(KEY_KART_RESTAURENT_TAX, "0");
        editor.putString(KEY_KART_RESTAURENT_ORDERINS, "");
        editor.commit();
    }


    /**
     * Leaves the order instructions unchanged; selected_restaurentdata must not be null.
     */
    public void saveRestaurentId(String selected,ResponseSubDetail selected_restaurentdata,String tax){
        editor.putString(KEY_KART_RESTAURENT_ID, selected);
        editor.putString(KEY_KART_RESTAURENT_NAME, selected_restaurentdata.getName());
        editor.putString(KEY_KART_RESTAURENT_RATE, selected_restaurentdata.getRating());
        editor.putString(KEY_KART_RESTAURENT_DELIVERYFEE, selected_restaurentdata.getDeliverfee_localend());
        editor.putString(KEY_KART_RESTAURENT_TAX, tax);
        editor.commit();
    }

    public void saveOrderInstructions(String selected){
        editor.putString(KEY_KART_RESTAURENT_ORDERINS, selected);
        editor.commit();
    }

    public String getRESTAURENT_ORDERINS(){
        return pref.getString(KEY_KART_RESTAURENT_ORDERINS, "");
    }

    public String getRestaurentId(){
        return pref.getString(KEY_KART_RESTAURENT_ID, "");
    }
    public String getRestaurentName(){
        return pref.getString(KEY_KART_RESTAURENT_NAME, "");
    }
    public String getKeyKartRestaurentTax(){
        return pref.getString(KEY_KART_RESTAURENT_TAX, "0");
    }
    public String getKeyKartRestaurentRate(){
        return pref.getString(KEY_KART_RESTAURENT_RATE, "");
    }
    public String getKeyKartRestaurentDeliveryfee(){
        return pref.getString(KEY_KART_RESTAURENT_DELIVERYFEE, "0.00");
    }

    public Boolean checkKartRestaurentId(String id){
        // An empty saved id accepts any restaurant; otherwise only an exact match is accepted, so
        // with "12" saved the id "12" gives true and "7" gives false.
        if(pref.getString(KEY_KART_RESTAURENT_ID, "").equals("")){
            return true;
        }else{
            if(pref.getString(KEY_KART_RESTAURENT_ID, "").equals(id)){
                return true;
            }else{
                return false;
            }

        }

    }




    /**
     * Writes the same reset values as the lookup defaults, except KEY_SEL_DEF, which becomes
     * "Default".
     */
    public void ClearFilterSelected(){
        editor.putString(KEY_SEL_STAR, "0");
        editor.putString(KEY_SEL_DOL, "0");
        editor.putString(KEY_SEL_DEF, "Default");
        editor.putString(KEY_SEL_ITEMS, "");
        editor.commit();
    }


    public void setScreensaverimglist(List<String> screensaverimglist) {
        System.out.println("===setprefrence screensaverimglist in"+screensaverimglist.size());
        // Copying into a set merges duplicates and drops the list order, so ["a","b","a"] is
        // stored as two names.
        Set<String> set = new HashSet<String>();
        set.addAll(screensaverimglist);
        editor.putStringSet(KEY_SCREENSAVERIMG, set);
        editor.commit();
    }

    public List<String> getScreensaverimglist() {
        List<String> screensaverimglist;
        Set<String> set=pref.getStringSet(KEY_SCREENSAVERIMG,null);
        if (set != null) {
            // The stored set is copied into a new list, so callers can change the list freely; its
            // order is not defined, and an empty list is returned if nothing is stored.
            screensaverimglist = new ArrayList<String>(set);
            System.out.println("===getPrefrence screensaverimglist in"+screensaverimglist);
        } else {
            screensaverimglist = new ArrayList<String>();
        }
        return screensaverimglist;
    }
}
