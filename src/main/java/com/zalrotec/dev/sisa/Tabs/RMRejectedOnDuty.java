/*
 * Loads the current user's rejected on-duty records from the server and lists them, showing an
 * image instead when the result is empty. onCreateView binds the views, saves the default
 * preferences in pref and queues the request. The request's parameters later read the stored user
 * id from pref. A successful response replaces onDuties and the list adapter together. Selecting a
 * row opens the on-duty approval screen with that row's record. Both callbacks close the progress
 * dialog.
 */
package com.zalrotec.dev.sisa.Tabs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zalrotec.dev.sisa.Activity.Application;
import com.zalrotec.dev.sisa.Activity.OnDutyApproval;
import com.zalrotec.dev.sisa.Activity.OnDutyManagement;
import com.zalrotec.dev.sisa.Adapter.OnDutyAdapter;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Model.MOnDuty;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RMRejectedOnDuty extends Fragment implements AdapterView.OnItemClickListener{
    @Bind(R.id.lstRejectedOnDuty)
    ListView lstRejectedOnDuty;
    @Bind(R.id.imgNoRecords)
    ImageView imgNoRecords;
    /**
     * Records behind the list rows. This is null until a response with Success true arrives, and
     * each later success replaces it.
     */
    List<MOnDuty> onDuties;
    SharedPreferences pref;
    public RMRejectedOnDuty() {
        // Required empty public constructor
    }
    /**
     * The progress dialog opens at once, and the network call runs asynchronously. The outcome
     * reaches the UI only through the two listeners below.
     */
    public void GetOnDuty() {
        final KProgressHUD progressHUD = Utils.ShowDialog(getContext());
        final StringRequest strReq = new StringRequest(Request.Method.POST,
                Api.GET_ON_DUTY_MANAGEMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success key throws and falls into the catch. A false value skips
                    // the update, so the previous list contents stay.
                    if (jsonObject.getBoolean("Success")) {
                        onDuties = OnDutyManagement.Parsing(response);
                        // Zero records still produce an adapter, which empties any rows from an
                        // earlier load while the image is made visible.
                        if (onDuties.size() == 0) {
                            imgNoRecords.setVisibility(View.VISIBLE);
                        } else {
                            imgNoRecords.setVisibility(View.GONE);
                        }

                        OnDutyAdapter adapter = new OnDutyAdapter(getContext(), onDuties);
                        lstRejectedOnDuty.setAdapter(adapter);

                    }
                } catch (Exception ex) {
                    // JSON failures and any other exception in the try are caught here. A null
                    // message is logged as the text "null".
                    Log.e("ParsingError", String.valueOf(ex.getMessage()));
                }
                // This runs after the try/catch, so the dialog closes on both successful and
                // failed parsing.
                if (progressHUD != null && progressHUD.isShowing()) {
                    progressHUD.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A toast is shown for timeouts and missing connections, but only when a context
                // exists. This check has to precede the NetworkError branch because
                // NoConnectionError extends NetworkError.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), getActivity().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    // Each logging branch records the error object and then a message tagged with
                    // its kind.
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
                // Reached for every error, including types that match none of the branches above.
                if (progressHUD != null && progressHUD.isShowing()) {
                    progressHUD.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters for the rejected on-duty list
                Map<String, String> params = new HashMap<>();
                // With no stored User value this posts "0". Otherwise the integer is converted to
                // text by concatenation, for example 7 becomes "7".
                params.put("UserId", pref.getInt("User", 0)+"");
                params.put(Api.KEY, Api.API_KEY);
                params.put("Status", "Rejected");

                return params;
            }
        };
        // The on-duty request is queued under the same tag text that the leave fragments use.
        Application.getInstance().addToRequestQueue(strReq, "GETLEAVEDETAIL");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rejected_on_duty, container, false);
        // Binding must happen before the list or image fields are touched, because they are null
        // until now.
        ButterKnife.bind(this, view);
        Fabric.with(getActivity(), new Crashlytics());
        pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        // Queued on each view creation, so every recreated view reloads the records.
        GetOnDuty();
        lstRejectedOnDuty.setOnItemClickListener(this);
        return view;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(getContext(), OnDutyApproval.class);
        // The position maps straight into onDuties, the same list the adapter was built from.
        intent.putExtra("Detail",onDuties.get(position));
        startActivity(intent);
    }
}
