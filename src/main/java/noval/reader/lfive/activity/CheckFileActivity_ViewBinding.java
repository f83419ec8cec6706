/*
 * Copies CheckFileActivity's top bar and file list from the layout into its fields and sets them
 * back to null on unbind. A view missing from the layout makes the constructor throw.
 */
package noval.reader.lfive.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;

public class CheckFileActivity_ViewBinding implements Unbinder {
  private CheckFileActivity target;

  public CheckFileActivity_ViewBinding(CheckFileActivity target) {
    // Uses the window's decor view, which exists only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CheckFileActivity_ViewBinding(CheckFileActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckFileActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.list = null;
  }
}
