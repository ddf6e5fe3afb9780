/*
 * Shows the device's images in a three-column grid and turns taps into a result for
 * PhotoPickerActivity. newInstance stores the count and camera flag as arguments, onCreate reads
 * them back, and onCreateView builds the grid, attaches PhotoGridAdapter and fills the shared
 * photos list through loadPhotos. The adapter draws from photos and selected, so each change to
 * either is followed by notifyDataSetChanged. A photo tap goes through onPhotoTapped, which either
 * hands the path to openClip or toggles it in selected. A camera-cell tap goes through the CAMERA
 * permission check to the camera app, and onActivityResult saves the returned photo and treats it
 * as tapped.
 */
package me.iwf.photopicker.fragment;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The grid of the device's images, newest first; with showCamera the first cell takes a new photo
 * (after the CAMERA permission). With a count of 1 a tap opens the photo for framing; otherwise
 * taps mark up to the count and the toolbar's confirm returns them.
 */
@RuntimePermissions
public class PhotoPickerFragment extends Fragment {

    private static final String ARG_MAX_COUNT = "MAX_COUNT";
    private static final String ARG_SHOW_CAMERA = "SHOW_CAMERA";
    /**
     * Request code checked in onActivityResult so that only the camera's answer is handled.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Folder for photos saved from the camera's answer; onActivityResult creates it when it is
     * missing.
     */
    private static final String TEMP_DIR = "/mnt/sdcard/ggsj/temporary/";

    /**
     * Above 1, taps mark photos; at 1 or below, a tap goes straight to framing.
     */
    private int maxCount = 1;
    /**
     * When true, adapter position 0 is the camera cell and every photo sits one position later.
     */
    private boolean showCamera = true;
    /**
     * Image paths in grid order, newest first; a camera photo is put at index 0.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Marked paths in tap order, never more than maxCount; a copy is returned on confirm.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private PhotoGridAdapter adapter;

    /**
     * The values go into the arguments, which survive the fragment being recreated, so onCreate
     * reads them from there.
     */
    public static PhotoPickerFragment newInstance(int maxCount, boolean showCamera) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MAX_COUNT, maxCount);
        args.putBoolean(ARG_SHOW_CAMERA, showCamera);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: one photo and a camera cell.
        if (getArguments() != null) {
            maxCount = getArguments().getInt(ARG_MAX_COUNT, 1);
            showCamera = getArguments().getBoolean(ARG_SHOW_CAMERA, true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        // 2 dp in pixels; at density 3.0 this gives 6 px between cells.
        int spacing = (int) (2 * getResources().getDisplayMetrics().density);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setBackgroundColor(Color.BLACK);
        // The adapter must exist before loadPhotos runs, because loadPhotos ends by notifying it.
        adapter = new PhotoGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The camera cell starts the permission check; the dispatcher calls
                // requestPermission once CAMERA is granted, and otherwise calls showWhy,
                // gotoSetting or requestAgain.
                if (showCamera && position == 0) {
                    PhotoPickerFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(PhotoPickerFragment.this);
                    return;
                }
                // Skips past the camera cell: with showCamera on, position 3 is photos.get(2).
                onPhotoTapped(photos.get(position - (showCamera ? 1 : 0)));
            }
        });
        loadPhotos();
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the framing screen is popped off the back stack, so the grid's title and
        // this confirm listener replace the ones set while framing.
        PhotoPickerActivity activity = (PhotoPickerActivity) getActivity();
        activity.showActionBar(true);
        activity.tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing marked shows a toast and keeps the screen open.
                if (selected.isEmpty()) {
                    UITools.Toast("请选择图片");
                    return;
                }
                ((PhotoPickerActivity) getActivity()).finishWithPhotos(new ArrayList<>(selected));
            }
        });
    }

    private void onPhotoTapped(String path) {
        // A single-photo count has no marking; the photo is framed and the cropped file becomes
        // the result.
        if (maxCount <= 1) {
            ((PhotoPickerActivity) getActivity()).openClip(path);
            return;
        }
        // Tapping a marked photo unmarks it; an unmarked one is added only while fewer than
        // maxCount are marked. With maxCount 3 and three marked, a fourth tap only shows the limit
        // toast.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            UITools.Toast("最多选择" + maxCount + "张图片");
        }
        adapter.notifyDataSetChanged();
    }

    /** Reads the device's image files, newest first. */
    private void loadPhotos() {
        // Cleared first so a second load, as when the view is rebuilt, does not repeat paths.
        photos.clear();
        Cursor cursor = null;
        try {
            // Reads only the file path column, sorted by the time each image was added, latest
            // first.
            cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows with a null path, or whose file is no longer on disk, are left out, so
                    // each grid cell can load from a file.
                    if (path != null && new File(path).exists()) {
                        photos.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException from the query or cursor, such as a SecurityException when
            // storage can't be read, keeps the paths read so far and shows a toast.
            UITools.Toast("读取图片失败");
        } finally {
            // The cursor is closed whether reading finished or failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Takes a new photo with the camera app; runs once CAMERA is granted. */
    @NeedsPermission(Manifest.permission.CAMERA)
    void requestPermission() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles image capture, so there would
        // be nothing to start.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            UITools.Toast("没有可用的相机");
        }
    }

    /**
     * Called by the dispatcher when a reason should be shown before asking; the pending request
     * goes to the dialog.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(PermissionRequest request) {
        UITools.showPermissionDialog(getActivity(), request, false, null,
                new String[]{"拍照需要使用相机权限", "取消", "知道了"}, "请打开咕咕商家相机相关权限");
    }

    /**
     * Called when CAMERA was refused with do-not-ask-again, so no request can be made; no request
     * object is passed.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSetting() {
        UITools.showPermissionDialog(getActivity(), null, true, null,
                new String[]{"相机权限已被禁止，请到设置中打开", "取消", "去设置"}, "请打开咕咕商家相机相关权限");
    }

    /**
     * Called when CAMERA is refused this time; only a toast follows, and the next camera tap runs
     * the check again.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("申请权限失败", getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call requestPermission or one of the refusal
        // handlers.
        PhotoPickerFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancelled capture or an answer without extras is ignored.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != android.app.Activity.RESULT_OK || data == null
                || data.getExtras() == null) {
            return;
        }
        // Without an output file the camera app hands back the photo itself; it is saved so
        // it can be framed like a picked file.
        Object photo = data.getExtras().get("data");
        // Nothing is saved unless the extra is a Bitmap.
        if (!(photo instanceof Bitmap)) {
            return;
        }
        String path = TEMP_DIR + DateUtils.getCurrentDateByTitle() + "_camera.jpg";
        FileOutputStream out = null;
        try {
            File dir = new File(TEMP_DIR);
            // If the folder still can't be made, the FileOutputStream below throws an IOException
            // and the toast path runs.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The bitmap is written as JPEG at quality 90.
            out = new FileOutputStream(path);
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            UITools.Toast("保存照片失败");
            // Returning here leaves photos unchanged, so no cell points at a file that was not
            // written; the finally block still closes the stream.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Index 0 makes the new photo the first photo cell, right after the camera cell.
        photos.add(0, path);
        // Handled like a tap: framed when maxCount is 1, otherwise marked if there is room; in
        // that second branch the notify in onPhotoTapped also draws the new cell.
        onPhotoTapped(path);
    }

    /**
     * Maps adapter positions onto photos, with the camera cell at 0 when showCamera is on; it
     * reads photos and selected on every call and keeps no data of its own.
     */
    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera: 10 photos give 11 cells.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // null stands for the camera cell; getView returns before asking for it there.
            return showCamera && position == 0 ? null : photos.get(position - (showCamera ? 1 : 0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A third of the grid's width keeps cells about square; before the grid is measured
            // its width is 0, so the screen width is used instead. At 1080 px wide each cell is
            // 360 px tall.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (showCamera && position == 0) {
                TextView camera = new TextView(getContext());
                camera.setText("拍摄照片");
                camera.setTextColor(Color.WHITE);
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(0xFF333333);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            String path = (String) getItem(position);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads the file into the cell's ImageView without blocking, tied to this
            // fragment's lifecycle.
            Glide.with(PhotoPickerFragment.this).load(Uri.fromFile(new File(path))).into(image);
            // A marked photo gets an overlay View added after the image, so it is drawn on top of
            // it.
            if (selected.contains(path)) {
                View mark = new View(getContext());
                mark.setBackgroundColor(0x6632B16C);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return cell;
        }
    }
}
