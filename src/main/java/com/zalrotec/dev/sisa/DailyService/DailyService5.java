/*
 * Shows five yes/no checklist switches (camera wiring, panic switch, power supply, lobby wiring
 * and back room wiring) and writes each toggle straight into the MDailyService object that the
 * DailyServiceDetail activity holds. Turning off power supply, lobby wiring or back room wiring
 * reveals a photo row. Tapping that row's image starts the camera, and the result goes to the
 * activity's SaveImage with this fragment as the ApiResponse callback. ResponseSuccess then stores
 * the returned string in the model and loads it into the image. getValueServiceValidate5 outlines
 * every switched-off row that has no photo, and it needs onCreateView to have run first.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.squareup.picasso.Picasso;

import java.io.File;

public class DailyService5 extends Fragment implements OnToggledListener, View.OnClickListener, ApiResponse {

    @Bind(R.id.LinPOWERSUPPLY)
    LinearLayout LinPOWERSUPPLY;
    @Bind(R.id.LinLOBBYWIRING)
    LinearLayout LinLOBBYWIRING;
    @Bind(R.id.LinBACKROOMWIRING)
    LinearLayout LinBACKROOMWIRING;
    @Bind(R.id.switchCameraWiring)
    LabeledSwitch switchCameraWiring;
    @Bind(R.id.switchPanicSwitch)
    LabeledSwitch switchPanicSwitch;
    @Bind(R.id.switchPowerSupply)
    LabeledSwitch switchPowerSupply;
    @Bind(R.id.switchLobbyWiring)
    LabeledSwitch switchLobbyWiring;
    @Bind(R.id.switchBackRoomWiring)
    LabeledSwitch switchBackRoomWiring;
    @Bind(R.id.layoutPowerSupply)
    LinearLayout layoutPowerSupply;
    @Bind(R.id.layoutLobbyWiring)
    LinearLayout layoutLobbyWiring;
    @Bind(R.id.layoutBackRoomWiring)
    LinearLayout layoutBackRoomWiring;
    @Bind(R.id.imgPowerSupply)
    ImageView imgPowerSupply;
    @Bind(R.id.imgLobbyWiring)
    ImageView imgLobbyWiring;
    @Bind(R.id.imgBackRoomWiring)
    ImageView imgBackRoomWiring;

    Context mContext;
    MDailyService dailyService;
    DailyServiceDetail dailyServiceDetail;
    /**
     * File Uri of the latest camera request, saved and restored across recreation so
     * onActivityResult can still find the photo.
     */
    Uri CaptureImage;
    /**
     * Key of the photo being uploaded, set in onActivityResult; ResponseSuccess uses it to pick
     * which model field and image receive the result.
     */
    String CurrentImage;

    public DailyService5() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_service5, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        // The fragment can be recreated while the camera app is in front; restoring here keeps
        // CaptureImage non-null when the result arrives.
        if (savedInstanceState != null) CaptureImage = savedInstanceState.getParcelable("CaptureImage");
        // The cast ties this fragment to DailyServiceDetail; any other host activity throws
        // ClassCastException here.
        dailyServiceDetail = (DailyServiceDetail) getActivity();
        // Only the reference is copied, so every write below changes the object the activity
        // holds.
        dailyService = DailyServiceDetail.dailyService;
        switchCameraWiring.setOnToggledListener(this);
        switchPanicSwitch.setOnToggledListener(this);
        switchPowerSupply.setOnToggledListener(this);
        switchLobbyWiring.setOnToggledListener(this);
        switchBackRoomWiring.setOnToggledListener(this);
        imgPowerSupply.setOnClickListener(this);
        imgLobbyWiring.setOnClickListener(this);
        imgBackRoomWiring.setOnClickListener(this);
        // setOn only redraws and never calls onSwitched, so loading saved values here leaves the
        // stored photo strings intact.
        BindData();
        return view;
    }

    public void BindData() {
        switchCameraWiring.setOn(dailyService.IsCameraWiring);
        switchPanicSwitch.setOn(dailyService.IsPanicSwitch);
        switchPowerSupply.setOn(dailyService.IsPowerSupply);
        switchLobbyWiring.setOn(dailyService.IsWireConditionLobby);
        switchBackRoomWiring.setOn(dailyService.IsWireConditionBackRoom);
        // A row is hidden when its item is on; for example, IsPowerSupply false shows
        // layoutPowerSupply so a photo can be taken.
        layoutPowerSupply.setVisibility(dailyService.IsPowerSupply ? View.GONE : View.VISIBLE);
        layoutLobbyWiring.setVisibility(dailyService.IsWireConditionLobby ? View.GONE : View.VISIBLE);
        layoutBackRoomWiring.setVisibility(dailyService.IsWireConditionBackRoom ? View.GONE : View.VISIBLE);
    }

    // true when the item is not in order and has no photo yet
    boolean PhotoMissing(LabeledSwitch labeledSwitch, String Image, LinearLayout layout) {
        // Trim means a blank string counts as no photo; for example, switchPowerSupply off with
        // PowerSupplyImage "  " gives the error border and true.
        if (!labeledSwitch.isOn() && Image.trim().isEmpty()) {
            SetBackgroundError(layout);
            return true;
        }
        SetBackground(layout);
        return false;
    }

    public boolean getValueServiceValidate5() {
        // Uses |= rather than || so all three rows are checked and each border is reset or marked;
        // for example, power supply missing and lobby fine still clears the lobby's old error
        // border and returns true.
        boolean HasError = PhotoMissing(switchPowerSupply, dailyService.PowerSupplyImage, LinPOWERSUPPLY);
        HasError |= PhotoMissing(switchLobbyWiring, dailyService.WireConditionLobbyImage, LinLOBBYWIRING);
        HasError |= PhotoMissing(switchBackRoomWiring, dailyService.WireConditionBackRoomImage, LinBACKROOMWIRING);
        return HasError;
    }

    public void SetBackgroundError(LinearLayout layout) {
        layout.setBackgroundResource(R.drawable.card_border);
    }

    public void SetBackground(LinearLayout layout) {
        layout.setBackgroundResource(R.drawable.background_white_rounded);
    }

    // shows the photo of an item not in order; hiding it clears the photo
    void ShowDetail(LinearLayout layout, ImageView img, boolean show) {
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Clearing the drawable keeps an earlier photo from showing when the row is revealed
        // again.
        if (!show) img.setImageDrawable(null);
    }

    @Override
    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
        if (labeledSwitch.getId() == R.id.switchCameraWiring) {
            dailyService.IsCameraWiring = isOn;
        } else if (labeledSwitch.getId() == R.id.switchPanicSwitch) {
            dailyService.IsPanicSwitch = isOn;
        } else if (labeledSwitch.getId() == R.id.switchPowerSupply) {
            dailyService.IsPowerSupply = isOn;
            // The photo string is cleared on every toggle in either direction, so switching off
            // again always needs a fresh photo before validation passes.
            dailyService.PowerSupplyImage = "";
            ShowDetail(layoutPowerSupply, imgPowerSupply, !isOn);
        } else if (labeledSwitch.getId() == R.id.switchLobbyWiring) {
            dailyService.IsWireConditionLobby = isOn;
            dailyService.WireConditionLobbyImage = "";
            ShowDetail(layoutLobbyWiring, imgLobbyWiring, !isOn);
        } else if (labeledSwitch.getId() == R.id.switchBackRoomWiring) {
            dailyService.IsWireConditionBackRoom = isOn;
            dailyService.WireConditionBackRoomImage = "";
            ShowDetail(layoutBackRoomWiring, imgBackRoomWiring, !isOn);
        }
    }

    @Override
    public void onClick(View view) {
        // Request codes 501 to 503 must stay consecutive and in this order, because
        // onActivityResult maps them by subtracting 501.
        if (view.getId() == R.id.imgPowerSupply) {
            dispatchTakePictureIntent(501);
        } else if (view.getId() == R.id.imgLobbyWiring) {
            dispatchTakePictureIntent(502);
        } else if (view.getId() == R.id.imgBackRoomWiring) {
            dispatchTakePictureIntent(503);
        }
    }

    private void dispatchTakePictureIntent(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app the tap does nothing and gives no message.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Every capture uses the same file at the root of external storage, so a new photo
            // overwrites the previous one.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "image.jpg");
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this.getContext(), getString(R.string.file_provider_authority), file) : Uri.fromFile(file));
            // The plain file Uri is kept rather than the content Uri, so getPath later gives a
            // filesystem path that SaveImage can read.
            this.CaptureImage = Uri.fromFile(file);
            startActivityForResult(takePictureIntent, requestCode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CaptureImage", CaptureImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and other request codes skip the upload but still reach super.
        if (requestCode >= 501 && requestCode <= 503 && resultCode == Activity.RESULT_OK) {
            // The code picks the key by position; for example, 502 - 501 = 1 gives
            // "LobbyWiringPhoto".
            CurrentImage = new String[]{"PowerSupplyPhoto", "LobbyWiringPhoto", "BackroomWiringPhoto"}[requestCode - 501];
            // The result comes back through ResponseSuccess or ResponseError on this fragment.
            dailyServiceDetail.SaveImage(CurrentImage, CaptureImage.getPath(), this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ResponseSuccess(String data) {
        ImageView img;
        // Any key other than the first two falls to the back room branch.
        if (CurrentImage.equals("PowerSupplyPhoto")) {
            dailyService.PowerSupplyImage = data;
            img = imgPowerSupply;
        } else if (CurrentImage.equals("LobbyWiringPhoto")) {
            dailyService.WireConditionLobbyImage = data;
            img = imgLobbyWiring;
        } else {
            dailyService.WireConditionBackRoomImage = data;
            img = imgBackRoomWiring;
        }
        // An empty result is still stored, which clears the field, but Picasso is not called;
        // otherwise a loading icon shows until the image arrives.
        if (!data.equals("")) {
            Picasso.with(getContext()).load(data).placeholder(R.drawable.icon_loading).into(img);
        }
    }

    @Override
    public void ResponseError(String data) {
        // The model is left unchanged, so the user must tap the image and capture again.
        Toast.makeText(getContext(), "Please Upload Image again", Toast.LENGTH_LONG).show();
    }
}
