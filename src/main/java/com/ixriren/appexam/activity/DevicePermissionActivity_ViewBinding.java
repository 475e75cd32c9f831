/*
 * Gives DevicePermissionActivity its nine bound views and clears them again on unbind. Each view
 * is looked up by id and cast to the field's type. ButterKnife.bind uses this class for that
 * activity.
 */
package com.ixriren.appexam.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriren.appexam.R;

public class DevicePermissionActivity_ViewBinding implements Unbinder {
  private DevicePermissionActivity target;

  @UiThread
  public DevicePermissionActivity_ViewBinding(DevicePermissionActivity target) {
    // Without an explicit root view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicePermissionActivity_ViewBinding(DevicePermissionActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the field name in the message when the id is absent or the
    // view has the wrong type, so the layout must contain all nine of these views.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
    target.rlSpeaker = Utils.findRequiredViewAsType(source, R.id.rl_speaker, "field 'rlSpeaker'", RelativeLayout.class);
    target.rlMicrophone = Utils.findRequiredViewAsType(source, R.id.rl_microphone, "field 'rlMicrophone'", RelativeLayout.class);
    target.rlNet = Utils.findRequiredViewAsType(source, R.id.rl_net, "field 'rlNet'", RelativeLayout.class);
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tv_camera_status, "field 'tvCameraStatus'", TextView.class);
    target.tvSpeakerStatus = Utils.findRequiredViewAsType(source, R.id.tv_speaker_status, "field 'tvSpeakerStatus'", TextView.class);
    target.tvMicrophoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_microphone_status, "field 'tvMicrophoneStatus'", TextView.class);
    target.tvNetStatus = Utils.findRequiredViewAsType(source, R.id.tv_net_status, "field 'tvNetStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicePermissionActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine view fields are nulled so the activity stops holding the views after unbinding.
    target.tvBack = null;
    target.rlCamera = null;
    target.rlSpeaker = null;
    target.rlMicrophone = null;
    target.rlNet = null;
    target.tvCameraStatus = null;
    target.tvSpeakerStatus = null;
    target.tvMicrophoneStatus = null;
    target.tvNetStatus = null;
  }
}
