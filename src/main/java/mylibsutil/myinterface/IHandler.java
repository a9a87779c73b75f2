/*
 * A single unit of work with no arguments and no result.
 */
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
