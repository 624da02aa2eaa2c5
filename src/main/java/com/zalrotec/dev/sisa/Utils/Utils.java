/*
 * Static helpers for a non-cancellable progress dialog, logging to Crashlytics or logcat, runtime
 * permission checks, and intents for the dialer and maps. They also cover date pickers that read
 * and write text in one dd-MMM-yyyy format, day differences, and stamping text onto bitmaps. The
 * date helpers share one SimpleDateFormat, so text a picker writes can be parsed back by ParseDate
 * and DaysDifferences.
 */
package com.zalrotec.dev.sisa.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

    /**
     * Shows at once and cannot be dismissed by the user, so the caller must call dismiss when its
     * work ends.
     */
    public static KProgressHUD ShowDialog(Context context) {
        return KProgressHUD.create(context)
                .setCancellable(false)
                .show();
    }

    /**
     * Null is ignored; any other throwable is recorded as a non-fatal Crashlytics report.
     */
    public static void LogException(Throwable throwable) {
        if (throwable != null)
            Crashlytics.logException(throwable);
    }

    public static void LogException(String tag, String message) {
        // Concatenating with "" turns a null message into the text "null", so Log.e always gets a
        // string.
        Log.e(tag, "" + message);
    }

    public static int CheckCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    }

    public static int CheckGPSPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static int CheckPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static int CheckStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns GRANTED only when both the location and phone-state permissions are granted. A
     * missing location permission returns DENIED without checking the phone permission.
     */
    public static int CheckPermission(Context context) {
        if (CheckGPSPermission(context) != PackageManager.PERMISSION_GRANTED)
            return PackageManager.PERMISSION_DENIED;
        return CheckPhonePermission(context);
    }

    public static void askForPermission(Activity activity, String[] permissions, int requestCode) {
        try {
            // Any exception from the request is logged, not rethrown.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } catch (Exception ex) {
            LogException("Permission", ex.getMessage());
        }
    }

    public static Point GetScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static boolean CheckEmptyValidation(Context context, EditText editText) {
        // Whitespace-only input counts as empty and marks the field with a "Mandatory" error.
        if (editText.getText().toString().trim().equals("")) {
            editText.setError("Mandatory");
            return false;
        }
        return true;
    }

    // true while the given service is running
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and services are matched by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    public static void OpenDialerScreen(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void OpenGoogleMap(Context context, double lat, double lon, String label) {
        // The label is URI-encoded, so 1.5, 2.5 and "A B" give "geo:1.5,2.5?q=1.5,2.5(A%20B)".
        Uri uri = Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + Uri.encode(label) + ")");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * For example, 180 degrees gives π and 90 gives π/2.
     */
    public static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    public static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Returns null instead of throwing for text that is not in the dd-MMM-yyyy form.
     */
    static Date ParseDate(String date) {
        try {
            return dateFormat.parse(date);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Opens at currentDate when it parses, otherwise at today. The chosen day is written back to
     * textView in the same format.
     */
    static DatePickerDialog DatePicker(Context context, final TextView textView, String currentDate) {
        Calendar calendar = Calendar.getInstance();
        Date current = ParseDate(currentDate);
        if (current != null)
            calendar.setTime(current);
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The picker's month is zero-based like Calendar's, so it is passed through
                // unchanged.
                picked.set(year, month, dayOfMonth);
                textView.setText(dateFormat.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        return dialog;
    }

    public static void PickDateIntoTextView(Context context, TextView textView, String currentDate) {
        DatePicker(context, textView, currentDate);
    }

    public static void PickDateIntoTextViewWithMax(Context context, TextView textView, String currentDate, String maxDate) {
        // The limit is applied after the dialog is shown, and an unparseable maxDate leaves the
        // picker without a maximum.
        DatePickerDialog dialog = DatePicker(context, textView, currentDate);
        Date max = ParseDate(maxDate);
        if (max != null)
            dialog.getDatePicker().setMaxDate(max.getTime());
    }

    public static void PickDateIntoTextViewWithMin(Context context, TextView textView, String currentDate, String minDate) {
        // Lower-bound counterpart: an unparseable minDate sets no minimum.
        DatePickerDialog dialog = DatePicker(context, textView, currentDate);
        Date min = ParseDate(minDate);
        if (min != null)
            dialog.getDatePicker().setMinDate(min.getTime());
    }

    public static long DaysDifferences(String fromDate, String toDate) {
        Date from = ParseDate(fromDate);
        Date to = ParseDate(toDate);
        // If either date fails to parse, the result is 0 rather than an error.
        if (from == null || to == null)
            return 0;
        // Rounding absorbs daylight-saving shifts: ten days across a one-hour change measure 9.96
        // or 10.04 days, and both round to 10. A toDate before fromDate gives a negative count.
        return Math.round((to.getTime() - from.getTime()) / 86400000.0);
    }

    public static Bitmap mark(Bitmap src, String text, Point location, int size) {
        // Draws on a mutable ARGB_8888 copy, leaving src unchanged.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // The text size is capped at one fifteenth of the width, so on a 600-pixel-wide image a
        // requested size of 50 becomes 40.
        paint.setTextSize(Math.min(size, result.getWidth() / 15f));
        // location is the left end of the text's baseline, in pixels of the copy.
        canvas.drawText(text, location.x, location.y, paint);
        return result;
    }
}
