/*
 * Copies TurnBookActivity's top bar, reader view and banner container from the layout into its
 * fields, and sets them back to null on unbind. The banner is taken as a plain ViewGroup, and a
 * view missing from the layout makes the constructor throw.
 */
package noval.reader.lfive.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.soldavan.readbook.widget.NurReaderView;

import noval.reader.lfive.R;

public class TurnBookActivity_ViewBinding implements Unbinder {
  private TurnBookActivity target;

  public TurnBookActivity_ViewBinding(TurnBookActivity target) {
    // Uses the window's decor view, so it has to run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TurnBookActivity_ViewBinding(TurnBookActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.nurReaderView = Utils.findRequiredViewAsType(source, R.id.nurReaderView, "field 'nurReaderView'", NurReaderView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TurnBookActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.nurReaderView = null;
    target.bannerView = null;
  }
}
