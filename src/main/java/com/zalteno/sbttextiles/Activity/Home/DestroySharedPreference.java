/*
 * Logs the user out after DISCONNECT_TIMEOUT passes with no call to resetDisconnectTimer. Each
 * reset cancels the pending callback and schedules a new one, which clears the stored login and
 * opens LoginActivity when it runs. stopDisconnectTimer cancels the pending callback.
 */
package com.zalteno.sbttextiles.Activity.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalteno.sbttextiles.Activity.LoginActivity;
import com.zalteno.sbttextiles.Tools.SharedPreference;

public class DestroySharedPreference {
    Context con;
    SharedPreference sp;
    public static final long DISCONNECT_TIMEOUT = 1200000; // 20 min = 20 * 60 * 1000 ms

    public DestroySharedPreference(Context con) {
        this.con = con;
        sp=new SharedPreference(con);
    }

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * creates this object.
     */
    private Handler disconnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            sp.clearLogin();
            con.startActivity(new Intent(con, LoginActivity.class));
        }
    };

    public void resetDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    public void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

}
