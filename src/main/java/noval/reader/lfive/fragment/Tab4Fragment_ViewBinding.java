/*
 * Binds Tab4Fragment's views by id and routes clicks on the local and add buttons to its onClick;
 * unbind undoes all of it.
 */
package noval.reader.lfive.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;

public class Tab4Fragment_ViewBinding implements Unbinder {
  private Tab4Fragment target;

  private View localView;

  /**
   * The add button has no field on the fragment, so this reference is the only handle unbind has
   * to detach its listener.
   */
  private View addView;

  public Tab4Fragment_ViewBinding(final Tab4Fragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description text names
    // the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.local, "field 'local' and method 'onClick'");
    target.local = Utils.castView(view, R.id.local, "field 'local'", QMUIAlphaImageButton.class);
    localView = view;
    // The debouncing listener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Tab4Fragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.topbar = null;
    target.local = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back to the fragment.
    localView.setOnClickListener(null);
    localView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
