package com.telmeno.core.adcore.ad.view.style;

/**
 * A style that also shows the facts of the app a download ad offers.
 */
public interface AppInfoAdStyle extends AdStyle {

    void setVersionName(String versionName);

    void setAuthorName(String authorName);

    void setPrivacyAgreement(String privacyAgreementUrl);

    void setPermissionsUrl(String permissionsUrl);
}
