/*
 * Shows a count dashboard for the logged-in user: on creation it binds the views, makes the back
 * button close the screen and posts one request for counts of type Service. The response fills
 * total, pending, resolved and overdue from the JSON Data object and shows each one as a number
 * and as a progress bar scaled against the total. A progress dialog shown before the request is
 * dismissed in both the success and the error listener. The user id sent with the request comes
 * from the default shared preferences.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SopDetailDashboard extends AppCompatActivity {

    /********
     * Page Components
     ******/
    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.txtSopTotal)
    TextView txtSopTotal;
    @Bind(R.id.txtSopPending)
    TextView txtSopPending;
    @Bind(R.id.txtSopResolved)
    TextView txtSopResolved;
    @Bind(R.id.txtSopOverdue)
    TextView txtSopOverdue;
    @Bind(R.id.progressSopAssign)
    ProgressBar progressSopAssign;
    @Bind(R.id.progressSopPending)
    ProgressBar progressSopPending;
    @Bind(R.id.progressSopResolved)
    ProgressBar progressSopResolved;
    @Bind(R.id.progressSopOverdue)
    ProgressBar progressSopOverdue;

    /********
     * Controls
     *******/
    SharedPreferences pref;

    /**
     * Counts from the last successful response; they stay 0 until one arrives and are not reset
     * when a later reply reports Success false.
     */
    int total;
    int pending;
    int resolved;
    int overdue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it and
        // fails if one is missing.
        setContentView(R.layout.activity_sop_detail_dashboard);
        // View Injection
        ButterKnife.bind(this);
        // Fabric
        Fabric.with(this, new Crashlytics());

        // The default preferences hold the logged-in user's id under "User", which getParams reads
        // when Volley builds the request body.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        /*******
         * OnClick Methods
         ******/
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to whatever activity lies below it in the
                // back stack.
                finish();
            }
        });
        /*******
         * API Methods
         ******/
        GetSopCount();
    }

    /**
     * Shows a progress dialog and queues a POST to Api.GET_COUNT; the dialog reference is captured
     * by both listeners so that either outcome can close it.
     */
    public void GetSopCount() {
        final KProgressHUD progress = Utils.ShowDialog(this);
        // create a request with web api
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.GET_COUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject res = new JSONObject(response);
                            // Only a Success true reply updates the screen. All four counts are
                            // read before any view changes, so a missing key throws into the catch
                            // before the screen is only partly updated.
                            if (res.getBoolean("Success")) {
                                JSONObject Data = res.getJSONObject("Data");
                                total = Data.getInt("Total");
                                pending = Data.getInt("Pending");
                                resolved = Data.getInt("Resolved");
                                overdue = Data.getInt("OverDue");


                                // Each bar uses total as its max, so the assigned bar is drawn
                                // full and the others show their share: total 20 with overdue 5
                                // draws the overdue bar a quarter full. With total 0, every bar
                                // has max 0 and is drawn empty.
                                progressSopAssign.setMax(total);
                                progressSopAssign.setProgress(total);
                                // Appending "" turns the int into its decimal text; passing the
                                // bare int to setText would treat it as a string resource id.
                                txtSopTotal.setText(total + "");

                                progressSopOverdue.setMax(total);
                                progressSopOverdue.setProgress(overdue);
                                txtSopOverdue.setText(overdue + "");

                                progressSopPending.setMax(total);
                                progressSopPending.setProgress(pending);
                                txtSopPending.setText(pending + "");

                                progressSopResolved.setMax(total);
                                progressSopResolved.setProgress(resolved);
                                txtSopResolved.setText(resolved + "");
                            }
                        } catch (Exception ex) {
                            // JSON errors are only logged; control falls through so the dialog
                            // below is still dismissed.
                            Log.e("Error", ex.getMessage());
                        }
                        // hide progress bar
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only timeouts and lost connections show the user a message; the other
                        // error types are reported through Utils.LogException and leave the screen
                        // silent. NoConnectionError is a subclass of NetworkError in Volley, so it
                        // is matched first here and the NetworkError branch sees only other
                        // network failures.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(SopDetailDashboard.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Utils.LogException(error);
                            Utils.LogException("AuthFailure", error.getMessage());
                        } else if (error instanceof ServerError) {
                            Utils.LogException(error);
                            Utils.LogException("ServerError", error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Utils.LogException(error);
                            Utils.LogException("NetworkError", error.getMessage());
                        } else if (error instanceof ParseError) {
                            Utils.LogException(error);
                            Utils.LogException("ParseError", error.getMessage());
                        }
                        // hide progress bar
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put(Api.KEY, Api.API_KEY);
                params.put("UserId", pref.getInt("User", 0) + "");
                params.put("Type", "Service");
                return params;
            }
        };
        // adding our request to queue
        Application.getInstance().addToRequestQueue(stringRequest, "SOAPDASHBOARD");
    }

}
