/*
 * Collects a customer's signature, name, remarks, rating, photo and visit reason for one service,
 * then posts them as a multipart request that resolves it. onCreate reads the MService passed as
 * "Detail" and adds a DrawPanel to the signature area. It also starts a background thread that
 * reverse-geocodes the user's position into Address, and fills the reason spinner from the
 * ReasonJson preference. The Save button runs Validation and then resolve. The camera icon opens
 * CaptureImage, and onActivityResult stores the returned image string in service.Image. On a
 * successful server reply the activity returns RESULT_OK and finishes.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Custom.DrawPanel;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.Model.Reason;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.zalrotec.dev.sisa.Utils.VolleyMultipartRequest;
import com.zalrotec.dev.sisa.Utils.VolleySingleton;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;
import io.techery.properratingbar.ProperRatingBar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for four views and as the spinner's selection listener, so
 * onClick and onItemSelected handle that dispatch.
 */
public class Signature extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @Bind(R.id.layoutSignature)
    LinearLayout layoutSignature;
    /**
     * Created in onCreate rather than bound; Validation asks it for a length to detect an empty
     * signature.
     */
    DrawPanel drawingPanel;
    Bitmap bitmap;
    Canvas canvas;
    @Bind(R.id.txtCustomerName)
    TextInputLayout txtCustomerName;
    @Bind(R.id.imgRemove)
    ImageView imgRemove;
    @Bind(R.id.txtRemarks)
    TextInputLayout txtRemarks;
    @Bind(R.id.rating_bar)
    ProperRatingBar rating;
    Paint paint;
    @Bind(R.id.btnSave)
    Button btnSave;
    @Bind(R.id.imgCamera)
    ImageView imgCamera;
    @Bind(R.id.btnback)
    ImageView btnBack;
    @Bind(R.id.spinnerReasons)
    Spinner spinnerReasons;
    MService service;
    SharedPreferences pref;
    String FOName;
    /**
     * Starts empty and is replaced by the geocoding thread. If Save runs before that thread
     * finishes, GPSLocation is sent as an empty string.
     */
    String Address = "";
    List<String> Sreason;
    JSONArray JReason;
    List<Reason> reasons;
    /**
     * Set by onItemSelected from the reasons entry at the selected index; it stays 0 if no
     * selection event fires.
     */
    int ReasonOfVisitID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // FOName is empty when no Name has been saved.
        FOName = pref.getString("Name", "") + "";
        // The launching intent must carry a serialized MService under "Detail"; without it service
        // is null, and the access two lines below throws.
        service = (MService) getIntent().getSerializableExtra("Detail");
        drawingPanel = new DrawPanel(this);
        layoutSignature.addView(drawingPanel);

        PrepareSignatureLayout();
        // If a photo was already captured for this service, the icon_rightcamera image is shown at
        // once.
        if (service.Image != null) {
            imgCamera.setImageResource(R.mipmap.icon_rightcamera);
        }
        imgRemove.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        spinnerReasons.setOnItemSelectedListener(this);

        // Geocoder.getFromLocation is a blocking lookup, so it runs on its own thread instead of
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                GetGpsAddress();
            }
        }.start();

        // Runs on the main thread right after the geocoding thread starts, so the spinner fills
        // without waiting for the address.
        DecodeReason();

    }

    void GetGpsAddress() {
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        try {
            // Asks for at most one result for the stored user coordinates. A null or non-numeric
            // coordinate, an empty result list, or a geocoder failure all land in the catch and
            // leave Address empty. A hit stores the first address line, a comma, then the admin
            // area.
            List<Address> addresses = gcd.getFromLocation(Double.parseDouble(service.UserLat), Double.parseDouble(service.UserLon), 1);
            Address address = addresses.get(0);
            Address = address.getAddressLine(0) + "," + address.getAdminArea();
        } catch (Exception exc) {
            Address = "";
        }
    }

    void PrepareSignatureLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        // Creates a screen-sized ARGB_8888 bitmap at 4 bytes per pixel; for example, a 1080x1920
        // display takes about 8.3 MB.
        bitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        paint = new Paint();
        paint.setColor(Color.RED);
    }

    void DecodeReason() {
        try {
            // Reads the reason array that Services.Parsing saved under ReasonJson. Any parse
            // failure is caught below and leaves the spinner without entries.
            JReason = new JSONArray(pref.getString("ReasonJson", ""));
            reasons = new ArrayList<>();
            Sreason = new ArrayList<>();
            String DefaultReason = "";
            // reasons and Sreason are filled in step, so a spinner position picks the matching
            // Reason in onItemSelected. If several items are flagged IsDefault, the last one
            // decides DefaultReason.
            for (int i = 0; i < JReason.length(); i++) {
                JSONObject obgReason = JReason.getJSONObject(i);
                Reason reason = new Reason();
                reason.Reason = obgReason.getString("ReasonOfVisit");
                reason.ReasonId = obgReason.getInt("ReasonOfVisitID");
                if (obgReason.getBoolean("IsDefault")) {
                    DefaultReason = reason.Reason;
                }
                reasons.add(reason);
                Sreason.add(obgReason.getString("ReasonOfVisit"));
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.item_drop_simple, R.id.txtCity, Sreason);
            spinnerReasons.setAdapter(dataAdapter);
            // getPosition finds the first spinner entry equal to the default reason text.
            int spinnerPosition = dataAdapter.getPosition(DefaultReason);
            spinnerReasons.setSelection(spinnerPosition);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    /**
     * Shows a progress HUD and queues one POST to Api.POST_RESOLVE_SOP. Both the success listener
     * and the error listener dismiss the HUD. The overrides below supply the form fields and the
     * image parts of the request body.
     */
    public void resolve() {
        final KProgressHUD progressDialog = Utils.ShowDialog(this);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, Api.POST_RESOLVE_SOP,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The body is decoded with the platform default charset. A reply without
                        // message or success throws JSONException, which is only printed, and the
                        // HUD is still dismissed.
                        String jsonString = new String(response.data);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            Toast.makeText(Signature.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // Only success true closes the screen with RESULT_OK; otherwise the
                            // activity stays open after showing the server's message.
                            if (jsonObject.getBoolean("success")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and lost connections get a toast, while the other listed error types
                // are only logged through Utils; any other VolleyError gets neither.
                // NoConnectionError is a subclass of NetworkError, so it has to be tested before
                // the NetworkError branch to reach the toast.
                if(error instanceof TimeoutError || error instanceof NoConnectionError){
                    Toast.makeText(Signature.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
                }else if(error instanceof AuthFailureError) {
                    Utils.LogException(error);
                    Utils.LogException("AuthFailure",error.getMessage());
                }else if(error instanceof ServerError) {
                    Utils.LogException(error);
                    Utils.LogException("ServerError",error.getMessage());
                }else if(error instanceof NetworkError) {
                    Utils.LogException(error);
                    Utils.LogException("NetworkError",error.getMessage());
                }else if(error instanceof ParseError) {
                    Utils.LogException(error);
                    Utils.LogException("ParseError",error.getMessage());
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Every value is sent as a string, with numbers concatenated with "", so a
                // WorkOrderSOPID of 42 is sent as "42".
                params.put("WorkOrderSOPID", service.WorkOrderSOPID + "");
                params.put("GPSLocation", Address);
                params.put("Rating", rating.getRating() + "");
                // UserID falls back to 0 when no User is stored.
                params.put("UserID", pref.getInt("User", 0) + "");
                params.put("CustomerName", txtCustomerName.getEditText().getText().toString());
                params.put("ClientRemark", txtRemarks.getEditText().getText().toString());
                params.put("UserRemark", service.UserRemark);
                params.put("Latitude", service.UserLat);
                params.put("UnitLocation", service.BillingAddress);
                params.put("FOName", FOName);
                params.put("UnitName", service.UnitName);
                params.put("Longitude", service.UserLon);
                params.put("GPSAccuracy", service.GPSAccuracy);
                // CustomerEmail is added only when it is not empty.
                if(!service.CustomerEmail.equals("")) {
                    params.put("CustomerEmail", service.CustomerEmail);
                }
                params.put("ReasonOfVisitID", ReasonOfVisitID+"");
                // Distance is left out when no user distance was recorded.
                if(service.UserDistance != null){
                    params.put("Distance",service.UserDistance);
                }
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The photo part is added only when an image was captured; convertImageToByte
                // re-reads it and recompresses it.
                if (service.Image != null) {
                    byte[] imagePost = convertImageToByte(Uri.parse(service.Image));
                    params.put("PhotoName", new DataPart("PhotoName.jpg", imagePost, "image/jpeg"));
                }
                // Enabling the drawing cache lets getDrawingCache return the signature layout as
                // drawn. That bitmap is compressed to JPEG at quality 70 and always sent as
                // CustomerSignature.
                layoutSignature.setDrawingCacheEnabled(true);
                Bitmap imageSing = layoutSignature.getDrawingCache();
                ByteArrayOutputStream imagebytes = new ByteArrayOutputStream();
                imageSing.compress(Bitmap.CompressFormat.JPEG, 70, imagebytes);
                byte[] sign = imagebytes.toByteArray();
                params.put("CustomerSignature", new DataPart("CustomerSignature.jpg", sign, "image/jpeg"));
                return params;
            }
        };
        // Sets a 100000 ms initial timeout with Volley's default retry count of 1 and backoff
        // multiplier of 1. The single retry therefore waits 200000 ms before a TimeoutError
        // reaches the error listener.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Opens the URI through the content resolver, decodes it to a bitmap, and re-encodes it as
     * JPEG at quality 70, so the upload size depends on the decoded pixels rather than the
     * original file. An IOException is printed, and null is returned.
     */
    public byte[] convertImageToByte(Uri uri) {
        byte[] data = null;
        try {
            ContentResolver cr = getBaseContext().getContentResolver();
            InputStream inputStream = cr.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            data = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Checks the signature, name, rating and photo, and each failed check shows its own message. A
     * zero rating returns false at once, so with no rating the photo check is skipped and no photo
     * toast appears.
     */
    public boolean Validation() {
        boolean valid = true;
        // A length of 0 means nothing has been drawn on the panel.
        if (drawingPanel.getLength() == 0) {
            Toast.makeText(this, "Please add Signature of Customer", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (txtCustomerName.getEditText().getText().toString().equals("")) {
            txtCustomerName.setError("Mandatory");
            valid = false;
        }
        if (rating.getRating() == 0) {
            Toast.makeText(this, "Please provide rating", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (service.Image == null) {
            Toast.makeText(this, "Please capture image.", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four views and dispatches on the view id.
        if (view.getId() == R.id.imgRemove) {
            drawingPanel.clear();
        } else if (view.getId() == R.id.btnSave) {
            if (Validation()) {
                resolve();
            }
        } else if (view.getId() == R.id.imgCamera) {
            Intent intent = new Intent(this, CaptureImage.class);
            intent.putExtra("Detail", service);
            // Request code 102 ties the CaptureImage result to onActivityResult below; the current
            // service goes along as Detail.
            startActivityForResult(intent, 102);
        } else if (view.getId() == R.id.btnback) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 102 is used, so a canceled capture leaves service.Image as
        // it was.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                service.Image = data.getStringExtra("Image");
                if (service.Image != null) {
                    imgCamera.setImageResource(R.mipmap.icon_rightcamera);
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes reasons because that list was built in the same order as the
        // spinner's strings.
        ReasonOfVisitID = reasons.get(i).ReasonId;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
