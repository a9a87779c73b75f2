/*
 * Runs an IDoBackGround's work on an AsyncTask worker thread, then its onCompleted on the main
 * thread. The cancelled flag is read once, when the work begins.
 */
package mylibsutil.myinterface;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<Void, Void, Void> {
    private IDoBackGround mIDoBackGround;

    public AsyncTaskLoader(IDoBackGround iDoBackGround) {
        mIDoBackGround = iDoBackGround;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mIDoBackGround.onDoBackGround(isCancelled());
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        mIDoBackGround.onCompleted();
    }
}
