// Stand-in for DSBridge (wendu.dsbridge): hands an async result of a Java method back to the page that called it.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Last result; the page's callback is released afterwards. */
    void complete(T retValue);

    /** Completes with no value. */
    void complete();

    /** An intermediate result; more may follow. */
    void setProgressData(T value);
}
