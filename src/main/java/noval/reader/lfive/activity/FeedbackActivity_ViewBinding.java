/*
 * Binds FeedbackActivity's top bar, content field and add-image view by id, and sends taps on the
 * add-image view and the submit button to onViewClick. The submit button is looked up only to
 * attach its listener. unbind clears the fields, detaches both listeners, and throws if called
 * again.
 */
package noval.reader.lfive.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View addimgView;

  private View btnSubmitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // Looked up once as a View, cast for the field and reused for the listener; a missing id or a
    // wrong type throws an error that names the field.
    view = Utils.findRequiredView(source, R.id.addimg, "field 'addimg' and method 'onViewClick'");
    target.addimg = Utils.castView(view, R.id.addimg, "field 'addimg'", ImageView.class);
    addimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a second unbind fails at the check above.
    this.target = null;

    target.topBar = null;
    target.etContent = null;
    target.addimg = null;

    addimgView.setOnClickListener(null);
    addimgView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
