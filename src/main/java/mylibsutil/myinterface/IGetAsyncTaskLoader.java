/*
 * Receives an AsyncTaskLoader once it is ready.
 */
package mylibsutil.myinterface;

public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader);
}
