package org.calsaro.conferences;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Hands the process camera provider to the scanning screen once CameraX has it ready. The request
 * is made on the first call and the value then outlives configuration changes.
 */
public class CameraXViewModel extends AndroidViewModel {
    private static final String TAG = "[SPIE_CameraXViewModel]";
    private MutableLiveData<ProcessCameraProvider> cameraProviderLiveData;

    public CameraXViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ProcessCameraProvider> getProcessCameraProvider() {
        if (cameraProviderLiveData == null) {
            cameraProviderLiveData = new MutableLiveData<>();
            final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(getApplication());
            future.addListener(new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraProviderLiveData.setValue(future.get());
                    } catch (Exception e) {
                        // The observer is simply never called when no camera provider is available.
                        Log.e(TAG, "Unhandled exception", e);
                    }
                }
            }, ContextCompat.getMainExecutor(getApplication()));
        }
        return cameraProviderLiveData;
    }
}
