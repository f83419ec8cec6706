/*
 * Wires MoreArticleActivity's top bar, list and banner container to their views by resource id.
 * Utils.findRequiredViewAsType fails at once when a view is missing or has the wrong type, so a
 * layout change shows up when the screen opens. unbind later nulls those fields so the activity no
 * longer holds the views.
 */
package noval.reader.lfive.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;

public class MoreArticleActivity_ViewBinding implements Unbinder {
  private MoreArticleActivity target;

  /**
   * The window's decor view is the search root, so the activity's content view must already be set
   * when this runs.
   */
  public MoreArticleActivity_ViewBinding(MoreArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreArticleActivity_ViewBinding(MoreArticleActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreArticleActivity target = this.target;
    // The first unbind nulls target, so a second call lands here and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.list1 = null;
    target.bannerView = null;
  }
}
