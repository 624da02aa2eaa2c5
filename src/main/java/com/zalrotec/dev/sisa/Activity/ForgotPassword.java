/*
 * Collects a username and asks the server to start a password reset for it. onClick validates the
 * field, then ForgotPassword sends a POST whose username, device identifier and API key travel as
 * request headers. A successful reply stores a flag in shared preferences and closes the screen,
 * and in either case the server's message is shown.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.txtUsername)
    TextInputLayout txtUsername;
    @Bind(R.id.btnSave)
    Button btnSave;

    /**
     * Supplies the device identifier sent with each request.
     */
    TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        ButterKnife.bind(this);
        btnSave.setOnClickListener(this);
    }


    /**
     * Shows a progress dialog that every reply and error path dismisses. Timeouts and lost
     * connections show a network toast, and all other errors are only logged through Utils.
     */
    public  void ForgotPassword(final String Username) {
        final KProgressHUD progress = Utils.ShowDialog(this);
        final StringRequest request = new StringRequest(Request.Method.POST, Api.POST_FORGOT_PASSWORD, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsnobject = new JSONObject(response);
                    if (jsnobject.getBoolean("Success")) {
                        // Writes Temp = 1 synchronously with commit before this screen closes.
                        Application.getSharedPreferenceInstance().edit().putInt("Temp", 1).commit();
                        finish();
                        Toast.makeText(ForgotPassword.this, jsnobject.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgotPassword.this, jsnobject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks Success or Message lands here and is only
                    // logged, leaving the screen open.
                    Log.e("ERROR",e.getMessage());
                }
                if(progress!=null && progress.isShowing())
                    progress.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    Toast.makeText(ForgotPassword.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                else
                    Utils.LogException(error);
                if(progress!=null && progress.isShowing())
                    progress.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserName", Username);
                params.put("IMEINo",telephonyManager.getDeviceId());
                params.put(Api.KEY,Api.API_KEY);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(request,"ForgotPassword");
    }

    @Override
    public void onClick(View v) {
      // Sends only when CheckEmptyValidation accepts the field.
      if( Utils.CheckEmptyValidation(this,txtUsername.getEditText())){
          ForgotPassword(txtUsername.getEditText().getText().toString());
      }

    }
}
