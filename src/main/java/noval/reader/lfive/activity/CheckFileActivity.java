/*
 * Lists files on shared storage with a chosen extension and opens a tapped one in
 * TurnBookActivity. init sets the title from the "title" extra, wires the list and its click
 * handler, then searches the whole storage tree on a worker thread. The matches reach the adapter
 * in one batch on the main thread, so the list stays empty until the search ends.
 */
package noval.reader.lfive.activity;

import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;

/**
 * Lists the files on shared storage whose name ends in "." + the "kind" extra; a tap opens the
 * file in TurnBookActivity.
 */
public class CheckFileActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Each row shows the file's name and its full path.
     */
    private final BaseQuickAdapter<File, BaseViewHolder> mAdapter = new BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_check_file) {
        @Override
        protected void convert(@NonNull BaseViewHolder viewHolder, File file) {
            viewHolder.setText(R.id.name, file.getName());
            viewHolder.setText(R.id.path, file.getPath());
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_check_file;
    }

    @Override
    protected void init() {
        topbar.setTitle(getIntent().getStringExtra("title"));
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            File file = mAdapter.getItem(position);
            TurnBookActivity.startActivity(activity, file.getName(), file.getPath(), 0);
        });
        // Example: kind "txt" gives ".txt". Names are lowercased before the test but the suffix is
        // not, so a kind with capitals, such as "TXT", matches nothing.
        String suffix = "." + getIntent().getStringExtra("kind");
        // Walking the whole storage can take a while, so it runs off the main thread.
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            // The list is filled only by this worker thread and handed over once it is complete.
            findFiles(Environment.getExternalStorageDirectory(), suffix, files);
            // Adapter updates have to run on the main thread.
            runOnUiThread(() -> mAdapter.setNewInstance(files));
        }).start();
    }

    /**
     * Depth-first search that adds each matching file; the order follows listFiles and is not
     * sorted.
     */
    private static void findFiles(File dir, String suffix, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles gives null for a directory that cannot be read, which is then skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findFiles(child, suffix, files);
            } else if (child.getName().toLowerCase().endsWith(suffix)) {
                files.add(child);
            }
        }
    }
}
