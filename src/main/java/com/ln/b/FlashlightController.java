/*
 * Turns the camera flash on as a torch and off again. setFlashLight records the request in flashOn
 * and starts an AsyncTask. The on task opens the camera in the background and sets torch mode once
 * that finishes. The off task sets flash mode off and then releases the camera. All of these steps
 * share the camera and parameters fields, and the flash-mode setters do nothing until openCamera
 * has filled both.
 */
package com.ln.b;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.Log;

public class FlashlightController {
    // Camera obj
    private Camera camera;
    private Camera.Parameters parameters;
    /**
     * Set as soon as a change is requested, before its task has run.
     */
    private boolean flashOn = false;
    public boolean getFlashOn() {
        return flashOn;
    }
    public void releaseCamera() {
        // Errors from stopPreview are ignored so that release and nulling still happen; nulling
        // lets openCamera open the camera again later.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
            }
            camera.release();
            camera = null;
        }
    }
    public void setFlashOn(boolean value) {
        flashOn = value;
    }
    /**
     * control flash light
     */
    public void setFlashLight(boolean flag) {
        if (flag == true) {
            setFlashOn(true);
            new FlashOnTask().execute();
        } else {
            setFlashOn(false);
            new FlashOffTask().execute();
        }
    }
    private class  FlashOnTask extends AsyncTask<Void, Void, Void> {
     
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.d("TEST", "Task ON Flashlight");
            // Runs off the main thread; onPostExecute then sets torch mode only after this open
            // has finished.
            openCamera();
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setFlashModeTorch();
        }
         
    }
     
    private class FlashOffTask extends AsyncTask<Void, Void, Void> {
 
        @Override
        protected Void doInBackground(Void... params) {
            Log.d("TEST", "Task OFF Flashlight");
            return null;
        }
 
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Flash mode goes off before release, because release nulls camera and the setter
            // would then skip.
            setFlashModeOff();
            releaseCamera();
        }
         
    }
    private void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                // A RuntimeException from open, getParameters or startPreview is dropped, and the
                // setters then skip while camera or parameters is still null.
                parameters = camera.getParameters();
                camera.startPreview();
            }
            catch (RuntimeException ex) {
                
            }
        }
    }
    public void setFlashModeOff() {
        if (!(camera == null || parameters == null)){
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
 
    public void setFlashModeTorch() {
        if (!(camera == null || parameters == null)){
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
        }
    }
}
