package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

import java.util.ArrayList;

import me.iwf.photopicker.fragment.ClipImageFragment;
import me.iwf.photopicker.fragment.PhotoPickerFragment;

/**
 * Picks photos from the device's images (or a new one from the camera). With a count of 1 the
 * picked photo is then framed in ClipImageFragment and the cropped file is returned; with more,
 * tv_ensure returns the picked paths. The result holds the paths as "SELECTED_PHOTOS".
 */
public class PhotoPickerActivity extends AppCompatActivity {

    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /** The toolbar's confirm text; ClipImageFragment sets its click while a photo is framed. */
    public TextView tv_ensure;
    private TextView titleTxt;
    private final int containerId = R.id.photo_picker_container;
    private int maxCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View bar = LayoutInflater.from(this).inflate(R.layout.actionbar, root);
        Toolbar toolbar = (Toolbar) bar.findViewById(R.id.toolbar);
        tv_ensure = (TextView) toolbar.findViewById(R.id.tv_ensure);
        titleTxt = (TextView) toolbar.findViewById(R.id.title_txt);
        ImageView back = (ImageView) toolbar.findViewById(R.id.back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, PhotoPickerFragment.newInstance(maxCount, showCamera))
                    .commit();
        }
        showActionBar(true);
    }

    /**
     * true: the photo grid's bar (title "图片", confirm shown only when several photos may be
     * picked); false: the framing bar (title "裁剪图片", confirm shown for the crop).
     */
    public void showActionBar(boolean pickerBar) {
        if (pickerBar) {
            titleTxt.setText("图片");
            tv_ensure.setText("完成");
            tv_ensure.setVisibility(maxCount > 1 ? View.VISIBLE : View.GONE);
        } else {
            titleTxt.setText("裁剪图片");
            tv_ensure.setText("确定");
            tv_ensure.setVisibility(View.VISIBLE);
        }
    }

    /** Frames the picked photo before it is returned. */
    public void openClip(String path) {
        ClipImageFragment fragment = new ClipImageFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** Returns the picked paths to the caller. */
    public void finishWithPhotos(ArrayList<String> photos) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_SELECTED_PHOTOS, photos);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
