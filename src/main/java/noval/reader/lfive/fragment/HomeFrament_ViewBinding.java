/*
 * Finds the three views that HomeFrament declares with @BindView in the given root view and
 * assigns them to its fields; unbind clears those fields and the target reference.
 */
package noval.reader.lfive.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.youth.banner.Banner;

import noval.reader.lfive.R;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  @UiThread
  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // field name appears in the error message.
    target.btnList = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'btnList'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", QMUIAlphaButton.class);
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    // Because the first unbind sets target to null, a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnList = null;
    target.banner = null;
    target.check = null;
  }
}
