/*
 * showDetail packs a DataModel into the intent under "model" and starts the screen; init reads it
 * back and fills the title, name and content, with a back button that finishes.
 */
package noval.reader.lfive.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;
import noval.reader.lfive.base.BaseActivity;
import noval.reader.lfive.entity.DataModel;

/**
 * Shows one book from the home banner: title, author and summary.
 */
public class ArticleDetailActivity extends BaseActivity {

    public static void showDetail(Context context, DataModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        // Stored as a Serializable, which init reads back under the same key.
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void init() {
        // The model is used without a null check, so the screen has to be started through
        // showDetail.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.top_bar_right_text)
                .setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(model.getTitle());
        ((TextView) findViewById(R.id.name)).setText(model.getName());
        ((TextView) findViewById(R.id.content)).setText(model.getContent());
    }
}
