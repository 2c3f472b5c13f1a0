package mapcore;

import com.google.android.gms.maps.GoogleMap;

/**
 * Told when the camera of a map has moved.
 */
public interface CameraListener {

    void onCameraChanged(GoogleMap map);
}
