package com.zalteno.sbttextiles.DAO;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zalteno.sbttextiles.Activity.Home.MainActivity;
import com.zalteno.sbttextiles.Tools.Constants;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The write DAOs' common part: posts the form that fill() builds as multipart to the url, behind a
 * progress dialog, reads {"status","message"} from the reply and toasts the message.
 */
abstract class PostTask extends AsyncTask<String, Void, Void> {

    String status = "false", response, msg = "internal problem";
    ProgressDialog pDialog;
    protected Activity activity;
    private String url;

    PostTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /** Adds the task's arguments to the form. */
    protected abstract void fill(MultipartEntityBuilder builder, String... params);

    /** Reads what else the task needs from the reply, after status and msg. */
    protected void readReply(JSONObject reply) throws JSONException {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(activity);
        pDialog.setIndeterminate(false);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            fill(builder, params);
            response = PagingTask.post(url, builder);
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }

        try {
            if (response != null) {
                JSONObject jsonobject = new JSONObject(response);
                status = jsonobject.getString(Constants.STATUS);
                msg = jsonobject.getString(Constants.MESSAGE);
                readReply(jsonobject);
            }
        } catch (Exception e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        pDialog.dismiss();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The order and inquiry tasks' ending: waits the given time on its own thread, so the UI
     * thread is not held, then, only if the post succeeded, opens MainActivity and finishes the
     * activity. For any other status the activity stays open. Any exception in that thread is
     * swallowed.
     */
    void returnHomeOnSuccess(final long millis) {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(millis);
                    if (status.equals(Constants.SUCCESS)) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                } catch (Exception e) {
                }
            }
        }.start();
    }
}
