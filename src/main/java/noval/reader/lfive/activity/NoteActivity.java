/*
 * Creates a new note or edits an existing one, storing it through LitePal as a Tab2Model row with
 * an optional single image taken from the device. init builds the top bar, fills the fields
 * through initDate according to the intent, and registers the media-picker launcher that the
 * add-image button starts once image-read permission is granted. save checks that the title or the
 * content has text, replaces the old row when editing, posts NoteSaveEvent so listeners can
 * refresh, and closes the screen. The image path is shared by the picker callback, initDate and
 * save.
 */
package noval.reader.lfive.activity;

import android.Manifest;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.entity.NoteSaveEvent;
import noval.reader.lfive.entity.Tab2Model;
import noval.reader.lfive.util.MyPermissionsUtils;
import noval.reader.lfive.util.ThisUtils;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class NoteActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.addimg)
    QMUIAlphaImageButton addimg;
    ActivityResultLauncher<PickerMediaParameter> mLauncher;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private int mPos;//0添加新笔记，1编辑已有笔记
    private String mPerfectTime;
    private String path;//图片的绝对路径
    private long id;//笔记id

    private static final String TAG = "TAG";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_note;
    }

    @Override
    protected void init() {
        topbar.setTitle("笔记");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(v -> save());
        initDate();
        // 注册用于接收结果的回调
        mLauncher = registerForActivityResult(new PickerMediaContract(), result -> {
            if (result.isPicker() && result.getRequestCode() == 0) {
                //获取选择的Media对象
                path = result.getResultData().get(0).getPath();
                Glide.with(activity).load(path).into(img);
            }
        });
        addimg.setOnClickListener(v -> {
            // If permission is refused, permissionError does nothing, so the note and its current
            // image stay as they are.
            MyPermissionsUtils.requestPermissionsTurn(activity, "请求读取本地图片，用于图片选择", new MyPermissionsUtils.MyPermissionCallBack() {
                @Override
                public void permissionOK() {
                    PickerMediaParameter parameter = new PickerMediaParameter();
                    //requestCode 自定义，用于区分调用了registerForActivityResult()几次
                    parameter.setRequestCode(0);
                    parameter.setOpenCapture(true);
                    // Only one picture is allowed, so get(0) in the callback is the only picked
                    // item.
                    parameter.setMaxPicture(1);
                    parameter.setFilterType(PickerMediaParameter.FILTER_TYPE_IMAGE);
                    parameter.setCropUserStyle(false);
                    mLauncher.launch(parameter);
                }

                @Override
                public void permissionError() {

                }
            }, Manifest.permission.READ_MEDIA_IMAGES);
        });
        showSecondPageAd_TwoBanner(bannerView, findViewById(R.id.bannerView2));
    }

    private void initDate() {//根据mPos决定是新建还是编辑旧笔记
        mPos = getIntent().getIntExtra("pos", 0);
        if (mPos == 0) {
            // For a new note only the time view is filled, from the current moment; the date view
            // keeps whatever the layout gives it.
            time.setText(ThisUtils.formatDateTime(new Date()));

        } else {
            // When editing, the row whose id came with the intent is read and its fields and image
            // path are copied into the views, so that save writes them back unchanged unless the
            // user edits them.
            id = getIntent().getLongExtra("id", -1);
            List<Tab2Model> tab2Models = LitePal.where("id=?", "" + id).find(Tab2Model.class);
            Tab2Model tab2Model = tab2Models.get(0);
            time.setText(tab2Model.getTime());
            date.setText(tab2Model.getDate());
            title.setText(tab2Model.getTitle());
            content.setText(tab2Model.getContent());
            //以下是从数据库获取图片地址，然后显示在img中
            path = tab2Model.getImg();
            Glide.with(activity).load(path).into(img);
        }
    }

    private void save() {
        if (content.getText().toString().trim().isEmpty() && title.getText().toString().trim().isEmpty()) {
            showErrorTip(topbar, "请输入内容");
            return;
        }
        // When editing, the old row is deleted first and the note is saved below as a new row
        // rather than updated in place.
        if (mPos == 1) {
            LitePal.deleteAll(Tab2Model.class, "id=?", "" + id);
        }
        //如果内容和标题中有一个不为空
        long currentTime = System.currentTimeMillis();
        // Both stored time values come from the same currentTime reading, so the day key and the
        // millisecond string always describe the same moment.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        mPerfectTime = simpleDateFormat.format(currentTime);
        String currentLongTime = String.valueOf(currentTime);
        Tab2Model tab2Model = new Tab2Model();
        // path stays null when no image was picked or loaded from the database.
        tab2Model.setImg(path);
        tab2Model.setDate(date.getText().toString());
        tab2Model.setTime(time.getText().toString());
        tab2Model.setContent(content.getText().toString());
        tab2Model.setTitle(title.getText().toString());
        tab2Model.setPerfectTime(mPerfectTime);//当前系统时间处理后的20230706格式
        tab2Model.setLongTime(currentLongTime);//当前系统时间毫秒数
        tab2Model.save();
        Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        //有一个新的笔记进来，触发rv刷新
        EventBus.getDefault().post(new NoteSaveEvent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
