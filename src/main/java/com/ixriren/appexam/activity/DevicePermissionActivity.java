/*
 * Shows a device check list for camera, speaker, microphone and network, each row with a status
 * text set to one of two colour and text pairs. Every onResume runs the four checks again, so
 * returning from the camera, speaker or microphone screens refreshes the list. The camera and
 * microphone rows reflect granted permissions, the speaker row whether speakerphone is on, and the
 * network row DeviceUtil.isNetworkAvailable. The microphone permission is also requested at most
 * once per instance.
 */
package com.ixriren.appexam.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriren.appexam.R;
import com.ixriren.appexam.util.DeviceUtil;
import com.ixriren.appexam.util.PermissionUtil;
import com.ixriren.appexam.util.StatusBarUtil;

public class DevicePermissionActivity extends AppCompatActivity{
    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.rl_speaker)
    RelativeLayout rlSpeaker;
    @BindView(R.id.rl_net)
    RelativeLayout rlNet;
    @BindView(R.id.tv_camera_status)
    TextView tvCameraStatus;
    @BindView(R.id.tv_microphone_status)
    TextView tvMicrophoneStatus;
    @BindView(R.id.tv_net_status)
    TextView tvNetStatus;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    @BindView(R.id.rl_microphone)
    RelativeLayout rlMicrophone;
    @BindView(R.id.tv_speaker_status)
    TextView tvSpeakerStatus;

    /**
     * Fetched again on every checkSpeaker call.
     */
    private AudioManager audioManager;
    /**
     * Starts false in each new instance, since it is kept only in this field and not saved.
     */
    private boolean askedMicrophone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_permission);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each row opens its matching check screen; the status here is updated when this activity
        // resumes.
        rlCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DevicePermissionActivity.this,CameraPermissionActivity.class);
                startActivity(intent);
            }
        });

        rlSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DevicePermissionActivity.this,SpeakerPermissionActivity.class);
                startActivity(intent);
            }
        });

        rlMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DevicePermissionActivity.this,AudioRecordPermissionActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so changes made in the screens opened by the rows or in the system
        // settings show up on return.
        checkCamera();
        checkSpeaker();
        checkMicrophone();
        checkNet();

        // Requested once, while not granted, with code 100: the request itself pauses and resumes
        // this activity. This activity does not override the result callback.
        if (!askedMicrophone && !PermissionUtil.grantedPermissions(new String[]{Manifest.permission.RECORD_AUDIO})) {
            askedMicrophone = true;
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},100);
        }

    }

    private void checkNet() {
        // The network row shows connectivity from DeviceUtil rather than a permission.
        boolean isConnect = DeviceUtil.isNetworkAvailable();
        if(isConnect){
            // The first colour and text pair marks the ready state and the second marks the
            // not-ready state; all four checks use the same two pairs.
            tvNetStatus.setTextColor(Color.parseColor("#29BC1C"));
            tvNetStatus.setText("已获取权限");
        }else{
            tvNetStatus.setTextColor(Color.parseColor("#1E9BFF"));
            tvNetStatus.setText("获取权限");
        }
    }

    private void checkMicrophone() {
        // Reads the current RECORD_AUDIO grant, so a permission given in the dialog or in settings
        // shows up on the next resume.
        boolean isGrant = PermissionUtil.grantedPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
        if(isGrant){
            tvMicrophoneStatus.setTextColor(Color.parseColor("#29BC1C"));
            tvMicrophoneStatus.setText("已获取权限");
        }else{
            tvMicrophoneStatus.setTextColor(Color.parseColor("#1E9BFF"));
            tvMicrophoneStatus.setText("获取权限");
        }
    }

    private void checkSpeaker() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Reports whether audio is routed to the speakerphone, not a permission grant.
        boolean isOn = audioManager.isSpeakerphoneOn();
        if(isOn){
            tvSpeakerStatus.setTextColor(Color.parseColor("#29BC1C"));
            tvSpeakerStatus.setText("已获取权限");
        }else{
            tvSpeakerStatus.setTextColor(Color.parseColor("#1E9BFF"));
            tvSpeakerStatus.setText("获取权限");
        }
    }

    private void checkCamera() {
        // Reflects the current CAMERA grant.
        boolean isGrant = PermissionUtil.grantedPermissions(new String[]{Manifest.permission.CAMERA});
        if(isGrant){
            tvCameraStatus.setTextColor(Color.parseColor("#29BC1C"));
            tvCameraStatus.setText("已获取权限");
        }else{
            tvCameraStatus.setTextColor(Color.parseColor("#1E9BFF"));
            tvCameraStatus.setText("获取权限");
        }
    }
}
