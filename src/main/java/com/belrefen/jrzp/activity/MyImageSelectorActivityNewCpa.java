package com.belrefen.jrzp.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one image of the device gallery and returns its file path in "outputList".
 */
public class MyImageSelectorActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    public static final int REQUEST_IMAGE = 66;
    public static final String REQUEST_OUTPUT = "outputList";
    LinearLayout linLeft;
    GridView gridView;
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Only a single pick from the gallery is offered: the count, mode, camera, preview and crop
     * options are accepted for the callers' sake but not used.
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean isShow, boolean enablePreview, boolean enableCrop) {
        activity.startActivityForResult(new Intent(activity, MyImageSelectorActivityNewCpa.class), REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image_selector);
        linLeft = findViewById(R.id.lin_left);
        gridView = findViewById(R.id.gridView);
        linLeft.setOnClickListener(this);
        loadImages();
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        gridView.setEmptyView(findViewById(R.id.tv_empty));
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pathList.size();
            }

            @Override
            public Object getItem(int position) {
                return pathList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(MyImageSelectorActivityNewCpa.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Picasso.get().load(new File(pathList.get(position))).resize(size, size).centerCrop().into(imageView);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> outputList = new ArrayList<>();
                outputList.add(pathList.get(position));
                setResult(RESULT_OK, new Intent().putExtra(REQUEST_OUTPUT, outputList));
                finish();
            }
        });
    }

    /**
     * Newest images first, as the media store lists them.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            pathList.add(cursor.getString(0));
        }
        cursor.close();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
