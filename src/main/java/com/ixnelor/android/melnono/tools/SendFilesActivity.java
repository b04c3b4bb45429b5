/*
 * A share picker that lists each app accepting multiple images in a grid of three tiles per row.
 * Tapping a tile sends the file named by the "filepath" extra to that app with an ACTION_SEND
 * intent. onCreate reads the extras, builds the grid, maps each real tile to its ResolveInfo in
 * infoByView and creates the Handler. onClick looks up the tile and either starts the share at
 * once or, when "needzip" is set, writes entries into the file on a worker thread. That thread
 * reports back through handler messages whose arg1 codes show the progress dialog, start the share
 * or close the screen.
 */
package com.ixnelor.android.melnono.tools;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelor.android.melnono.R;
import com.ixnelor.android.melnono.tools.file.SAFFile;

import common.ArchiveWriter;
import app.util.LoadingDialog;
import app.melnono.common.ViewTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendFilesActivity extends Activity implements View.OnClickListener {
    /**
     * A raw map from each clickable tile view to its ResolveInfo; onClick casts the values back.
     */
    public HashMap infoByView = new HashMap();
    public LoadingDialog progressDialog;

    public Handler handler;

    /**
     * The content that ArchiveWriter.write puts into the target file when zipping is needed.
     */
    public Map<String, Map<String, String>> entries = null;
    public boolean needZip = false;

    /**
     * Icon edge in pixels; onCreate sets it to one sixth of the real screen width, so 1080 px
     * gives 180.
     */
    public int iconSize = 100;

    public final LinearLayout addAppItem(LinearLayout ll, ResolveInfo info, boolean isApp) {
        LinearLayout item = new LinearLayout(this);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // Weight 1 makes every tile take an equal share of its row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        item.setLayoutParams(lp);
        // Placeholder tiles are invisible and get no click handler, but they still take their
        // weight share, so real tiles in a short last row keep the same width.
        if (isApp) {
            item.setOnClickListener(this);
        } else {
            item.setVisibility(View.INVISIBLE);
        }
        ll.addView(item);

        //图标
        ImageView icon = new ImageView(this);
        item.addView(icon);
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        icon.setLayoutParams(iconParam);
        icon.setImageDrawable(info.loadIcon(getPackageManager()));

        //标题
        TextView tv = new TextView(this);
        item.addView(tv);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp2);
        tv.setText(info.loadLabel(getPackageManager()));

        return item;
    }


    @Override
    public void onClick(View v) {
        // The grey background marks the tapped tile.
        v.setBackgroundColor(Color.rgb(0xea, 0xea, 0xea));

        SAFFile selfApk = null;
        // Looks for this app's own package among the installed ones; if it is not found, the click
        // does nothing.
        List<PackageInfo> listPackages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < listPackages.size(); i++) {
            PackageInfo packageInfo = listPackages.get(i);
            if (packageInfo.applicationInfo.packageName.equals(getPackageName())) {
                selfApk = new SAFFile(packageInfo.applicationInfo.sourceDir);
                break;
            }
        }
        if (selfApk == null) {
            return;
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            ActivityInfo ac = ((ResolveInfo) infoByView.get(v)).activityInfo;
            String packageName = ac.packageName;
            String className = ac.name;
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shareIntent.setComponent(new ComponentName(packageName, className));
            // A wildcard type lets the chosen app accept the file whatever its content.
            shareIntent.setType("*/*");

            // The "filepath" extra is required; without it, new File(null) throws
            // NullPointerException.
            String filePath = getIntent().getStringExtra("filepath");
            final File envFile = new File(filePath);
            // The stream URI is built before any zipping, so the target app reads the file at this
            // path after it has been written.
            shareIntent.putExtra(Intent.EXTRA_STREAM, SAFFile.getReadUriFile(envFile));

            // Zipping runs off the main thread. Message 101 asks the handler to show the progress
            // dialog. 102 then carries the share intent, or 103 if writing failed, which closes
            // the screen without sharing.
            if (needZip) {
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.arg1 = 101;
                        handler.sendMessage(msg);


                        Message msg2 = new Message();
                        msg2.arg1 = 102;
                        msg2.obj = shareIntent;

                        try {
                            ArchiveWriter.write(entries, envFile);
                        } catch (Exception e) {
                            msg2.arg1 = 103;
                        }

                        handler.sendMessage(msg2);
                    }
                }.start();
            } else {
                // With no zipping, the share starts at once and this screen closes.
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                startActivity(shareIntent);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectapk);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Window window = getWindow();
        // Translucent status bar
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Translucent navigation bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Intent intent = getIntent();
        // Zipping is off unless the caller sets "needzip".
        needZip = intent.getBooleanExtra("needzip", false);

        String fenxiangtitle = intent.getStringExtra("title");
        // The title is replaced only by non-blank text, so the layout's own title stays otherwise.
        if (fenxiangtitle != null && !fenxiangtitle.trim().isEmpty()) {
            TextView titleView = (TextView) findViewById(R.id.fenxiangtitle);
            titleView.setText(fenxiangtitle);
        }

        ImageView btnBackView = (ImageView) findViewById(R.id.backview);
        btnBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendFilesActivity.this.finish();
            }
        });
        btnBackView.setOnTouchListener(new ViewTouchListener(btnBackView));

        if (needZip) {
            entries = null;
        }

        LinearLayout ll = (LinearLayout) findViewById(R.id.yycontainer);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        // One sixth of the width, so three icons fill half of a row.
        iconSize = displayMetrics.widthPixels / 6;

        int columns = 3;

        // ACTION_SEND_MULTIPLE with an image type is only used to find which apps to list; the
        // share itself is sent with ACTION_SEND.
        List<ResolveInfo> list = new ArrayList<>();
        Intent intent2 = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent2.addCategory(Intent.CATEGORY_DEFAULT);
        intent2.setType("image/*");

        List<ResolveInfo> list1 = getPackageManager().queryIntentActivities(intent2, 0);
        for (int i = 0; i < list1.size(); i++) {
            ResolveInfo ri = list1.get(i);
            String packageName = ri.activityInfo.packageName;
            // Matching packages are inserted at index 0, so a later match ends up ahead of an
            // earlier one.
            if (packageName.startsWith("com.tencent.mobileqq")) {
                //手机QQ
                list.add(0, ri);
            } else if (packageName.startsWith("com.tencent.mm")) {
                //微信
                list.add(0, ri);
            } else {
                list.add(ri);
            }
        }


        //图标
        final int space = list.size() % columns == 0 ? 0 : (columns - list.size() % columns);
        LinearLayout row = null;
        ResolveInfo info = null;
        // A new row starts at every third real app. Placeholders reuse the last row and the last
        // app's info, so they are built from that app but stay hidden. An empty list adds no rows
        // at all.
        for (int i = 0; i < list.size() + space; i++) {
            if (i < list.size()) {
                info = list.get(i);
                if (i % columns == 0) {
                    LinearLayout arow = new LinearLayout(this);
                    arow.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    arow.setLayoutParams(lp);
                    ll.addView(arow);
                    row = arow;
                }


                View button = addAppItem(row, info, true);
                // Only real tiles are recorded, and only real tiles are clickable, so onClick
                // always finds an entry.
                infoByView.put(button, info);
            } else {
                // Invisible placeholder to fill the last row
                addAppItem(row, info, false);
            }


        }

        // Created on the main thread during onCreate, so worker messages are handled there and may
        // touch the views. Codes 101 and 111 show a progress dialog the user cannot dismiss, with
        // a title chosen by the code. 102 closes the dialog, starts the intent carried in obj and
        // finishes. 103 closes the dialog and finishes without sharing.
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                if (msg.arg1 == 101 || msg.arg1 == 111) {
                    //正在压缩

                    progressDialog = new SendProgressDialog(SendFilesActivity.this);
                    String title;
                    if (msg.arg1 == 101) {
                        title = getResources().getString(R.string.zhengzaiyasuo);
                    } else if (msg.arg1 == 111) {
                        title = getResources().getString(R.string.wenjianchulizhong);
                    } else {
                        title = "";
                    }
                    progressDialog.setTitle(title);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (msg.arg1 == 102) {
                    //压缩完成
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }

                    startActivity((Intent) msg.obj);
                    finish();
                } else if (msg.arg1 == 103) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    finish();
                }
            }
        };
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }
}
