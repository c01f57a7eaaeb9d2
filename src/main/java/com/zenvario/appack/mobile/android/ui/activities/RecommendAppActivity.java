/*
 * Shows the apps returned by AppManager.getInstalledApp in a list whose row buttons all open the
 * same thank-you dialog, and whose OK button closes the screen. onCreate fills the adapter once,
 * the back button also calls finish, and start opens the screen from any Context without expecting
 * a result.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenvario.appack.mobile.android.logic.AppManager;
import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledApp;
import com.zenvario.appack.mobile.android.ui.adapters.InstalledAppAdapter;

import java.util.Collection;

public class RecommendAppActivity extends Activity {

    private InstalledAppAdapter _adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recommend_app);

        AppManager am = new AppManager(this, true);


        // Each row's button forwards its view to btnActionButton_Click, so every row leads to the
        // same dialog.
        _adapter = new InstalledAppAdapter(this, R.layout.app_row, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnActionButton_Click(v);
            }
        });
        ListView listApps = (ListView) this.findViewById(R.id.listApps);
        // The adapter is attached while still empty; notifyDataSetChanged after the loop redraws
        // the list once all apps are added.
        listApps.setAdapter(_adapter);

        Collection<InstalledApp> apps = am.getInstalledApp();

        for (InstalledApp app : apps) {
            _adapter.add(app);
        }
        _adapter.notifyDataSetChanged();

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The view argument is never read, so the message is the same whichever row was tapped.
     */
    public void btnActionButton_Click(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(R.string.msg_recommend_app_thanks);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        alert.show();
    }

    /**
     * Uses plain startActivity, so no result comes back to the caller.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,RecommendAppActivity.class );
        context.startActivity(intent);
    }
}
