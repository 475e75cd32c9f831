/*
 * Binds SystemErrorActivity's single tip text view by id and clears it on unbind. The lookup
 * throws if the id is missing or is not a TextView. A second unbind throws because the target
 * reference is already null.
 */
package com.ixriren.appexam.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriren.appexam.R;

public class SystemErrorActivity_ViewBinding implements Unbinder {
  private SystemErrorActivity target;

  @UiThread
  public SystemErrorActivity_ViewBinding(SystemErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemErrorActivity_ViewBinding(SystemErrorActivity target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
  }
}
