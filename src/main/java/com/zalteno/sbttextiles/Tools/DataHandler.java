/*
 * Turns lookup lists, stored as JSON array text in the app's private SharedPreferences file, into
 * lists of model beans for the UI. Each getter reads one key from the file named by
 * Constants.INITAILIZE_APP_PREF, parses it and maps each element's fields onto a new bean using
 * that bean class's key constants. Most getters put an id 0 entry with a label such as "--Select
 * City--" at index 0, so stored element k lands at index k+1. The product, product type, product
 * color and order field status getters add no such entry, and the follow-up status getter builds a
 * fixed list without reading preferences. JSON errors are caught and printed, and whatever list
 * was built up to that point is returned.
 */
package com.zalteno.sbttextiles.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalteno.sbttextiles.Model.CityBean;
import com.zalteno.sbttextiles.Model.FirmTypeBean;
import com.zalteno.sbttextiles.Model.FollowUpBean;
import com.zalteno.sbttextiles.Model.FollowupStatusBean;
import com.zalteno.sbttextiles.Model.GroupBean;
import com.zalteno.sbttextiles.Model.MstProductBean;
import com.zalteno.sbttextiles.Model.OrderFieldStatusBean;
import com.zalteno.sbttextiles.Model.PaymentTypeBean;
import com.zalteno.sbttextiles.Model.ProductColorBean;
import com.zalteno.sbttextiles.Model.ProductTypeBean;
import com.zalteno.sbttextiles.Model.RegionBean;
import com.zalteno.sbttextiles.Model.StateBean;
import com.zalteno.sbttextiles.Model.TerritoryBean;
import com.zalteno.sbttextiles.Model.TransportTypeBean;
import com.zalteno.sbttextiles.Model.UnitBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHandler {

    /**
     * Used only to open the preferences file on each call, so every preference-reading getter
     * needs it to be non-null.
     */
    Context context;
    /**
     * Scratch text shared by all getters: each call overwrites it with the raw string stored under
     * its own key, so after a call it holds the text of the last key read.
     */
    private String dataJSON = "";
    /**
     * Also shared and overwritten by every preference-reading getter; if parsing fails it keeps
     * the array from the previous successful parse, or null, but each getter assigns it before
     * reading it.
     */
    JSONArray jsonArray = null;

    public DataHandler(Context context) {
        this.context = context;
    }

    /**
     * Builds the city list: the id 0 entry first, with state id 0, then one bean per stored
     * element carrying id, name and the state id read under CityBean.STATE_ID. For a stored array
     * of three cities the result has four entries, and the second stored city sits at index 2.
     */
    public ArrayList<CityBean> getCity() {
        ArrayList<CityBean> myList = new ArrayList<CityBean>();
        // Every preference-reading getter opens this same private file and differs only in the key
        // it reads and the bean it fills.
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("cityJson", "");
        try {
            // Parsing happens before the id 0 entry is added, so text that does not parse as a
            // JSON array gives an empty list rather than one holding only that entry.
            jsonArray = new JSONArray(dataJSON);
            CityBean placeholder = new CityBean();
            placeholder.setId(0);
            placeholder.setName("--Select City--");
            placeholder.setCityStateId(0);
            myList.add(placeholder);
            // If getInt or getString below cannot read a field, for example because the key is
            // absent, JSONException ends the loop and the entries added before the bad element are
            // kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                CityBean object = new CityBean();
                // getInt also accepts a number stored as numeric text; anything that cannot be
                // read as an int throws.
                object.setId(jsObj.getInt(CityBean.ID));
                object.setName(jsObj.getString(CityBean.NAME));
                object.setCityStateId(jsObj.getInt(CityBean.STATE_ID));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Same pattern as getCity with only id and name per element, under the key "stateJson".
     */
    public ArrayList<StateBean> getState() {
        ArrayList<StateBean> myList = new ArrayList<StateBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("stateJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);
            StateBean placeholder = new StateBean();
            placeholder.setId(0);
            placeholder.setName("--Select State--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                StateBean object = new StateBean();
                object.setId(jsObj.getInt(StateBean.ID));
                object.setName(jsObj.getString(StateBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Same pattern: id 0 entry first, then id and name for each element stored under "unitJson".
     */
    public ArrayList<UnitBean> getUnit() {
        ArrayList<UnitBean> myList = new ArrayList<UnitBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("unitJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);
            UnitBean placeholder = new UnitBean();
            placeholder.setId(0);
            placeholder.setName("--Select Unit--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                UnitBean object = new UnitBean();
                object.setId(jsObj.getInt(UnitBean.ID));
                object.setName(jsObj.getString(UnitBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Same pattern: id 0 entry first, then id and name for each element stored under "regionJson".
     */
    public ArrayList<RegionBean> getRegion() {
        ArrayList<RegionBean> myList = new ArrayList<RegionBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("regionJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);
            RegionBean placeholder = new RegionBean();
            placeholder.setId(0);
            placeholder.setName("--Select Region--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                RegionBean object = new RegionBean();
                object.setId(jsObj.getInt(RegionBean.ID));
                object.setName(jsObj.getString(RegionBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Reads id, name and description for each element; the description is read with getString, so
     * an element lacking it ends the loop, while the id 0 entry gets no description at all.
     */
    public ArrayList<TerritoryBean> getUserTerritory() {
        ArrayList<TerritoryBean> myList = new ArrayList<TerritoryBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("territoryJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);
            TerritoryBean placeholder = new TerritoryBean();
            placeholder.setId(0);
            placeholder.setTerritoryName("--Select Territory--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                TerritoryBean object = new TerritoryBean();
                object.setId(jsObj.getInt(TerritoryBean.ID));
                object.setTerritoryName(jsObj.getString(TerritoryBean.TERRITORY_NAME));
                // Unlike most getters this reads a third field, so the JSON under "territoryJson"
                // needs all three keys on every element for the full list to load.
                object.setTerritoryDesc(jsObj.getString(TerritoryBean.TERRITORY_DESC));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Same pattern, filling id and group name; the id 0 entry's label has no "Select" wording,
     * unlike the other getters.
     */
    public ArrayList<GroupBean> getUserGroup() {
        ArrayList<GroupBean> myList = new ArrayList<GroupBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("groupJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);
            GroupBean placeholder = new GroupBean();
            placeholder.setId(0);
            placeholder.setGroupName("--Group--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                GroupBean object = new GroupBean();
                object.setId(jsObj.getInt(GroupBean.ID));
                object.setGroupName(jsObj.getString(GroupBean.GROUP_NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Same pattern: id 0 entry first, then id and name for each element stored under
     * "firmtypeJson".
     */
    public ArrayList<FirmTypeBean> getFirmType() {
        ArrayList<FirmTypeBean> myList = new ArrayList<FirmTypeBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("firmtypeJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);
            FirmTypeBean placeholder = new FirmTypeBean();
            placeholder.setId(0);
            placeholder.setName("--Select FirmType--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                FirmTypeBean object = new FirmTypeBean();
                object.setId(jsObj.getInt(FirmTypeBean.ID));
                object.setName(jsObj.getString(FirmTypeBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Same pattern, reading "followupJson" into FollowUpBean objects with id and name.
     */
    public ArrayList<FollowUpBean> getFollowupType() {

        ArrayList<FollowUpBean> myList = new ArrayList<FollowUpBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("followupJson", "");

        try {
            jsonArray = new JSONArray(dataJSON);
            FollowUpBean placeholder = new FollowUpBean();
            placeholder.setId(0);
            placeholder.setName("--Select FollowupType--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                FollowUpBean object = new FollowUpBean();
                object.setId(jsObj.getInt(FollowUpBean.ID));
                object.setName(jsObj.getString(FollowUpBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Same pattern, reading "paymentTypeJson" into PaymentTypeBean objects with id and name.
     */
    public ArrayList<PaymentTypeBean> getPaymentType() {
        ArrayList<PaymentTypeBean> myList = new ArrayList<PaymentTypeBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("paymentTypeJson", "");

        try {
            jsonArray = new JSONArray(dataJSON);
            PaymentTypeBean placeholder = new PaymentTypeBean();
            placeholder.setId(0);
            placeholder.setName("--Select PaymentType--");
            myList.add(placeholder);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                PaymentTypeBean object = new PaymentTypeBean();
                object.setId(jsObj.getInt(PaymentTypeBean.ID));
                object.setName(jsObj.getString(PaymentTypeBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Builds a fixed two-entry list without touching preferences or the shared fields: id 1 comes
     * first and id 0 second, so index 0 is the "Active" entry and there is no extra leading entry.
     */
    public ArrayList<FollowupStatusBean> getFollowupStatus() {
        ArrayList<FollowupStatusBean> myList = new ArrayList<FollowupStatusBean>();

        myList.add(new FollowupStatusBean(1, "Active"));
        myList.add(new FollowupStatusBean(0, "Inactive"));

        return myList;
    }

    /**
     * No id 0 entry here, so list index equals stored array index; each type also keeps the
     * integer read under PRODUCT_ID, and an unparsable value gives an empty list.
     */
    public ArrayList<ProductTypeBean> getProductType() {
        ArrayList<ProductTypeBean> myList = new ArrayList<ProductTypeBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("product_typeJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                ProductTypeBean object = new ProductTypeBean();
                object.setId(jsObj.getInt(ProductTypeBean.ID));
                object.setName(jsObj.getString(ProductTypeBean.NAME));
                object.setProductId(jsObj.getInt(ProductTypeBean.PRODUCT_ID));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Mirrors getProductType for colors: no leading entry, and each bean keeps id, name and the
     * integer read under PRODUCT_ID.
     */
    public ArrayList<ProductColorBean> getProductColor() {
        ArrayList<ProductColorBean> myList = new ArrayList<ProductColorBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("product_colorJson", "");
        try {
            jsonArray = new JSONArray(dataJSON);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                ProductColorBean object = new ProductColorBean();
                object.setId(jsObj.getInt(ProductColorBean.ID));
                object.setName(jsObj.getString(ProductColorBean.NAME));
                object.setProductId(jsObj.getInt(ProductColorBean.PRODUCT_ID));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * The one placeholder getter that adds its id 0 entry before parsing rather than after.
     */
    public ArrayList<TransportTypeBean> getTransportType() {
        ArrayList<TransportTypeBean> myList = new ArrayList<TransportTypeBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("transport_typeJson", "");

        try {
            TransportTypeBean placeholder = new TransportTypeBean();
            placeholder.setId(0);
            placeholder.setName("--Select TransportType--");
            myList.add(placeholder);
            // Because the entry was already added, text that does not parse still returns a
            // one-entry list holding only the id 0 entry, where the other placeholder getters
            // would return an empty list.
            jsonArray = new JSONArray(dataJSON);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                TransportTypeBean object = new TransportTypeBean();
                object.setId(jsObj.getInt(TransportTypeBean.ID));
                object.setName(jsObj.getString(TransportTypeBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Reads "productJson" into beans with id and name only; there is no leading entry, so index 0
     * is the first stored product.
     */
    public ArrayList<MstProductBean> getMstProduct() {
        ArrayList<MstProductBean> myList = new ArrayList<MstProductBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("productJson", "");

        try {

            jsonArray = new JSONArray(dataJSON);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                MstProductBean object = new MstProductBean();
                object.setId(jsObj.getInt(MstProductBean.ID));
                object.setName(jsObj.getString(MstProductBean.NAME));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    /**
     * Reads one record per element: integer id and product id, then ten further fields read as
     * strings. getString returns non-string JSON values such as numbers in text form, so a numeric
     * width still loads, but any missing key ends the loop. There is no leading entry, so list
     * index equals stored array index.
     */
    public ArrayList<OrderFieldStatusBean> getOrderFieldStatus() {
        ArrayList<OrderFieldStatusBean> myList = new ArrayList<OrderFieldStatusBean>();
        SharedPreferences preferences = context.getSharedPreferences(Constants.INITAILIZE_APP_PREF, Context.MODE_PRIVATE);
        dataJSON = preferences.getString("fieldStatusJson", "");

        try {

            jsonArray = new JSONArray(dataJSON);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsObj = jsonArray.getJSONObject(i);
                OrderFieldStatusBean object = new OrderFieldStatusBean();
                object.setId(jsObj.getInt(OrderFieldStatusBean.ID));
                object.setProductId(jsObj.getInt(OrderFieldStatusBean.PRODUCT_ID));
                object.setProductType(jsObj.getString(OrderFieldStatusBean.PRODUCT_TYPE));
                object.setProductWidth(jsObj.getString(OrderFieldStatusBean.PRODUCT_WIDTH));
                object.setProductColor(jsObj.getString(OrderFieldStatusBean.PRODUCT_COLOR));
                object.setProductGsm(jsObj.getString(OrderFieldStatusBean.PRODUCT_GSM));
                object.setSlits(jsObj.getString(OrderFieldStatusBean.SLITS));
                object.setRolls(jsObj.getString(OrderFieldStatusBean.ROLLS));
                object.setQuality(jsObj.getString(OrderFieldStatusBean.QUALITY));
                object.setStamping(jsObj.getString(OrderFieldStatusBean.STAMPING));
                object.setBag(jsObj.getString(OrderFieldStatusBean.BAG));
                object.setLength(jsObj.getString(OrderFieldStatusBean.LENGTH));
                myList.add(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

}
