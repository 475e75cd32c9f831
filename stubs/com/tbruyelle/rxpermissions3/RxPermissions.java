// Stand-in for the RxPermissions library (not served by any registry reachable here), written from
// this project's callers: runtime permission requests as RxJava 3 Observables. Names already
// granted answer at once; otherwise the system request is made through the activity's
// ActivityResultRegistry and its result emitted.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * One Permission per name, in the order given.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return request(permissions).flatMapIterable(list -> list);
    }

    /**
     * One Permission for all the names: granted only when every one is.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return request(permissions).map(list -> {
            boolean granted = true;
            boolean rationale = false;
            List<String> names = new ArrayList<>();
            for (Permission p : list) {
                names.add(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(String.join(", ", names), granted, rationale);
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * answered holds the system request's answers, or is null when none was made.
     */
    private List<Permission> results(String[] permissions, Map<String, Boolean> answered) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = isGranted(name) || (answered != null && Boolean.TRUE.equals(answered.get(name)));
            list.add(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        return list;
    }

    private Observable<List<Permission>> request(String[] permissions) {
        return Observable.create(emitter -> {
            boolean allGranted = true;
            for (String name : permissions) {
                allGranted &= isGranted(name);
            }
            if (allGranted) {
                emitter.onNext(results(permissions, null));
                emitter.onComplete();
                return;
            }
            ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = activity.getActivityResultRegistry().register(
                    "rx_permissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> result) {
                            holder[0].unregister();
                            emitter.onNext(results(permissions, result));
                            emitter.onComplete();
                        }
                    });
            holder[0].launch(Arrays.copyOf(permissions, permissions.length));
        });
    }
}
