/*
 * Shows one on-duty entry passed in the intent and lets the viewer approve or reject it. onCreate
 * fills the screen from the MOnDuty stored under "Detail". For Approved, Rejected or Cancelled
 * entries it hides the action buttons and locks the remark, and it shows the cancel section only
 * for Cancelled. Approve or reject calls ApproveRejectOnDuty, which posts the decision through the
 * shared Application queue. When the server's Success is true, that path sets RESULT_OK and
 * finishes. A progress dialog covers the request and is dismissed in both the success and the
 * error listener.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Model.MOnDuty;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OnDutyApproval extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.txtUserName)
    TextView txtUsername;
    @Bind(R.id.txtFromDate)
    TextView txtFromDate;
    @Bind(R.id.txtToDate)
    TextView txtToDate;
    @Bind(R.id.txtReason)
    TextView txtReason;
    @Bind(R.id.etRemark)
    EditText etRemark;
    @Bind(R.id.btnApprove)
    Button btnApprove;
    @Bind(R.id.btnReject)
    Button btnReject;
    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @Bind(R.id.leaveCancelledDate)
    TextView txtleaveCancelledDate;
    @Bind(R.id.txtCancelLeaveReason)
    TextView txtCancelLeaveReason;
    @Bind(R.id.layoutCancelLeave)
    LinearLayout layoutCancelLeave;
    /**
     * Filled once in onCreate. getParams reads its Id and dates again when the request body is
     * built.
     */
    MOnDuty onDuty = null;
    /**
     * Default shared preferences. The int under "User" becomes the UserId parameter, or 0 when
     * that key is absent.
     */
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_approval);
        // Must follow setContentView, because the views are looked up in that layout. Every
        // listener and setText below needs the bound fields.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Callers must supply extras with a "Detail" entry. onDuty and its Status are used below
        // without a null check.
        onDuty = (MOnDuty) getIntent().getExtras().getSerializable("Detail");

        // A decided or cancelled entry turns read-only: the buttons vanish and the stored Remarks
        // show in an unfocusable field. Any other status, such as "Pending", keeps both buttons
        // and an empty, editable remark.
        if (onDuty.Status.equals("Approved") || onDuty.Status.equals("Rejected") || onDuty.Status.equals("Cancelled")) {
            layoutButtons.setVisibility(View.GONE);
            etRemark.setText(onDuty.Remarks);
            etRemark.setFocusable(false);
        }
        // The cancel date and reason appear only for "Cancelled". For example, "Approved" hides
        // this section, and the buttons are already gone from the block above.
        if (onDuty.Status.equals("Cancelled")) {
            txtleaveCancelledDate.setText(onDuty.CancelDate);
            txtCancelLeaveReason.setText(onDuty.CancelRemarks);
        } else {
            layoutCancelLeave.setVisibility(View.GONE);
        }
        txtUsername.setText(onDuty.UserName);
        txtFromDate.setText(onDuty.FromDate);
        txtToDate.setText(onDuty.ToDate);
        txtReason.setText(onDuty.Reason);
        btnBack.setOnClickListener(this);
    }

    /**
     * act is sent as the Type field, and onClick passes "Approve" or "Reject". The progress dialog
     * starts before the request is queued.
     */
    public void ApproveRejectOnDuty(final String act) {
        final KProgressHUD progress = Utils.ShowDialog(this);
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, Api.POST_ON_DUTY, new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                try {
                    JSONObject responseObject = new JSONObject(strResponse);
                    // finish only schedules the close, so the Message toast below still shows on
                    // success as well as on failure.
                    if (responseObject.getBoolean("Success")) {
                        OnDutyApproval.this.setResult(RESULT_OK);
                        finish();
                    }
                    Toast.makeText(OnDutyApproval.this, responseObject.getString("Message"), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Log.e("Errror", ex.getLocalizedMessage());
                }
                // Placed after the try block so the dialog closes whether parsing succeeded or
                // threw.
                if (null != progress && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // In Volley, NoConnectionError is a subclass of NetworkError, so this test must
                // come before the NetworkError branch. Only timeouts and lost connections show a
                // message. Auth, server, network and parse errors are reported through
                // Utils.LogException with nothing shown on screen.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(OnDutyApproval.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                if (null != progress && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(Api.KEY, Api.API_KEY);
                params.put("Type", act);
                params.put("UserId", pref.getInt("User", 0) + "");
                params.put("FromDate", onDuty.FromDate);
                params.put("ToDate", onDuty.ToDate);
                params.put("Remark", etRemark.getText().toString());
                params.put("OnDutyId", onDuty.Id + "");
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(request, "ApproveRejectOnDuty");
    }

    @Override
    public void onClick(View v) {
        // Approval needs no remark. Rejection goes ahead only when CheckEmptyValidation accepts
        // etRemark.
        if (v.getId() == R.id.btnApprove) {
            ApproveRejectOnDuty("Approve");
        } else if (v.getId() == R.id.btnReject) {
            if (Utils.CheckEmptyValidation(this, etRemark))
                ApproveRejectOnDuty("Reject");
        } else if (v.getId() == R.id.btnback) {
            finish();
        }
    }
}
