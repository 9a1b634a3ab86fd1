/*
 * Shares one Toast, built from AdConfigManager's context, and a shown flag so that show ignores
 * new text while the toast is displayed. The flag is set by show and by the attach or shown
 * notifications, and cleared by the detach or hidden ones. Toasts that expose a view report
 * through view attach events; otherwise a Toast.Callback forwards to the same two methods.
 * getInstance creates the object once under the class lock.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * 显示一个不会重复显示的Toast。
 * 自动在View attach/detach事件中切换显示状态
 */
public class SingleToast implements View.OnAttachStateChangeListener {
	private final Toast toast;
	private static SingleToast instance;
	/**
	 * True from show until the toast reports it has left the screen.
	 */
	private boolean shown;

	public static SingleToast getInstance() {
		long sysModTime_start = System.currentTimeMillis();
		if( instance == null) {
			try {
				synchronized (SingleToast.class) {
					if (instance == null) {
						instance = new SingleToast();
					}
				}
			} catch (Throwable e) {
				long sysModTime_end = System.currentTimeMillis();
				if(sysModTime_end-sysModTime_start > 1692003431841l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
				throw e;
			}
		}
		long sysModTime_end = System.currentTimeMillis();
		if(sysModTime_end-sysModTime_start > 1692003431841l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
		return instance;
	}

	private SingleToast() {
		// Built with empty text; the real text is set on each show call.
		toast = android.widget.Toast.makeText(AdConfigManager.getContext(), "", android.widget.Toast.LENGTH_SHORT);
		View view = toast.getView();
		if (view != null) {
			// Registered once here, because the same Toast and view are reused for every show.
			view.addOnAttachStateChangeListener(this);
		} else {
			// From API 30 a text toast has no view: the platform reports its show and hide instead.
			toast.addCallback(new Toast.Callback() {
				@Override
				public void onToastShown() {
					// There is no view to pass; the listener methods ignore their argument.
					onViewAttachedToWindow(null);
				}

				@Override
				public void onToastHidden() {
					onViewDetachedFromWindow(null);
				}
			});
		}
	}
	
	/**
	 * Synchronized so two threads cannot both pass the check and show. Text passed while a toast
	 * is on screen is dropped, not queued: show("A") then show("B") displays only A.
	 */
	public synchronized void show(String text) {
		long sysModTime_start = System.currentTimeMillis();
		if(!shown) {
			shown = true;
			toast.setText(text);
			toast.show();
		}
		long sysModTime_end = System.currentTimeMillis();
		if(sysModTime_end-sysModTime_start > 1692003431841l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		long sysModTime_start = System.currentTimeMillis();
		AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		shown = true;
		long sysModTime_end = System.currentTimeMillis();
		if(sysModTime_end-sysModTime_start > 1692003431841l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		long sysModTime_start = System.currentTimeMillis();
		AppLogger.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Clearing the flag here is what lets the next show call display again.
		shown = false;
		long sysModTime_end = System.currentTimeMillis();
		if(sysModTime_end-sysModTime_start > 1692003431841l){System.out.println(sysModTime_end-sysModTime_start + StringDecoder.decode(new byte[]{}, new byte[]{}));}
	}
	
}
