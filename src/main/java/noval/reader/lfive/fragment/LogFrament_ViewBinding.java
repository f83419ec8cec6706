/*
 * Wires LogFrament to its layout. It finds list1 and add, and attaches a DebouncingOnClickListener
 * to add, img1, img2 and img3 that forwards each click to target.onClick. The four views are kept
 * in fields so unbind can detach their listeners. unbind clears those fields, the target's bound
 * fields and the target reference, and it throws if called twice.
 */
package noval.reader.lfive.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import noval.reader.lfive.R;

public class LogFrament_ViewBinding implements Unbinder {
  private LogFrament target;

  private View viewAdd;

  private View viewImg1;

  private View viewImg2;

  private View viewImg3;

  @UiThread
  public LogFrament_ViewBinding(final LogFrament target, View source) {
    this.target = target;

    View view;
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    // add is both a bound field and a click source, so it is found once and then cast. The
    // description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", QMUIAlphaImageButton.class);
    viewAdd = view;
    // The debouncing listener drops clicks that arrive before it is re-enabled on the main thread,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img1 to img3 have only the click binding, so they get no field in LogFrament.
    view = Utils.findRequiredView(source, R.id.img1, "method 'onClick'");
    viewImg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img2, "method 'onClick'");
    viewImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img3, "method 'onClick'");
    viewImg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogFrament target = this.target;
    // Because the first unbind sets target to null, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.add = null;

    // Each listener holds the final target, so listeners are removed before the references are
    // dropped; otherwise the views would keep the fragment reachable.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewImg1.setOnClickListener(null);
    viewImg1 = null;
    viewImg2.setOnClickListener(null);
    viewImg2 = null;
    viewImg3.setOnClickListener(null);
    viewImg3 = null;
  }
}
