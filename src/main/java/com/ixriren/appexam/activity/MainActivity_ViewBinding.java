/*
 * Binds MainActivity's eight view fields to views found by id and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set; the two-argument one accepts any root view. ButterKnife's findRequiredViewAsType throws if
 * an id is absent or its view has another type, so every id listed here must exist in the layout.
 * unbind nulls each field and works only once per binding.
 */
package com.ixriren.appexam.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriren.appexam.R;
import com.ixriren.appexam.view.FloatDragView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.smtt.sdk.WebView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup passes its field name, so a missing or mistyped view reports which field failed.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.videoView1 = Utils.findRequiredViewAsType(source, R.id.video_view1, "field 'videoView1'", TXCloudVideoView.class);
    target.videoView2 = Utils.findRequiredViewAsType(source, R.id.video_view2, "field 'videoView2'", TXCloudVideoView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", Button.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", FloatDragView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.refreshBtn = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'refreshBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.videoView1 = null;
    target.videoView2 = null;
    target.btnSwitch = null;
    target.tvSwitch = null;
    target.dragView = null;
    target.llError = null;
    target.refreshBtn = null;
  }
}
