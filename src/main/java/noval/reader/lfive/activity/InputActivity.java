/*
 * Lets the user import a plain-text book by choosing a cover image, choosing a text file and
 * typing a title, then stores a BookModel and posts an AddBookSuccessEvent. A picked text document
 * goes from mGetContent's callback through copyFileToInternalStorage, which uses getFileName,
 * openInputStreamFromUri and copyStream to place a copy in app-internal storage. The copy's path
 * lands in mBookPath and its name on btn_book. A picked image sets mImgPath and the cover preview.
 * save reads the shared fields mBookName, mBookPath and mImgPath, so it works only after the file
 * pick has set mBookPath.
 */
package noval.reader.lfive.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.entity.AddBookSuccessEvent;
import noval.reader.lfive.entity.BookModel;
import noval.reader.lfive.util.MyPermissionsUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields marked with BindView are filled in, and onClick is attached to its three views, by
 * InputActivity_ViewBinding.
 */
public class InputActivity extends AdActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;



    @Override
    protected void init() {
        topbar.setTitle("导入书籍");

        // Going back only finishes the screen, so any cover or file already picked is dropped
        // without saving.
        topbar.addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(view -> {
                    finish();
                });

        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
        // Only the first picked item is used. A cancelled pick leaves mImgPath and the preview as
        // they were.
        mLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                mImgPath = result.getResultData().get(0).getPath();
                Glide.with(activity).load(mImgPath).into(iv_fenmian);
            }

        });
    }


    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.iv_fenmian)
    ImageView iv_fenmian;
    /**
     * Can stay null when no cover is chosen; save stores it as it is, so a book without a cover is
     * accepted.
     */
    private String mImgPath;
    /**
     * Set by the text-file callback or by onActivityResult; save refuses to run while it is empty.
     */
    private String mBookPath = null;
    private String mBookName = null;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_book)
    Button btn_book;



    private static final int REQUEST_CODE_PICK = 1; //请求读取本地图片
    private ActivityResultLauncher<PickerMediaParameter> mLauncher;

    /**
     * Both pickers open only from havePermission, after the permission helper reports the
     * permission granted; save needs no permission.
     */
    @OnClick({R.id.btn_book, R.id.iv_fenmian, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fenmian:
                MyPermissionsUtils.requestPermissionsTurn(mActivity, "请求读取本地图片，用于图片选择", new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {

                        mLauncher.launch(new PickerMediaParameter()
                                .picture()
                                .requestCode(REQUEST_CODE_PICK));
                    }
                }, Manifest.permission.READ_MEDIA_IMAGES);



                break;
            case R.id.save:
                save();
                break;

            case R.id.btn_book:
                MyPermissionsUtils.requestPermissionsTurn(mActivity, "请求读取本地文件权限，选择文件", new MyPermissionsUtils.HavePermissionListener() {
                    @Override
                    public void havePermission() {
                        selectTxtFile();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

        }
    }

    private static final int REQUEST_CODE_PICK_TXT = 1001;

    public void selectTxtFile() {
        // The MIME filter limits the system picker to plain-text documents; the chosen Uri arrives
        // in mGetContent's callback.
        mGetContent.launch("text/plain");
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as AndroidX
     * requires for result launchers.
     */
    private ActivityResultLauncher<String> mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(),
            new ActivityResultCallback<Uri>() {
                @Override
                public void onActivityResult(Uri uri) {
                    // Handle the returned Uri
                    if (uri != null) {

                        //将选中的文件拷贝到内部存储后再读取
                        String newPath = copyFileToInternalStorage(uri, mActivity);
                        // If the copy fails, the earlier mBookPath and button label are kept.
                        if (newPath == null) return;
                        mBookPath = newPath;

                        String path = mBookPath;
                        // The button shows only the last path segment, e.g. "/x/files/1_book.txt"
                        // becomes "1_book.txt".
                        String fileName = path;
                        if (path.contains("/")) {
                            fileName = path.substring(path.lastIndexOf("/") + 1);
                        }

                        btn_book.setText(fileName);
                    }
                }
            });

    private void save() {

        mBookName = tv_name.getText().toString();
        // The title is checked before the file, so with neither given only the title prompt
        // appears.
        if (TextUtils.isEmpty(mBookName)) {
            Toast.makeText(activity, "请输入书名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mBookPath)) {
            Toast.makeText(activity, "请添加书籍", Toast.LENGTH_SHORT).show();
            return;
        }
        BookModel bookModel = new BookModel();
        bookModel.setTitle(mBookName);
        bookModel.setImg(mImgPath);
        bookModel.setPath(mBookPath);
        bookModel.save();

        // Posted on the default bus after bookModel.save(), so subscribers are told only after the
        // record is stored.
        EventBus.getDefault().post(new AddBookSuccessEvent(true));

        Toast.makeText(activity, "添加" + mBookName + "成功", Toast.LENGTH_SHORT).show();
        finish();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only REQUEST_CODE_PERMISSION with RESULT_OK. It takes the "path" extra as the
        // book path without copying it and labels the button the same way as the picker callback.
        if (requestCode == REQUEST_CODE_PERMISSION && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            mBookPath = path;
            if (path.contains("/")) {
                path = path.substring(path.lastIndexOf("/") + 1);
            }

            btn_book.setText(path);
        }
    }

    private static final int REQUEST_CODE_PERMISSION = 100;
    private static final int REQUEST_CODE_OPEN_DOCUMENT_TREE = 101;


    /**
     * Copies the chosen document into getFilesDir() under its own display name and returns the
     * absolute path, or null if an IOException is thrown. A name already taken by an earlier book
     * gets a number in front, e.g. "1_book.txt", so that book keeps its file.
     */
    public String copyFileToInternalStorage(Uri sourceUri, Context context) {
        String filePath = null;

        try {
            // 获取原始文件名
            String originalFileName = getFileName(sourceUri, context);

            // 创建目标内部存储路径
            File destinationFile = new File(context.getFilesDir(), originalFileName);
            // If "book.txt" and "1_book.txt" are both taken, the loop stops at "2_book.txt".
            for (int i = 1; destinationFile.exists(); i++) {
                destinationFile = new File(context.getFilesDir(), i + "_" + originalFileName);
            }

            // 如果目标文件不存在，创建它
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }

            // 拷贝文件
            InputStream in = openInputStreamFromUri(sourceUri, context);
            FileOutputStream out = new FileOutputStream(destinationFile);

            // copyStream closes both in and out, also when it throws.
            copyStream(in, out);

            // 获取新文件的路径
            filePath = destinationFile.getAbsolutePath();

            Log.d("FileCopy", "File copied to: " + filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filePath;
    }

    private String getFileName(Uri sourceUri, Context context) {
        String fileName = null;
        ContentResolver contentResolver = context.getContentResolver();

        // Only "content" and "file" schemes yield a name; any other scheme leaves it null and
        // falls through to the default.
        if (sourceUri.getScheme().equals("content")) {
            // 通过ContentProvider获取文件名
            Cursor cursor = contentResolver.query(sourceUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    fileName = cursor.getString(nameIndex);
                }
            }
            // The cursor is closed whether or not it had a row.
            if (cursor != null) {
                cursor.close();
            }
        } else if (sourceUri.getScheme().equals("file")) {
            // 直接从文件路径中获取文件名
            fileName = new File(sourceUri.getPath()).getName();
        }

        if (fileName != null) {
            // Strips any directory parts from the name, e.g. "a/b.txt" becomes "b.txt", so the
            // copy lands directly in getFilesDir().
            fileName = new File(fileName).getName();
        }

        // The fallback name then goes through the same numbering loop as any other name, so
        // repeated fallbacks do not overwrite each other.
        if (TextUtils.isEmpty(fileName) || fileName.equals(".") || fileName.equals("..")) {
            fileName = "default_file_name.txt";
        }

        return fileName;
    }

    private InputStream openInputStreamFromUri(Uri sourceUri, Context context) throws IOException {
        ContentResolver contentResolver = context.getContentResolver();

        if (sourceUri.getScheme().equals("content")) {
            return contentResolver.openInputStream(sourceUri);
        } else if (sourceUri.getScheme().equals("file")) {
            return new FileInputStream(new File(sourceUri.getPath()));
        }

        // Any scheme other than content or file gives null.
        return null;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then closes both streams, also when the copy
     * fails, so the caller must not use either one afterwards.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            out.close();
            in.close();
        }
    }



    @Override
    protected int getContentViewId() {
        // The layout must contain every id that the binding class looks up.
        return R.layout.activity_input;
    }
}
