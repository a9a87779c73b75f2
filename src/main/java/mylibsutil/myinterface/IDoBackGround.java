package mylibsutil.myinterface;

public interface IDoBackGround {
    /**
     * Runs off the main thread.
     *
     * @param isCancelled true when the task was cancelled before it started its work
     */
    void onDoBackGround(boolean isCancelled);

    /**
     * Runs on the main thread after onDoBackGround (not when the task was cancelled).
     */
    void onCompleted();
}
