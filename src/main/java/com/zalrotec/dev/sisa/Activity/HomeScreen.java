/*
 * Home activity that shows a two-column grid of menu tiles and routes tile taps, logout and
 * settings choices. onCreate binds the views, tags crash reports with the user stored in shared
 * preferences, starts the tracking service when it is not already running, and builds the grid
 * from a menu list passed in the launching intent. GetMenus can instead rebuild that list from
 * per-tile flags returned by the server. The list field is shared by the adapter and the click
 * handler, so a tap position indexes the same list the grid was built from. Logout clears the
 * stored user, stops the service and returns to the login screen.
 */
package com.zalrotec.dev.sisa.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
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
import com.zalrotec.dev.sisa.Adapter.MenuAdapter;
import com.zalrotec.dev.sisa.Api.Api;
import com.zalrotec.dev.sisa.Listner.MenuItemListner;
import com.zalrotec.dev.sisa.Model.Menu;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Service.BackgroundTrackingDemo;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeScreen extends AppCompatActivity implements MenuItemListner {
    @Bind(R.id.grid_items)
    RecyclerView gridView;
    MenuAdapter menuAdapter;
    /**
     * Default shared preferences, set in onCreate and read later by the request bodies and the
     * options menu, so those run only after onCreate.
     */
    SharedPreferences pref;
    Context mContext;
    /**
     * Holds the tiles in grid order, and ListItemClicked resolves a tapped position against it, so
     * it must be replaced together with the adapter.
     */
    List<Menu> list;
    TextView txtCount;
    int count = 0;
    @Bind(R.id.toolbar)
    Toolbar bar;

    String Username;
    int RoleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // Must follow setContentView, because binding searches the inflated layout, and before it
        // gridView and bar are still null.
        ButterKnife.bind(this);
        // Crashlytics is initialised here, before the user fields below are attached to it.
        Fabric.with(this, new Crashlytics());
        this.mContext = this;
        bar.setTitle("");
        bar.showOverflowMenu();
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The identifier joins a prefix with the stored user id: id 42 gives "SISA-42", and a
        // missing id gives "SISA-0".
        Crashlytics.setUserIdentifier("SISA-" + pref.getInt("User",0));
        Crashlytics.setUserName(pref.getString("Name", ""));
        // The role string is sent in the email slot, prefixed with "Role-".
        Crashlytics.setUserEmail("Role-" + pref.getString("Role", ""));
        // Registering the toolbar as the action bar makes onCreateOptionsMenu inflate its items
        // into this toolbar.
        setSupportActionBar(bar);
        if (!Utils.isServiceRunning(this.getApplication().getApplicationContext(),BackgroundTrackingDemo.class)) {
            Intent intent=new Intent(this, BackgroundTrackingDemo.class);
            startService(intent);
        }
        // The extra must be an ArrayList of Menu; when it is absent the result is null and the
        // grid is left without an adapter until GetMenus fills it.
        list = (ArrayList<Menu>) getIntent().getSerializableExtra("MenuData");

        if (list != null) {
            menuAdapter = new MenuAdapter(this, list, this);
            // Two columns, so six tiles lay out as three rows.
            gridView.setLayoutManager(new GridLayoutManager(this, 2));
            gridView.setAdapter(menuAdapter);
        }
    }




    /**
     * Scans every running service, since Integer.MAX_VALUE sets no cap, and compares fully
     * qualified class names, returning true on the first match.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", "false");
        return false;
    }
    /**
     * Shows a progress HUD and POSTs the user id and API key. On a successful reply it rebuilds
     * the tile list from boolean flags in a fixed order, one tile per true flag. For example, if
     * only Dashboard and Attendance are true, there are two tiles in one row.
     */
    public void GetMenus() {
        final KProgressHUD progress = Utils.ShowDialog(HomeScreen.this);
        final StringRequest request = new StringRequest(Request.Method.POST, Api.GET_HOME_MENU, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // When Success is false nothing is rebuilt, and the grid keeps
                            // whatever it showed before.
                            if (object.getBoolean("Success")) {
                                JSONObject data = object.getJSONObject("Data");
                                list = new ArrayList<>();
                                // getBoolean throws when a flag key is missing, which aborts the
                                // rebuild and lands in the catch below.
                                if (data.getBoolean("IsDashboardShow")) {
                                    // The third argument is the simple class name that
                                    // ListItemClicked later turns into an activity in this
                                    // package.
                                    list.add(new Menu("Dashboard", R.drawable.icon_home, "Dashboard", true));
                                }
                                if (data.getBoolean("IsServiceShow")) {
                                    list.add(new Menu("Services", R.drawable.icon_services, "Services", true));
                                }
                                if (data.getBoolean("IsCalanderShow")) {
                                    list.add(new Menu("Calendar", R.drawable.icon_calender, "Calendar",
                                            true));
                                }
                                if (data.getBoolean("IsLeaveManagementShow")) {
                                    list.add(new Menu("Leave", R.drawable.icon_leave, "LeaveManagement",
                                            true));
                                }
                                if (data.getBoolean("IsLeaveApprovalShow")) {
                                    list.add(new Menu("Leave Management", R.drawable.icon_leavemanagement, "LeaveManagementApproval", true));
                                }
                                if (data.getBoolean("IsAttendanceShow")) {
                                    list.add(new Menu("Attendance", R.drawable.icon_attendance, "Attendace", true));
                                }
                                // The map entry is not shown, but the flag must still be present
                                data.getBoolean("IsMapShow");
                                // A new adapter is built over the new list so tap positions match
                                // the tiles now shown.
                                menuAdapter = new MenuAdapter(HomeScreen.this, list, HomeScreen.this);
                                gridView.setLayoutManager(new GridLayoutManager(HomeScreen.this, 2));
                                gridView.setAdapter(menuAdapter);
                            }
                        } catch (Exception e) {
                            Log.e("Parsing", e.getMessage());
                        }
                        // Placed after the try block, so the HUD closes whether parsing succeeded
                        // or threw.
                        progress.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only timeouts and lost connections produce a toast, while the other kinds are
                // only logged. NoConnectionError is a subclass of NetworkError in Volley, so this
                // check must stay ahead of the NetworkError branch.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeScreen.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                progress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", pref.getInt("User",0) + "");
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }
        };
        // The second argument is a tag string handed to the app-wide queue helper together with
        // the request.
        Application.getInstance().addToRequestQueue(request, "Home");
    }


    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Assumes the home menu resource has an overflow item whose submenu contains nav_username;
        // if either is absent the lookups below fail with a null dereference.
        MenuItem menuItem = menu.findItem(R.id.overflow);
        SubMenu subMenu = menuItem.getSubMenu();
        MenuItem item = subMenu.findItem(R.id.nav_username);

        // Shows the stored user name, or an empty title when none is stored.
        item.setTitle(pref.getString("Name", ""));
        item.setIcon(R.mipmap.icon_user);
        return true;
    }

    /**
     * Sends a logout POST for the stored user. The server's message is toasted whatever the
     * outcome, and the local session is torn down only when Success is true.
     */
    public void Logout() {
        final KProgressHUD progress = Utils.ShowDialog(HomeScreen.this);
        final StringRequest request = new StringRequest(Request.Method.POST ,
                Api.LOGOUT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("response", ":" + response);
                    JSONObject object = new JSONObject(response);
                    Toast.makeText(HomeScreen.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    if (object.getBoolean("Success")) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.remove("User");
                        editor.remove("Name");
                        editor.remove("Role");
                        // commit writes synchronously, so the user keys are already gone when the
                        // login screen starts.
                        editor.commit();

                        // The tracking service is stopped only when it is running, undoing what
                        // onCreate started.
                        if (Utils.isServiceRunning(HomeScreen.this.getApplication().getApplicationContext(), BackgroundTrackingDemo.class)) {
                            stopService(new Intent(getApplicationContext(), BackgroundTrackingDemo.class));
                        }
                        startActivity(new Intent(HomeScreen.this, LoginActivity.class));
                        // Finishing removes this screen from the back stack, so Back from the
                        // login screen does not return here.
                        finish();
                    }
                } catch (Exception e) {
                    Log.e("ParsingError", e.getMessage());
                }
                // The HUD is dismissed only if it exists and is still showing, on both the success
                // and error paths.
                if (progress != null && progress.isShowing())
                    progress.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(HomeScreen.this, getString(R.string.error_network_timeout), Toast.LENGTH_LONG).show();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", pref.getInt("User",0) + "");
                params.put(Api.KEY, Api.API_KEY);
                return params;
            }
        };
        // Tags this request "TodayServices" in the app-wide queue.
        Application.getInstance().addToRequestQueue(request, "TodayServices");
    }

    /**
     * Logout and settings are handled here. The superclass is still called for every item,
     * including those two.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_logout)
        {
            //goto log-in
            Logout();
        }
        else if (item.getItemId()==R.id.nav_settings)
        {
            // The array index is the which value passed to onClick, so reordering these labels
            // means reordering the branches below.
            final CharSequence[] items = {"GPS", "Permissions", "Play Store", "Quick Support"};
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Settings");
            alertDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each of the four indices assigns an intent, so the null start value is
                    // always replaced before startActivity.
                    Intent intent = null;
                    if (which == 0) {
                        intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    } else if (which == 1) {
                        intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Builds a package URI for this app so the system opens its own details
                        // page, where permissions are managed.
                        Uri uri = Uri.fromParts("package", HomeScreen.this.getPackageName(), null);
                        intent.setData(uri);
                    } else if (which == 2) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalrotec.dev.sisa"));
                    } else if (which == 3) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.teamviewer.quicksupport.market"));
                    }
                    HomeScreen.this.startActivity(intent);
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 returning RESULT_OK is handled, by moving to the login screen and
        // finishing; every other result is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(HomeScreen.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Prefixes the tile's ClassName with this package and loads it by reflection: "Dashboard"
     * becomes com.zalrotec.dev.sisa.Activity.Dashboard. An unknown class, a null list or a bad
     * position is caught and logged, so the tap simply does nothing.
     */
    @Override
    public void ListItemClicked(View v, int position) {
        try
        {
            final String fullClassName = "com.zalrotec.dev.sisa.Activity."+list.get(position).ClassName;
            Class<?> c = Class.forName(fullClassName);
            Intent intent = new Intent(HomeScreen.this, c);
            startActivity(intent);
        }
        catch (Exception ex) {
            Log.e("ClassException",ex.getMessage());
        }
    }


}
