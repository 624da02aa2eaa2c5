/*
 * Fragment form that records a housekeeping photo, whether an AC is installed, whether two AC
 * units and an ATM work, and, for each failing unit, a photo and a reason; it also offers a
 * single-choice picker for the MSP value. Every user change is written straight into the static
 * DailyServiceDetail.dailyService record shared with the host activity, and BindData reads that
 * record back each time the view is created. Photos follow a fixed path: a click starts the camera
 * with a request code, and onActivityResult passes the captured file path to the activity's
 * SaveImage with this fragment as callback. ResponseSuccess then stores the returned string and
 * loads it with Picasso. getValueServiceValidate2 checks the page and marks every missing input.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.Activity.DailyServiceDetail;
import com.zalrotec.dev.sisa.Listner.ApiResponse;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.SwitchCustomization.LabeledSwitch;
import com.zalrotec.dev.sisa.SwitchCustomization.OnToggledListener;
import com.esafirm.imagepicker.features.ImagePicker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own listener for clicks, switch toggles, focus changes, text edits and upload
 * responses, so each callback below dispatches on the view id, or on CurrentImage, to tell its
 * sources apart.
 */
public class DailyService2 extends Fragment implements View.OnClickListener,OnToggledListener,View.OnFocusChangeListener,TextWatcher,ApiResponse{
    /**
     * Set to the host activity in onCreateView. SetBackground and SetBackgroundError read
     * resources through it, so neither may run before the view is created.
     */
    Context mContext;

    //region Linear Layout
    @Bind(R.id.LinHOUSE)
    LinearLayout LinHOUSE;
    @Bind(R.id.LinACINSTALLED)
    LinearLayout LinACINSTALLED;
    @Bind(R.id.LinACWORKING1)
    LinearLayout LinACWORKING1;
    @Bind(R.id.LinACWORKING2)
    LinearLayout LinACWORKING2;
    @Bind(R.id.LinATMWORKING)
    LinearLayout LinATMWORKING;
    //endregion

    // region Switch
    @Bind(R.id.switchAcInstalled)
    LabeledSwitch switchAcInstalled;
    @Bind(R.id.switchAc1Working)
    LabeledSwitch switchAc1Working;
    @Bind(R.id.switchAc2Working)
    LabeledSwitch switchAc2Working;
    @Bind(R.id.switchAtmWorking)
    LabeledSwitch switchAtmWorking;
    //endregion

    //region EditText
    @Bind(R.id.etResasonAc1Working)
    EditText etResasonAc1Working;
    @Bind(R.id.etResasonAc2Working)
    EditText etResasonAc2Working;
    //endregion

    //region ImageView
    @Bind(R.id.ImgHOUSEKEEPING)
    ImageView ImgHOUSEKEEPING;
    @Bind(R.id.ImgACWORKING1)
    ImageView ImgACWORKING1;
    @Bind(R.id.ImgACWORKING2)
    ImageView ImgACWORKING2;
    @Bind(R.id.imgAtmWorking)
    ImageView imgAtmWorking;
    //endregion

    String HOUSEImage = "";
    String ACWORKING1Image1 = "";
    String ACWORKING1Image2 = "";
    String AtmWorkingImage = "";
    /**
     * The reason field that last gained focus. Both fields share one TextWatcher, and
     * onTextChanged uses this to decide which record field receives the edited text.
     */
    EditText etCurrentFocus;

    @Bind(R.id.layoutAc1)
    LinearLayout layoutAc1;
    @Bind(R.id.layoutAc2)
    LinearLayout layoutAc2;
    @Bind(R.id.layoutAtm)
    LinearLayout layoutAtm;

    //region Dropdown
    @Bind(R.id.drop_msp)
    TextView drop_msp;
    @Bind(R.id.drop_AtmWorking)
    TextView drop_AtmWorking;
    //endregion

    //region Capture Photo Values
    String CurrentImage;
    /**
     * File Uri of the camera output file. It is saved in onSaveInstanceState and restored in
     * onCreateView because onActivityResult reads its path after the camera returns.
     */
    Uri CaptureImage;
    //endregion

    //region ALert dialog
    ArrayList<String> selectedData;
    //endregion

    //region DailyServiceDetail Activity
    DailyServiceDetail serviceDetail;
   //endregion

    public DailyService2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance, and so fields such as CurrentImage, across configuration
        // changes. The view is still rebuilt, which is why onCreateView binds again and calls
        // BindData.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_daily_service2, container, false);
        // Must run before any bound field is used below; it assigns all view fields through
        // DailyService2$$ViewBinder.
        ButterKnife.bind(this, view);
        // Restores the pending capture Uri if the fragment was rebuilt while the camera was open.
        if (savedInstanceState != null) CaptureImage = savedInstanceState.getParcelable("CaptureImage");
        mContext=getActivity();
        // The cast throws ClassCastException under any other host activity type; onActivityResult
        // needs this reference to call SaveImage.
        serviceDetail= (DailyServiceDetail) getActivity();
        //region OnClick Listner
        ImgHOUSEKEEPING.setOnClickListener(this);
        ImgACWORKING1.setOnClickListener(this);
        ImgACWORKING2.setOnClickListener(this);
        imgAtmWorking.setOnClickListener(this);
        drop_AtmWorking.setOnClickListener(this);
        drop_msp.setOnClickListener(this);
        //endregion

        //region Switch
        switchAc1Working.setOnToggledListener(this);
        switchAc2Working.setOnToggledListener(this);
        switchAtmWorking.setOnToggledListener(this);
        switchAcInstalled.setOnToggledListener(this);
        //endregion

        //region Add Listner to EditText
        etResasonAc1Working.setOnFocusChangeListener(this);
        etResasonAc2Working.setOnFocusChangeListener(this);
        // Both reason fields share this one watcher. onTextChanged tells them apart through
        // etCurrentFocus, which the focus listener registered just above sets.
        etResasonAc1Working.addTextChangedListener(this);
        etResasonAc2Working.addTextChangedListener(this);
        //endregion

        // region  Binding Data
        BindData();
        // endregion
        return  view;


    }
    /**
     * Fills the views from the shared record. An image loads only when its URL string is
     * non-empty, and all four switches are set. Each fault panel is shown with its reason and
     * photo only when the matching working flag is false. Example: with Ac1Working false,
     * Ac1Reason "noise" and Ac1Image "", layoutAc1 is shown with "noise" and no photo is loaded.
     */
    public void BindData()
    {
        // Skips all binding when no host activity was found.
        if(serviceDetail!=null) {
            if (!DailyServiceDetail.dailyService.HouseKeepingImage.equals("")) { Picasso.with(mContext).load(DailyServiceDetail.dailyService.HouseKeepingImage).into(ImgHOUSEKEEPING); }
            switchAcInstalled.setOn(DailyServiceDetail.dailyService.AcInstalled);
            switchAc1Working.setOn(DailyServiceDetail.dailyService.Ac1Working);
            switchAc2Working.setOn(DailyServiceDetail.dailyService.Ac2Working);
            switchAtmWorking.setOn(DailyServiceDetail.dailyService.AtmWorking);
            if (!DailyServiceDetail.dailyService.Ac1Working) {
                layoutAc1.setVisibility(View.VISIBLE);
                etResasonAc1Working.setText(DailyServiceDetail.dailyService.Ac1Reason);
                if (!DailyServiceDetail.dailyService.Ac1Image.equals("")) { Picasso.with(mContext).load(DailyServiceDetail.dailyService.Ac1Image).into(ImgACWORKING1); }
            }

            if (!DailyServiceDetail.dailyService.Ac2Working) {
                layoutAc2.setVisibility(View.VISIBLE);
                etResasonAc2Working.setText(DailyServiceDetail.dailyService.Ac2Reason);
                if (!DailyServiceDetail.dailyService.Ac2Image.equals("")) { Picasso.with(mContext).load(DailyServiceDetail.dailyService.Ac2Image).into(ImgACWORKING2); }
            }

            if (!DailyServiceDetail.dailyService.AtmWorking) {
                layoutAtm.setVisibility(View.VISIBLE);
                drop_AtmWorking.setText(DailyServiceDetail.dailyService.AtmReason);
                if (!DailyServiceDetail.dailyService.AtmImage.equals("")) { Picasso.with(mContext).load(DailyServiceDetail.dailyService.AtmImage).into(imgAtmWorking); }
            }

        }
    }


    /**
     * Returns true when something is missing, not when the page is valid, and marks every problem
     * instead of stopping at the first. Each check paints its card with the error border or resets
     * it to the normal background, so a second call after the user fixes input clears old marks.
     * Example: with the AC1 switch off, Ac1Image "  " and an empty reason, trim makes the image
     * empty, LinACWORKING1 gets the error border, the reason shows "Mandatory", and the result is
     * true.
     */
    public Boolean getValueServiceValidate2() {
        boolean HasError = false;
            if (DailyServiceDetail.dailyService.HouseKeepingImage.trim().isEmpty()) {SetBackgroundError(LinHOUSE); HasError = true; }
            else { SetBackground(LinHOUSE); }


            // Photo and reason are required only while the unit is marked not working. Once it is
            // switched on, its card is reset whatever values are stored.
            if (!switchAc1Working.isOn()) {
                if (DailyServiceDetail.dailyService.Ac1Image.trim().isEmpty()) { SetBackgroundError(LinACWORKING1); HasError = true; }
                else { SetBackground(LinACWORKING1); }
                // The reason is read from the EditText itself, not from the record, and only an
                // exactly empty string fails, so a single space passes.
                if (etResasonAc1Working.getText().toString().equals("")) { etResasonAc1Working.setError("Mandatory"); etResasonAc1Working.clearFocus(); HasError = true; }
            }
            else { SetBackground(LinACWORKING1); }


            if (!switchAc2Working.isOn()) {
                if (DailyServiceDetail.dailyService.Ac2Image.trim().isEmpty()) {    SetBackgroundError(LinACWORKING2); HasError = true;  }
                else { SetBackground(LinACWORKING2);}
                if (etResasonAc2Working.getText().toString().equals("")) { etResasonAc2Working.setError("Mandatory"); etResasonAc2Working.clearFocus(); HasError = true; }
            }
            else { SetBackground(LinACWORKING2);}

                // The ATM card has two conditions, photo and reason. That is why the else branch
                // below resets the border only when the photo is also present; otherwise it would
                // wipe out an empty-photo error set just above.
                if (!switchAtmWorking.isOn()) {
                    if (DailyServiceDetail.dailyService.AtmImage.trim().isEmpty()) { SetBackgroundError(LinATMWORKING); HasError = true; }
                    else { SetBackground(LinATMWORKING);    }
                    if (drop_AtmWorking.getText().toString().equals("")) { SetBackgroundError(LinATMWORKING); drop_AtmWorking.setError("Mandatory"); HasError = true; }
                    else { drop_AtmWorking.setError(null); if (!DailyServiceDetail.dailyService.AtmImage.trim().isEmpty()) SetBackground(LinATMWORKING); }
                }
                else { SetBackground(LinATMWORKING); }

        return HasError;
    }

    public void getValueServiceValue2() {


    }

    //region SetBackgroundError
   public  void SetBackgroundError(LinearLayout linLayout)
    {
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same card_border drawable, which serves as the error style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            linLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.card_border));
        }
        else {
            linLayout.setBackground(mContext.getResources().getDrawable(R.drawable.card_border));
        }
    }
    //endregion

    //region Set Background normal
   public  void SetBackground(LinearLayout linLayout)
    {
        // Same version split as SetBackgroundError, restoring the white rounded background that
        // marks a card as valid.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            linLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_white_rounded));

        }
        else {
            linLayout.setBackground(mContext.getResources().getDrawable(R.drawable.background_white_rounded));
        }
    }

    //endregion


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the page is hidden, clearing focus from both reason fields. The null
        // check covers calls before ButterKnife.bind or after unbind; checking one field stands
        // for both because they are bound and cleared together.
        if (!isVisibleToUser) {
            // Fragment is no longer visible
            if(etResasonAc1Working!=null) {
                etResasonAc1Working.clearFocus();
                etResasonAc2Working.clearFocus();
            }
             }
    }


    //region image Button Listner
    @Override
    public void onClick(View v) {
        // Each photo view starts the camera with its own request code, and onActivityResult maps
        // that code back to the same slot: 1010 housekeeping, 1030 AC1, 1040 AC2, 1050 ATM.
        switch (v.getId()) {
            case R.id.ImgHOUSEKEEPING:
                dispatchTakePictureIntent(1010) ;
                break;
            case R.id.ImgACWORKING1:
                dispatchTakePictureIntent(1030) ;
                break;
            case R.id.ImgACWORKING2:
                dispatchTakePictureIntent(1040) ;
                break;

            case R.id.imgAtmWorking:
                dispatchTakePictureIntent(1050) ;
                break;
            case R.id.drop_AtmWorking:
                AlertDialog.Builder builder;
                // Creates a fresh selection list each time the dialog opens. Because the checked
                // array is null, no item starts checked, so a reopened dialog starts empty even
                // when a reason was saved.
                selectedData = new ArrayList<>();
                builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Select Reason")
                        .setMultiChoiceItems(DailyServiceDetail.ATMWorkingData.toArray(new String[0]), null, new
                                DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item, boolean isChecked) {
                                        Log.i("Dialogos", "Opción elegida: " + DailyServiceDetail.ATMWorkingData.get(item));
                                        // Toggles membership by value, so checking and then
                                        // unchecking an item leaves it out; duplicate strings in
                                        // ATMWorkingData would share one entry.
                                        if (!selectedData.contains(DailyServiceDetail.ATMWorkingData.get(item)))
                                        {
                                            selectedData.add(DailyServiceDetail.ATMWorkingData.get(item));
                                        }
                                        else{selectedData.remove(DailyServiceDetail.ATMWorkingData.get(item));}
                                    }
                                });
                // Set up the buttons
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Ok commits. The choices are joined with commas in the order they
                        // were checked, so checking B then A gives "B,A", and the same string goes
                        // to the view and to AtmReason. Closing the dialog any other way keeps the
                        // previous text.
                        drop_AtmWorking.setText(TextUtils.join(",", selectedData));
                        DailyServiceDetail.dailyService.AtmReason=TextUtils.join(",", selectedData);
                    }
                });
                builder.create().show();



                break;
            case R.id.drop_msp:
                selectedData = new ArrayList<>();
                builder = new AlertDialog.Builder(getContext());
                // Single choice: the tapped index selects from MSPData, the value is written to
                // the label and to the MSP field, and the dialog closes; selectedData is reset
                // here but not read.
                builder.setItems(DailyServiceDetail.MSPData.toArray(new String[0]), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        drop_msp.setText(DailyServiceDetail.MSPData.get(which));
                        DailyServiceDetail.dailyService.MSP=DailyServiceDetail.MSPData.get(which);
                        dialog.dismiss();
                    }
                });
                builder.create().show();




                break;

        }
    }
    //endregion

    //region dispatchTakePictureIntent
    private void dispatchTakePictureIntent(int requestCode) {
        // Starts the camera only when some activity can handle the capture intent; otherwise the
        // click does nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {

            // Every capture targets the same image.jpg on external storage, so a later capture
            // overwrites the file of an earlier one.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "image.jpg");

            Uri outputFileUri;
            // From API 24 a file Uri cannot be handed to another app, so the camera gets a
            // FileProvider content Uri under the app's authority instead; older versions pass the
            // file Uri directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputFileUri = FileProvider.getUriForFile(
                        getContext(), getString(R.string.file_provider_authority), file);
            } else {
                outputFileUri = Uri.fromFile(file);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            // Stored as a file Uri in both branches, so that CaptureImage.getPath() in
            // onActivityResult yields the file system path that SaveImage receives.
            CaptureImage = Uri.fromFile(file);
            startActivityForResult(takePictureIntent, requestCode);
        }
    }
    //endregion

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending capture Uri in case the activity is rebuilt while the camera is open;
        // onCreateView reads it back.
        outState.putParcelable("CaptureImage", CaptureImage);
    }

    //region onActivityResult Photo get Value
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed capture leaves all state unchanged. On success the path goes to
        // SaveImage with this fragment as the ApiResponse, and CurrentImage records which slot the
        // answer belongs to, for ResponseSuccess.
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_OK) {
                serviceDetail.SaveImage("HouseKeepingPhoto", CaptureImage.getPath(),this);
                CurrentImage = "HouseKeepingPhoto";
            }

        }
        else if (requestCode == 1030) {
            if (resultCode == Activity.RESULT_OK) {
                ImagePicker.getImages(data);
                serviceDetail.SaveImage("Ac1WorkingPhoto", CaptureImage.getPath(),this);
                CurrentImage = "Ac1WorkingPhoto";
            }

        }

        else if (requestCode == 1040) {
            if (resultCode == Activity.RESULT_OK) {
                ImagePicker.getImages(data);
                serviceDetail.SaveImage("Ac2WorkingPhoto", CaptureImage.getPath(), this);
                CurrentImage = "Ac2WorkingPhoto";
            }

        }
        else if (requestCode == 1050) {
            if (resultCode == Activity.RESULT_OK) {
                ImagePicker.getImages(data);
                serviceDetail.SaveImage("AtmWorkingPhoto", CaptureImage.getPath(),this);
                CurrentImage = "AtmWorkingPhoto";
            }

        }
        // Passes the result on so that the base Fragment handles any request code not matched
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    //region onToggleListner
    @Override
    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
        // Switching a unit to working hides its fault panel and erases its reason and photo from
        // both the view and the record; switching it off only reveals the panel. In every branch
        // the new flag is stored last.
        if (labeledSwitch.getId() == R.id.switchAc1Working) {
            if (isOn) {
                layoutAc1.setVisibility(View.GONE);
                DailyServiceDetail.dailyService.Ac1Reason = "";
                etResasonAc1Working.setText("");
                ImgACWORKING1.setImageDrawable(null);
                DailyServiceDetail.dailyService.Ac1Image = "";
            } else {
                layoutAc1.setVisibility(View.VISIBLE);
            }
            DailyServiceDetail.dailyService.Ac1Working = isOn;
        } else if (labeledSwitch.getId() == R.id.switchAcInstalled) {
            // AcInstalled has no panel, so only the flag is stored; getValueServiceValidate2 does
            // not check it.
            DailyServiceDetail.dailyService.AcInstalled = isOn;

        } else if (labeledSwitch.getId() == R.id.switchAc2Working) {
            if (isOn) {
                layoutAc2.setVisibility(View.GONE);
                DailyServiceDetail.dailyService.Ac2Reason = "";
                DailyServiceDetail.dailyService.Ac2Image = "";
                etResasonAc2Working.setText("");
                ImgACWORKING2.setImageDrawable(null);
            } else {
                layoutAc2.setVisibility(View.VISIBLE);
            }
            DailyServiceDetail.dailyService.Ac2Working = isOn;

        } else if (labeledSwitch.getId() == R.id.switchAtmWorking) {
            if (isOn) {
                layoutAtm.setVisibility(View.GONE);
                DailyServiceDetail.dailyService.AtmReason = "";
                DailyServiceDetail.dailyService.AtmImage = "";
                drop_AtmWorking.setText("");
                imgAtmWorking.setImageDrawable(null);
            } else {
                layoutAtm.setVisibility(View.VISIBLE);
            }

            DailyServiceDetail.dailyService.AtmWorking = isOn;
        }


    }
    //endregion

    //region EditText OnFocusChange Listner
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // handle manual focus changes
        if (hasFocus) {
            // The cast holds because only the two reason EditTexts register this listener.
            etCurrentFocus = (EditText) view;
        }
    }
    //endregion

    //region EditText Add Text ChangeListner
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole text of the focused field rather than s. While etCurrentFocus is null,
        // as when BindData first fills the fields, no record field is written.
        if (etCurrentFocus != null) {
            if (etCurrentFocus.getId() == R.id.etResasonAc1Working) {
                DailyServiceDetail.dailyService.Ac1Reason = etCurrentFocus.getText().toString();
            } else if (etCurrentFocus.getId() == R.id.etResasonAc2Working) {
                DailyServiceDetail.dailyService.Ac2Reason = etCurrentFocus.getText().toString();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    //endregion


    //region Interface Listner
    @Override
    public void ResponseSuccess(String Response) {

       // Routes the returned string into the matching image field of the record, chosen by
       // CurrentImage, which must already be set because equals is called on it. An empty response
       // still overwrites the field, which then fails validation, but no Picasso load happens.
       if (CurrentImage.equals("HouseKeepingPhoto")) {
           DailyServiceDetail.dailyService.HouseKeepingImage=Response;
           if(!Response.equals(""))
           {Picasso.with(getContext()).load(Response).placeholder(R.drawable.icon_loading).into(ImgHOUSEKEEPING);}
        }
        else if (CurrentImage.equals("Ac1WorkingPhoto"))
        {
            DailyServiceDetail.dailyService.Ac1Image=Response;

            if(!Response.equals(""))
            {Picasso.with(getContext()).load(Response).placeholder(R.drawable.icon_loading).into(ImgACWORKING1);}

        }

        else if (CurrentImage.equals("Ac2WorkingPhoto"))
        {
            DailyServiceDetail.dailyService.Ac2Image=Response;
            if(!Response.equals(""))
            {Picasso.with(getContext()).load(Response).placeholder(R.drawable.icon_loading).into(ImgACWORKING2);}

        }
        else if (CurrentImage.equals("AtmWorkingPhoto"))
        {
            DailyServiceDetail.dailyService.AtmImage=Response;
            if(!Response.equals(""))
            {Picasso.with(getContext()).load(Response).placeholder(R.drawable.icon_loading).into(imgAtmWorking);}

        }

    }

    @Override
    public void ResponseError(String Response) {
        // On upload failure only a toast is shown. The record and the image view keep their
        // previous values, so the user has to capture the photo again.
        Toast.makeText(getContext(),"Please Upload Image again",Toast.LENGTH_LONG).show();

    }
    //endregion
}
