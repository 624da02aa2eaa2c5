/*
 * Shows the services with status overdue for the stored user in a tab fragment. onCreateView binds
 * the views, reads the default preferences and calls GetList. GetList POSTs the status, the user
 * id and the key through the application's Volley queue. On a successful reply the parsed services
 * are kept in the services field, and an adapter over that same list is set on the list view. The
 * no-records image is shown or hidden by whether the list is empty. Row taps then index into
 * services to open ServiceDetail, and the separate ListItemClicked path also flags the detail as
 * overdue.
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
import com.zalrotec.dev.sisa.Activity.ServiceDetail;
import com.zalrotec.dev.sisa.Activity.Services;
import com.zalrotec.dev.sisa.Adapter.ServicesAdapter;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Listner.MenuItemListner;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Overdue extends Fragment implements MenuItemListner, AdapterView.OnItemClickListener {


    /**
     * Set by Overdue$$ViewBinder when ButterKnife.bind runs, and set back to null by its unbind.
     */
    @Bind(R.id.lstOverdue)
    ListView lstOverdue;
    @Bind(R.id.imgNoRecords)
    ImageView imgNoRecords;

    /**
     * Default shared preferences, set in onCreateView and read later by getParams when Volley
     * builds the request body.
     */
    SharedPreferences pref;

    public Overdue() {
        Log.e("TAB", "Overdue");
    }

    /**
     * Services from the latest successful response; the adapter wraps this same list, so list
     * positions index straight into it.
     */
    List<MService> services;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_overdue, container, false);
        // Binding must come before setOnItemClickListener and GetList, because both use lstOverdue
        // and imgNoRecords.
        ButterKnife.bind(this, view);
        Fabric.with(getActivity(), new Crashlytics());

        // Must be set before GetList, since getParams reads pref when the queued request is sent.
        pref = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        lstOverdue.setOnItemClickListener(this);
        GetList();
        return view;
    }

    public void GetList() {
        // Volley runs either the success or the error callback, and each one dismisses this dialog
        // if it is still showing.
        final KProgressHUD progress = Utils.ShowDialog(getContext());

        StringRequest request = new StringRequest(Request.Method.POST, Api.GET_SERVICES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing Success key throws and lands in the catch; Success false
                            // leaves the list and the image as they were.
                            if (json.getBoolean("Success")) {
                                services = Services.Parsing(response);
                                // An empty list still gets a new adapter, so old rows are cleared
                                // while the image shows.
                                if(services.size()==0){
                                    imgNoRecords.setVisibility(View.VISIBLE);
                                }
                                else{
                                    imgNoRecords.setVisibility(View.GONE);
                                }
                                ServicesAdapter adapter = new ServicesAdapter(getContext(), services);
                                lstOverdue.setAdapter(adapter);
                            }
                        } catch (Exception ex) {
                            Log.e("ParsingError", ex.getMessage());
                        }
                        // Sits after the try, so the dialog closes even when parsing fails.
                        if (progress != null && progress.isShowing())
                            progress.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // NoConnectionError is checked before NetworkError, its Volley superclass,
                        // so being offline or timing out shows a toast while other network
                        // failures are only logged.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            // The toast needs a context; if the fragment is detached when the
                            // reply arrives, nothing is shown.
                            if (getContext() != null)
                                Toast.makeText(getContext(), getActivity().getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                final Map<String, String> params = new HashMap<>();
                params.put("ServiceStatus", "overdue");
                // The user id from preferences is sent as text, 0 when none is stored; a stored 42
                // is sent as "42".
                params.put("UserId", pref.getInt("User", 0) + "");
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }
        };

        // The request is queued under the tag TodayServices.
        Application.getInstance().addToRequestQueue(request, "TodayServices");

    }

    @Override
    public void ListItemClicked(View view, int pos) {
        Intent intent=new Intent(getContext(), ServiceDetail.class);
        intent.putExtra("Detail",services.get(pos));
        intent.putExtra("Overdue",true);
        startActivity(intent);

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Dual services ignore a row tap; all others open ServiceDetail without the Overdue flag.
        if(!services.get(position).IsDualService){
            Intent intent=new Intent(getContext(), ServiceDetail.class);
            intent.putExtra("Detail",services.get(position));
            startActivity(intent);
        }
    }
}
