/*
 * Grid picker over all external MediaStore images, letting the user toggle thumbnails up to a
 * limit. Picks stay in the local selected list and reach the shared LocalImageHelper singleton
 * only when Done is pressed with at least one pick; back or an empty Done just finishes. Cells
 * redraw their check state from selected, so each toggle ends with notifyDataSetChanged.
 */
package com.torvevik.common.widgets.album;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvevik.R;
import com.torvevik.common.widgets.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：列出设备上的图片供勾选，最多可选 "num" 减去已有图片数（LocalImageHelper.getCurrentSize）张。
 * 点完成后选中的图片放进LocalImageHelper.getCheckedItems()，setResultOk(true)，返回RESULT_OK。
 */
public class AlbumListActivity extends Activity implements View.OnClickListener {

    /**
     * Loaded once in onCreate, newest first; the grid indexes it by position.
     */
    private List<LocalImageHelper.LocalFile> images = new ArrayList<>();
    /**
     * Files toggled here; LocalFile defines no equals, so contains and remove match by object
     * identity, which works because every entry comes from the one images list.
     */
    private List<LocalImageHelper.LocalFile> selected = new ArrayList<>();
    private int maxCount;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_album_list);
        // Allowed total minus images the caller already holds: num 9 with 3 held gives 6; a
        // missing extra defaults num to 1, and the result can be zero or negative.
        maxCount = getIntent().getIntExtra("num", 1) - LocalImageHelper.getInstance().getCurrentSize();
        images = LocalImageHelper.getInstance().getImages(this);

        findViewById(R.id.widgets_album_back).setOnClickListener(this);
        findViewById(R.id.widgets_album_done).setOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.widgets_album_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses recycled cells; the image and check state are both reset below for the
                // new position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.widgets_album_item, parent, false);
                }
                LocalImageHelper.LocalFile file = images.get(position);
                ImageView image = (ImageView) convertView.findViewById(R.id.widgets_album_item_image);
                ImageLoader.getInstance().displayImage(file.getThumbnailUri(), image);
                ((CheckBox) convertView.findViewById(R.id.widgets_album_item_check)).setChecked(selected.contains(file));
                return convertView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalImageHelper.LocalFile file = images.get(position);
                if (selected.contains(file)) {
                    selected.remove(file);
                } else if (selected.size() >= maxCount) {
                    showToast("最多选择" + Math.max(maxCount, 0) + "张图片");
                    return;
                } else {
                    selected.add(file);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widgets_album_done && !selected.isEmpty()) {
            // Appends to the shared list instead of replacing it, so picks already there stay.
            LocalImageHelper.getInstance().getCheckedItems().addAll(selected);
            LocalImageHelper.getInstance().setResultOk(true);
            setResult(RESULT_OK);
        }
        // Runs for back, Done and empty Done alike; without setResult the caller sees the default
        // RESULT_CANCELED.
        finish();
    }

    private void showToast(String message) {
        final ToastDialog dialog = new ToastDialog(this, message);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // ToastDialog doesn't close itself, so a one-second delayed dismiss stands in for a
        // toast's timeout.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }
}
