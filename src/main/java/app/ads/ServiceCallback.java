/*
 * Declares six void binder callbacks: ready, error type, state, raw bytes, a result and stop.
 */
package app.ads;

import android.os.IInterface;

import remote.ResultData;

public interface ServiceCallback extends IInterface {
    void onReady();

    void onError(int errorType);

    void onState(int state);

    void onData(byte[] data);

    void onResult(ResultData result);

    void onStop();
}
