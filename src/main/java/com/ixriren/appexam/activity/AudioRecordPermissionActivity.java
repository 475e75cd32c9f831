/*
 * Shows a microphone check screen. It lists the available input channels and asks for the
 * microphone and storage permissions. Once they are granted it captures audio, turns each PCM
 * buffer into FFT bytes and draws them in the wave view. onCreate builds the channel list before
 * the UI, because the label reads the entry at index, and then either requests permissions or
 * starts capture directly; onRequestPermissionsResult starts capture once the microphone is
 * granted. The capture object stays null until then, so the pause, resume and destroy hooks only
 * act on a capture that exists.
 */
package com.ixriren.appexam.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.manna.audio.AudioCapture;
import com.manna.audio.utils.FftFactory;
import com.ixriren.appexam.R;
import com.ixriren.appexam.util.DeviceUtil;
import com.ixriren.appexam.util.PermissionUtil;
import com.ixriren.appexam.util.StatusBarUtil;
import com.ixriren.appexam.view.RecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AudioCapture.AudioCaptureListener so the capture object calls back into this activity
 * with each recorded buffer.
 */
public class AudioRecordPermissionActivity extends AppCompatActivity implements AudioCapture.AudioCaptureListener{
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.wave_view)
    RecordView waveView;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.btn_no)
    Button btnNo;

    /**
     * Null until startRecordAudio runs, which happens only once the permissions are granted;
     * onPause, onResume and stopRecordAudio all check it before use.
     */
    private AudioCapture audioCapture;
    /**
     * Created together with audioCapture and before the listener is registered, so it is set
     * before any capture callback can arrive.
     */
    private FftFactory fftFactory;

    private OptionsPickerView pvNoLinkOptions;
    /**
     * Channel names shown by the label and the picker; index is the position of the entry
     * currently shown.
     */
    List<String> channels = new ArrayList<>();
    int index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record_permission);
        ButterKnife.bind(this);
        // Must run before initUI, which reads channels.get(index); the list is never empty because
        // the system microphone entry is added on both branches.
        initChannel();
        initUI();
        initChannelPicker();
        // All three permissions must already be granted to start capture here; otherwise the
        // answer to request code 100 arrives in onRequestPermissionsResult.
        if(!PermissionUtil.grantedPermissions(new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        }else{
            startRecordAudio();
        }
    }

    /**
     * Appends to channels, so callers that rebuild the list clear it first. With a wired headset
     * the list is [headset microphone, system microphone]; without one but with a Bluetooth
     * headset connected it is [Bluetooth microphone, system microphone]; otherwise it holds only
     * the system microphone.
     */
    private void initChannel() {
        AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if(wiredHeadsetOn){
            channels.add("耳机麦克风");
            channels.add(DeviceUtil.getBrand() + " " + DeviceUtil.getModel() + " 系统麦克风");
        }else{
            // A connected Bluetooth headset is listed ahead of the built-in microphone.
            // Devices without Bluetooth have no default adapter.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if(adapter != null && BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)){
                channels.add("蓝牙耳机麦克风");
            }
            channels.add(DeviceUtil.getBrand() + " " + DeviceUtil.getModel() + " 系统麦克风");
        }
    }

    private void initChannelPicker() {
        // On confirm, the chosen first-column position becomes index and the label shows that
        // channel; nothing here changes which device records.
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                index=options1;
                tvChannel.setText(channels.get(index));
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    }
                })
                .setItemVisibleCount(5) //设置显示行数
                .build();
        // The picker is filled from channels and starts on entry 0, which matches the initial
        // index.
        pvNoLinkOptions.setPicker(channels);//添加数据源
        pvNoLinkOptions.setSelectOptions(0);
    }

    //开启录音
    private void startRecordAudio(){
        // The factory is built before capture starts so that onCaptureListener can use it as soon
        // as data arrives.
        fftFactory = new FftFactory(FftFactory.Level.Original);
        audioCapture = new AudioCapture();
        audioCapture.setCaptureListener(this);
        audioCapture.start();
    }

    //停止录音
    private void stopRecordAudio(){
        // Null when the permissions were never granted, since capture is only built in
        // startRecordAudio.
        if (audioCapture != null) {
            audioCapture.stop();
        }
    }

    private void initUI() {

        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue), 0);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows entry 0 at first, since index starts at 0.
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
                // Shows a hint, then opens the system settings so the microphone permission can be
                // turned on there.
                Toast.makeText(AudioRecordPermissionActivity.this, "请开启麦克风权限", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list is built anew, so entries from onCreate are not listed twice.
        channels.clear();
        initChannel();
        // Records only when the microphone, the first name asked for under code 100, is granted.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecordAudio();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Capture is stopped after the default teardown; on a screen that never got permission
        // this does nothing.
        stopRecordAudio();
    }

    @Override
    protected void onPause() {
        // Capture stops whenever the screen leaves the foreground. onDestroy stops it again
        // through the null-checked helper, and onResume starts it again.
        super.onPause();
        if (audioCapture != null) {
            audioCapture.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // audioCapture is null until startRecordAudio runs, so this only restarts a capture that
        // exists, for example after onPause stopped it.
        if (audioCapture != null) {
            audioCapture.start();
        }
    }

    //pcm数据回调
    @Override
    public void onCaptureListener(short[] audioData, int bytes) {
        //fft变换
        byte[] mBytes = fftFactory.makeFftData(audioData);
        byte[] incompleteBytes=new byte[mBytes.length-36];//从第36个位置，根据FFT抽样率，取多少个点（设置新的数组，存放这些点）
        if(incompleteBytes.length>=0) System.arraycopy(mBytes, 36, incompleteBytes, 0, incompleteBytes.length);//复制到新的数组
        // Each PCM buffer is converted by fftFactory and the resulting FFT bytes are handed to the
        // wave view for drawing.
        waveView.setRecordData(mBytes);
    }

    /**
     * Byte-array buffers are ignored; only the short[] overload feeds the wave view.
     */
    @Override
    public void onCaptureListener(byte[] audioData, int bytes) {

    }
}
