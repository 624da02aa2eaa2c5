/*
 * Shows one page of a daily service checklist as a support Fragment. It reads and writes the
 * MDailyService object held statically by DailyServiceDetail. Six switches record yes/no checks.
 * Turning a switch off reveals a section for a reason or a photo, and turning it on hides that
 * section and clears its value. Typed reasons are copied into the model on each text change, and
 * the field that receives the text is found through whichever EditText last gained focus. Camera
 * photos go to the hosting activity's SaveImage, which reports back through the ApiResponse
 * callbacks. The owner calls getValueServiceValidate4 to mark and count missing reasons.
 */
package com.zalrotec.dev.sisa.DailyService;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DailyService4 extends Fragment implements OnToggledListener, View.OnClickListener, View.OnFocusChangeListener, TextWatcher, ApiResponse {
    /**
     * Set to the host activity in onCreateView and used to load background drawables.
     */
    Context mContext;

    @Bind(R.id.LinBACKROOM)
    LinearLayout LinBACKROOM;

    @Bind(R.id.LinLOBBYLIGHT)
    LinearLayout LinLOBBYLIGHT;

    @Bind(R.id.LinMAINDOOR)
    LinearLayout LinMAINDOOR;

    @Bind(R.id.LinBACKROOMDOOR)
    LinearLayout LinBACKROOMDOOR;

    @Bind(R.id.LinSUTTERWORKING)
    LinearLayout LinSUTTERWORKING;

    @Bind(R.id.LinNISA)
    LinearLayout LinNISA;

    @Bind(R.id.switchBackRoomLight)
    LabeledSwitch switchBackRoomLight;

    @Bind(R.id.switchLobbyLight)
    LabeledSwitch switchLobbyLight;

    @Bind(R.id.switchMainDoor)
    LabeledSwitch switchMainDoor;

    @Bind(R.id.switchBackRoomDoor)
    LabeledSwitch switchBackRoomDoor;

    @Bind(R.id.switchSutterWorking)
    LabeledSwitch switchSutterWorking;

    @Bind(R.id.switchNISA)
    LabeledSwitch switchNISA;


    @Bind(R.id.etResasonMainDoor)
    EditText etResasonMainDoor;
    
    @Bind(R.id.etResasonBackRoomDoor)
    EditText etResasonBackRoomDoor;

    @Bind(R.id.etResasonShutter)
    EditText etResasonShutter;
    
    @Bind(R.id.etNISA)
    EditText etNISA;

    @Bind(R.id.layoutBackRoom)
    LinearLayout layoutBackRoom;

    @Bind(R.id.layoutLobbyLight)
    LinearLayout layoutLobbyLight;

    @Bind(R.id.layoutMainDoor)
    LinearLayout layoutMainDoor;

    @Bind(R.id.layoutBackRoomDoor)
    LinearLayout layoutBackRoomDoor;

    @Bind(R.id.layoutShutter)
    LinearLayout layoutShutter;

    @Bind(R.id.layoutNisa)
    LinearLayout layoutNisa;

    @Bind(R.id.imgBackRoomLight)
    ImageView imgBackRoomLight;

    @Bind(R.id.imgLobbyLight)
    ImageView imgLobbyLight;

    Uri CaptureImage;
    /**
     * Last reason EditText that gained focus, which onTextChanged uses to pick the model field to
     * update. It stays null until the user focuses a field.
     */
    EditText etCurrentFocus;
    /**
     * Same object as DailyServiceDetail.dailyService, so edits here are seen wherever that static
     * field is read.
     */
    MDailyService dailyService;
    /**
     * Hold the uploaded file names for the two light photos, and are reset to empty when their
     * switch is turned on.
     */
    String BackRoomLightImage = "", LobbyLightImage = "";
    /**
     * The host activity cast to its concrete type, so this fragment can call its SaveImage upload
     * method.
     */
    DailyServiceDetail dailyServiceDetail;

    /**
     * Tag of the photo whose upload is pending, either "BackRoomLightPhoto" or "LobbyLightPhoto".
     * ResponseSuccess uses it to route the returned file name.
     */
    String CurrentImage;

    public DailyService4() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must be inflated before binding, because ButterKnife.bind fills the annotated
        // fields from this view.
        View view = inflater.inflate(R.layout.fragment_daily_service4, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);

        // The cast throws if the fragment is hosted by any activity other than DailyServiceDetail.
        dailyServiceDetail = (DailyServiceDetail) getActivity();
        dailyService = DailyServiceDetail.dailyService;


        // The fragment is the single listener for all switches, images and reason fields. Each
        // callback tells the source apart by view id.
        switchBackRoomLight.setOnToggledListener(this);
        switchLobbyLight.setOnToggledListener(this);
        switchMainDoor.setOnToggledListener(this);
        switchBackRoomDoor.setOnToggledListener(this);
        switchSutterWorking.setOnToggledListener(this);
        switchNISA.setOnToggledListener(this);
        imgBackRoomLight.setOnClickListener(this);
        imgLobbyLight.setOnClickListener(this);
        etResasonMainDoor.setOnFocusChangeListener(this);
        etResasonBackRoomDoor.setOnFocusChangeListener(this);
        etResasonShutter.setOnFocusChangeListener(this);
        etNISA.setOnFocusChangeListener(this);
        // Text watchers are added before BindData, so its setText calls also reach onTextChanged.
        // Because etCurrentFocus is still null at that point, they do not write back into the
        // model.
        etResasonMainDoor.addTextChangedListener(this);
        etResasonBackRoomDoor.addTextChangedListener(this);
        etResasonShutter.addTextChangedListener(this);
        etNISA.addTextChangedListener(this);
        // Runs last so that every view and listener is ready before the model values are applied.
        BindData();
        return view;
    }

    /**
     * Copies the model into the views and does nothing when the model is null. A section is made
     * visible only when its flag is false, so for a completed check the section keeps its
     * layout-defined visibility.
     */
    public void BindData() {

        if (dailyService != null) {

            // The light switches are set only inside the false branch, where the value is always
            // false. A true light flag leaves the switch at its layout default.
            if (!dailyService.IsBackRoomLight) {
                layoutBackRoom.setVisibility(View.VISIBLE);
                switchBackRoomLight.setOn(dailyService.IsBackRoomLight);

            }
            if (!dailyService.IsLobbyLight) {
                layoutLobbyLight.setVisibility(View.VISIBLE);
                switchLobbyLight.setOn(dailyService.IsLobbyLight);
            }
            switchBackRoomDoor.setOn(dailyService.IsBackRoomDoor);
            switchMainDoor.setOn(dailyService.IsMainDoor);
            switchSutterWorking.setOn(dailyService.IsShutterWorking);
            switchNISA.setOn(dailyService.IsNisa);


            // For each door, shutter and NISA check that is false, the reason section is shown and
            // prefilled with the stored reason.
            if (!dailyService.IsMainDoor) {
                layoutMainDoor.setVisibility(View.VISIBLE);
                etResasonMainDoor.setText(dailyService.MainDoorReason);
            }

            if (!dailyService.IsBackRoomDoor){
                layoutBackRoomDoor.setVisibility(View.VISIBLE);
                etResasonBackRoomDoor.setText(dailyService.BackRoomDoorReason);
            }

            if (!dailyService.IsShutterWorking){
                layoutShutter.setVisibility(View.VISIBLE);
                etResasonShutter.setText(dailyService.ShutterWorkingReason);
            }

            if (!dailyService.IsNisa){
                layoutNisa.setVisibility(View.VISIBLE);
                etNISA.setText(dailyService.NisaReason);
            }
        }
    }


    /**
     * Clears focus from every reason field when the page is hidden. This stops a stale
     * etCurrentFocus target from being kept across pages.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // The null check covers calls made before onCreateView has bound the views. Only
            // etNISA is tested, and the other fields are bound together with it.
            if (etNISA != null) {
                etNISA.clearFocus();
                etResasonShutter.clearFocus();
                etResasonBackRoomDoor.clearFocus();
                etResasonMainDoor.clearFocus();
            }
        }
    }

    public void getValueServiceValue4() {
    }

    /**
     * Returns true when any error was found, not when the page is valid. For example, with the
     * main door switch off and a stored reason of "  ", trim gives an empty string, so the field
     * gets the "Mandatory" error, LinMAINDOOR gets the error border and the result is true. Each
     * check is evaluated, so every failing section is marked, not just the first.
     */
    public boolean getValueServiceValidate4() {
        boolean HasError = false;
        if (!switchMainDoor.isOn()) {
            // The stored model value is checked rather than the EditText, which relies on
            // onTextChanged having kept the two in step.
            if (dailyService.MainDoorReason.trim().isEmpty()) {
                etResasonMainDoor.setError("Mandatory");
                etResasonMainDoor.clearFocus();
                SetBackgroundError(LinMAINDOOR);
                HasError = true;
            } else {
                SetBackground(LinMAINDOOR);
            }
        } else {
            SetBackground(LinMAINDOOR);
        }

        if (!switchBackRoomDoor.isOn()) {
            if (dailyService.BackRoomDoorReason.trim().isEmpty()) {
                etResasonBackRoomDoor.setError("Mandatory");
                etResasonBackRoomDoor.clearFocus();
                SetBackgroundError(LinBACKROOMDOOR);
                HasError = true;
            } else {
                SetBackground(LinBACKROOMDOOR);
            }
        } else {
            SetBackground(LinBACKROOMDOOR);
        }
        if (!switchSutterWorking.isOn()) {
            if (dailyService.ShutterWorkingReason.trim().isEmpty()) {
                etResasonShutter.setError("Mandatory");
                etResasonShutter.clearFocus();
                SetBackgroundError(LinSUTTERWORKING);
                HasError = true;
            } else {
                SetBackground(LinSUTTERWORKING);
            }
        } else {
            SetBackground(LinSUTTERWORKING);
        }

        if (!switchNISA.isOn()) {
            if (dailyService.NisaReason.trim().isEmpty()) {
                etNISA.setError("Mandatory");
                etNISA.clearFocus();
                SetBackgroundError(LinNISA);
                HasError = true;
            } else {
                SetBackground(LinNISA);
            }
        } else {
            SetBackground(LinNISA);
        }
        return HasError;
    }

    /**
     * Gives the section the R.drawable.card_border background to mark an error. SetBackground
     * restores the white rounded one.
     */
    public void SetBackgroundError(LinearLayout layout) {
        // setBackground exists only from API 16 (Jelly Bean), so older devices use the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.card_border));
        } else {
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.card_border));
        }
    }

    public void SetBackground(LinearLayout layout) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_white_rounded));
        } else {
            layout.setBackground(mContext.getResources().getDrawable(R.drawable.background_white_rounded));
        }
    }

    /**
     * Each branch hides its detail section when the check is on and shows it when off, then stores
     * the new state in the model. Turning a check on also discards the related photo name or
     * reason, so a value left over from an earlier "off" state is not kept.
     */
    @Override
    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
        if (labeledSwitch.getId() == R.id.switchBackRoomLight) {
            if (isOn) {
                layoutBackRoom.setVisibility(View.GONE);
                BackRoomLightImage = "";
            } else {
                layoutBackRoom.setVisibility(View.VISIBLE);
            }
            dailyService.IsBackRoomLight = isOn;
        } else if (labeledSwitch.getId() == R.id.switchLobbyLight) {
            if (isOn) {
                layoutLobbyLight.setVisibility(View.GONE);
                LobbyLightImage = "";
            } else {
                layoutLobbyLight.setVisibility(View.VISIBLE);
            }
            dailyService.IsLobbyLight = isOn;
        } else if (labeledSwitch.getId() == R.id.switchMainDoor) {
            if (isOn) {
                layoutMainDoor.setVisibility(View.GONE);
                // The model and the EditText are both cleared. If this field holds focus, the
                // resulting onTextChanged writes the same empty string again.
                dailyService.MainDoorReason="";
                etResasonMainDoor.setText("");
            } else {
                layoutMainDoor.setVisibility(View.VISIBLE);
            }
            dailyService.IsMainDoor = isOn;
        } else if (labeledSwitch.getId() == R.id.switchBackRoomDoor) {
            if (isOn) {
                layoutBackRoomDoor.setVisibility(View.GONE);
                dailyService.BackRoomDoorReason="";
                etResasonBackRoomDoor.setText("");
            } else {
                layoutBackRoomDoor.setVisibility(View.VISIBLE);
            }
            dailyService.IsBackRoomDoor = isOn;
        } else if (labeledSwitch.getId() == R.id.switchSutterWorking) {
            if (isOn) {
                layoutShutter.setVisibility(View.GONE);
                dailyService.ShutterWorkingReason="";
                etResasonShutter.setText("");
            } else {
                layoutShutter.setVisibility(View.VISIBLE);
            }
            dailyService.IsShutterWorking = isOn;
        } else if (labeledSwitch.getId() == R.id.switchNISA) {
            if (isOn) {
                layoutNisa.setVisibility(View.GONE);
                dailyService.NisaReason="";
                etNISA.setText("");
            } else {
                layoutNisa.setVisibility(View.VISIBLE);
            }
            dailyService.IsNisa = isOn;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBackRoomLight) {
            // The request codes 101 and 102 come back in onActivityResult and tell which photo was
            // taken.
            ImagePicker.cameraOnly().start(this, 101);
        } else if (view.getId() == R.id.imgLobbyLight) {
            ImagePicker.cameraOnly().start(this, 102);
        }
    }

    /**
     * Only a successful result with at least one image is handled, and only the first image's path
     * is uploaded. Cancelled or empty results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                List<Image> images = ImagePicker.getImages(data);
                if (images != null && !images.isEmpty()) {
                    // Upload goes through the activity, with this fragment as the ApiResponse
                    // callback. CurrentImage records which photo the later response belongs to.
                    dailyServiceDetail.SaveImage("BackRoomLightPhoto", images.get(0).getPath(), this);
                    CurrentImage = "BackRoomLightPhoto";
                }
            }


        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                List<Image> images = ImagePicker.getImages(data);
                if (images != null && !images.isEmpty()) {
                    dailyServiceDetail.SaveImage("LobbyLightPhoto", images.get(0).getPath(), this);
                    CurrentImage = "LobbyLightPhoto";
                }
            }

        }
        // The superclass still receives every result, including the codes handled above.
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Losing focus does not clear etCurrentFocus, so it keeps pointing at the last focused field
     * until another one gains focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            etCurrentFocus = (EditText) view;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The new text is read from the focused field, not from charSequence. It is stored in that
     * field's model property, so edits count only once a reason field has gained focus.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (etCurrentFocus != null) {
            if (etCurrentFocus.getId() == R.id.etResasonMainDoor) {
                dailyService.MainDoorReason = etCurrentFocus.getText().toString();
            } else if (etCurrentFocus.getId() == R.id.etResasonBackRoomDoor) {
                dailyService.BackRoomDoorReason = etCurrentFocus.getText().toString();
            } else if (etCurrentFocus.getId() == R.id.etResasonShutter) {
                dailyService.ShutterWorkingReason = etCurrentFocus.getText().toString();
            } else if (etCurrentFocus.getId() == R.id.etNISA) {
                dailyService.NisaReason = etCurrentFocus.getText().toString();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * The returned name is stored even when empty, and Picasso loads it only when it is non-empty.
     * A loading icon is shown in the image view until the image arrives.
     */
    @Override
    public void ResponseSuccess(String fileName) {
        if (CurrentImage.equals("BackRoomLightPhoto")) {
            BackRoomLightImage = fileName;
            if (!fileName.equals("")) {
                Picasso.with(getContext()).load(fileName).placeholder(R.drawable.icon_loading).into(imgBackRoomLight);
            }
        } else if (CurrentImage.equals("LobbyLightPhoto")) {
            LobbyLightImage = fileName;
            if (!fileName.equals("")) {
                Picasso.with(getContext()).load(fileName).placeholder(R.drawable.icon_loading).into(imgLobbyLight);
            }
        }
    }

    /**
     * On upload failure the stored photo names and images are left unchanged, and the user is only
     * asked to upload again.
     */
    @Override
    public void ResponseError(String errormessage) {
        Toast.makeText(getContext(), "Please Upload Image again", Toast.LENGTH_LONG).show();
    }
}
