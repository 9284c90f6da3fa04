/*
 * Stores a signed-in user's details and the app's master data in two private Android preference
 * files, and reads them back. Login fields other than the role and password are AES-encrypted
 * through EncodeDecodeAES on write and decrypted on read. The password is kept as a PBKDF2 hash,
 * and the login getters fall back to an empty string when decryption throws. Master data,
 * territory data and a map location go into the app file as plain strings. A boolean flag in each
 * file records that a login, or the first master-data save, has happened. Setters write with the
 * synchronous commit() call, and the ones returning boolean report true whatever that call
 * returns.
 */
package com.zalteno.sbttextiles.Tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zalteno.sbttextiles.Model.CustomerBean;

import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Wraps two preference files: login data and app data. Each file has one editor, shared by every
 * setter; a login save that fails gets a fresh editor, so its partial edits are never committed.
 */
public class SharedPreference {
    /**
     * Used only by the constructor to open the two preference files.
     */
    Context activity;
    /**
     * The getters read initLogin, while setLoginCricantial and clearLogin both write through the
     * single editorLogin.
     */
    SharedPreferences initLogin;
    SharedPreferences.Editor editorLogin;

    /**
     * A separate file from the login data, so clearLogin leaves master data, location and the OTP
     * value in place.
     */
    SharedPreferences initSplash;
    SharedPreferences.Editor editorSplash;


    /**
     * Both editors are created once here and reused by every later setter call.
     */
    public SharedPreference(Context activity) {
        this.activity = activity;

        initLogin = activity.getSharedPreferences(Constants.INITAILIZE_LOGIN_PREF, Context.MODE_PRIVATE);
        editorLogin = initLogin.edit();

        initSplash = activity.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        editorSplash = initSplash.edit();
    }



    public void setLoginCricantial(String user_id, String username, String contact,
                                   String email, String password, String type,String resion) {
        // If encrypting or hashing a value throws, the commit is skipped and the puts made before
        // the failure are dropped with the editor that holds them.
        try {
            // The flag goes into the same commit as the fields, so getLogin turns true only once
            // the whole save succeeds.
            editorLogin.putBoolean(Constants.LOGINTIMEAPP, true);
            editorLogin.putString(Constants.LOGIN_ID, EncodeDecodeAES.encrypt(EncodeDecodeAES.seedWith16Chars, user_id));
            editorLogin.putString(Constants.LOGIN_USERNAME, EncodeDecodeAES.encrypt(EncodeDecodeAES.seedWith16Chars, username));
            editorLogin.putString(Constants.LOGIN_CONTACT, EncodeDecodeAES.encrypt(EncodeDecodeAES.seedWith16Chars, contact));
            editorLogin.putString(Constants.LOGIN_EMAIL, EncodeDecodeAES.encrypt(EncodeDecodeAES.seedWith16Chars, email));
            // The password is kept only as a salted one-way hash (salt:hash, Base64), never recoverable.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // Example: the 16-byte salt encodes to 24 Base64 characters and the 256-bit (32-byte)
            // hash to 44, so the stored value is 24 + 1 + 44 = 69 characters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            editorLogin.putString(Constants.LOGIN_PASSWORD, Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
            // The role is the one login field stored exactly as passed, without encryption.
            editorLogin.putString(Constants.LOGIN_ROLE, type);
            editorLogin.putString(Constants.LOGIN_RESION, EncodeDecodeAES.encrypt(EncodeDecodeAES.seedWith16Chars, resion));

            // commit() writes to disk before returning; its boolean result is not checked.
            editorLogin.commit();
        } catch (Exception e) {
            e.printStackTrace();
            editorLogin = initLogin.edit();
        }
    }

    /**
     * False before any successful login save and again after clearLogin.
     */
    public boolean getLogin() {

        return initLogin.getBoolean(Constants.LOGINTIMEAPP, false);
    }


    public String getLoginID() {
        String strID=  "";
        try {
            // When the key is absent, an empty string is passed to decrypt; any exception it
            // throws leaves strID as "".
            strID= EncodeDecodeAES.decrypt(EncodeDecodeAES.seedWith16Chars, initLogin.getString(Constants.LOGIN_ID, ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        return strID;
    }
    public String getLoginRESION() {
        String strLoginResion=  "";
        try {
            // Same fallback as getLoginID: a failed decrypt returns "".
            strLoginResion= EncodeDecodeAES.decrypt(EncodeDecodeAES.seedWith16Chars, initLogin.getString(Constants.LOGIN_RESION, ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        return strLoginResion;
    }
    public String getLoginUSERNAME() {
        String strLoginUsername=  "";
        try {
            strLoginUsername= EncodeDecodeAES.decrypt(EncodeDecodeAES.seedWith16Chars, initLogin.getString(Constants.LOGIN_USERNAME, ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        return strLoginUsername;
    }
    public String getLoginMOBILE() {
        String strLoginMobile=  "";
        try {
            // Reads the LOGIN_CONTACT key, which setLoginCricantial fills from its contact
            // argument.
            strLoginMobile= EncodeDecodeAES.decrypt(EncodeDecodeAES.seedWith16Chars, initLogin.getString(Constants.LOGIN_CONTACT , ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        return strLoginMobile;
    }
    public String getLoginEMAIL() {
        String strLoginEmail=  "";
        try {
            strLoginEmail= EncodeDecodeAES.decrypt(EncodeDecodeAES.seedWith16Chars, initLogin.getString(Constants.LOGIN_EMAIL, ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        return strLoginEmail;
    }


    public void clearLogin() {
        // Removes every key in the login file, including the hashed password and the LOGINTIMEAPP
        // flag.
        editorLogin.clear();
        editorLogin.commit();
    }



    public boolean setSplashCricantial(String masterRegionJson, String cityJson,
                                       String firmJson, String followJson,
                                       String unitJson, String paymentTypeJson,
                                       String productJson, String transport_typeJson,
                                       String product_colorJson, String product_typeJson, String stateJson, String fieldStatus) {
        // This is the only method here that sets FIRSTTIMEAPP, which getSplash reads. The flag and
        // all twelve values share one commit.
        editorSplash.putBoolean(Constants.FIRSTTIMEAPP, true);
        editorSplash.putString("regionJson", masterRegionJson);
        editorSplash.putString("cityJson", cityJson);
        editorSplash.putString("firmtypeJson", firmJson);
        editorSplash.putString("followupJson", followJson);
        editorSplash.putString("unitJson", unitJson);
        editorSplash.putString("paymentTypeJson", paymentTypeJson);
        editorSplash.putString("productJson", productJson);
        editorSplash.putString("transport_typeJson", transport_typeJson);
        editorSplash.putString("product_colorJson", product_colorJson);
        editorSplash.putString("product_typeJson", product_typeJson);
        editorSplash.putString("stateJson", stateJson);
        // setSplashTerritory writes this key too, so whichever of the two commits last decides the
        // stored value.
        editorSplash.putString("fieldStatusJson",fieldStatus);
        editorSplash.commit();
        return true;
    }

    /**
     * Leaves FIRSTTIMEAPP untouched, so calling it alone does not make getSplash return true.
     */
    public boolean setSplashTerritory(String userTerritoryJson, String userGroupJson, String fieldStatus) {
        editorSplash.putString("territoryJson", userTerritoryJson);
        editorSplash.putString("groupJson", userGroupJson);
        editorSplash.putString("fieldStatusJson",fieldStatus);
        editorSplash.commit();

        return true;
    }

    public boolean getSplash() {

        return initSplash.getBoolean(Constants.FIRSTTIMEAPP, false);
    }


    public boolean setLocation(String lat, String lon,String address, String mapCity) {
        // The keys come from CustomerBean, and the coordinates are stored as the given strings
        // without parsing.
        editorSplash.putString(CustomerBean.LATITUDE,lat);
        editorSplash.putString(CustomerBean.LONGITUDE,lon);
        editorSplash.putString(CustomerBean.ADDRESS_BY_LAT_LONG, address);
        editorSplash.putString(CustomerBean.CITY_MAP, mapCity);
        editorSplash.commit();
        return true;
    }
    public String getLat() {
        // Returns "" until setLocation has committed a latitude.
        return initSplash.getString(CustomerBean.LATITUDE, "");
    }

    public String getLon() {
        return initSplash.getString(CustomerBean.LONGITUDE, "");
    }

    public String addressByLatLong() {
        return initSplash.getString(CustomerBean.ADDRESS_BY_LAT_LONG, "");
    }

    public String getCityMap() {
        return initSplash.getString(CustomerBean.CITY_MAP, "");
    }

    public String otp() {
        // No method here writes Constants.OTP, so this returns "" unless other code has stored
        // that key in the app file.
        return initSplash.getString(Constants.OTP, "");
    }
}
