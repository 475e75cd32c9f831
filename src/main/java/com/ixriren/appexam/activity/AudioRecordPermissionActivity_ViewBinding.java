/*
 * Binds AudioRecordPermissionActivity's six view fields to their layout views by id and clears
 * them again on unbind. ButterKnife.bind uses this class for that activity.
 */
package com.ixriren.appexam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriren.appexam.R;
import com.ixriren.appexam.view.RecordView;

public class AudioRecordPermissionActivity_ViewBinding implements Unbinder {
  private AudioRecordPermissionActivity target;

  @UiThread
  public AudioRecordPermissionActivity_ViewBinding(AudioRecordPermissionActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordPermissionActivity_ViewBinding(AudioRecordPermissionActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the id is missing or the view has
    // another type, so the layout and the fields must stay in step.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", RecordView.class);
    target.tvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", Button.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", Button.class);
  }

  @Override
  public void unbind() {
    AudioRecordPermissionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.tvBack = null;
    target.waveView = null;
    target.tvChannel = null;
    target.tvChange = null;
    target.btnYes = null;
    target.btnNo = null;
  }
}
