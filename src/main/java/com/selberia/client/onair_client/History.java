/*
 * Lists the saved portals. onCreate reads every row of the "url_data" table through PortalSession,
 * turns each row into a Portal and shows them with PortalAdapter, or shows a toast when there are
 * none. The options menu offers an add action that opens MainPage, unless this screen was opened
 * with from_mainpage set.
 */
package com.selberia.client.onair_client;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.episodes.PortalAdapter;
import app.history.Portal;
import app.history.PortalSession;
import portal.LocaleHelper;
import portal.PortalUtils;

public class History extends base.BaseActivity {
    public RecyclerView historyList;
    public ArrayList<Portal> historyItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        r().v(toolbar);
        s().n();
        historyList = findViewById(R.id.url_history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PortalSession portalSession = new PortalSession(this);
        SQLiteDatabase db = portalSession.getReadableDatabase();
        ArrayList<Portal> items = new ArrayList<>();
        // The cursor indexes below are positions in portalSession.columns, so reordering that
        // array changes what each getString reads.
        Cursor cursor = db.query("url_data", portalSession.columns, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String portalName = cursor.getString(2);
                String portalUrl = cursor.getString(3);
                String xtreamUsername = cursor.getString(4);
                String type = cursor.getString(6);
                String xtreamPassword = cursor.getString(1);
                String m3uxtream = cursor.getString(5);
                int id = cursor.getInt(0);
                String xtreamHash = cursor.getString(7);
                String Hash = cursor.getString(8);
                String portalHash = cursor.getString(9);
                // Portal takes the values in a different order from the cursor; for example, the
                // password read from index 1 goes in as the sixth argument.
                items.add(new Portal(portalName, portalUrl, xtreamUsername, type, id,xtreamPassword,m3uxtream,xtreamHash,Hash,portalHash));
            }
        }
        cursor.close();
        db.close();
        historyItems = items;
        // With no rows, no adapter is set, so the list stays empty apart from the toast.
        if(historyItems.size()>0) {
            historyList.setAdapter(new PortalAdapter(historyItems, this));
        } else {
            Toast.makeText(this, "No History Found", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public final void attachBaseContext(Context baseContext) {
        // Runs on the base context with PortalUtils.currentToken before super attaches that
        // context.
        LocaleHelper.setLocale(baseContext, PortalUtils.currentToken);
        super.attachBaseContext(baseContext);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // A missing extra defaults to false, so the menu shows unless the caller sets
        // from_mainpage to true.
        if (!getIntent().getBooleanExtra("from_mainpage", false)) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // Marks the launch with from_history=true; the event still passes on to super
            // afterwards.
            startActivity(new Intent(History.this, MainPage.class).putExtra("from_history", true));
        }
        return super.onOptionsItemSelected(item);
    }
}
