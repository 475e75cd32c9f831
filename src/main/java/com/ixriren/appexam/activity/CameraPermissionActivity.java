/*
 * Shows a camera check screen with a live camera view and a picker that chooses between the rear
 * and front camera. onCreate binds the views, fills the two camera entries and then builds the
 * picker. Choosing an entry updates the label and passes its position to the camera view. The
 * camera permission is checked on every resume and requested when it is missing; the result
 * callback does nothing beyond the default handling.
 */
package com.ixriren.appexam.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixriren.appexam.R;
import com.ixriren.appexam.util.DeviceUtil;
import com.ixriren.appexam.util.PermissionUtil;
import com.ixriren.appexam.util.StatusBarUtil;
import com.ixriren.appexam.view.CameraSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class CameraPermissionActivity extends AppCompatActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.camera_view)
    CameraSurfaceView cameraView;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.btn_no)
    Button btnNo;

    private OptionsPickerView pvNoLinkOptions;
    /**
     * Holds exactly two entries, added in initUI; index is the picker position currently shown.
     */
    List<String> channels = new ArrayList<>();
    int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_permission);
        ButterKnife.bind(this);
        // initUI fills channels, so it runs before initChannelPicker hands the list to the picker.
        initUI();
        initChannelPicker();
    }

    private void initUI() {
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings and off
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防录屏

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue), 0);

        // Order matters: the picker position is passed to switchCamera, so entry 0 is rear and
        // entry 1 is front.
        channels.add(DeviceUtil.getBrand() + " " + DeviceUtil.getModel() + " 后置摄像头");
        channels.add(DeviceUtil.getBrand() + " " + DeviceUtil.getModel() + " 前置摄像头");

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts on the rear camera label, since index is 0.
        tvChannel.setText(channels.get(index));
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //底下弹出一个选择器
                pvNoLinkOptions.show();
            }
        });

        // The confirm button, like the back text, just closes the screen.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a hint, then opens the system settings so the camera permission can be
                // turned on there.
                Toast.makeText(CameraPermissionActivity.this, "请开启摄像头权限", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The two branches cover every SDK level. Gingerbread and above opens this
                // package's app details page; older levels use the legacy settings component and
                // extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
            }
        });

    }

    private void initChannelPicker() {
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label and the camera are both updated from options1, which keeps index in
                // step with the camera that is shown.
                index=options1;
                tvChannel.setText(channels.get(index));
                cameraView.switchCamera(options1);

            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    }
                })
                .setItemVisibleCount(5) //设置显示行数
                .build();
        // The picker lists the two camera names and starts on entry 0, matching the rear camera
        // label.
        pvNoLinkOptions.setPicker(channels);//添加数据源
        pvNoLinkOptions.setSelectOptions(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No extra action follows the answer; onResume checks the permission again the next time
        // it runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the request is repeated whenever the screen returns to the
        // foreground without the camera permission.
        if(!PermissionUtil.grantedPermissions(new String[]{Manifest.permission.CAMERA})){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
