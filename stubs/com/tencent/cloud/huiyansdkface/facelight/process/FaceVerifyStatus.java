// Plain stand-in for Tencent's face verification SDK (a cloud service, not rebuilt here).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
