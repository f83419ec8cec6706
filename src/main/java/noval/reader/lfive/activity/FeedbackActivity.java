/*
 * Feedback screen where the user types text, may pick a picture that is shown as a preview, and
 * submits. Submitting shows a tip, clears the text and closes the activity. The picker launcher
 * registered in init opens at once when the storage permission is already granted; otherwise it
 * opens after MyPermissionsUtils reports the permission as granted.
 */
package noval.reader.lfive.activity;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResutl;

import noval.reader.lfive.R;
import noval.reader.lfive.base.BaseActivity;
import noval.reader.lfive.util.MyPermissionsUtils;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.addimg)
    ImageView addimg;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;//反馈
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("建议反馈");
        topBar.addLeftImageButton(R.mipmap.feed_back, R.id.top_bar_right_image1)
                .setOnClickListener(v -> finish());
        // Registered during init so it exists before any click; a cancelled pick leaves the
        // preview unchanged, and only the first result is loaded.
        pickerMedia = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public void onActivityResult(PickerMediaResutl result) {
                if (result.isPicker()) {
                    Glide.with(mActivity).load(result.getResultData().get(0).getPath()).into(addimg);
                }
            }
        });
    }

    @OnClick({R.id.addimg, R.id.btnSubmit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.addimg:
                // With the permission already held, the picker opens without a prompt; both
                // branches launch the same picture request with request code 1.
                if (XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    pickerMedia.launch(new PickerMediaParameter().picture().requestCode(1));
                } else {
                    MyPermissionsUtils.requestPermissionsTurn(mActivity,"请求读取本地图片，用于图片选择",
                            new MyPermissionsUtils.HavePermissionListener() {
                                @Override
                                public void havePermission() {
                                    pickerMedia.launch(new PickerMediaParameter().picture().requestCode(1));
                                }

                            }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.btnSubmit:
                // The tip is shown first, then the text is cleared and the activity finishes.
                showSuccessTip(etContent, "提交成功");
                etContent.setText("");
                finish();
                break;
        }
    }

}
