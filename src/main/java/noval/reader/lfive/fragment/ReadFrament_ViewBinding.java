/*
 * Butter Knife binding for ReadFrament. The constructor finds the rv list and the add button under
 * the source view and writes them into the fragment's fields, and unbind sets both back to null.
 */
package noval.reader.lfive.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import noval.reader.lfive.R;

public class ReadFrament_ViewBinding implements Unbinder {
  private ReadFrament target;

  @UiThread
  public ReadFrament_ViewBinding(ReadFrament target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    ReadFrament target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.add = null;
  }
}
