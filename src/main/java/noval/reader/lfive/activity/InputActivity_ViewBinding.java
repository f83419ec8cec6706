/*
 * Connects InputActivity's annotated fields to views found under a root view and sends clicks on
 * the cover image, the book button and the save view to its onClick through debouncing listeners.
 * unbind reverses this and can run only once.
 */
package noval.reader.lfive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import noval.reader.lfive.R;

public class InputActivity_ViewBinding implements Unbinder {
  private InputActivity target;

  private View ivFenmianView;

  private View btnBookView;

  private View saveView;

  public InputActivity_ViewBinding(InputActivity target) {
    // With no root given, the activity window's decor view is used, so the whole content hierarchy
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InputActivity_ViewBinding(final InputActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception that names the field if the id is absent or the
    // view has another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fenmian, "field 'iv_fenmian' and method 'onClick'");
    target.iv_fenmian = Utils.castView(view, R.id.iv_fenmian, "field 'iv_fenmian'", ImageView.class);
    // The view is kept only so that unbind can remove its listener. The save view likewise gets a
    // reference but no activity field.
    ivFenmianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_book, "field 'btn_book' and method 'onClick'");
    target.btn_book = Utils.castView(view, R.id.btn_book, "field 'btn_book'", Button.class);
    btnBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.bannerView = null;
    target.iv_fenmian = null;
    target.tv_name = null;
    target.btn_book = null;

    // The click listeners are removed so the views no longer hold the activity after unbinding.
    ivFenmianView.setOnClickListener(null);
    ivFenmianView = null;
    btnBookView.setOnClickListener(null);
    btnBookView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
