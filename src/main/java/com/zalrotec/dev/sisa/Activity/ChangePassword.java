/*
 * Lets a signed-in user change their password. onCreate binds the views and loads shared
 * preferences, then registers the activity as text watcher for the new and confirm fields and as
 * click handler for the save button. Each edit in those fields shows or hides a confirm icon
 * depending on whether the two texts are equal. A save click proceeds only when all three fields
 * are filled and the icon is visible. It then posts a JSON body built from the stored user id and
 * the field texts, and a success response clears the stored session keys and finishes with
 * RESULT_OK.
 */
package com.zalrotec.dev.sisa.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements TextWatcher, View.OnClickListener {


    /**
     * These views are null until ButterKnife.bind runs in onCreate, which assigns each one through
     * the matching binder by resource id.
     */
    @Bind(R.id.txtPassword)
    TextInputLayout txtPassword;

    @Bind(R.id.txtConfirmPassword)
    TextInputLayout txtConfirmPassword;

    @Bind(R.id.txtOldPassword)
    TextInputLayout txtOldPassword;

    @Bind(R.id.img_confirm)
    ImageView imgConfirm;

    @Bind(R.id.btnSave)
    Button btnSave;

    /**
     * Preferences from the Application, read for the user id when the request body is built and
     * edited on success to drop session keys, so they must be loaded in onCreate before any save.
     */
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        // The watcher goes on the inner EditText of each layout; the old-password field gets none,
        // so typing there never changes the match icon.
        EditText editconfirm = txtConfirmPassword.getEditText();
        pref = Application.getSharedPreferenceInstance();
        editconfirm.addTextChangedListener(this);
        txtPassword.getEditText().addTextChangedListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog, then queues a POST whose body and callbacks are defined inline.
     * Both callbacks dismiss the dialog, so it stays up until Volley delivers either a response or
     * an error.
     */
    public void ChangePassword() {
        final KProgressHUD progress = Utils.ShowDialog(this);
        StringRequest request = new StringRequest(Request.Method.POST, Api.POST_CHANGE_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Expects a JSON object with a boolean Success and a string Message. A missing key
                // or a non-JSON body throws, and the catch below only logs it, with no toast.
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("Success")) {
                        Toast.makeText(ChangePassword.this, json.getString("Message"), Toast.LENGTH_SHORT).show();
                        // password changed: drop the stored session so the user signs in again
                        pref.edit().remove("User").remove("Name").remove("Role").remove("Temp").commit();
                        // RESULT_OK tells a caller that started this activity for a result that
                        // the password changed and the session keys are gone.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(ChangePassword.this, json.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Utils.LogException(ex.getCause());
                    Utils.LogException("Exception", ex.getMessage());
                }

                // Dismissal sits after the try so the dialog closes even when parsing fails.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError extends NetworkError in Volley, so it is tested here, before
                // the NetworkError branch, to get the user-facing toast. Auth, server, network and
                // parse errors are only logged, and any other VolleyError type only closes the
                // dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(ChangePassword.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();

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

                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Declares JSON so the body returned by getBody is sent as JSON rather than as
                // form data.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject jsonBody = new JSONObject();
                try {
                    // Id falls back to 0 when no User int is stored, for example after the session
                    // keys were removed.
                    jsonBody.put("Id",pref.getInt("User",0));
                    jsonBody.put("OldPassword", txtOldPassword.getEditText().getText());
                    // NewPassword is taken from the confirm field; onClick only sends when the
                    // match icon is visible, meaning both fields held equal text at their last
                    // edit.
                    jsonBody.put("NewPassword", txtConfirmPassword.getEditText().getText());
                    jsonBody.put(Api.KEY, Api.API_KEY);
                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    Utils.LogException(e.getCause());
                    Utils.LogException("Exception", e.getMessage());
                }
                // If a put throws, the catch only logs and the body holds whatever keys were added
                // so far; getBytes uses the platform default charset.
                return jsonBody.toString().getBytes();
            }
        };
        Application.getInstance().addToRequestQueue(request, "ChangePassword");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Compares the full texts after every change in either watched field: "abc" against "ab"
        // hides the icon, while "abc" against "abc" shows it. Two empty fields also count as
        // equal, which is why onClick runs validation first.
        if (txtPassword.getEditText().getText().toString().equals(txtConfirmPassword.getEditText().getText().toString())) {
            imgConfirm.setVisibility(View.VISIBLE);
        } else {
            imgConfirm.setVisibility(View.GONE);
        }

        // Clears only the confirm field's error; errors that validation set on the other two
        // layouts stay until they are set again.
        txtConfirmPassword.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Checks all three fields without returning early, so each empty one gets its own Mandatory
     * error in a single pass; returns false if any field is empty.
     */
    public boolean validation() {
        boolean status = true;
        if (txtOldPassword.getEditText().getText().toString().equals("")) {
            txtOldPassword.setError("Mandatory");
            status = false;
        }

        if (txtConfirmPassword.getEditText().getText().toString().equals("")) {
            txtConfirmPassword.setError("Mandatory");
            status = false;
        }

        if (txtPassword.getEditText().getText().toString().equals("")) {
            txtPassword.setError("Mandatory");
            status = false;
        }
        return status;
    }

    @Override
    public void onClick(View v) {
        if (validation()) {
            // The toast below shows whenever the icon is hidden or Utils.CheckEmptyValidation
            // returns false for the old-password field, so it is not only about a mismatch.
            if (imgConfirm.getVisibility() == View.VISIBLE && Utils.CheckEmptyValidation(this, txtOldPassword.getEditText())) {
                ChangePassword();
            } else {
                Toast.makeText(this, "Password is not match", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
