/*
 * Listens for content changes and passes each change that has a non-null Uri to one replaceable
 * callback. The callback runs on the Handler given to the constructor, or on the binder thread if
 * that Handler is null.
 */
package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.syvetor.vipgift.StringDecoder;

public class UriChangeObserver extends ContentObserver {
    /**
     * Null until setCallback is called; while it is null, changes are ignored.
     */
    private ChangeCallback callback;


    public UriChangeObserver(Handler handler){
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        long startTime = System.currentTimeMillis();
        super.onChange(selfChange,uri);
        // Copied to a local so that the null check and the call use the same reference, even if
        // setCallback replaces it between them.
        ChangeCallback currentCallback = callback;
        if(currentCallback!=null&&uri!=null){
            currentCallback.onUriChanged(selfChange,uri);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431732L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void setCallback(ChangeCallback callback) {
        long startTime = System.currentTimeMillis();
        this.callback = callback;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1692003431732L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ChangeCallback{
        void onUriChanged(boolean selfChange, Uri uri);
    }
}
