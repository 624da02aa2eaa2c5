/*
 * Either creates a new on-duty request or shows an existing one, depending on whether the intent
 * carries an MOnDuty under "Detail". With no entry, the date fields open pickers and btnRequest
 * posts to Api.POST_ON_DUTY. With an entry, the form is read-only, and for Pending or Approved
 * entries btnCancel posts a cancel reason to Api.POST_ON_DUTY_CANCEL. Both posts go through Send,
 * which adds the API key and the stored user id and queues the request on the shared Application
 * queue. Send finishes with RESULT_OK when the server reports Success.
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
import com.android.volley.Request;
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

public class OnDutyRequest extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.txtFromDate)
    TextView txtFromDate;
    @Bind(R.id.txtToDate)
    TextView txtToDate;
    @Bind(R.id.etReason)
    EditText etReason;
    @Bind(R.id.btnRequest)
    Button btnRequest;
    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.lblRemark)
    TextView lblRemark;
    @Bind(R.id.txtRemarks)
    TextView txtRemarks;
    @Bind(R.id.layoutCancel)
    LinearLayout layoutCancel;
    @Bind(R.id.etCancelReason)
    EditText etCancelReason;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    /**
     * The int under "User" becomes the UserId field, or 0 when that key is absent.
     */
    SharedPreferences pref;
    /**
     * Null means new-request mode. onClick's cancel branch reads onDuty.Id, which is safe because
     * btnCancel gets this listener only when onDuty is set.
     */
    MOnDuty onDuty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_request);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        onDuty = (MOnDuty) getIntent().getSerializableExtra("Detail");

        // View mode: the dates get no click listener, the reason is locked and the request button
        // is hidden.
        if (onDuty != null) {
            txtFromDate.setText(onDuty.FromDate);
            txtToDate.setText(onDuty.ToDate);
            etReason.setText(onDuty.Reason);
            etReason.setFocusable(false);
            btnRequest.setVisibility(View.GONE);
            // A cancelled entry shows its stored cancel reason, disabled and without a button.
            if (onDuty.Status.equals("Cancelled")) {
                etCancelReason.setText(onDuty.CancelRemarks);
                etCancelReason.setEnabled(false);
                layoutCancel.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
            } else {
                layoutCancel.setVisibility(View.GONE);
            }
            // Remarks must not be null. An empty remark hides both the label and the text.
            if (onDuty.Remarks.equals("")) {
                lblRemark.setVisibility(View.GONE);
                txtRemarks.setVisibility(View.GONE);
            } else {
                txtRemarks.setText(onDuty.Remarks);
                lblRemark.setVisibility(View.VISIBLE);
                txtRemarks.setVisibility(View.VISIBLE);
            }
            // This runs after the Cancelled branch, so it overrides the GONE set above. For
            // example, "Pending" first hides layoutCancel and then shows it with a live cancel
            // button. "Rejected" stays hidden.
            if (onDuty.Status.equals("Pending") || onDuty.Status.equals("Approved")) {
                layoutCancel.setVisibility(View.VISIBLE);
                btnCancel.setOnClickListener(this);
            }
        } else {
            // New mode: tapping a date opens a picker, and the cancel section never appears.
            txtFromDate.setOnClickListener(this);
            txtToDate.setOnClickListener(this);
            layoutCancel.setVisibility(View.GONE);
        }

        // In view mode btnRequest is GONE, so tapping cannot reach this listener there.
        btnRequest.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    /**
     * params is the caller's map, and getParams adds the key and UserId to it at send time,
     * replacing any same-named entries. A request sends six fields: Type, FromDate, ToDate,
     * Reason, the key and UserId. A cancel sends four: OnDutyId, CancelRemark, the key and UserId.
     */
    public void Send(String url, final Map<String, String> params) {
        final KProgressHUD progress = Utils.ShowDialog(OnDutyRequest.this);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // finish only schedules the close, so the Message toast still appears
                            // for both outcomes.
                            if (object.getBoolean("Success")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            Toast.makeText(OnDutyRequest.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // A body that is not JSON, or that lacks Success or Message, is only
                            // logged, and no toast appears.
                            Log.e("Errror", e.getLocalizedMessage());
                        }
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError is a Volley subclass of NetworkError, so it must be tested
                // before that branch. Only timeouts and lost connections are shown to the user;
                // the other error kinds are only logged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(OnDutyRequest.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                if (progress != null && progress.isShowing())
                    progress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                params.put(Api.KEY, Api.API_KEY);
                params.put("UserId", "" + pref.getInt("User", 0));
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(request, "OnDutyRequest");
    }

    /**
     * There is no early return, so every failing field gets its message from one tap. The dates
     * are compared untrimmed, but the reason is trimmed. For example, two dates with a reason of "
     * " returns false and marks etReason "Mandatory".
     */
    public boolean Validation() {
        boolean result = true;
        if (txtFromDate.getText().toString().equals("")) {
            result = false;
            Toast.makeText(this, "Select From Date", Toast.LENGTH_SHORT).show();
        }
        if (txtToDate.getText().toString().equals("")) {
            Toast.makeText(this, "Select To Date", Toast.LENGTH_SHORT).show();
            result = false;
        }
        if (etReason.getText().toString().trim().equals("")) {
            etReason.setError("Mandatory");
            result = false;
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        // A new map for each click. Only the two submit branches fill it.
        Map<String, String> params = new HashMap<String, String>();
        if (view.getId() == R.id.txtFromDate) {
            // The plain picker is used until To Date has text. After that, the To Date text goes
            // to the WithMax variant together with the current From Date.
            if (txtToDate.getText().toString().equals("")) {
                Utils.PickDateIntoTextView(this, txtFromDate, txtFromDate.getText().toString());
            } else {
                Utils.PickDateIntoTextViewWithMax(this, txtFromDate, txtFromDate.getText().toString(), txtToDate.getText().toString());
            }
        } else if (view.getId() == R.id.txtToDate) {
            // Always passes the From Date text, even when it is still empty.
            Utils.PickDateIntoTextViewWithMin(this, txtToDate, txtToDate.getText().toString(), txtFromDate.getText().toString());
        } else if (view.getId() == R.id.btnRequest) {
            if (Validation()) {
                params.put("Type", "Request");
                params.put("FromDate", txtFromDate.getText().toString());
                params.put("ToDate", txtToDate.getText().toString());
                params.put("Reason", etReason.getText().toString());
                Send(Api.POST_ON_DUTY, params);
            }
        } else if (view.getId() == R.id.btnCancel) {
            // Cancelling goes ahead only when CheckEmptyValidation accepts a cancel reason.
            if (Utils.CheckEmptyValidation(this, etCancelReason)) {
                params.put("OnDutyId", "" + onDuty.Id);
                params.put("CancelRemark", etCancelReason.getText().toString());
                Send(Api.POST_ON_DUTY_CANCEL, params);
            }
        } else if (view.getId() == R.id.btnback) {
            finish();
        }
    }
}
