/*
 * Builds a book entry from a typed name, a cover image picked from storage and content returned by
 * LogActivity, then saves it as one LogModel record. Content arrives only through
 * onActivityResult, and the cover path only through the picker launcher registered in init. save
 * uses whatever those callbacks last stored.
 */
package noval.reader.lfive.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.entity.LogModel;
import noval.reader.lfive.util.MyPermissionsUtils;

public class EditActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.iv_fenmian)
    ImageView iv_fenmian;
    @BindView(R.id.tv_name)
    TextView tv_name;
    private ActivityResultLauncher<PickerMediaParameter> mLauncher;
    /**
     * Stays null until LogActivity returns a result, so save rejects the entry until content has
     * been supplied.
     */
    private String mBookContent = null;
    private String mBookName = null;
    /**
     * Null if no cover was picked; save does not check it and stores it as is.
     */
    private String mImgPath;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void init() {
        topbar.setTitle("写作");
        topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
        // Registered in init, before the activity starts, as Activity Result launchers require;
        // only the path of the first picked item is used.
        mLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker()) {
                mImgPath = result.getResultData().get(0).getPath();
                Glide.with(activity).load(mImgPath).into(iv_fenmian);
            }
        });
    }

    @OnClick({R.id.save,  R.id.btn_book,R.id.iv_fenmian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_book:
                Intent in = new Intent(activity, LogActivity.class);
                in.putExtra("type", 0);
                // Request code 10 must match the check in onActivityResult, or the returned
                // content is ignored.
                startActivityForResult(in, 10);
                break;
                case R.id.iv_fenmian:
                    // The picker is launched only from this listener, once the permission is
                    // granted.
                    MyPermissionsUtils.requestPermissionsTurn(activity, "请求读取本地图片，用于图片选择",new MyPermissionsUtils.HavePermissionListener() {
                                @Override
                                public void havePermission() {
                                    mLauncher.launch(new PickerMediaParameter().picture().requestCode(1));
                                }

                            }, Manifest.permission.READ_MEDIA_IMAGES);
                break;
            case R.id.save:
                save();
                break;
        }
    }

    private void save() {
        // The name is checked before the content, so when both are empty only the name prompt
        // appears.
        mBookName = tv_name.getText().toString();
        if (TextUtils.isEmpty(mBookName)) {
            Toast.makeText(activity, "请输入书名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mBookContent)) {
            Toast.makeText(activity, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        LogModel logModel = new LogModel();
        logModel.setTitle(mBookName);
        logModel.setImg(mImgPath);
        logModel.setContent(mBookContent);
        logModel.save();
        Toast.makeText(activity, mBookName + "完成", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves mBookContent unchanged.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            mBookContent = data.getStringExtra("content");
        }
    }



}
