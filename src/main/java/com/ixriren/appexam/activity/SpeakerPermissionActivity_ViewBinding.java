/*
 * Binds SpeakerPermissionActivity's five view fields by id and clears them on unbind. The
 * constructor without a root searches the window's decor view, so it needs the content view
 * already set. Each lookup throws if its id is missing or holds another view type. unbind works
 * once; a second call throws because target is already null.
 */
package com.ixriren.appexam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriren.appexam.R;

public class SpeakerPermissionActivity_ViewBinding implements Unbinder {
  private SpeakerPermissionActivity target;

  @UiThread
  public SpeakerPermissionActivity_ViewBinding(SpeakerPermissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakerPermissionActivity_ViewBinding(SpeakerPermissionActivity target, View source) {
    this.target = target;

    // The field name in each message identifies which binding failed.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", Button.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", Button.class);
  }

  @Override
  public void unbind() {
    SpeakerPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTip = null;
    target.ivPlay = null;
    target.btnYes = null;
    target.btnNo = null;
  }
}
