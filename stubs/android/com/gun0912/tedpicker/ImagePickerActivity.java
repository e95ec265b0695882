// Stand-in for TedPicker's ImagePickerActivity (the TedPicker library is not served): lists the image files of the shared Pictures folder; the ones ticked return as "image_uris" on OK, back gives RESULT_CANCELED.
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePickerActivity extends Activity {

    public static final String EXTRA_IMAGE_URIS = "image_uris";

    private static Config config = new Config();

    private final List<File> images = new ArrayList<>();
    private ListView listView;
    private Button doneButton;

    public static void setConfig(Config config) {
        ImagePickerActivity.config = config != null ? config : new Config();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                    images.add(file);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }

        doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(v -> finishWithSelection());

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // A tick beyond the limit is taken back; OK needs at least the minimum.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > config.selectionLimit) {
                listView.setItemChecked(position, false);
            }
            doneButton.setEnabled(listView.getCheckedItemCount() >= Math.max(config.selectionMin, 1));
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(doneButton);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void finishWithSelection() {
        ArrayList<Uri> uris = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                uris.add(Uri.fromFile(images.get(i)));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_IMAGE_URIS, uris));
        finish();
    }
}
