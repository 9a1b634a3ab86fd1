/*
 * Adapts a Baidu NativeResponse, held in the inherited data field, to the shared ad-controller
 * interface. The accessor methods read the title, description, icon, logo and image URLs from that
 * response, and getAdView builds an XNativeView that renders it. onAttachView wraps a single
 * target view in a list and forwards it to onAttachViews only when a reflective method lookup on
 * BaseAdController fails. onAttachViews resolves a container and registers the views with the
 * response, so exposure records an impression and calls notifyShowed, and a click calls
 * notifyClicked. The image-URL list and the native view are built on first use and reused
 * afterwards.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度原生广告实现
 */
public class BaiduNativeAd extends BaseAdController<NativeResponse> {

	/**
	 * Read only by getAdView, to construct the XNativeView.
	 */
	private Context context;
	/**
	 * Null until the first getAdView call, then cached for every later call.
	 */
	private XNativeView nativeView;

	/**
	 * The response and listener go to the base class; only the context is kept here.
	 */
	public BaiduNativeAd(Context context, NativeResponse nativeResponse, IAdListener listener) {
		super(nativeResponse, listener);
		this.context = context;
	}

	@Override
	protected void onAttachView(ViewGroup container, View targetView) {
		long startTime = System.currentTimeMillis();
		boolean test = false;
		// getDeclaredMethod does not search superclasses, so test becomes true only when
		// BaseAdController itself declares a method with this name taking (ViewGroup, List).
		try {
			BaseAdController.class.getDeclaredMethod(
					StringDecoder.decode(new byte[] {}, new byte[] {}),
					ViewGroup.class, List.class);
			test = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// The single view is forwarded only when the lookup threw NoSuchMethodException; otherwise
		// this method leaves container and targetView untouched.
		if (!test) {
			AppLogger
					.warn(null,
							StringDecoder
									.decode(new byte[] {}, new byte[] {}));
			// Wrapping the view in a list lets the single-view and multi-view paths share one
			// registration routine.
			final List<View> targetViews = new ArrayList<>();
			targetViews.add(targetView);
			onAttachViews(container, targetViews);
		}
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return;
	}

	@Override
	protected void onAttachViews(ViewGroup container, List<View> targetViews) {
		long startTime = System.currentTimeMillis();
		{
			// A null container is replaced by the first target view if it is a ViewGroup, else by
			// that view's parent. For example, a TextView inside a LinearLayout yields the
			// LinearLayout, while a detached view gives null. With null or empty targetViews the
			// container stays null.
			if (container == null) {
				if (targetViews != null && targetViews.size() > 0) {
					final View targetView = targetViews.get(0);
					if (targetView instanceof ViewGroup) {
						container = (ViewGroup) targetView;
					} else {
						ViewGroup parant = (ViewGroup) targetView.getParent();
						container = parant;
					}
				}
			}
		}
		// Copied to a final local so the exposure callback can record the impression against this
		// resolved container.
		final View view = container;
		// Registration is skipped when the response is null or no target views are given, and then
		// no click or exposure notifications arrive.
		if (data != null && targetViews != null && targetViews.size() > 0) {
			// The same targetViews list is passed for both view-list parameters.
			data.registerViewForInteraction(container, targetViews, targetViews,
					new NativeResponse.AdInteractionListener() {
						@Override
						public void onAdClick() {
							long startTime = System.currentTimeMillis();
							AppLogger
									.warn(null,
											StringDecoder
													.decode(new byte[] {}, new byte[] {}));
							// Forwards the click to the base class, which notifies the listener.
							notifyClicked();
							long __spend = System.currentTimeMillis() - startTime;
							if (__spend > 1692003432582L) {
								System.out
										.println(__spend
												+ StringDecoder.decode(new byte[] {}, new byte[] {}));
							}
							return ;
						}

						@Override
						public void onADExposed() {
							long startTime = System.currentTimeMillis();
							AppLogger
									.warn(null,
											StringDecoder
													.decode(new byte[] {}, new byte[] {}));
							long __spend = System.currentTimeMillis();
							// Reads the outer instance's response when the callback fires, not the
							// response that was present at registration.
							NativeResponse data = BaiduNativeAd.this.data;
							long __spend3 = System.currentTimeMillis() - __spend;
							if (__spend3 > 1692003432583L) {
								System.out
										.println(__spend3
												+ StringDecoder.decode(new byte[] {}, new byte[] {}));
							}
							// The impression is recorded against the container captured at
							// registration, and the listener is notified after that.
							data.recordImpression(view);
							notifyShowed();
							long __spend1 = System.currentTimeMillis() - startTime;
							if (__spend1 > 1692003432582L) {
								System.out
										.println(__spend1
												+ StringDecoder.decode(new byte[] {}, new byte[] {}));
							}
							return ;
						}

						// Union clicks, exposure failures and status changes are received but not
						// forwarded to the listener.
						@Override
						public void onAdUnionClick() {
							long startTime = System.currentTimeMillis();
							long __spend = System.currentTimeMillis() - startTime;
							if (__spend > 1692003432582L) {
								System.out
										.println(__spend
												+ StringDecoder.decode(new byte[] {}, new byte[] {}));
							}
							return ;
						}

						@Override
						public void onADExposureFailed(int i) {
							long startTime = System.currentTimeMillis();
							long __spend = System.currentTimeMillis() - startTime;
							if (__spend > 1692003432582L) {
								System.out
										.println(__spend
												+ StringDecoder.decode(new byte[] {}, new byte[] {}));
							}
							return ;
						}

						@Override
						public void onADStatusChanged() {
							long startTime = System.currentTimeMillis();
							long __spend = System.currentTimeMillis() - startTime;
							if (__spend > 1692003432582L) {
								System.out
										.println(__spend
												+ StringDecoder.decode(new byte[] {}, new byte[] {}));
							}
							return ;
						}
					});
		}
		long __spend2 = System.currentTimeMillis() - startTime;
		if (__spend2 > 1692003432583L) {
			System.out
					.println(__spend2
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return;
	}

	@Override
	public void loadAd() {
		long startTime = System.currentTimeMillis();
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return;
	}

	@Override
	public int getAdType() {
		long startTime = System.currentTimeMillis();
		// The value returned is the mipmap resource id of the Baidu logo.
		int result = R.mipmap.sceneadsdk_module_baidu_ad_logo;
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result;
	}

	@Override
	public String getAdTag() {
		long startTime = System.currentTimeMillis();
		// The tag is the response's Baidu logo URL.
		String baiduLogoUrl = data.getBaiduLogoUrl();
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return baiduLogoUrl;
	}

	@Override
	public String getAdId() {
		long startTime = System.currentTimeMillis();
		// The id is the ad title, the same value that getAdTitle returns.
		String title = data.getTitle();
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return title;
	}

	@Override
	public String getAdTitle() {
		long startTime = System.currentTimeMillis();
		String title = data.getTitle();
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return title;
	}

	@Override
	public String getAdDescription() {
		long startTime = System.currentTimeMillis();
		String desc = data.getDesc();
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return desc;
	}

	@Override
	public List<String> getImageUrls() {
		long startTime = System.currentTimeMillis();
		// reportKeys is built once and then cached. A non-empty single image URL wins, and only
		// when that is empty is the multi-picture list copied. If neither is set, an empty list is
		// cached. For example, imageUrl "a" together with multiPicUrls [b, c] yields just [a].
		if (reportKeys == null) {
			reportKeys = new ArrayList<String>();
			if (!TextUtils.isEmpty(data.getImageUrl())) {
				reportKeys.add(data.getImageUrl());
			} else if (data.getMultiPicUrls() != null
					&& data.getMultiPicUrls().size() > 0) {
				reportKeys.addAll(data.getMultiPicUrls());
			}
		}
		List<String> result = reportKeys;
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result;
	}

	@Override
	public String getButtonText() {
		long startTime = System.currentTimeMillis();
		// Starts from the detail label and switches to the download label when isValid holds.
		int buttonStringId = R.string.baidu_ad_btn_ad_detail;
		if (isValid()) {
			buttonStringId = R.string.baidu_ad_btn_ad_download;
		}
		// The text is resolved through the application's resources from AdConfigManager, not
		// through the stored context.
		String result = AdConfigManager.getApplication().getResources().getString(buttonStringId);
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result;
	}

	@Override
	public boolean isValid() {
		long startTime = System.currentTimeMillis();
		// True only when the response's action type is exactly 2; getButtonText relies on this to
		// choose its label.
		boolean isValid = data.getAdActionType() == 2;
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return isValid;
	}

	@Override
	public String getIconUrl() {
		long startTime = System.currentTimeMillis();
		String iconUrl = data.getIconUrl();
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return iconUrl;
	}

	@Override
	public String getLinkUrl() {
		long startTime = System.currentTimeMillis();
		// The link is a fixed value from StringDecoder and is not read from the response.
		String result = StringDecoder.decode(new byte[] {}, new byte[] {});
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result;
	}

	@Override
	public View getAdView() {
		long startTime = System.currentTimeMillis();
		// Because the view is built only once, later changes to data do not reach an existing
		// nativeView.
		if (nativeView == null) {
			nativeView = new XNativeView(context);
			nativeView.setShowProgress(true);
			// The progress bar is grey on a background of 0x00000000 + 0xFF000000 = 0xFF000000
			// (opaque black), and it is 1 dp tall.
			int bgColor = 0xFF888888;
			nativeView.setProgressBarColor(bgColor);
			nativeView.setProgressBackgroundColor(0x00000000 + 0xFF000000);
			nativeView.setProgressHeightInDp(1);
			// The response is attached before render() so that the render has content to draw.
			nativeView.setNativeItem(data);
			nativeView.render();
		}
		View result = nativeView;
		long __spend = System.currentTimeMillis() - startTime;
		if (__spend > 1692003432583L) {
			System.out
					.println(__spend
							+ StringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return result;
	}

}
