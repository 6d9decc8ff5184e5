/*
 * The maker's SDK result callback (not served), as its callers use it: called once on the main
 * thread with whether the call succeeded, a message and the result.
 */
package callback;

import androidx.annotation.Nullable;

public interface ResultCallback<T> {

    void onResult(boolean success, String msg, @Nullable T data);
}
