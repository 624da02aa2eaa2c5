/*
 * A checklist fragment inside DailyServiceDetail that edits the MDailyService held in
 * DailyServiceDetail.dailyService. Its switches record signage, fire extinguisher, battery, UPS
 * and skimming-device state, and each flagged item needs a photo. Tapping a photo starts the
 * camera with request code 301 to 304. onActivityResult maps the code to an image key and passes
 * the file path to the activity's SaveImage, with this fragment as the ApiResponse listener.
 * ResponseSuccess stores the returned value on the model and loads it with Picasso.
 * getValueServiceValidate3 checks every flagged item for its photo, and a found skimming device
 * for its reason, and outlines the failing cards.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import java.util.ArrayList;

public class DailyService3 extends Fragment implements OnToggledListener, View.OnClickListener, ApiResponse {

    @Bind(R.id.LinSIGNAGE)
    LinearLayout LinSIGNAGE;
    @Bind(R.id.LinBATTERY)
    LinearLayout LinBATTERY;
    @Bind(R.id.LinUPS)
    LinearLayout LinUPS;
    @Bind(R.id.LinSKIMMING)
    LinearLayout LinSKIMMING;
    @Bind(R.id.switchSignage)
    LabeledSwitch switchSignage;
    @Bind(R.id.switchFireExtinguisher)
    LabeledSwitch switchFireExtinguisher;
    @Bind(R.id.switchBattery)
    LabeledSwitch switchBattery;
    @Bind(R.id.switchUps)
    LabeledSwitch switchUps;
    @Bind(R.id.switchSkimming)
    LabeledSwitch switchSkimming;
    @Bind(R.id.layoutSignage)
    LinearLayout layoutSignage;
    @Bind(R.id.layoutBattery)
    LinearLayout layoutBattery;
    @Bind(R.id.layoutUps)
    LinearLayout layoutUps;
    @Bind(R.id.layoutSkimming)
    LinearLayout layoutSkimming;
    @Bind(R.id.imgSignage)
    ImageView imgSignage;
    @Bind(R.id.imgBattery)
    ImageView imgBattery;
    @Bind(R.id.imgUps)
    ImageView imgUps;
    @Bind(R.id.imgSkimming)
    ImageView imgSkimming;
    @Bind(R.id.drop_Skimming)
    TextView drop_Skimming;

    Context mContext;
    /**
     * The same object as DailyServiceDetail.dailyService, so every change made here is visible
     * through that static field.
     */
    MDailyService dailyService;
    DailyServiceDetail dailyServiceDetail;
    /**
     * File Uri of the photo being captured. It is saved in onSaveInstanceState and restored in
     * onCreateView, so it survives recreation while the camera is open.
     */
    Uri CaptureImage;
    /**
     * Key of the last upload started. ResponseSuccess uses it to pick the model field and
     * ImageView, so only one upload at a time is tracked.
     */
    String CurrentImage;
    /**
     * Rebuilt each time the reason dialog opens.
     */
    ArrayList<String> selectedData;

    public DailyService3() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_service3, container, false);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) CaptureImage = savedInstanceState.getParcelable("CaptureImage");
        dailyServiceDetail = (DailyServiceDetail) getActivity();
        // The model must already be set on the activity before this view is created. BindData
        // below reads its fields at once.
        dailyService = DailyServiceDetail.dailyService;
        switchSignage.setOnToggledListener(this);
        switchFireExtinguisher.setOnToggledListener(this);
        switchBattery.setOnToggledListener(this);
        switchUps.setOnToggledListener(this);
        switchSkimming.setOnToggledListener(this);
        imgSignage.setOnClickListener(this);
        imgBattery.setOnClickListener(this);
        imgUps.setOnClickListener(this);
        imgSkimming.setOnClickListener(this);
        drop_Skimming.setOnClickListener(this);
        BindData();
        return view;
    }

    /**
     * Signage, battery and UPS show their detail section when the flag is false, meaning not in
     * order. Skimming shows its section when the flag is true. For example, IsBattery false makes
     * layoutBattery visible.
     */
    public void BindData() {
        switchSignage.setOn(dailyService.IsSignage);
        switchFireExtinguisher.setOn(dailyService.IsFireExtingushir);
        switchBattery.setOn(dailyService.IsBattery);
        switchUps.setOn(dailyService.IsUPS);
        switchSkimming.setOn(dailyService.IsSkimmingDevice);
        layoutSignage.setVisibility(dailyService.IsSignage ? View.GONE : View.VISIBLE);
        layoutBattery.setVisibility(dailyService.IsBattery ? View.GONE : View.VISIBLE);
        layoutUps.setVisibility(dailyService.IsUPS ? View.GONE : View.VISIBLE);
        layoutSkimming.setVisibility(dailyService.IsSkimmingDevice ? View.VISIBLE : View.GONE);
        drop_Skimming.setText(dailyService.SkimmingReason);
    }

    // true when the item is not in order and has no photo yet
    boolean PhotoMissing(boolean NotInOrder, String Image, LinearLayout layout) {
        // Image must not be null, and whitespace alone counts as missing. A passing item also gets
        // the normal background back, so an earlier error outline clears on revalidation.
        if (NotInOrder && Image.trim().isEmpty()) {
            SetBackgroundError(layout);
            return true;
        }
        SetBackground(layout);
        return false;
    }

    public boolean getValueServiceValidate3() {
        // Using |= instead of || runs every check, so every failing card is outlined, not only the
        // first. For example, with signage and UPS photos missing, both cards are outlined and the
        // method returns true.
        boolean HasError = PhotoMissing(!switchSignage.isOn(), dailyService.SignageImage, LinSIGNAGE);
        HasError |= PhotoMissing(!switchBattery.isOn(), dailyService.BatteryImage, LinBATTERY);
        HasError |= PhotoMissing(!switchUps.isOn(), dailyService.UPSImage, LinUPS);
        // a skimming device found needs its reason too
        boolean NoReason = switchSkimming.isOn() && dailyService.SkimmingReason.trim().isEmpty();
        // Sets the reason error when it is needed and clears a stale one otherwise.
        drop_Skimming.setError(NoReason ? "Mandatory" : null);
        // Passing "" when the reason is missing forces the skimming card into error even if a
        // photo exists. For example, switch on, photo set and no reason outlines LinSKIMMING.
        HasError |= PhotoMissing(switchSkimming.isOn(), NoReason ? "" : dailyService.SkimmingImage, LinSKIMMING);
        return HasError;
    }

    public void SetBackgroundError(LinearLayout layout) {
        layout.setBackgroundResource(R.drawable.card_border);
    }

    public void SetBackground(LinearLayout layout) {
        layout.setBackgroundResource(R.drawable.background_white_rounded);
    }

    // shows the reason and photo of an item not in order; hiding them clears the photo
    void ShowDetail(LinearLayout layout, ImageView img, boolean show) {
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) img.setImageDrawable(null);
    }

    @Override
    public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
        // Each toggle clears that item's stored photo. Turning an item off and on again therefore
        // needs a new photo.
        if (labeledSwitch.getId() == R.id.switchSignage) {
            dailyService.IsSignage = isOn;
            dailyService.SignageImage = "";
            ShowDetail(layoutSignage, imgSignage, !isOn);
        } else if (labeledSwitch.getId() == R.id.switchFireExtinguisher) {
            // Only the flag is stored. There is no photo or detail section for this item.
            dailyService.IsFireExtingushir = isOn;
        } else if (labeledSwitch.getId() == R.id.switchBattery) {
            dailyService.IsBattery = isOn;
            dailyService.BatteryImage = "";
            ShowDetail(layoutBattery, imgBattery, !isOn);
        } else if (labeledSwitch.getId() == R.id.switchUps) {
            dailyService.IsUPS = isOn;
            dailyService.UPSImage = "";
            ShowDetail(layoutUps, imgUps, !isOn);
        } else if (labeledSwitch.getId() == R.id.switchSkimming) {
            // The skimming reason is also cleared, both on the model and on screen.
            dailyService.IsSkimmingDevice = isOn;
            dailyService.SkimmingImage = "";
            dailyService.SkimmingReason = "";
            drop_Skimming.setText("");
            ShowDetail(layoutSkimming, imgSkimming, isOn);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgSignage) {
            // Codes 301 to 304 follow the order signage, battery, UPS, skimming. They must match
            // the key array in onActivityResult.
            dispatchTakePictureIntent(301);
        } else if (view.getId() == R.id.imgBattery) {
            dispatchTakePictureIntent(302);
        } else if (view.getId() == R.id.imgUps) {
            dispatchTakePictureIntent(303);
        } else if (view.getId() == R.id.imgSkimming) {
            dispatchTakePictureIntent(304);
        } else if (view.getId() == R.id.drop_Skimming) {
            // No items are pre-checked (null) and the selection starts empty, so confirming
            // replaces the earlier reason rather than adding to it.
            selectedData = new ArrayList<>();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Select Reason")
                    .setMultiChoiceItems(DailyServiceDetail.SkimmingDeviceData.toArray(new String[0]), null, new
                            DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item, boolean isChecked) {
                                    // Each tap toggles the item in or out. The joined text keeps
                                    // the tapping order, so picking B and then A gives "B,A".
                                    if (!selectedData.contains(DailyServiceDetail.SkimmingDeviceData.get(item))) {
                                        selectedData.add(DailyServiceDetail.SkimmingDeviceData.get(item));
                                    } else {
                                        selectedData.remove(DailyServiceDetail.SkimmingDeviceData.get(item));
                                    }
                                }
                            });
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only Ok writes the reason. Dismissing the dialog keeps the previous value.
                    drop_Skimming.setText(TextUtils.join(",", selectedData));
                    dailyService.SkimmingReason = TextUtils.join(",", selectedData);
                }
            });
            builder.create().show();
        }
    }

    private void dispatchTakePictureIntent(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app nothing starts, and CaptureImage keeps its earlier value.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Every capture writes to the same file, replacing the previous photo.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 301 && requestCode <= 304 && resultCode == Activity.RESULT_OK) {
            // The request code minus 301 indexes the keys. For example, 303 gives index 2, which
            // is "USPPhoto".
            CurrentImage = new String[]{"SignagePhoto", "BatteriesPhoto", "USPPhoto", "SkimmingDevicePhoto"}[requestCode - 301];
            // Needs CaptureImage, which is set when the camera starts or restored after
            // recreation.
            dailyServiceDetail.SaveImage(CurrentImage, CaptureImage.getPath(), this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ResponseSuccess(String data) {
        ImageView img;
        // The last branch handles "SkimmingDevicePhoto" and any other key.
        if (CurrentImage.equals("SignagePhoto")) {
            dailyService.SignageImage = data;
            img = imgSignage;
        } else if (CurrentImage.equals("BatteriesPhoto")) {
            dailyService.BatteryImage = data;
            img = imgBattery;
        } else if (CurrentImage.equals("USPPhoto")) {
            dailyService.UPSImage = data;
            img = imgUps;
        } else {
            dailyService.SkimmingImage = data;
            img = imgSkimming;
        }
        // An empty result clears the stored value but leaves the current picture on screen.
        if (!data.equals("")) {
            Picasso.with(getContext()).load(data).placeholder(R.drawable.icon_loading).into(img);
        }
    }

    @Override
    public void ResponseError(String data) {
        // Only a toast appears. The model and CurrentImage are left unchanged, so the user can
        // simply take the photo again.
        Toast.makeText(getContext(), "Please Upload Image again", Toast.LENGTH_LONG).show();
    }
}
