/*
 * Shows the image at the path given in the fragment arguments inside a crop layout, and turns the
 * host activity's confirm button into a save-and-return action. onCreate reads the path,
 * onCreateView inflates the layout, and initView loads the image and wires the button. onResume
 * hides the host's action bar and onPause shows it again. On confirm the cropped bitmap is written
 * as a JPEG to a temporary folder, and its path is sent back as the activity result. The host must
 * be a PhotoPickerActivity, because the code casts to it for the action bar and the button.
 */
package me.iwf.photopicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.utils.DateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.widget.ClipImageLayout;

public class ClipImageFragment extends Fragment {
  private ClipImageLayout clipImageLayout;
  private String path;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The arguments must carry a "path" entry. It is read here, before onCreateView runs, so that
    // initView can load it.
    path = getArguments().getString("path");
  }


  @Override public void onResume() {
    super.onResume();

    ((PhotoPickerActivity) getActivity()).showActionBar(false);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent, so the layout attributes on the root element are not applied.
    View view = inflater.inflate(R.layout.activity_auto_view, null);

    initView(view);

    return view;
  }

  public void initView(View view) {
    clipImageLayout = (ClipImageLayout) view.findViewById(R.id.image_cut);

    clipImageLayout.setImageResource(path);

    ((PhotoPickerActivity) getActivity()).tv_ensure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String photopath = "/mnt/sdcard/ggsj/temporary/" + DateUtils.getCurrentDateByTitle() + ".jpg";
        FileOutputStream out = null;
        try {
          //保存图片
          File file = new File("/mnt/sdcard/ggsj/temporary/");
          // mkdirs also creates any missing parent folders. The stream below needs the folder to
          // exist.
          if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
          }
          out = new FileOutputStream(photopath);
          // Compresses the cropped region as a JPEG at quality 50 straight into the stream opened
          // above.
          clipImageLayout.clip().compress(Bitmap.CompressFormat.JPEG, 50, out);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          // If the file cannot be opened, no result is set and the activity stays open. The
          // finally block still runs first.
          return;
        } finally {
          try {
            if (out != null) {
              out.flush();
              out.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }

        Intent intent = new Intent();
        ArrayList<String> selectedPhotos = new ArrayList<>();
        selectedPhotos.add(photopath);
        // The path is returned as a one-item list under the SELECTED_PHOTOS key.
        intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
      }
    });
  }

  @Override public void onPause() {
    super.onPause();

    ((PhotoPickerActivity) getActivity()).showActionBar(true);
  }
}
