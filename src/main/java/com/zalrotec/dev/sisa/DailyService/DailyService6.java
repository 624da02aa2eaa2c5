/*
 * Runs one step of a daily service form: a damages toggle and an other-reason toggle, each with a
 * reason text and a camera photo, plus a selfie that is required. Its state lives in the
 * MDailyService object held statically by DailyServiceDetail. BindData fills the views from that
 * object, while toggles, text edits and upload callbacks write back into it. A photo is taken with
 * the camera into one shared file and handed to the host activity's SaveImage. The returned
 * string, routed by CurrentImage, lands in the matching field and image view.
 * getValueServiceValidate6 then checks the object and marks the cards that fail.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrotec.dev.sisa.Activity.DailyServiceDetail;
import com.zalrotec.dev.sisa.Listner.ApiResponse;
import com.zalrotec.dev.sisa.Model.MDailyService;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.SwitchCustomization.LabeledSwitch;
import com.zalrotec.dev.sisa.SwitchCustomization.OnToggledListener;
import com.esafirm.imagepicker.features.ImagePicker;
import com.squareup.picasso.Picasso;

import java.io.File;

public class DailyService6 extends Fragment implements OnToggledListener, View.OnClickListener, View.OnFocusChangeListener, TextWatcher, ApiResponse {

    @Bind(R.id.LinANYDAMAGES)
    LinearLayout LinANYDAMAGES;
    @Bind(R.id.LinOther)
    LinearLayout LinOther;
    @Bind(R.id.LinSelfie)
    LinearLayout LinSelfie;
    @Bind(R.id.switchDamages)
    LabeledSwitch switchDamages;
    @Bind(R.id.switchOther)
    LabeledSwitch switchOther;
    @Bind(R.id.etResasonAnyDamages)
    EditText etResasonAnyDamages;
    @Bind(R.id.etResasonOther)
    EditText etResasonOther;
    @Bind(R.id.layoutAnyDamages)
    LinearLayout layoutAnyDamages;
    @Bind(R.id.layoutOther)
    LinearLayout layoutOther;
    @Bind(R.id.imgOther)
    ImageView imgOther;
    @Bind(R.id.imgDamages)
    ImageView imgDamages;
    @Bind(R.id.imgSelfie)
    ImageView imgSelfie;
    Context mContext;
    MDailyService dailyService;
    String AnyDamagesImage = "", OtherImage = "", SelfieImage = "";
    /**
     * File Uri of the photo the camera writes. It is kept across recreation through
     * onSaveInstanceState, so a result that arrives after the fragment was rebuilt can still find
     * the file.
     */
    Uri CaptureImage;
    DailyServiceDetail dailyServiceDetail;
    /**
     * Names the pending upload as "AnyDamagesPhoto", "OtherReasonPhoto" or "SelfiePhoto".
     * ResponseSuccess compares against these strings to choose which field and view receive the
     * returned string.
     */
    String CurrentImage;
    /**
     * The reason field that most recently gained focus. The shared text watcher uses it to decide
     * which reason to update.
     */
    EditText etCurrentFocus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_daily_service6, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        // Restores the pending capture Uri that onSaveInstanceState stored under the same key.
        if (savedInstanceState != null) CaptureImage = savedInstanceState.getParcelable("CaptureImage");
        dailyServiceDetail = (DailyServiceDetail) getActivity();
        // Assigns the reference held by DailyServiceDetail, so every change made by this fragment
        // writes into that same instance.
        dailyService = DailyServiceDetail.dailyService;
        switchDamages.setOnToggledListener(this);
        switchOther.setOnToggledListener(this);
        imgDamages.setOnClickListener(this);
        imgOther.setOnClickListener(this);
        imgSelfie.setOnClickListener(this);
        etResasonAnyDamages.setOnFocusChangeListener(this);
        etResasonOther.setOnFocusChangeListener(this);
        etResasonOther.addTextChangedListener(this);
        etResasonAnyDamages.addTextChangedListener(this);
        // BindData runs after the listeners are attached, so its setText calls fire onTextChanged.
        // etCurrentFocus is still null at that point, so the stored reasons are not rewritten.
        BindData();
        return view;
    }

    /**
     * Pushes stored values into the views and does nothing when dailyService is null. Each section
     * is shown only when its flag is set. A photo is loaded with Picasso only when its string is
     * non-empty.
     */
    public void BindData() {
        if (dailyService != null) {
            switchOther.setOn(dailyService.IsOtherReason);
            switchDamages.setOn(dailyService.IsAnyDamages);
            if (dailyService.IsOtherReason) {
                layoutOther.setVisibility(View.VISIBLE);
                etResasonOther.setText(dailyService.OtherReason);
                if(dailyService.OtherReasonImage != null && !dailyService.OtherReasonImage.equals("")) {
                    Picasso.with(mContext).load(dailyService.OtherReasonImage).into(imgOther);
                }
            }
            if (dailyService.IsAnyDamages) {
                layoutAnyDamages.setVisibility(View.VISIBLE);
                etResasonAnyDamages.setText(dailyService.AnyDamagesReason);
                if(!dailyService.AnyDamagesImage.equals("")) {
                    Picasso.with(mContext).load(dailyService.AnyDamagesImage).into(imgDamages);
                }
            }
if(!dailyService.SelfieImage.equals("")) {
    Picasso.with(mContext).load(dailyService.SelfieImage).into(imgSelfie);

}
        }
    }


    /**
     * Returns true when something required is missing and false when every checked part is
     * present. As each card is checked it gets either the card_border error drawable or the white
     * rounded background.
     */
    public boolean getValueServiceValidate6() {
        boolean HasError = false;
        if (switchDamages.isOn()) {
            if (dailyService.AnyDamagesImage.trim().isEmpty()) {
                HasError = true;

                SetBackgroundError(LinANYDAMAGES);

            }   else {
                SetBackground(LinANYDAMAGES);

            }
            // The reason check runs after the image check and restores the normal background only
            // when the image is also present, so an error set just above is kept. Example: image
            // "" and reason "broken". The first check sets the error border and HasError true.
            // Here the reason is non-empty, but the else-if fails on the empty image, so the card
            // keeps its border.
            if (dailyService.AnyDamagesReason.trim().isEmpty()) {
                HasError = true;
                SetBackgroundError(LinANYDAMAGES);
                etResasonAnyDamages.setError("Mandatory");
                etResasonAnyDamages.clearFocus();
            } else if (!dailyService.AnyDamagesImage.trim().isEmpty()) {
                SetBackground(LinANYDAMAGES);

            }
        }else{
            SetBackground(LinANYDAMAGES);

        }
        if (switchOther.isOn()) {
            if (dailyService.OtherReasonImage.trim().isEmpty()) {
                HasError = true;
                SetBackgroundError(LinOther);

            }else{
                SetBackground(LinOther);
            }
            // Same ordering as the damages card: a present reason clears the border only when the
            // other-reason photo is also present.
            if (dailyService.OtherReason.trim().isEmpty()) {
                etResasonOther.setError("Mandatory");
                etResasonOther.clearFocus();
                HasError = true;
                SetBackgroundError(LinOther);
            }else if (!dailyService.OtherReasonImage.trim().isEmpty()) {
                SetBackground(LinOther);

            }
        }else{
            SetBackground(LinOther);
        }
        // The selfie is checked whatever state the two switches are in.
        if(dailyService.SelfieImage.trim().isEmpty()){
            HasError=true;
            SetBackgroundError(LinSelfie);
        }else{
            SetBackground(LinSelfie);
        }
        return HasError;
    }

    public void getValueServiceValue6(){

    }
    /**
     * setBackground exists from API 16 (Jelly Bean) onward; older devices set the same drawable
     * through setBackgroundDrawable.
     */
    public void SetBackgroundError(LinearLayout layout){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.card_border));
        }else{
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.card_border));
        }
    }
    public void SetBackground(LinearLayout layout){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_white_rounded));
        }else{
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.background_white_rounded));
        }
    }
    /**
     * Can run before the views are bound, so etResasonOther is checked for null. Then both reason
     * fields lose focus when the page becomes hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            if (etResasonOther != null) {
                etResasonOther.clearFocus();
                etResasonAnyDamages.clearFocus();
            }
        }
    }

    /**
     * Turning a switch off hides its section and wipes its photo and reason, both on screen and in
     * dailyService, so validation and stored data drop that section. Turning it on only reveals
     * the section. The flag is written last in either case.
     */
    @Override
    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
        if (labeledSwitch.getId() == R.id.switchDamages) {
            if (isOn) {
                layoutAnyDamages.setVisibility(View.VISIBLE);
            } else {
                layoutAnyDamages.setVisibility(View.GONE);
                imgDamages.setImageDrawable(null);
                // setText("") also fires onTextChanged. If this field has focus, the reason is set
                // to "", which matches the assignment below.
                etResasonAnyDamages.setText("");
                dailyService.AnyDamagesImage = "";
                dailyService.AnyDamagesReason = "";

            }
            dailyService.IsAnyDamages = isOn;
        } else if (labeledSwitch.getId() == R.id.switchOther) {
            if (isOn) {
                layoutOther.setVisibility(View.VISIBLE);
            } else {
                layoutOther.setVisibility(View.GONE);
                imgOther.setImageDrawable(null);
                etResasonOther.setText("");
                dailyService.OtherReasonImage = "";
                dailyService.OtherReason = "";
            }
            dailyService.IsOtherReason = isOn;
        }
    }

    @Override
    public void onClick(View view) {
        // Each image view starts a capture with its own request code (101 damages, 102 other, 103
        // selfie). onActivityResult maps that code back to the upload name.
        if (view.getId() == R.id.imgDamages) {
            //Camera
            dispatchTakePictureIntent(101);
        } else if (view.getId() == R.id.imgOther) {
            //Camera
            dispatchTakePictureIntent(102);

        } else if (view.getId() == R.id.imgSelfie) {
            //Camera
            dispatchTakePictureIntent(103);

        }
    }


    /**
     * Launches only when some activity can handle the capture intent; otherwise the tap does
     * nothing.
     */
    private void dispatchTakePictureIntent(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // All three photos share this one path, so each capture overwrites the previous file.
            // The file only needs to last until SaveImage has been given its path.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "image.jpg");
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this.getContext(), getString(R.string.file_provider_authority), file) : Uri.fromFile(file));
            this.CaptureImage = Uri.fromFile(file);
            startActivityForResult(takePictureIntent, requestCode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CaptureImage", CaptureImage);
    }

    /**
     * After a successful capture, sends the file path to the host's SaveImage with this fragment
     * as the ApiResponse, and records which photo it was in CurrentImage. Cancelled captures
     * change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {

                ImagePicker.getImages(data);
                dailyServiceDetail.SaveImage("AnyDamagesPhoto", CaptureImage.getPath(), this);

                CurrentImage = "AnyDamagesPhoto";
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                ImagePicker.getImages(data);
                    dailyServiceDetail.SaveImage("OtherReasonPhoto", CaptureImage.getPath(), this);
                    CurrentImage = "OtherReasonPhoto";
            }
        } else if(requestCode == 103) {
            if(resultCode== Activity.RESULT_OK){
                ImagePicker.getImages(data);

                if(CaptureImage.getPath()!=null) {
                    dailyServiceDetail.SaveImage("SelfiePhoto", CaptureImage.getPath(), this);

                    CurrentImage = "SelfiePhoto";
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus updates etCurrentFocus; losing focus leaves it pointing at the last
        // focused field.
        if (hasFocus) {
            etCurrentFocus = (EditText) view;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Both EditTexts share this watcher, so the target is chosen by focus rather than by which
     * field changed. Each call reads the full text from the focused field.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (etCurrentFocus != null) {
            if (etCurrentFocus.getId() == R.id.etResasonAnyDamages) {
                dailyService.AnyDamagesReason = etCurrentFocus.getText().toString();
            } else if (etCurrentFocus.getId() == R.id.etResasonOther) {
                dailyService.OtherReason = etCurrentFocus.getText().toString();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * data is the string returned for the upload. It is stored even when empty, but only a
     * non-empty value is loaded, with a loading placeholder shown until Picasso finishes.
     */
    @Override
    public void ResponseSuccess(String data) {
        if (CurrentImage.equals("AnyDamagesPhoto")) {
            dailyService.AnyDamagesImage = data;
            if (!data.equals("")) {
                Picasso.with(getContext()).load(data).placeholder(R.drawable.icon_loading).into(imgDamages);
            }
        } else if (CurrentImage.equals("OtherReasonPhoto")) {

            dailyService.OtherReasonImage = data;
            if (!data.equals("")) {
                Picasso.with(getContext()).load(data).placeholder(R.drawable.icon_loading).into(imgOther);
            }

        } else if (CurrentImage.equals("SelfiePhoto")) {

            dailyService.SelfieImage = data;
            if (!data.equals("")) {
                Picasso.with(getContext()).load(data).placeholder(R.drawable.icon_loading).into(imgSelfie);
            }

        }
    }

    /**
     * A failed upload only asks the user to try again. The stored image string is left unchanged,
     * so validation still flags the photo if it was empty.
     */
    @Override
    public void ResponseError(String data) {
        Toast.makeText(getContext(), "Please Upload Image again", Toast.LENGTH_LONG).show();
    }
}
