/*
 * Shows one leave application either as a read-only record passed in the intent extra Detail, or
 * as an empty form for a new request, and sends new requests or cancellations to the server.
 * onCreate binds the views, picks the mode and wires the listeners. onClick drives the date
 * pickers, the reliever and leave-type dialogs, submission and cancellation. Dialog choices are
 * kept in PersonId and SelectLeave, which Validation checks and SendLeave reads when the request
 * body is built. Both network calls post form fields, show a progress dialog until a reply or
 * error arrives, and on a true Success flag return RESULT_OK and close the screen.
 */
package com.zalrotec.dev.sisa.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zalrotec.dev.sisa.Model.MLeave;
import com.zalrotec.dev.sisa.Model.MLeaveCount;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LeaveRequest extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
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
    @Bind(R.id.drop_person)
    TextView dropPersons;
    @Bind(R.id.layoutLeaveCount)
    LinearLayout layoutLeaveCount;
    @Bind(R.id.imgRelevant)
    ImageView imgRelevant;
    @Bind(R.id.layoutCancel)
    LinearLayout layoutCancel;
    @Bind(R.id.etCancelReason)
    EditText etCancelReason;
    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.txtNote)
    TextView txtNote;
    @Bind(R.id.chkSickLeave)
    CheckBox chkSickLeave;
    @Bind(R.id.spinnerLeave)
    TextView spinnerLeave;
    @Bind(R.id.radioHalf)
    RadioGroup radioHalf;
    @Bind(R.id.imgLeaveType)
    ImageView imgLeaveType;
    @Bind(R.id.chkHalfDay)
    CheckBox chkHalfDay;
    @Bind(R.id.layoutLeaveType)
    LinearLayout layoutLeaveType;
    Context mContext;
    /**
     * Default shared preferences. They supply the IsLeaveCountshow flag and the int User sent as
     * UserId, which is 0 when the key is absent.
     */
    SharedPreferences pref;
    /**
     * Non-null only when a record came in the Detail extra. That selects read-only mode and
     * supplies the Id used for cancellation.
     */
    MLeave leave;
    @Bind(R.id.layoutReliever)
    LinearLayout layoutReliever;
    /**
     * Reliever id picked in the dialog. It stays 0 until a person is chosen, and Validation treats
     * 0 as no reliever.
     */
    int PersonId;
    /**
     * Mirrors chkSickLeave. While true, Validation does not require a reliever.
     */
    boolean IsSickLeave = false;
    ArrayList<MLeaveCount> leaveCount;
    LayoutInflater inflater;
    /**
     * Fixed list of three labels. The leave-type dialog branches on their index (0, 1, 2) and
     * compares the chosen text with "Sick" and "Special", so order and spelling matter.
     */
    ArrayList<String> leaveType;
    /**
     * Text of the chosen leave type. The empty string means nothing was chosen, which fails
     * Validation.
     */
    String SelectLeave = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);
        // Must follow setContentView, because the views are found in the inflated layout. Every
        // @Bind field is null before this call.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        mContext = this;
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The presence of the Detail extra alone decides between read-only and new-request mode.
        if (getIntent().getSerializableExtra("Detail") != null) {
            this.leave = (MLeave) getIntent().getSerializableExtra("Detail");
        }

        // The leave-count panel stays visible only when the flag is stored as true. An absent key
        // defaults to false and hides it.
        if (!pref.getBoolean("IsLeaveCountshow", false)) {
            layoutLeaveCount.setVisibility(View.GONE);
        }


        // Read-only mode. Fields are filled from the record, inputs are locked, and the submit
        // button is removed.
        if (this.leave != null) {
            txtFromDate.setText(leave.FromDate);
            txtToDate.setText(leave.ToDate);
            etReason.setText(leave.Reason);
            // Keeps the stored reason visible but stops the user editing it.
            etReason.setFocusable(false);
            imgRelevant.setVisibility(View.INVISIBLE);
            imgLeaveType.setVisibility(View.INVISIBLE);
            dropPersons.setText(this.leave.RelevantPerson);
            btnRequest.setVisibility(View.GONE);
            // The sick-leave checkbox appears, checked and locked, only when the record is flagged
            // as sick leave. Otherwise it is removed from the layout.
            if (leave.SickLeave) {
                chkSickLeave.setChecked(true);
                chkSickLeave.setEnabled(false);
            } else {
                chkSickLeave.setVisibility(View.GONE);
            }
            // A disabled view does not deliver clicks, so the leave-type dialog does not open here
            // even though the listener is attached later in onCreate.
            layoutLeaveType.setEnabled(false);
            spinnerLeave.setText(leave.LeaveType);
            // leave.Status and leave.Remarks must be non-null, because equals is called on them
            // directly. A Cancelled record shows its cancel remark read-only with no cancel
            // button.
            if (leave.Status.equals("Cancelled")) {
                etCancelReason.setText(leave.CancelRemarks);
                etCancelReason.setEnabled(false);
                layoutCancel.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);

            } else {
                layoutCancel.setVisibility(View.GONE);
            }
            if (this.leave.Remarks.equals("")) {
                lblRemark.setVisibility(View.GONE);
                txtRemarks.setVisibility(View.GONE);
            } else {
                txtRemarks.setText(leave.Remarks);
                lblRemark.setVisibility(View.VISIBLE);
                txtRemarks.setVisibility(View.VISIBLE);
            }

            // The record's leaveCount list must be non-null, since bindLeaveCount iterates it.
            bindLeaveCount(this.leave.leaveCount);
            // Runs after the Cancelled check. For Pending or Approved records it overrides the
            // GONE set above, showing the cancel section and wiring its button. Other statuses
            // never get a cancel listener.
            if (this.leave.Status.equals("Pending") || this.leave.Status.equals("Approved")) {
                layoutCancel.setVisibility(View.VISIBLE);
                btnCancel.setOnClickListener(this);
            }
            if(this.leave.IsHalfDay){
                chkHalfDay.setVisibility(View.GONE);
            }else {
                chkHalfDay.setVisibility(View.GONE);
            }
        } else {
            // New-request mode expects the intent to carry extras, because getExtras() is
            // dereferenced. The LeaveCount list is optional and cast without a check.
            if (getIntent().getExtras().get("LeaveCount") != null) {
                leaveCount = (ArrayList<MLeaveCount>) getIntent().getExtras().get("LeaveCount");
                bindLeaveCount(leaveCount);
            }
            // The date fields and the reliever row get click listeners only in this mode, so a
            // read-only record cannot change them.
            layoutReliever.setOnClickListener(this);
            txtFromDate.setOnClickListener(this);
            txtToDate.setOnClickListener(this);
            layoutCancel.setVisibility(View.GONE);
        }

        // These listeners are attached in both modes. In read-only mode btnRequest is already
        // hidden, so its listener cannot fire.
        chkHalfDay.setOnCheckedChangeListener(this);
        btnRequest.setOnClickListener(this);
        chkSickLeave.setOnCheckedChangeListener(this);
        // The back arrow closes without calling setResult, so the caller receives the default
        // result.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        leaveType = new ArrayList<String>();
        leaveType.add("Privilege Leave");
        leaveType.add("Sick");
        leaveType.add("Special");
        layoutLeaveType.setOnClickListener(this);

    }


    /**
     * Inflates one item_leave_count row per entry and appends it to layoutLeaveCount. An empty
     * list adds nothing. Nothing clears the layout first, so a second call appends another full
     * set of rows.
     */
    public void bindLeaveCount(ArrayList<MLeaveCount> leaveCounts) {
        for (MLeaveCount count : leaveCounts) {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_leave_count, null);
            TextView txtDescription = (TextView) view.findViewById(R.id.itemLeaveDescription);
            TextView txtTotalCount = (TextView) view.findViewById(R.id.txtTotalCount);
            TextView txtUsed = (TextView) view.findViewById(R.id.txtUsed);
            TextView txtAvailble = (TextView) view.findViewById(R.id.txtAvailable);
            // Concatenating with "" turns each value into display text, e.g. a Total of 12 becomes
            // "12".
            txtDescription.setText(count.Type + "");
            txtTotalCount.setText(count.Total + "");
            txtUsed.setText(count.Used + "");
            txtAvailble.setText(count.Available + "");
            layoutLeaveCount.addView(view);

        }

    }


    /**
     * The progress dialog is shown before the request is queued. Each listener dismisses it, so it
     * closes on both reply and error.
     */
    public void SendLeave() {
        final KProgressHUD progress = Utils.ShowDialog(LeaveRequest.this);
        StringRequest request = new StringRequest(Request.Method.POST, Api.POST_LEAVE_REQUEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            // On Success true, the screen sets RESULT_OK and finishes. The
                            // server's Message is toasted in every case, including after finish.
                            if (object.getBoolean("Success")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            Toast.makeText(LeaveRequest.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // A malformed reply or a missing key lands here. Because dismissal
                            // follows the try block, the progress dialog still closes.
                            Log.e("Errror", String.valueOf(e.getLocalizedMessage()));
                        }

                        if (progress != null) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only timeouts and lost connections are shown to the user. Other error kinds are
                // just logged. NoConnectionError is a subclass of NetworkError in Volley, so it
                // must be tested before the NetworkError branch.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(LeaveRequest.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Api.KEY, Api.API_KEY);
                params.put("Type", "Request");
                params.put("UserId", "" + pref.getInt("User", 0));
                params.put("FromDate", txtFromDate.getText().toString());
                params.put("ToDate", txtToDate.getText().toString());
                params.put("Reason", etReason.getText().toString());
                // Sends "0" when no reliever was picked, which Validation allows only in some
                // cases.
                params.put("ReliverTo", "" + PersonId);
                // These flags are added only when true. Privilege Leave sends neither flag.
                if (SelectLeave.equals("Sick"))
                    params.put("IsSeekLeave", "true");
                if (SelectLeave.equals("Special"))
                    params.put("IsSpecialLeave", "true");
                // Requires a checked button in radioHalf, because the looked-up RadioButton is
                // dereferenced. "First Half" maps to "1st half" and "Second Half" to "2nd half".
                // Any other label adds no HalfDayType.
                if (chkHalfDay.isChecked()) {
                    params.put("IsHalfDay", "true");

                    int selectId = radioHalf.getCheckedRadioButtonId();
                    RadioButton radioHalfButton = (RadioButton) findViewById(selectId);
                    Log.e("radioSexButton", ":" + radioHalfButton.getText().toString().trim());
                    if (radioHalfButton.getText().toString().trim().equals("First Half")) {
                        params.put("HalfDayType", "1st half");
                    } else if (radioHalfButton.getText().toString().trim().equals("Second Half")) {
                        params.put("HalfDayType", "2nd half");
                    }


                }
                // Log the request without the API key
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove(Api.KEY);
                Log.e("Leave ", "::" + logParams);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(request, "SETLEAVE");
    }


    /**
     * Every check runs without returning early, so all problems are reported in one pass. For
     * example, an empty from date and an empty reason give one toast plus an error on etReason,
     * and the method returns false.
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
        if (SelectLeave.equals("")) {
            Toast.makeText(this, "Select Leave type", Toast.LENGTH_SHORT).show();
            result = false;
        }
        if (etReason.getText().toString().trim().equals("")) {
            etReason.setError("Mandatory");
            result = false;
        }

        // Special leave needs a reliever unless the sick checkbox is ticked, and it must cover a
        // single day.
        if (SelectLeave.trim().equals("Special")) {
            if (PersonId == 0 && IsSickLeave == false) {
                dropPersons.setError("Mandatory");
                result = false;
            }

            // The day difference is computed only when both dates are filled, since empty ones
            // were already reported. The same date in both fields gives 0 and passes.
            if (!txtFromDate.getText().toString().equals("") && !txtToDate.getText().toString().equals("")) {
                if (Utils.DaysDifferences(txtFromDate.getText().toString(), txtToDate.getText().toString()) != 0) {
                    Toast.makeText(this, "Specify particular date only", Toast.LENGTH_SHORT).show();
                    result = false;
                }
            }

        }

        // Half-day requests follow the same reliever and single-day rules as Special leave.
        if (chkHalfDay.isChecked()) {
            if (PersonId == 0 && IsSickLeave == false) {
                dropPersons.setError("Mandatory");
                result = false;
            }

            if (!txtFromDate.getText().toString().equals("") && !txtToDate.getText().toString().equals("")) {
                if (Utils.DaysDifferences(txtFromDate.getText().toString(), txtToDate.getText().toString()) != 0) {
                    Toast.makeText(this, "Specify particular date only", Toast.LENGTH_SHORT).show();
                    result = false;
                }
            }


        }

        return result;
    }

    /**
     * Reads leave.Id, so it relies on read-only mode. Only there does btnCancel get a listener,
     * and only for Pending or Approved records.
     */
    public void SendCancelLeave() {
        final KProgressHUD progress = Utils.ShowDialog(LeaveRequest.this);
        StringRequest request = new StringRequest(Request.Method.POST, Api.POST_LEAVE_CANCEL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("Success")) {
                                setResult(RESULT_OK);
                                finish();
                            }
                            Toast.makeText(LeaveRequest.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }

                        if (progress != null) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(LeaveRequest.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                if (progress != null) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("LeaveId", "" + leave.Id);
                params.put("UserId", "" + pref.getInt("User", 0));
                params.put("CancelRemark", etCancelReason.getText().toString());
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }
        };
        Application.getInstance().addToRequestQueue(request, "CancelLeave");
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtFromDate) {
            // With no to date set, the plain picker is used. Otherwise the current to date is
            // passed to the WithMax picker.
            if (txtToDate.getText().toString().equals("")) {
                Utils.PickDateIntoTextView(LeaveRequest.this, txtFromDate, txtFromDate.getText().toString());
            } else {
                Utils.PickDateIntoTextViewWithMax(LeaveRequest.this, txtFromDate, txtFromDate.getText().toString(), txtToDate.getText().toString());
            }

        } else if (view.getId() == R.id.txtToDate) {
            // The current from date, possibly empty, is passed to the WithMin picker.
            Utils.PickDateIntoTextViewWithMin(LeaveRequest.this, txtToDate, txtToDate.getText().toString(), txtFromDate.getText().toString());
        } else if (view.getId() == R.id.btnRequest) {
            if (Validation()) {
                SendLeave();
                // Runs only after Validation passed and the request was queued, clearing any
                // earlier reliever error.
                dropPersons.setError(null);
            }
        } else if (view.getId() == R.id.layoutReliever) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LeaveRequest.this);
            // Uses the static lists held by LeaveManagement. When relevantList is null, no dialog
            // opens. Every name in relevantList must be a key in relevantData, because the
            // looked-up id is unboxed into PersonId.
            if (LeaveManagement.relevantList != null) {
                builder.setTitle("Select Reliever Person");
                builder.setItems(LeaveManagement.relevantList.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PersonId = LeaveManagement.relevantData.get(LeaveManagement.relevantList.get(which));
                        dropPersons.setText(LeaveManagement.relevantList.get(which));
                        dialog.dismiss();
                    }
                });
                AlertDialog ad = builder.create();
                ad.show();
            }

        } else if (view.getId() == R.id.btnCancel) {
            // An empty cancel reason only marks the field, and no request is sent.
            if (etCancelReason.getText().toString().equals("")) {
                etCancelReason.setError("Mandatory");
            } else {
                SendCancelLeave();
            }

        } else if (view.getId() == R.id.layoutLeaveType) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LeaveRequest.this);
            // Index 1 (Sick) shows the note, while 0 and 2 hide it. radioHalf is hidden for every
            // choice, even if chkHalfDay is checked.
            if (leaveType != null) {
                builder.setTitle("Select Leave Type");
                builder.setItems(leaveType.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        spinnerLeave.setText(leaveType.get(which));
                        SelectLeave = leaveType.get(which);
                        if (which == 0) {
                            txtNote.setVisibility(View.GONE);
                            radioHalf.setVisibility(View.GONE);
                        } else if (which == 1) {
                            txtNote.setVisibility(View.VISIBLE);
                            radioHalf.setVisibility(View.GONE);
                        } else if (which == 2) {
                            txtNote.setVisibility(View.GONE);
                            radioHalf.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }
                });

                AlertDialog ad = builder.create();
                ad.show();
            }
        }


    }


    /**
     * txtNote is shared with the leave-type dialog, so whichever of the two acted last decides its
     * visibility.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Ticking sick leave sets IsSickLeave, which lifts the reliever requirement in Validation,
        // and shows the note. Unticking reverses both.
        if (compoundButton.getId() == R.id.chkSickLeave) {
            if (b) {
                IsSickLeave = true;
                txtNote.setVisibility(View.VISIBLE);
            } else {
                IsSickLeave = false;
                txtNote.setVisibility(View.GONE);
            }
        } else if (compoundButton.getId() == R.id.chkHalfDay) {
            // The half-day choice is shown only while chkHalfDay is checked. SendLeave reads it
            // only in that state.
            if (b) {
                radioHalf.setVisibility(View.VISIBLE);
            } else {
                radioHalf.setVisibility(View.GONE);
            }

        }
    }


}
