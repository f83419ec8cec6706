/*
 * Edits the text of one log entry in one of two modes chosen by the "type" extra. In add mode (0),
 * saving hands the text back as an activity result. In edit mode (1), it reads the entry passed as
 * a serialized extra and writes the new text straight to its database row. Both modes reject blank
 * text and close the screen after saving.
 */
package noval.reader.lfive.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaParameter;

import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.entity.LogModel;

import org.litepal.LitePal;

public class LogActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.content)
    EditText et_content;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private String content;
    private LogModel model;
    private ActivityResultLauncher<PickerMediaParameter> pickerMedia;
    private int mType=0;//类型 0表示添加，1表示修改
    private long id;

    /**
     * Type 1 requires a model, which init reads back from the same intent; with type 0 the model
     * is not read.
     */
    public static void showDetail(Context context, LogModel model,int type) {
        Intent intent = new Intent(context, LogActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("model",model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_log;
    }

    @Override
    protected void init() {
        topbar.setTitle("编写");
        topbar.addLeftTextButton("关闭", R.id.topbar_right_btn)
                .setOnClickListener(view -> {
                    finish();
                });
        topbar.addRightTextButton("保存", R.id.topbar_right_btn)
                .setOnClickListener(view -> {
                    save();
                });
        // Any value other than 1, including a missing extra, behaves as add mode.
        mType=getIntent().getIntExtra("type",0);
        if (mType==1){
            model= (LogModel) getIntent().getSerializableExtra("model");
            // In edit mode the entry's title replaces the default title set above.
            topbar.setTitle(model.getTitle());
            id = model.getId();
            et_content.setText(model.getContent());
        }
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    private void save() {
        content = et_content.getText().toString();
        // Whitespace-only text counts as empty, but the untrimmed text is what gets saved.
        if (content.trim().isEmpty()) {
            showErrorTip(topbar, "请输入内容！");
            return;
        }
        if (mType==0){
            Intent intent = new Intent();
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
        }else {
            ContentValues values=new ContentValues();
            values.put("content",content);
            // Only the content column is updated, matched by the id taken from the passed model.
            LitePal.update(LogModel.class, values, id);
        }
        finish();
    }

}
