/*
 * Connects CameraPermissionActivity's six view fields to their layout views by id and releases
 * them on unbind. ButterKnife uses this class for that activity's bind call.
 */
package com.ixriren.appexam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriren.appexam.R;
import com.ixriren.appexam.view.CameraSurfaceView;

public class CameraPermissionActivity_ViewBinding implements Unbinder {
  private CameraPermissionActivity target;

  @UiThread
  public CameraPermissionActivity_ViewBinding(CameraPermissionActivity target) {
    // Defaults to the window's decor view, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraPermissionActivity_ViewBinding(CameraPermissionActivity target, View source) {
    this.target = target;

    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    // The camera view must exist in the layout as a CameraSurfaceView; a missing or mistyped id
    // makes construction throw.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraSurfaceView.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", Button.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", Button.class);
  }

  @Override
  public void unbind() {
    CameraPermissionActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so they must not be used once unbound.
    target.tvBack = null;
    target.tvChannel = null;
    target.tvChange = null;
    target.cameraView = null;
    target.btnYes = null;
    target.btnNo = null;
  }
}
