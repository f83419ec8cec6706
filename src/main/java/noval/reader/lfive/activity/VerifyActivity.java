/*
 * Shows a slider puzzle before the main screen. A bitmap chosen by ImageviewUtil goes into a
 * SlideImageView, and dragging the SeekBar moves the piece through setMove. A touch listener on
 * the same SeekBar times each drag from press to release and asks the image for its result. On
 * success it plays a sweeping flash, shows the time, clears AdActivity's static ad state and opens
 * MainActivity once the flash is over. On failure it resets the image and the bar for another try.
 */
package noval.reader.lfive.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.ad.AdConfig;
import noval.reader.lfive.base.BaseActivity;
import noval.reader.lfive.util.ImageviewUtil;
import noval.reader.lfive.view.SlideImageView;

public class VerifyActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.seekBar1)
    SeekBar seekBar;
    @BindView(R.id.slideimga)
    SlideImageView slideImageView;
    @BindView(R.id.resultText)
    TextView resultText;
    @BindView(R.id.flash_view)
    View flashView;
    @BindView(R.id.beian_numb)
    TextView beian_numb;

    private int loadCount = 1;
    // 开始的时间
    private long timeStart = 0;
    // 拖动消耗时间
    private float timeUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so both window changes come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_verify;
    }

    @Override
    protected void init() {
        // Called first in init, so analytics is set up before the user can touch the slider.
        initUmeng();
        // 获取一张验证图片
        slideImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), ImageviewUtil.getimage()));

        //设置seekbar的最大进度为10000
        seekBar.setMax(10000);
        //设置滚动条的监听事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Max is 10000, so this maps progress onto 0.0–1.0; for example, progress 2500
                // gives 0.25 and a full bar gives 1.0.
                slideImageView.setMove(progress * 0.0001);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //按下时计时，松手时校验滑块位置
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The timer starts on press; a release with no press recorded in this activity
                // measures from zero.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    timeStart = System.currentTimeMillis();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Milliseconds become seconds as a float: a release 2350 ms after the press
                    // gives 2.35.
                    timeUsed = (System.currentTimeMillis() - timeStart) / 1000.0f;
                    // The result of this call alone decides between the success and failure
                    // branches.
                    boolean correct = slideImageView.isTrue(0.1);
                    if (correct) {
                        flashShowAnime();
                        updateText("验证成功,耗时:" + timeUsed + "秒");
                        // Resets the shared static ad fields in AdActivity before the next screen
                        // starts.
                        AdActivity.lastWatchVideo = 0 ;
                        AdActivity.lastShowDialog = 0 ;
                        AdActivity.onlyOneVideo = true;
                        Intent intent = new Intent(activity,MainActivity.class);
                        // Leaves the success text and the flash on screen for flashTime first.
                        seekBar.setEnabled(false);
                        // The bar is disabled just above this call, so no further drag can rerun
                        // the check during the 800 ms wait; finish then removes this screen from
                        // the back stack.
                        seekBar.postDelayed(() -> {
                            startActivity(intent);
                            finish();
                        }, flashTime);
                    } else {
                        updateText("验证失败");
                        // Posted so the reset runs after the SeekBar's own ACTION_UP handling.
                        seekBar.post(() -> reInit());
                    }
                }

                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // drag itself and moves its thumb.
                return false;
            }
        });
    }

    /**
     * 更新文本
     *
     * @param string
     */
    private void updateText(final String string) {
        // runOnUiThread runs the update at once when already on the UI thread, as it is from
        // onTouch, and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultText.setText(string);
            }
        });
    }

    /**
     * 重置图片和seekbar
     */
    private void reInit() {
        slideImageView.setReDraw();
        // Setting progress to 0 fires onProgressChanged when the value changes, which moves the
        // piece back through setMove(0).
        seekBar.setProgress(0);
        // Hides the flash in case a reset happens while it is still visible.
        flashView.setVisibility(View.INVISIBLE);
    }

    // 开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3500;

    // 闪光的时间
    private static final int flashTime = 800;

    /**
     * 闪一下的动画
     */
    private void flashShowAnime() {
        // Sweeps the view horizontally from one of its own widths to the right to one width to the
        // left, with no vertical movement, so it crosses its own area once.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        // This is the same 800 ms as the delay before MainActivity opens, so the flash ends about
        // when the screen switches.
        animation.setDuration(flashTime);
        flashView.setVisibility(View.VISIBLE);
        flashView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view once the sweep is over, so it stays invisible until the next
                // success.
                flashView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initUmeng(){
        /**
         * 初始化common库
         * 参数1:上下文，必须的参数，不然用不了共享参数
         * 参数2:在友盟后台申请的appkey
         * 参数3:渠道名称
         * 参数4:设备类型，必须参数传UMConfigure.DEVICE_TYPE_PHONE则代表手机；传UMConfigure.DEVICE_TYPE_BOX则代表盒子；默认为手机
         * 参数5:Push推送业务的secret 填充Umeng Message Secret对应信息**
         */
        UMConfigure.init(this, AdConfig.UmengId,getString(R.string.channel),UMConfigure.DEVICE_TYPE_PHONE,"");
        //设置自动采集页面模式,开启后不需要在每个Activity/Fragment中手动集成页面统计代码
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing transition is replaced with none, on the success
        // path and on any other finish.
        overridePendingTransition(0,0);
    }
}
